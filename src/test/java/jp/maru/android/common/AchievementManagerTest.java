/*
 * Drives AchievementManager with the Play Games stubs: one test loads a stub client's list and
 * checks which keys canUnlock accepts, the other feeds a failed result and checks the status goes
 * back to none.
 */
package jp.maru.android.common;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;

import org.junit.Test;

public class AchievementManagerTest {

	@Test
	public void onlyLockedRowsOfASuccessfulLoadCanBeUnlocked() {
		GoogleApiClient client = new GoogleApiClient.Builder(null).build();
		// Unlocking achievement_1 before the load makes the load report it unlocked, while
		// achievement_2 stays revealed.
		client.achievements.put("achievement_1", true);
		AchievementManager manager = new AchievementManager();
		// Before any load no key can be unlocked, even one that is locked.
		assertNull(manager.canUnlock("achievement_2"));

		// The stub's PendingResult calls finishedLoad before this line returns.
		Games.Achievements.load(client, false).setResultCallback(manager::finishedLoad);

		assertNull(manager.canUnlock("achievement_1"));
		assertNotNull(manager.canUnlock("achievement_2"));
	}

	@Test
	public void failedLoadReturnsToNone() {
		AchievementManager manager = new AchievementManager();
		manager.changeStatusConnecting();

		manager.finishedLoad(new Achievements.LoadAchievementsResult() {
			public Status getStatus() {
				// Code 1 differs from STATUS_OK, which is 0, so this load counts as failed.
				return new Status(1);
			}

			public Iterable<Achievement> getAchievements() {
				// Throwing here proves finishedLoad reads no achievements from a failed result.
				throw new AssertionError("a failed load has no achievements to read");
			}
		});

		assertTrue(manager.isStatusNone());
	}
}
