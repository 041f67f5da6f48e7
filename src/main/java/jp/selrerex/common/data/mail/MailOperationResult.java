package jp.selrerex.common.data.mail;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;

/**
 * メール操作系の戻り値
 */
public class MailOperationResult extends ApiResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 対象数に未定義値 */
	public static final int UNDEFINED_COUNT = -1;

	/** タイムアウト情報の未定義値 */
	public static final boolean UNDEFINED_TIMEOUT = false;

	/** 対象数 */
	private int mCount;

	/** タイムアウト情報 */
	private boolean mTimeout;

	/** トータル数 */
	private int mTotalCount;

	/** @return mCount */
	public int getCount() {
		// Fields start at Java defaults: both counts are 0, not UNDEFINED_COUNT, and timeout is
		// false, which equals UNDEFINED_TIMEOUT.
		return mCount;
	}

	/** @return mTotalCount */
	public int getTotalCount() {
		return mTotalCount;
	}

	/** @return mTimeout */
	public boolean isTimeout() {
		return mTimeout;
	}

	/** @param count セットする count */
	public void setCount(int count) {
		mCount = count;
	}

	/** @param timeout セットする timeout */
	public void setTimeout(boolean timeout) {
		mTimeout = timeout;
	}

	/** @param totalCount セットする totalCount */
	public void setTotalCount(int totalCount) {
		mTotalCount = totalCount;
	}
}
