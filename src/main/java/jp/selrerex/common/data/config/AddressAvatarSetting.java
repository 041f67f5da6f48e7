/*
 * Reads the avatar settings for an address from an "address" XML element into an immutable object
 * holding three int values. parse is the only way to build one. When the element is null or has
 * another name, it falls back to defaults: upload and camera enabled, maximum size unset (-1). The
 * getters only return the stored values.
 */
package jp.selrerex.common.data.config;

import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.util.StringUtil;

/**
 * アドレスアバターの設定クラス
 */
public class AddressAvatarSetting {

    /** アドレスアバター設定のXMLエレメント要素名 */
    public static final String ADDRESS_AVATOR = "address";
    /** アドレスのアバター設定することが許可されていない場合 */
    public static final int ADDRESS_AVATOR_DISABLE = 0;
    /** アドレスのアバター設定することが許可されている場合 */
    public static final int ADDRESS_AVATOR_ENABLE  = 1;

    /** 未設定 */
    public static final int ADDRESS_AVATOR_NULL    = -1;


    /**
     * アドレスのアバター設定 が許可されていない場合ADDRESS_AVATOR_DISABLE. それ以外の場合ADDRESS_AVATOR_ENABLE
     */
    private final int uploadable;

    /**
     * 端末のカメラが使用できない場合ADDRESS_AVATOR_DISABLE. それ以外の場合ADDRESS_AVATOR_ENABLE
     */
    private final int camera;

    /**
     * ファイルアップロードの最大ファイルサイズ
     */
    private final int maxSize;

    /**
     * Private, so every instance comes from parse with its defaults applied.
     */
    private AddressAvatarSetting(int uploadable, int camera, int maxSize) {
        this.uploadable = uploadable;
        this.camera     = camera;
        this.maxSize    = maxSize;
    }

    /**
     * XMLからアドレスアバターの設定クラスのインスタンスを生成する。
     *
     * @param xml XML
     * @return アドレスアバターの設定クラスのインスタンス
     */
    public static AddressAvatarSetting parse(XmlElement xml) {

        // The name match ignores case, so "Address" is accepted; an element with any other name is
        // treated as absent, and its attributes are never read.
        if ((xml != null) && (!ADDRESS_AVATOR.equalsIgnoreCase(xml.getName()))) {
            xml = null;
        }

        // These values are what parse returns for a null or mismatched element.
        int uploadable = ADDRESS_AVATOR_ENABLE;
        int camera     = ADDRESS_AVATOR_ENABLE;
        int maxSize    = ADDRESS_AVATOR_NULL;

        if (xml != null) {
            // Each attribute is given the same fallback as the no-element case, so a partly filled
            // element mixes read values with defaults.
            uploadable = StringUtil.toInt(xml.getAttribute("localFileEnable"),
                                          ADDRESS_AVATOR_ENABLE);
            camera     = StringUtil.toInt(xml.getAttribute("uploadFromCamera"),
                                          ADDRESS_AVATOR_ENABLE);
            // A maxSize of -1 means no limit was configured, so callers must compare against
            // ADDRESS_AVATOR_NULL before using it as a size.
            maxSize    = StringUtil.toInt(xml.getAttribute("maxSize"),
                                          ADDRESS_AVATOR_NULL);
        }

        return new AddressAvatarSetting(uploadable, camera, maxSize);
    }

    /**
     * アドレスのアバター設定 許可状態.
     *
     * @return ADDRESS_AVATOR_DISABLE アドレスのアバター設定することができない場合
     *         ADDRESS_AVATOR_ENABLE それ以外の場合
     */
    public int getUploadable() {
        return uploadable;
    }

    /**
     * 端末のカメラ使用許可状態.
     *
     * @return ADDRESS_AVATOR_DISABLE 端末のカメラが使用できない場合
     *         ADDRESS_AVATOR_ENABLE  それ以外の場合
     */
    public int getCameraEnable() {
        return camera;
    }

    /**
     * ファイルアップロード最大サイズ.
     *
     * @return 最大サイズ. 未設定の場合ADDRESS_AVATOR_NULL
     */
    public int getMaxSize() {
        return maxSize;
    }
}
