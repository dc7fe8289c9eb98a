/*
 * Holds one achievement id with a flag that starts locked and can only move to unlocked.
 */
package jp.maru.android.common;

public class AchievementRow {
    private enum AchievementRow_Status{
        AchievementRow_Status_Lock,
        AchievementRow_Status_Unlock,
    }

    public AchievementRow(String code){
        _code = code;
    }

    private AchievementRow_Status _status = AchievementRow_Status.AchievementRow_Status_Lock;
    private String _code;

    public void unlock() {
        _status = AchievementRow_Status.AchievementRow_Status_Unlock;
    }

    public boolean isLock() {
        return _status == AchievementRow_Status.AchievementRow_Status_Lock;
    }

    /**
     * Calls equals on the stored id, so a null argument gives false.
     */
    public boolean compareSame(String code) {
        return _code.equals(code);
    }
}
