package jp.selrerex.android.ui.fragment;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * Fragmentのコールバックを提供するインターフェースです。
 *
 */
public interface CallbackProvider {
	<T> T getCallback(Fragment sender, Class<T> type, Serializable context);
}
