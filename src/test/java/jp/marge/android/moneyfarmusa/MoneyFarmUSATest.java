/*
 * Checks that setting up the game activity makes it Cocos2dxActivity.mActivity, signs it in and
 * finishes its achievement load.
 */
package jp.marge.android.moneyfarmusa;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoneyFarmUSATest {

	@Test
	public void startSignsInAndLoadsAchievements() {
		// With the stubs, connect calls onConnected at once and the load answers synchronously, so
		// both hold right after setup.
		MoneyFarmUSA activity = Robolectric.setupActivity(MoneyFarmUSA.class);

		assertSame(activity, Cocos2dxActivity.mActivity);
		assertTrue(activity.isSignedInGooglePlayGameServices());
		assertTrue(activity.mAchievementManager.isStatusSuccess());
		// The stub client builds achievement_1 locked, so a row for it can be unlocked.
		assertNotNull(activity.mAchievementManager.canUnlock("achievement_1"));
	}
}
