package com.google.android.gms.games.achievement;

/** Stand-in for a Play Games achievement as a load reports it. */
public interface Achievement {
	int STATE_UNLOCKED = 0;
	int STATE_REVEALED = 1;

	String getAchievementId();

	int getState();
}
