/*
 * Robolectric tests of MaruAppsActivity, whose content view holds a WebView. Online it loads URL,
 * shows a progress dialog while a page loads and turns tapped links into ACTION_VIEW intents,
 * opening at most one until the activity resumes. Offline it loads nothing and shows an alert
 * whose OK finishes the activity, and a load error finishes it unless the scheme is unsupported.
 */
package jp.maru.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MaruAppsActivityTest {

	private static final String URL = "https://link.apps.example/a/";

	/**
	 * Relies on the WebView being the first child of the content view.
	 */
	private static WebView webView(MaruAppsActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (WebView) content.getChildAt(0);
	}

	@Test
	public void onlineLoadsTheUrlAndOpensOneTappedLinkUntilResume() {
		ActivityController<MaruAppsActivity> controller = Robolectric.buildActivity(MaruAppsActivity.class).setup();
		MaruAppsActivity activity = controller.get();
		WebView webView = webView(activity);
		assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

		WebViewClient client = shadowOf(webView).getWebViewClient();
		// Robolectric's WebView records loadUrl without loading, so page events are raised by
		// calling the client directly.
		client.onPageStarted(webView, URL, null);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		client.onPageFinished(webView, URL);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Both taps are consumed, yet only the first starts an activity; the second is dropped
		// because one link is already open.
		assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/app"));
		assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/other"));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://example.com/app", opened.getDataString());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Pausing and resuming lets links open again, so the link dropped above now starts an
		// activity.
		controller.pause().resume();
		client.shouldOverrideUrlLoading(webView, "https://example.com/other");
		assertEquals("https://example.com/other", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void offlineShowsTheErrorAndOkCloses() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With both mobile and Wi-Fi network info null the activity counts as offline.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		// A device without Wi-Fi hardware has no Wi-Fi network info either.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		MaruAppsActivity activity = Robolectric.setupActivity(MaruAppsActivity.class);

		// Offline, the WebView is never given a URL.
		assertNull(shadowOf(webView(activity)).getLastLoadedUrl());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("Cannot connect to the internet. Please check your network settings.",
				shadowOf(alert).getMessage().toString());
		// The button click posts the dismiss to the main looper; idling it runs the dismiss before
		// the checks.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(alert.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loadErrorClosesUnlessTheSchemeIsUnsupported() {
		MaruAppsActivity activity = Robolectric.setupActivity(MaruAppsActivity.class);
		WebView webView = webView(activity);
		WebViewClient client = shadowOf(webView).getWebViewClient();

		// An unsupported scheme, such as a market: link, leaves the activity running, while a host
		// lookup failure finishes it.
		client.onReceivedError(webView, WebViewClient.ERROR_UNSUPPORTED_SCHEME, "", "market://x");
		assertFalse(activity.isFinishing());
		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "", URL);
		assertTrue(activity.isFinishing());
	}
}
