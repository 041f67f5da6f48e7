/*
 * Holds the icons returned by the resource API on top of the common ApiResponse fields. Items are
 * appended one at a time through setServiceItem or in bulk through setResourceItem, and are read
 * back as a read-only view.
 */
package jp.selrerex.common.data.resource;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.util.StringUtil;

/**
 * リソース取得に戻るレスポンスクラス。
 *
 */
public class ResourceResponse extends ApiResponse implements Serializable {

    /** リソースアイテムリスト */
    private List<ResourceItem> mResources = new Vector<ResourceItem>();

    /**
     * コンストラクタ。
     */
    public ResourceResponse() {
        super();
    }

    /**
     * リソースアイテムリストを取得する。
     * 設定されていない場合はnullを返す。
     *
     * @return リソースアイテムリスト
     */
    public List<ResourceItem> getResourceItem() {
        // An empty list is reported as null rather than as an empty list, so callers must check
        // for null when no icons came back.
        if (mResources.size() == 0) {
            return null;
        }

        // A read-only view backed by the internal list, not a snapshot.
        return Collections.unmodifiableList(mResources);
    }

    /**
     * リソースアイテムリストを設定する。
     *
     * @param item
     *            リソースアイテムリスト
     */
    public void setResourceItem(List<ResourceItem> item) {
        // Appends to the existing items rather than replacing them; null is ignored.
        if (item != null) {
            mResources.addAll(item);
        }
    }

    /**
     * URI、エンコード種別、リソースデータを設定する。
     *
     * @param uri
     *            URI
     * @param height
     *            高さ
     * @param width
     *            幅
     * @param encoding
     *            エンコード種別
     * @param data
     *            リソースデータ（バイト配列）
     */
    public void setServiceItem(String uri, int height, int width, String encoding, byte[] data) {
        // A null or empty id is rejected; ResourceLoader catches this and rethrows it as
        // McopBaseException.
        if (StringUtil.isEmpty(uri)) {
            throw new IllegalArgumentException("Service uri is null or empty.");
        }
        ResourceItem item = new ResourceItem(uri, height, width, encoding, data);
        mResources.add(item);
    }

}
