package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play Games services, which are not served: achievements live in the client's
 * fixed list, and a submitted score is only logged.
 */
public final class Games {
	private static final String TAG = "Games";

	public static final Api API = new Api();

	public static final Achievements Achievements = new Achievements() {
		// forceReload is ignored and every achievement comes back unlocked or revealed; Play Games
		// can also report hidden ones.
		@Override
		public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
			final List<Achievement> list = new ArrayList<Achievement>();
			for (Map.Entry<String, Boolean> e : client.achievements.entrySet()) {
				final String id = e.getKey();
				final int state = e.getValue() ? Achievement.STATE_UNLOCKED : Achievement.STATE_REVEALED;
				list.add(new Achievement() {
					public String getAchievementId() {
						return id;
					}

					public int getState() {
						return state;
					}
				});
			}
			return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult() {
				public Status getStatus() {
					return new Status(GamesStatusCodes.STATUS_OK);
				}

				public Iterable<Achievement> getAchievements() {
					return list;
				}
			});
		}

		@Override
		public void unlock(GoogleApiClient client, String id) {
			Log.i(TAG, "unlock " + id);
			client.achievements.replace(id, true);
		}
	};

	public static final Leaderboards Leaderboards = new Leaderboards() {
		@Override
		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			// Only logs; Play Games sends the score to the leaderboard.
			Log.i(TAG, "submitScore " + leaderboardId + " " + score);
		}

		@Override
		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
					.putExtra("leaderboardId", leaderboardId);
		}
	};
}
