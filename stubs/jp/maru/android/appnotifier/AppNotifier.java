package jp.maru.android.appnotifier;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the maker's announcement service, which is not served: each call only logs that it
 * was made and for which activity.
 */
public class AppNotifier {
	private static final String TAG = "AppNotifier";

	public static void preload(Activity activity) {
		Log.i(TAG, "preload " + activity);
	}

	public static void show(Activity activity) {
		Log.i(TAG, "show " + activity);
	}
}
