package jp.selrerex.common.data.mail;

/**
 * 添付ファイルに対して表示するオプションの種類
 */
public enum AttachAction {

	/** zip展開する*/
	OPEN_ZIP_EXPAND,

	/** ダウンロードする */
	DO_DOWNLOAD,

	/** JPEGまたはSVGTに変換する */
	DO_CONVERT_TO_JPEG_OR_SVGT,

	/** PDFに変換する  */
	DO_CONVERT_TO_PDF,

	/** サポートしない*/
	NOT_SUPPORT,

	/** アップロードするファイル指定のオプション選択用 */
	GET_UPLOAD_FILE_SERVICES,


	/** 添付ファイルの選択を複数選択 */
	SHOW_MULTI_CHOOSE,
	/**
	 * The semicolon closes the constant list, and members could follow it.
	 */
	;
}
