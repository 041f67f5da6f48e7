/*
 * Adds the downloaded bytes to the common API result. The array is stored and returned as given,
 * without a copy.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;

/**
 * 添付ファイルダウンロード結果
 */
public class DownloadResponse extends ApiResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/** ダウンロードしたデータ */
	private byte[] mData;

	public byte[] getData() {
		return mData;
	}

	public void setData(byte[] data) {
		mData = data;
	}
}
