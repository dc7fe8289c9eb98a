package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/** Stand-in for Play Games' leaderboard calls; Games.Leaderboards implements it. */
public interface Leaderboards {
	void submitScore(GoogleApiClient client, String leaderboardId, long score);

	Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId);
}
