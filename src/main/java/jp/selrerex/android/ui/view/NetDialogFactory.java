/*
 * Static helpers that build a progress dialog for network work. The three-argument form sets the
 * title and message and makes the dialog non-cancelable. The other two forms call it and add a
 * negative button whose click only dismisses the dialog and does nothing else here. The
 * one-argument form takes all of its text from string resources.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.content.DialogInterface;

import jp.selrerex.android.res.AppResources.StringRes;

/**
 * ネットワーク関連で使用するダイアログの作成を担う便利クラス<br /><br />
 * 
 * ネット中に出す、キャンセルボタンつきのダイアログを作成します。<br />
 * 本クラスの全メソッドはスタティックメソッドです。インスタンスを生成しないで下さい。<br /><br />
 */
public class NetDialogFactory {

	/**
	 * ネットワーク関連で使用するダイアログを生成<br /><br />
	 * 
	 * NetDialog_NetTitle をタイトルとメッセージに持ち、NetDialog_CancelLabel を
	 * ラベルとするキャンセルボタンを持つダイアログを作成して返します。
	 * 
	 * @param context ベースとなるコンテキスト
	 * @return　ダイアログ
	 */
	public static LoggingProgressDialog createNetDialog(final Context context) {
		LoggingProgressDialog netDialog = createNetDialog(
				context,
				context.getResources().getString(
						StringRes.NetDialog_NetTitle), context.getResources()
						.getString(StringRes.NetDialog_NetTitle));

		// BUTTON2 is the negative-button slot. Since the dialog is built non-cancelable, this
		// button is the user's way to close it.
		netDialog.setButton(DialogInterface.BUTTON2, context.getResources()
				.getString(StringRes.NetDialog_CancelLabel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						dialog.dismiss();
					}
				});

		return netDialog;
	}

	/**
	 * ネットワーク通信に対応したダイアログを生成します。<br>
	 * 
	 * 引数で与えられたタイトル、メッセージを持ったネットダイアログを生成し、呼び出し時にコンテキストを参照して、ダイアログのインスタンスを返します。<br>
	 * デフォルトではキャンセルはできないようになっています。
	 * 
	 * @param context
	 *            現在のコンテキスト
	 * @param title
	 *            ダイアログのタイトル
	 * @param message
	 *            ダイアログのクエスチョン
	 * @return ダイアログのインスタンス
	 */
	public static LoggingProgressDialog createNetDialog(final Context context,
			String title, String message) {
		LoggingProgressDialog dialog = new LoggingProgressDialog(context);
		dialog.setTitle(title);
		dialog.setIndeterminate(false);
		// The back key does not close the dialog. The three-argument form adds no button, so only
		// code can dismiss what it returns.
		dialog.setCancelable(false);
		dialog.setMessage(message);
		return dialog;
	}

	/**
	 * ネットワーク通信に対応したダイアログを生成します。<br>
	 * 
	 * 引数で与えられたタイトル、メッセージ、キャンセルボタンに表示する文字列を持ったネットダイアログを生成し、呼び出し時にコンテキストを参照して、ダイアログのインスタンスを返します。<br>
	 * 
	 * @param context
	 *            現在のコンテキスト
	 * @param title
	 *            ダイアログのタイトル
	 * @param message
	 *            ダイアログのクエスチョン
	 * @param cancelLabel
	 *            ダイアログのキャンセルボタン上の文字列
	 * @return ダイアログのインスタンス
	 */
	public static LoggingProgressDialog createNetDialog(final Context context,
			String title, String message, String cancelLabel) {

		LoggingProgressDialog netDialog = createNetDialog(context, title, message);

		// Same dismiss-only button as in the one-argument form, but with the caller's label.
		netDialog.setButton(DialogInterface.BUTTON2, cancelLabel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						dialog.dismiss();
					}
				});

		return netDialog;
	}

}
