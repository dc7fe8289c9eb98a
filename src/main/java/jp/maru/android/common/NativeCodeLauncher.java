/*
 * Gives the game static entry points for device and app queries and for Android-side actions:
 * leaderboards and achievements, announcements, clipboard, sharing, string helpers and Play
 * services checks. Every method that needs the platform reads the shared
 * Cocos2dxActivity.mActivity, so that field must be set before any call. Methods that act on the
 * UI or the Play Games session post a Runnable with runOnUiThread and return at once, so their
 * effects happen later and return nothing to the caller, while the query methods run on the
 * calling thread.
 */
package jp.maru.android.common;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import jp.marge.android.moneyfarmusa.MoneyFarmUSA;
import jp.maru.android.appnotifier.AppNotifier;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * ネイティブコード呼び出しクラス
 */
public class NativeCodeLauncher {

	/**
	 * Both links are appended to every share message built in tweet.
	 */
	private static String SNS_IOS_URL = "https://goo.gl/tzQwHG";
	private static String SNS_ANDROID_URL = "https://goo.gl/V4QPsP";

	/*
	 * ランキング表示
	 */
	public static void showRankings(final int type) {
		// The cast requires the current activity to be the app's own subclass, which holds the
		// leaderboard and sign-in logic.
		final MoneyFarmUSA activity = (MoneyFarmUSA) Cocos2dxActivity
				.mActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.showRankings(type);
			}
		});
	}

	/*
	 * スコア送信
	 */
	public static void reportScore(final long score, final int type) {
		final MoneyFarmUSA activity = (MoneyFarmUSA) Cocos2dxActivity
				.mActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A score reported while the player is not signed in is dropped, and nothing
				// queues it for a later retry.
				if (activity.isSignedInGooglePlayGameServices()) {
					activity.reportScore(score, type);
				}
			}
		});
	}

	/*
	 * 告知読み込み
	 */
	public static void preloadAppNotifier() {
		final Cocos2dxActivity activity = Cocos2dxActivity.mActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppNotifier.preload(activity);
			}
		});

	}

	/*
	 * 告知表示
	 */
	public static void showAppNotifier() {
		final Cocos2dxActivity activity = Cocos2dxActivity.mActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppNotifier.show(activity);
			}
		});
	}

	/*
	 * 起動してからの秒数
	 */
	public static long getSystemUptime() {
		// elapsedRealtime counts milliseconds since boot, including deep sleep, and integer
		// division truncates, so 90,999 ms gives 90.
		return SystemClock.elapsedRealtime() / 1000;
	}

	/*
	 * 実績送信
	 */
	public static void reportAchievement(final String key, float per) {
		final MoneyFarmUSA activity = (MoneyFarmUSA) Cocos2dxActivity
				.mActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// As with scores, the achievement is skipped when the player is not signed in.
				if (activity.isSignedInGooglePlayGameServices()) {
					activity.reportAchievement(key);
				}
			}
		});
	}

	/*
	 * クリップボードにコピー
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static boolean copyClipBoard(final String s) {
		final Cocos2dxActivity activity = Cocos2dxActivity.mActivity;
		activity.runOnUiThread(new Runnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				// API 11 and later use the content clipboard with a labelled ClipData, and older
				// levels fall back to the text-only android.text.ClipboardManager.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					ClipboardManager clipboard = (ClipboardManager) activity
							.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clipData = ClipData.newPlainText("f-code", s);
					clipboard.setPrimaryClip(clipData);
				} else {
					android.text.ClipboardManager clipboard = (android.text.ClipboardManager) activity
							.getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(s);
				}
			}
		});
		// This returns true once the copy is posted and before it runs, so the result does not
		// confirm that the copy happened.
		return true;
	}

	/*
	 * アイコンバッチ数字
	 */
	public static void setIconBadgeNumber(int n) {
		// android では使用しない
	}

	/*
	 * OSバージョン
	 */
	public static float getOSVersion() {
		// This is the integer API level widened to float, so 19 becomes 19.0, not the user-visible
		// release string.
		return Build.VERSION.SDK_INT;
	}

	/*
	 * アプリバージョン
	 */
	public static String getAppVersion() {
		Cocos2dxActivity activity = Cocos2dxActivity.mActivity;
		PackageManager pm = activity.getPackageManager();
		PackageInfo packageInfo;
		String version = "";
		try {
			// On NameNotFoundException the trace is printed and the initial empty string is
			// returned.
			packageInfo = pm.getPackageInfo(activity.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/*
	 * 文字列のカウント
	 */
	public static int stringFindCount(String string, String word) {
		// This counts non-overlapping matches, resuming each search after the last one: "aaaa"
		// with "aa" finds index 0, then 2, then -1, giving 2 rather than 3.
		int i = 0;
		// An empty word is found at every index, so it counts as 0 instead of looping forever.
		int j = word.length() == 0 ? -1 : string.indexOf(word);
		while (true) {
			if (j == -1)
				break;
			// 指定した文字を見つけたらiをカウントアップ
			i++;
			// 次のindexをセット
			j = string.indexOf(word, j + word.length());
		}
		return i;
	}

	/*
	 * 文字列の検索と置換
	 */
	public static String stringReplace(String string, String before,
			String after) {
		// String.replace treats before as literal text, not a regex, and replaces every
		// occurrence.
		return string.replace(before, after);
	}

	/*
	 * urlエンコード
	 */
	public static String urlEncode(String value){
		try {
			// URLEncoder gives form encoding, and the three replacements turn it into plain
			// percent-encoding, so "a b*~" becomes "a+b*%7E" and then "a%20b%2A~".
			String encode = URLEncoder.encode(value, "UTF-8");
			encode = encode.replace("+", "%20");
			encode = encode.replace("*", "%2A");
			encode = encode.replace("%7E", "~");
			return encode;
		} catch (UnsupportedEncodingException e) {
			// Java requires every runtime to support UTF-8, so this branch exists only for the
			// checked exception.
			return "";
		}
	}

	/*
	 * メモリ解放
	 */
	public static void releaseMemory(){
		// System.gc only requests a collection, and the runtime may ignore it.
		System.gc();
	}
	
	public static boolean isSettingJapanese(){
		
		Locale locale = Locale.getDefault();
		// Locale.JAPAN is ja_JP, so only that exact default matches, and plain "ja" or Japanese
		// with another region returns false.
		return Locale.JAPAN.equals(locale);
	}
	
	/**
	 * Builds a message from scoreString and both links and sends it with ACTION_SEND. An empty
	 * filePath sends text only. Otherwise the image is copied under one fixed name, which
	 * overwrites the previous share, and attached as a file Uri. Any exception on that path falls
	 * back to the text-only intent, and every path uses request code 555.
	 */
	public static void tweet(final String scoreString, final String filePath, final int view){
		
		final Cocos2dxActivity activity = Cocos2dxActivity.mActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				boolean existPic = false;
				if (filePath.length() > 0) {
					existPic = true;
				}
				
				String message = String.format("Total %s ! #MoneyFarmUSA iOS:%s Android:%s", scoreString,SNS_IOS_URL,SNS_ANDROID_URL);

				if (false == existPic) { // テキストのみ
					Intent intent = new Intent(Intent.ACTION_SEND); 
					intent.setType("text/plain"); 
					intent.putExtra(Intent.EXTRA_TEXT, message);
					activity.startActivityForResult(intent, 555);
					return;
				}

				try {
					byte[] data = readFileToByte(filePath);
					// 保存先を指定する
					File savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
					if (!savePath.exists()) {
						savePath.mkdir();
					}
					File saveFile = new File(savePath, "app_moneyfarmusa_ts_image.jpeg");

					// バイナリ出力する
					FileOutputStream outStream = new FileOutputStream(saveFile);
					// finally closes the stream even if write throws, and the exception still
					// reaches the outer catch.
					try {
						outStream.write(data);
					} finally {
						outStream.close();
					}

					// 画像を共有
					Uri path = Uri.fromFile(saveFile);
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("image/jpeg");
					intent.putExtra(Intent.EXTRA_TEXT, message);
					intent.putExtra(Intent.EXTRA_STREAM, path);
					activity.startActivityForResult(intent, 555);
				} catch (Exception e) {
					e.printStackTrace();
					
					Intent intent = new Intent(Intent.ACTION_SEND); 
					intent.setType("text/plain"); 
					intent.putExtra(Intent.EXTRA_TEXT, message);
					activity.startActivityForResult(intent, 555);
				}

			}
		});
	}
	
	/*
	 * ファイルをバイトにする.
	 */
	public static byte[] readFileToByte(String filePath) throws Exception{
		// Each read fills a one-byte buffer and returns -1 at end of file, which ends the loop,
		// and the whole file is held in memory.
		byte[] b = new byte[1]; 
		File file = new File(filePath);
		FileInputStream fis = new FileInputStream(file);  
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		try {
			while(fis.read(b) > 0){  
				baos.write(b);  
			}
			baos.close();  
		} finally {
			fis.close();
		}

		return baos.toByteArray();

	}
	
	/*
	 * Google play開発者サービスが使用可能か
	 */
	public static boolean enableGooglePlayServices(){
		Cocos2dxActivity activity = Cocos2dxActivity.mActivity;
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
		// Any other code, such as missing, disabled or outdated services, gives false.
		return resultCode == ConnectionResult.SUCCESS;
	}
	
	/*
	 * VersionCode取得
	 */
	public static int getCurrentVersionCode(){
		Cocos2dxActivity activity = Cocos2dxActivity.mActivity;
		//　バージョンコード取得
		PackageInfo packageInfo = null;
		try {
			packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(),PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Unlike getAppVersion's empty string, a failed lookup here yields version code 1.
			return 1;
		}
		return packageInfo.versionCode;
	}
}
