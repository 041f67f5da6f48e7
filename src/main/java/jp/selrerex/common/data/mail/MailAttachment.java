/*
 * Holds the state of one mail attachment: its number, name, size, page count and processing
 * status, flags for conversion, selection and upload, and a zip expansion flag with an int
 * expansion state. Status text from the server is mapped to AttachStatus by
 * getAttachStatus(String), which setAttachStatus(String) also uses. Plain fields start at zero,
 * false or null, and the zip expansion state starts at EXPAND_NONE.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;

/**
 * 添付ファイル情報を格納するJavaBean
 */
public class MailAttachment implements Serializable {
	private static final long serialVersionUID = 1L;

	/** ファイル番号に対する未定義値*/
	public static final int UNDEFINED_FILE_NO = -1;

	/**
	 * 添付ファイルステータス列挙型
	 */
	public static enum AttachStatus {

		/**
		 * toString gives the lowercase wire text for each state except UNKNOWN, whose text is
		 * "Unknown".
		 */
		NONE("none"), DOING("doing"), PRINTING("printing"), SUCCESS("success"), FAILURE("failure"),

		UNKNOWN("Unknown");

		/**
		 * ステータスの保持
		 */
		private String mStatus;

		private AttachStatus(String p_Status) {
			mStatus = p_Status;
		}

		@Override
		public String toString() {
			return mStatus;
		}
	}

	/** ページ番号に対する未定義値*/
	public static final int UNDEFINED_PAGE = 0;
	/** 添付サイズに対する未定義値*/
	public static final int UNDEFINED_SIZE = 0;

	/** ファイル番号 */
	private int mFileNo;

	/** ファイル名 */
	private String mFilename;

	/** ファイルサイズ */
	private int mSize;

	/** ページ数 */
	private int mPage;

	/** 添付ファイルのステータス */
	private AttachStatus mStatus;

	/** 添付ファイルの変換state */
	private boolean mConvert = false;

	/** 選択された状態かどうか */
	private boolean mSelected = false;

	/**
	 * zip圧縮ファイルの展開状態を示すフラグ
	 */
	private boolean mZipExpand = false;

	/**
	 * Expansion states are plain ints, and setZipExpandState stores any value without checking it
	 * against these constants.
	 */
	public static final int EXPAND_NONE = 0;

	public static final int EXPAND_DOING = 1;

	public static final int EXPAND_FIN = 2;

	public static final int EXPAND_ERROR = 4;

	private int mZipExpandState = EXPAND_NONE;

	/** アップロードされたかどうかのフラグ */
	private boolean mUploaded = false;


	/**
	 * 文字列を添付ファイルステータス列挙型に変換
	 * @param p_Status 文字列
	 * @return 添付ファイルステータス列挙型を返す
	 */
	public static AttachStatus getAttachStatus(String p_Status) {

		// Matching is exact and case-sensitive, so "SUCCESS" or " success" yields UNKNOWN, and a
		// null argument also yields UNKNOWN because equals with null is false.
		if (AttachStatus.NONE.toString().equals(p_Status)) {

			return AttachStatus.NONE;
		} else if (AttachStatus.DOING.toString().equals(p_Status)) {

			return AttachStatus.DOING;
		} else if (AttachStatus.PRINTING.toString().equals(p_Status)) {

			return AttachStatus.PRINTING;
		} else if (AttachStatus.SUCCESS.toString().equals(p_Status)) {

			return AttachStatus.SUCCESS;
		} else if (AttachStatus.FAILURE.toString().equals(p_Status)) {

			return AttachStatus.FAILURE;
		}

		// Reached for any text not matched above, including "Unknown" itself, which has no branch
		// of its own but still maps to UNKNOWN.
		return AttachStatus.UNKNOWN;
	}

	/**
	 * 添付ファイルのステータスを取得
	 * @return 添付ファイルステータス列挙型
	 */
	public AttachStatus getAttachStatus() {

		// Null until one of the setAttachStatus overloads is called.
		return mStatus;
	}

	/**
	 * ファイル番号を取得
	 * @return ファイル番号
	 */
	public int getFileNo() {

		// Starts at 0, not UNDEFINED_FILE_NO (-1), until setFileNo is called.
		return mFileNo;
	}

	/**
	 * ファイル名を取得
	 * @return ファイル名
	 */
	public String getFilename() {

		return mFilename;
	}

	/**
	 * ページ数を取得
	 * @return ページ数
	 */
	public int getPage() {

		// Starts at 0, the same value as UNDEFINED_PAGE, so an unset page count and an undefined
		// one look alike; size behaves the same way with UNDEFINED_SIZE.
		return mPage;
	}

	public int getSize() {

		return mSize;
	}

	public int getZipExpandState() {
		return mZipExpandState;
	}

	/**
	 * 添付ファイルの変換state
	 * @return 変換stateを返す
	 */
	public boolean isConvert() {

		return mConvert;
	}

	/**
	 * 選択状態を取得
	 * @return 選択状態
	 */
	public boolean isSelected() {
		return mSelected;
	}

	public boolean isUploaded() {
		return mUploaded;
	}

	public boolean isZipExpand() {
		return mZipExpand;
	}

	/**
	 * 添付ファイルのステータスを設定
	 * @param p_Status 添付ファイルのステータス
	 */
	public void setAttachStatus(String p_Status) {
		// 文字列から変換します。
		mStatus = getAttachStatus(p_Status);
	}

	/**
	 * 添付ファイルのステータスを設定
	 * @param p_Status 添付ファイルのステータス
	 */
	public void setAttachStatus(AttachStatus p_Status) {

		mStatus = p_Status;
	}

	/**
	 * 添付ファイルの変換stateを設定
	 * @param p_Convert 添付ファイルの変換state
	 */
	public void setConvert(boolean p_Convert) {

		mConvert = p_Convert;
	}

	/**
	 * ファイル番号を設定
	 * @param p_FileNo ファイル番号
	 */
	public void setFileNo(int p_FileNo) {

		mFileNo = p_FileNo;
	}

	/**
	 * ファイル名を設定
	 * @param p_Filename ファイル名
	 */
	public void setFilename(String p_Filename) {

		mFilename = p_Filename;
	}

	/**
	 * ページ数を設定
	 * @param p_Page ページ数
	 */
	public void setPage(int p_Page) {

		mPage = p_Page;
	}

	/**
	 * 選択状態を設定
	 * @param p_Selected 選択状態
	 */
	public void setSelected(boolean p_Selected) {
		mSelected = p_Selected;
	}

	public void setSize(int p_Size) {

		mSize = p_Size;
	}

	public void setUploaded(boolean uploaded) {
		mUploaded = uploaded;
	}

	public void setZipExpand(boolean zipExpand) {
		this.mZipExpand = zipExpand;
	}

	/**
	 * Not tied to mZipExpand; the flag and the state are set separately.
	 */
	public void setZipExpandState(int zipExpandState) {
		this.mZipExpandState = zipExpandState;
	}
}
