/*
 * Gives UI code static shortcuts into the local-file controller of the provider that the
 * LocalFileServiceProviders singleton returns for key 9000: one checks automatic deletion of
 * content files for an auth key and service, the other deletes all local file data.
 */
package jp.selrerex.android.ui.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import jp.selrerex.android.localfile.LocalFileServiceProviders;

/**
 * ローカルファイル関連のUIからの補助
 *
 */
public class LocalFileHelper {
	/**
	 * ISO-8859-1 maps each char up to 0xFF to exactly one byte.
	 */
	public static final Charset DEFAULT_CHARSET = StandardCharsets.ISO_8859_1;

	/**
     * コンテントファイルの自動削除をチェック
	 * @param authKey
	 * @param serviceId
     */
	public static void checkAutoDelete(final String authKey, final String serviceId) {
		LocalFileServiceProviders.getInstance().getLocalFileServiceProvider(9000).getLocalFileController()
				.checkAutoDelete(authKey, serviceId);
	}

	/**
	 * ローカルファイルのデータを全部削除<br>
	 *
	 */
	public static void clearLocalFileData() {
		LocalFileServiceProviders.getInstance()
				.getLocalFileServiceProvider(9000).getLocalFileController()
				.deleteAll();
	}
 

}
