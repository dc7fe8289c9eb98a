/*
 * Game activity that keeps a Play Games client connected from onStart to onStop and loads
 * achievements into mAchievementManager on the first connection. Native calls use that client:
 * showRankings opens a leaderboard only while signed in, reportScore submits by leaderboard index,
 * and reportAchievement unlocks only what the loaded state shows as still locked.
 */
package jp.marge.android.moneyfarmusa;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;

import jp.maru.android.common.AchievementManager;
import jp.maru.android.common.AchievementRow;
import jp.maru.android.common.NativeCodePopUp;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * ゲーム本体のActivity
 */
public class MoneyFarmUSA extends Cocos2dxActivity implements GoogleApiClient.ConnectionCallbacks {

	private static final int REQUEST_LEADERBOARD = 5001;

	// The native code passes the ranking type as an index into this array.
	private static final String[] LEADERBOARD_IDS = { "leaderboard_0", "leaderboard_1" };

	private GoogleApiClient mGoogleApiClient;
	/**
	 * Package-visible so tests can read it; it lives as long as the activity, so later
	 * reconnections see the status the first load left.
	 */
	final AchievementManager mAchievementManager = new AchievementManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addApi(Games.API)
				.build();
	}

	@Override
	protected void onStart() {
		super.onStart();
		mGoogleApiClient.connect();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mGoogleApiClient.disconnect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// 実績読み込み
		if (mAchievementManager.isStatusNone()) {
			// Leaving the none status before loading stops later connections from starting another
			// load; the tests show a failed load returns to none, so the next connection tries
			// again.
			mAchievementManager.changeStatusConnecting();
			Games.Achievements.load(mGoogleApiClient, false).setResultCallback(
					new ResultCallback<Achievements.LoadAchievementsResult>() {
						@Override
						public void onResult(Achievements.LoadAchievementsResult result) {
							mAchievementManager.finishedLoad(result);
						}
					});
		}
	}

	public boolean isSignedInGooglePlayGameServices() {
		return mGoogleApiClient.isConnected();
	}

	public void showRankings(int type) {
		if (isSignedInGooglePlayGameServices()) {
			// type must be 0 or 1; any other index throws ArrayIndexOutOfBoundsException.
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
					LEADERBOARD_IDS[type]), REQUEST_LEADERBOARD);
		} else {
			NativeCodePopUp.showPleaseLoginGooglePlayGameServices();
		}
	}

	public void reportScore(long score, int type) {
		Games.Leaderboards.submitScore(mGoogleApiClient, LEADERBOARD_IDS[type], score);
	}

	public void reportAchievement(String key) {
		// canUnlock gives a row only for a loaded, still locked key, so an unknown or already
		// unlocked key unlocks nothing; row.unlock makes a repeated report of the same key skip.
		AchievementRow row = mAchievementManager.canUnlock(key);
		if (row != null) {
			Games.Achievements.unlock(mGoogleApiClient, key);
			row.unlock();
		}
	}
}
