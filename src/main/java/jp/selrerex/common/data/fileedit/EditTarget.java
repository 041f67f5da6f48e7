package jp.selrerex.common.data.fileedit;

import java.util.List;

/**
 * Pairs an edit method and its key with the extensions it covers. All fields start null, including
 * the extension list.
 */
public class EditTarget {

    public static final String FILEEDIT_ONLINE_0_NAME = "fileEdit.online.0.name";

    private String mKey;
    private String mMethod;
    /**
     * Null until set. The setter keeps the given list itself, so later changes to that list show
     * through here.
     */
    private List<EditExtension> mTargetExtensions;

    /**
     * 編集メソッドキー名を取得します。
     *
     * @return the key
     */
    public String getKey() {
        return mKey;
    }

    /**
     * 編集対象拡張子を取得します。
     *
     * @return the targetExtensions
     */
    public List<EditExtension> getTargetExtensions() {
        return mTargetExtensions;
    }

    /**
     * 編集メソッド名を取得します。
     *
     * @return the method
     */
    public String getMethod() {
        return mMethod;
    }

    /**
     * 編集メソッドキー名を設定します。
     *
     * @param key the key to set
     */
    public void setKey(String key) {
        this.mKey = key;
    }

    /**
     * 編集メソッド名を設定します。
     *
     * @param method the method to set
     */
    public void setMethod(String method) {
        this.mMethod = method;
    }

    /**
     * 編集対象拡張子を設定します。
     *
     * @param targetExtensions the targetExtensions to set
     */
    public void setTargetExtensions(List<EditExtension> targetExtensions) {
        this.mTargetExtensions = targetExtensions;
    }

}
