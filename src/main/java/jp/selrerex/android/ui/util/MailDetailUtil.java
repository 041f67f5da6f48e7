/*
 * Holds mail-detail constants: a result code for new mail, plus enums for mail actions and for
 * restricted versus full view.
 */
package jp.selrerex.android.ui.util;

import jp.selrerex.android.ui.TimerBaseActivity;

/**
 * メール詳細用のEnum参照ユーティリティ
 * 
 */
public class MailDetailUtil extends TimerBaseActivity {
	public static final int RESULT_FOR_NEW = 10;

	public enum MailAction {
		GET_MAIL, REPLY, REPLY_ALL, FORWARD, GET_MAIL_WITH_OPEN, NONE,
	}

	// *制限表示、全文表示の状態を定義
	public enum ViewMode {
		RESTRICT_VIEW, FULL_VIEW,
	}

}
