/*
 * Carries what ResourceLoader needs to request icons: the session id (held by ApiRequest), the
 * icon ids and one requested size used for both width and height.
 */
package jp.selrerex.common.data.resource;

import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiRequest;

/**
 * リソース情報を取得するリクエストクラス。
 *
 */
public class ResourceRequest extends ApiRequest {

    /**
     * アイコンを取得するためのリクエストキー。
     */
    public static final String RESOURCE_KEY = "icon";

    /** アイコンIDリスト */
    private List<String> mIconList = new Vector<String>();

    /** アイコンサイズ */
    private int mIconSize = 0;

    /**
     * コンストラクタ。
     *
     * @param sessionId
     *            指定セッションID
     */
    public ResourceRequest(String sessionId) {
        super(sessionId);
    }

    /**
     * アイコンIDリストを取得する。
     *
     * @return アイコンIDリスト
     */
    public List<String> getIconList() {
        // Returns the live list, so adding ids to it changes the request directly.
        return mIconList;
    }

    /**
     * アイコンサイズを取得する。
     *
     * @return アイコンサイズ
     */
    public int getIconSize() {
        // The default 0 makes ResourceLoader request 200.
        return mIconSize;
    }

    /**
     * アイコンIDリストを設定する。
     *
     * @param iconList
     *            アイコンIDリスト
     */
    public void setIconList(List<String> iconList) {
        // Replaces the list object; ResourceLoader calls size() on whatever is stored here.
        mIconList = iconList;
    }

    /**
     * アイコンサイズを設定する。
     *
     * @param iconSize
     *            アイコンサイズ
     */
    public void setIconSize(int iconSize) {
        mIconSize = iconSize;
    }
}
