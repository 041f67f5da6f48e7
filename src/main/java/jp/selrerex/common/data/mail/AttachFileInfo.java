package jp.selrerex.common.data.mail;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 添付ファイルを管理するデータ
 */
public class AttachFileInfo extends MailAttachment {

	/** ファイル形式 */
	private String mFileType;

	/** 添付ファイルURI */
	private Uri mUri;

	/** サムネイル */
	private Bitmap mThumbNail;

	/** 送信データ */
	private byte[] mSendData = null;

	/**
	 * ファイル形式を取得
	 * @return ファイル形式を返す
	 */
	public String getFileType() {
		// Null until setFileType is called.
		return mFileType;
	}

	/**
	 * 送信データを取得
	 * @return 送信データ
	 */
	public byte[] getSendData() {
		// Null until setSendData is called; the array is returned as stored, not copied.
		return mSendData;
	}

	/**
	 * サムネイルを取得
	 * @return サムネイル
	 */
	public Bitmap getThumbNail() {
		return mThumbNail;
	}

	/**
	 * URIを返す
	 * @return URIを返す
	 */
	public Uri getUri() {
		return mUri;
	}

	/**
	 * ファイル形式を設定
	 * @param p_FileType ファイル形式
	 */
	public void setFileType(String p_FileType) {
		mFileType = p_FileType;
	}

	/**
	 * 送信データを設定
	 * @param p_sendData 送信データ
	 */
	public void setSendData(byte[] p_sendData) {
		// The array is kept by reference, so later changes by the caller show through.
		mSendData = p_sendData;
	}

	/**
	 * サムネイルの設定
	 * @param p_ThumbNail サムネイル
	 */
	public void setThumbNail(Bitmap p_ThumbNail) {
		mThumbNail = p_ThumbNail;
	}

	/**
	 * URIを設定
	 * @param p_Uri
	 */
	public void setUri(Uri p_Uri) {
		mUri = p_Uri;
	}
}
