/*
 * Fixed values used across the app: a sender ID, text size limits, the default encoding and the
 * AsyncTask execution mode.
 */
package jp.selrerex.android.config;

import jp.selrerex.android.ui.task.AsyncTaskQueue.ExecutionMode;

/**
 * アプリケーションで使われている固定の設定値をまとめたもの。
 */
public final class AppConstants {

	/** 送信者ID */
	public static final String SENDER_ID = "YOUR_SENDER_ID";

	/** 
	 * 本文サイズ制限などの設定値。
	 */
	public static final class SettingsLimits {
		/* メール本文量上限 */
		public static final int MailDetailCapacity_SJis = 2 * 1024;
		/**
		 * Works out to 3072, against 2048 for the Shift_JIS limit and 8192 for replies.
		 */
		public static final int MailDetailCapacity_Utf8 = 3 * 1024;
		
		/* 返信本文量上限 */
		public static final int ReplyCapacity = 8 * 1024;
		
		/* デフォルト文字コード */
		public static final String DefaultEncoding = "Shift_JIS";
		
		/* AsyncTaskの実行モード */
		public static final ExecutionMode AsyncTaskExecuteMode() {
			// Every call returns StepBy.
			return ExecutionMode.StepBy;
		}
	}
}
