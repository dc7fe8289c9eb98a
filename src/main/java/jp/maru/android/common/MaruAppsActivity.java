/*
 * Shows a web page full-screen in a WebView and hands tapped links to an external viewer. onCreate
 * builds the WebView and an offline error dialog. onStart either shows that dialog when neither
 * mobile data nor Wi-Fi is connected, or loads the fixed URL. A loading spinner is shown when a
 * page starts or a link is handed off, and it is dismissed on page finish, pause or back.
 * isLinkClicked is reset in onResume and allows one link to leave per foreground visit.
 */
package jp.maru.android.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class MaruAppsActivity extends Activity {
    private static final String URL = "https://link.apps.example/a/";
    private static final String LOADING_STRING = "Loading...";

    /**
     * Set by the first intercepted link and cleared in onResume, so repeated taps before returning
     * start only one external activity.
     */
    private boolean isLinkClicked = false;

    private AlertDialog alert;
    private ProgressDialog spinner;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setWebView, which calls setContentView; requesting a window feature
        // after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setWebView();
        setAlertDialog();
    }

    @Override
    protected void onStart() {
        // Runs on every start, not only on creation, so coming back to the activity re-checks the
        // network and reloads the page.
        if(!isNetworkConnected()){
            if(alert == null){
                setAlertDialog();
            }
            if(alert != null){
                alert.show();
            }
        } else{
            if(webView == null){
                setWebView();
            }
            if(webView != null){
                webView.loadUrl(URL);
            }
        }
        super.onStart();
    }

    private void setAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Error");
        alertDialogBuilder.setMessage("Cannot connect to the internet. Please check your network settings.");
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which){
                // The listener reads the alert field, which create() below has assigned before any
                // button can be clicked; onBackPressed then closes the activity.
                alert.dismiss();
                onBackPressed();
            }
        });
        alert = alertDialogBuilder.create();
    }

    @Override
    protected void onResume() {
        // Coming back from the external viewer lets the next tapped link be handed off again.
        isLinkClicked = false;
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Clears a spinner left showing by a link tap once another activity covers this one.
        dismissLoadingDialog();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        dismissLoadingDialog();
        webView.stopLoading();
        super.onBackPressed();
    }

    private void setWebView() {
        // Built with the application context rather than the activity.
        webView = new WebView(getApplicationContext());
        webView.setWebViewClient(new MaruWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAppCacheEnabled(false);
        // With LOAD_CACHE_ELSE_NETWORK, a cached copy is used whenever one exists, even if it has
        // expired, and the network is used otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void showLoadingDialog() {
        // Dismisses any earlier spinner first, because a link tap and onPageStarted can each show
        // one.
        dismissLoadingDialog();
        spinner = new ProgressDialog(this);
        spinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinner.setMessage(LOADING_STRING);
        spinner.show();
    }

    public void dismissLoadingDialog() {
        // spinner stays null until the first show, and an already hidden spinner is left alone.
        if (spinner != null && spinner.isShowing()) {
            spinner.dismiss();
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Counts as connected if either mobile or Wi-Fi reports CONNECTED; either info is null on a
        // device without that network, so both are null-checked before use.
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }

    private class MaruWebViewClient extends WebViewClient {
        // Opens the first tapped link in an external viewer instead of the WebView
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            if(!isLinkClicked) {
                isLinkClicked = true;
                showLoadingDialog();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            // Returning true for every URL keeps the WebView itself from navigating, so taps after
            // the first are dropped until onResume.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showLoadingDialog();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error other than an unsupported scheme closes the activity;
            // unsupported-scheme errors leave the page as it is.
            if(errorCode != WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
                onBackPressed();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissLoadingDialog();
        }
    }
}
