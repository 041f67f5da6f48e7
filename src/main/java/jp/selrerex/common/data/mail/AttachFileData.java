/*
 * Holds the raw bytes of an attachment and its page count as an API response, with the shared
 * response fields coming from ApiResponse.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;

/**
 * 添付ファイルデータを格納するbeanクラス
 */
public class AttachFileData extends ApiResponse implements Serializable {


	private static final long serialVersionUID = 1L;

	/** ページ数が未定義 */
	public static final int UNDEFINED_PAGE_MAX = -1;

	/**
	 * Stays -1 (UNDEFINED_PAGE_MAX) until setPageMax is called.
	 */
	private int mPageMax = UNDEFINED_PAGE_MAX;

	/** 添付ファイルのデータ */
	private byte[] mData;

	/** @return mData */
	public byte[] getData() {
		return mData;
	}

	/** @return mPageMax */
	public int getPageMax() {
		return mPageMax;
	}

	/** @param data セットする data */
	public void setData(byte[] data) {
		mData = data;
	}

	public void setPageMax(int pageMax) {
		mPageMax = pageMax;
	}
}
