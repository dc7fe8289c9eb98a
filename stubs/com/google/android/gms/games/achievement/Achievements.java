package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/** Stand-in for Play Games' achievements calls; Games.Achievements implements it. */
public interface Achievements {
	PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload);

	void unlock(GoogleApiClient client, String id);

	interface LoadAchievementsResult {
		Status getStatus();

		/**
		 * Play Games returns a releasable AchievementBuffer instead.
		 */
		Iterable<Achievement> getAchievements();
	}
}
