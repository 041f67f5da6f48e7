/*
 * Request to move a bookmark, carrying the item, a target key, a to-first flag and a provider
 * number along with the session ID.
 */
package jp.selrerex.common.data.service3;

import jp.selrerex.common.data.ApiRequest;

public class BookmarkMoveRequest extends ApiRequest {
    public BookmarkItem bookmarkItem;
    public boolean toFirst;
    public int toIdKey;
    public int providerNo;

    /**
     * コンストラクタ
     *
     * @param aSessionId セッションID
     */
    public BookmarkMoveRequest(String aSessionId) {
        super(aSessionId);
    }
}
