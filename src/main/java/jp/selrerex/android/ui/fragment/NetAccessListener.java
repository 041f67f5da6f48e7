package jp.selrerex.android.ui.fragment;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkException;

/**
 * ネットアクセスの実行を監視するインターフェースです。
 */
public interface NetAccessListener {
	/**
	 * 指定されたリクエストを通信します。
	 * @param requestNo リクエスト番号
	 * @param request リクエスト引数
	 * @return 応答
	 */
	ApiResponse doNetAccess(int requestNo, ApiRequest request) throws McopException, NetworkException;
	/**
	 * 指定された仕事の完了処理を実行します。
	 * @param requestNo リクエスト番号
	 * @param response 応答
	 * @return 処理結果
	 */
	boolean postNetAccess(int requestNo, ApiResponse response);
	/**
	 * 指定されたリクエストをエラー終了します。
	 * @param requestNo リクエスト番号
	 */
	void postNetAccessError(int requestNo);
	
	/**
	 * 指定されたリクエストを キャンセル します。
	 * @param requestNo リクエスト番号
	 */
	void postNetCanceled(int requestNo);
}
