/*
 * Tracks the player's Google Play Games achievements and answers whether a given achievement id is
 * still locked. A caller marks the manager as connecting, then passes a load result to
 * finishedLoad, which sets the status and rebuilds the row list. canUnlock searches the rows only
 * after a load has succeeded, so before that every lookup returns null.
 */
package jp.maru.android.common;

import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AchievementManager {
    /**
     * None is the state before any load and after a failed one, Connecting is set by the caller,
     * and Success follows an OK load.
     */
    private enum AchievementManager_Connect_Status{
        AchievementManager_Connect_Status_None,
        AchievementManager_Connect_Status_Connecting,
        AchievementManager_Connect_Status_Success,
    }

    private AchievementManager_Connect_Status _status = AchievementManager_Connect_Status.AchievementManager_Connect_Status_None;
    /**
     * Holds the rows from the latest successful load, in the order the result's iterator gave
     * them.
     */
    private List<AchievementRow> _rowset = new ArrayList<AchievementRow>();

    public boolean isStatusNone(){
        return _status == AchievementManager_Connect_Status.AchievementManager_Connect_Status_None;
    }

    public boolean isStatusSuccess(){
        return _status == AchievementManager_Connect_Status.AchievementManager_Connect_Status_Success;
    }

    public void changeStatusConnecting(){
        _status = AchievementManager_Connect_Status.AchievementManager_Connect_Status_Connecting;
    }

    /**
     * A successful load replaces the rows. A non-OK status code returns the manager to None; rows
     * from an earlier successful load stay in the list.
     */
    public void finishedLoad(Achievements.LoadAchievementsResult loadResult) {
        if (loadResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK){
            _status = AchievementManager_Connect_Status.AchievementManager_Connect_Status_Success;
            _rowset.clear();

            Iterator<Achievement> iter = loadResult.getAchievements().iterator();
            while (iter.hasNext()) {
                Achievement a = iter.next();

                // Each row starts locked and is unlocked only for STATE_UNLOCKED, so hidden and
                // revealed achievements both count as locked.
                AchievementRow achievementRow = new AchievementRow(a.getAchievementId());
                if(a.getState() == Achievement.STATE_UNLOCKED){
                    achievementRow.unlock();
                }

                _rowset.add(achievementRow);
            }
        } else {
            _status = AchievementManager_Connect_Status.AchievementManager_Connect_Status_None;
        }
    }

    /**
     * Returns the matching row only while it is still locked. It returns null if the status is not
     * Success, if no row matches, or if the match is already unlocked. The first row whose id
     * equals code ends the search, so a later duplicate is never checked; for example, with rows
     * [A unlocked, A locked], canUnlock("A") returns null.
     */
    public AchievementRow canUnlock(String code) {
        if(isStatusSuccess()){
            Iterator<AchievementRow> iter = _rowset.iterator();

            AchievementRow result = null;
            while(iter.hasNext()){
                AchievementRow row = iter.next();
                if(row.compareSame(code)){
                    if(row.isLock()){
                        result = row;
                    }
                    break;
                }
            }

            return result;
        }

        return null;
    }
}
