package jp.selrerex.android.ui.util;

/**
 * マルウェアチェックの状態
 */
public enum DeviceCheckType {
	
	/**
	 * 安全
	 */
	SAFETY,
	
	/**
	 * USBデバッグモードが有効
	 */
	USB_DEBUG_MODE,
	
	/**
	 * root化
	 */
	ROOTED,
	
	/**
	 * ホワイトリストのアプリが起動していない
	 */
	NOTRUNNIG_WHITE_LIST,
	
	/**
	 * ホワイトリストに存在しない
	 */
	NOEXIST_WHITE_LIST,
	
	/**
	 * ブラックリストに存在する
	 */
	EXIST_BLACK_LIST,
	
	/**
	 * スクリーンミラーリング禁止状態で検出
	 */
	SCREEN_MIRRORING_DISABLED;
}
