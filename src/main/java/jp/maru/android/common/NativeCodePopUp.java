/*
 * Shows one-button informational alerts. Each public method passes a fixed English message to one
 * private helper, which posts the dialog's construction to the UI thread of the shared
 * Cocos2dxActivity.mActivity, so the methods can be called from any thread.
 */
package jp.maru.android.common;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * ネイティブコード呼び出しクラス
 */
public class NativeCodePopUp {

	/**
	 * Builds and shows an untitled, cancelable alert with a single OK button, and returns before
	 * the dialog appears.
	 */
	private static void _showPopUp(final String message) {
		// Context, Activity取得
		final Cocos2dxActivity activity = Cocos2dxActivity.mActivity;
		// ポップアップ
		activity.runOnUiThread(new Runnable() {
			// Dialogs must be created on the UI thread, which is why this runs inside
			// runOnUiThread.
			public void run() {
				// AlertDialog.Builderクラスを使ってAlertDialogの設定をする
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						activity);
				// タイトルの設定
				alertDialogBuilder.setTitle("");
				// メッセージの設定
				alertDialogBuilder.setMessage(message);
				// OKボタン
				alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					// An AlertDialog button dismisses the dialog by itself, so the empty listener
					// only closes it.
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				// Cancelボタンでダイアログの中止が可能かを指定する
				alertDialogBuilder.setCancelable(true);
				// AlertDialog.Builderクラスから、AlertDialogのインスタンスを取得
				AlertDialog alertDialog = alertDialogBuilder.create();
				// 表示
				alertDialog.show();
			}
		});
	}

	/**
	 * This alert and the Edo one share the same text.
	 */
	public static void showZimbabweHelpAlert() {
		_showPopUp("Will be unlocked when Farm's assets exceed a certain amount.");
	}

	public static void showEdoHelpAlert() {
		_showPopUp("Will be unlocked when Farm's assets exceed a certain amount.");
	}

	/**
	 * This is shown when funds are too low to play the lottery at all.
	 */
	public static void showLuckyLotMachineAlert() {
		_showPopUp("You don't have enough funds to be able to play the lottery.");
	}
	
	/**
	 * This is shown when no bet amount has been entered.
	 */
	public static void showErrorMessageLuckyMachineNotInput(){
		_showPopUp("Please enter the amount you want to bet.");
	}
	
	public static void showErrorMessageLuckyMachineNotEnoughMoney(){
		_showPopUp("You don't have enough money.");
	}

	public static void showPleaseLoginGooglePlayGameServices(){
		_showPopUp("Please login to Google Play Game.");
	}

}
