package jp.selrerex.common.data.resource;

import jp.selrerex.common.exception.McopBaseException;

/**
 * リソース保存、取得サービスインターフェース。
 */
public interface ResourceService {
    /** コンテントリクエストAction名 */
    public static final String ACTION_FILE = "Resource.do";

    /**
     * リクエストを開始する。
     *
     * @param request リクエストデータ
     * @throws McopBaseException 例外
     */
    public ResourceResponse getResource(ResourceRequest request) throws McopBaseException;
}
