/*
 * Validates an input string with a Context and supplies the failure message.
 */
package jp.selrerex.android.ui;

import android.content.Context;

import java.io.Serializable;

interface InputValidator extends Serializable {
	boolean isValid(String value, Context context);
	String getInvalidMessage();		// 無効な場合のメッセージ
}
