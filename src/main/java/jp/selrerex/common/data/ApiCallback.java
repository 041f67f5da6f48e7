package jp.selrerex.common.data;

/**
 * API実行結果のコールバック
 *
 */
public interface ApiCallback {
    /** 応答成功時（ApiResponseが取得できた時） */
    public void receivedResponseData(ApiResponse response);

    /** 応答失敗時 */
    public void onRequestFailure(ApiRequest request);
}
