package jp.selrerex.common.data.resource;

import java.io.Serializable;

/**
 * リソース情報を持つクラス。
 *
 */
public class ResourceItem implements Serializable {
    /**
     * サイズ(幅)未定義表現。
     */
    public static final int UNDEFINED_WIDTH = 0;

    /**
     * サイズ(高さ)未定義表現。
     */
    public static final int UNDEFINED_HEIGHT = 0;

    /** リソースId */
    private String mRid = null;

    /** リソースデータ */
    private byte[] mData = null;

    /** エンコードタイプ */
    private String mEncoding = null;

    /** サイズ(幅)格納用データ */
    private int mWidth = UNDEFINED_WIDTH;

    /** サイズ(高さ)格納用データ */
    private int mHeight = UNDEFINED_HEIGHT;

    /**
     * コンストラクタ。
     *
     * @param id
     *            リソースID
     * @param height
     *            リソース高さ
     * @param width
     *            リソース幅
     * @param encoding
     *            encoding 種別
     * @param data
     *            リソースデータ（バイト配列）
     */
    public ResourceItem(String id, int height, int width, String encoding, byte[] data) {
        // Arguments are stored as given. The data array is not copied, and height comes before
        // width in the parameter list.
        mRid = id;
        mHeight = height;
        mWidth = width;
        mEncoding = encoding;
        mData = data;
    }

    /**
     * リソースデータを返す。
     *
     * @return リソースデータ
     */
    public byte[] getData() {
        // Returns the stored array itself, so a caller's changes to it change this item.
        return mData;
    }

    /**
     * エンコード種別を返す。
     *
     * @return エンコード種別
     */
    public String getEncoding() {
        return mEncoding;
    }

    /**
     * リソースの縦幅を返す。
     *
     * @return 縦幅
     */
    public int getHeight() {
        return mHeight;
    }

    /**
     * リソースIDを返す。
     *
     * @return リソースID
     */
    public String getRid() {
        return mRid;
    }

    /**
     * リソースの横幅を返す。
     *
     * @return 横幅
     */
    public int getWidth() {
        return mWidth;
    }

    /**
     * リソースデータを設定する。
     *
     * @param data
     */
    public void setData(byte[] data) {
        // Replaces the data by reference; width, height and encoding are left unchanged.
        mData = data;
    }

}
