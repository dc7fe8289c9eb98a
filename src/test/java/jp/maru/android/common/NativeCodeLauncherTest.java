/*
 * Robolectric tests of NativeCodeLauncher and NativeCodePopUp, the static calls the native game
 * makes. The stub Cocos2dxActivity makes the newest created MoneyFarmUSA the static mActivity, so
 * creating a second, unstarted one swaps in a signed-out activity for the calls that follow.
 * Results are read from started intents, alert dialogs, the clipboard, written files and what the
 * Games and AppNotifier stubs log.
 */
package jp.maru.android.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.marge.android.moneyfarmusa.MoneyFarmUSA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class NativeCodeLauncherTest {

	private MoneyFarmUSA activity;

	@Before
	public void start() {
		activity = Robolectric.setupActivity(MoneyFarmUSA.class);
	}

	/**
	 * ShadowLog keeps every message of the test, so the returned list covers all calls made under
	 * tag.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Only create runs, so the client never connects, yet the stub's onCreate still makes this
	 * activity mActivity.
	 */
	private MoneyFarmUSA createdNotStarted() {
		return Robolectric.buildActivity(MoneyFarmUSA.class).create().get();
	}

	@Test
	public void showRankingsOpensLeaderboardOrAsksForLogin() {
		NativeCodeLauncher.showRankings(1);
		// The Games stub puts the chosen id in the intent's leaderboardId extra; index 1 gives
		// leaderboard_1.
		assertEquals("leaderboard_1", shadowOf(activity).getNextStartedActivity().getStringExtra("leaderboardId"));

		MoneyFarmUSA signedOut = createdNotStarted();
		NativeCodeLauncher.showRankings(1);
		assertNull(shadowOf(signedOut).getNextStartedActivity());
		assertEquals("Please login to Google Play Game.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void reportScoreReachesLeaderboardOnlyWhenSignedIn() {
		NativeCodeLauncher.reportScore(1200, 0);
		// From here calls go to a signed-out activity, so the 900 score never reaches submitScore
		// and only 1200 is logged.
		createdNotStarted();
		NativeCodeLauncher.reportScore(900, 0);

		assertEquals(List.of("submitScore leaderboard_0 1200"), logs("Games"));
	}

	@Test
	public void reportAchievementUnlocksALockedOneOnce() {
		// The second report finds achievement_2 already unlocked and the unknown key has no row,
		// so unlock is logged once.
		NativeCodeLauncher.reportAchievement("achievement_2", 100f);
		NativeCodeLauncher.reportAchievement("achievement_2", 100f);
		NativeCodeLauncher.reportAchievement("unknown", 100f);

		assertEquals(List.of("unlock achievement_2"), logs("Games"));
	}

	@Test
	public void appNotifierGetsTheActivity() {
		NativeCodeLauncher.preloadAppNotifier();
		NativeCodeLauncher.showAppNotifier();

		// The stub logs the activity's toString, which ties each call to the started activity.
		assertEquals(List.of("preload " + activity, "show " + activity), logs("AppNotifier"));
	}

	@Test
	public void tweetSharesTextWhenThereIsNoImage() {
		// An empty path and a path to a missing file both fall back to a text-only share.
		NativeCodeLauncher.tweet("100", "", 0);
		NativeCodeLauncher.tweet("100", "/no/such/file.jpeg", 0);

		for (int i = 0; i < 2; i++) {
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals("text/plain", intent.getType());
			assertEquals("Total 100 ! #MoneyFarmUSA iOS:https://goo.gl/tzQwHG Android:https://goo.gl/V4QPsP",
					intent.getStringExtra(Intent.EXTRA_TEXT));
		}
	}

	@Test
	public void tweetCopiesAndSharesTheImage() throws Exception {
		// Any bytes do, since the copy is compared byte for byte and never decoded.
		byte[] image = { (byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9 };
		File source = new File(activity.getCacheDir(), "shot.jpeg");
		Files.write(source.toPath(), image);

		// The image is copied under a fixed name into the public Pictures directory and shared by
		// that file's Uri as image/jpeg.
		NativeCodeLauncher.tweet("100", source.getPath(), 0);

		File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"app_moneyfarmusa_ts_image.jpeg");
		assertArrayEquals(image, Files.readAllBytes(copy.toPath()));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("image/jpeg", intent.getType());
		assertEquals(Uri.fromFile(copy), intent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Total 100 ! #MoneyFarmUSA"));
	}

	@Test
	public void copyClipBoardPutsTheText() {
		assertTrue(NativeCodeLauncher.copyClipBoard("f-123"));

		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("f-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void versionsComeFromTheManifest() {
		// Expected values are the test manifest's versionName and versionCode.
		assertEquals("1.1", NativeCodeLauncher.getAppVersion());
		assertEquals(2, NativeCodeLauncher.getCurrentVersionCode());
	}

	@Test
	public void systemQueries() {
		// Uptime is elapsed realtime in whole seconds, so advancing the clock makes it nonzero;
		// for example 30,999 ms gives 30.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
		assertEquals(SystemClock.elapsedRealtime() / 1000, NativeCodeLauncher.getSystemUptime());
		// The SDK level of this Robolectric run, returned as a float.
		assertEquals(35f, NativeCodeLauncher.getOSVersion(), 0f);

		Locale saved = Locale.getDefault();
		// Japanese counts only with the country: ja_JP passes, bare ja fails.
		Locale.setDefault(Locale.JAPAN);
		assertTrue(NativeCodeLauncher.isSettingJapanese());
		Locale.setDefault(Locale.JAPANESE);
		assertFalse(NativeCodeLauncher.isSettingJapanese());
		// Restoring the default keeps the locale from leaking into later tests.
		Locale.setDefault(saved);

		// The GooglePlayServicesUtil stub reports success only once a package named
		// com.google.android.gms is installed.
		assertFalse(NativeCodeLauncher.enableGooglePlayServices());
		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		shadowOf(activity.getPackageManager()).installPackage(gms);
		assertTrue(NativeCodeLauncher.enableGooglePlayServices());
	}

	@Test
	public void eachPopUpShowsAMessageWithOk() {
		// Every popup must show a non-empty message with an OK positive button; each is dismissed
		// before the next call so one dialog shows at a time.
		Runnable[] calls = { NativeCodePopUp::showZimbabweHelpAlert, NativeCodePopUp::showEdoHelpAlert,
				NativeCodePopUp::showLuckyLotMachineAlert, NativeCodePopUp::showErrorMessageLuckyMachineNotInput,
				NativeCodePopUp::showErrorMessageLuckyMachineNotEnoughMoney,
				NativeCodePopUp::showPleaseLoginGooglePlayGameServices };
		for (Runnable call : calls) {
			call.run();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertFalse(shadowOf(dialog).getMessage().toString().isEmpty());
			assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
			dialog.dismiss();
		}
	}

	@Test
	public void stringHelpers() {
		// Matches do not overlap: aaaa holds aa twice, not three times.
		assertEquals(2, NativeCodeLauncher.stringFindCount("aaaa", "aa"));
		assertEquals(0, NativeCodeLauncher.stringFindCount("abc", "x"));
		assertEquals("1,000 $", NativeCodeLauncher.stringReplace("1,000 yen", "yen", "$"));
		// Space becomes %20 and * becomes %2A, ~ stays as it is, and + becomes %2B.
		assertEquals("a%20b%2A~%2B", NativeCodeLauncher.urlEncode("a b*~+"));
	}
}
