/*
 * Builds the attachment upload settings from an "attachFileUpload" XML element. It reads the
 * enable value, the size and count limits, and a comma-separated list of service IDs. A null
 * element, or one with another name, yields all numbers at 0 and an empty ID list.
 */
package jp.selrerex.common.data.config;

import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.util.StringUtil;

/**
 * ファイルアップロードの有効無効を判定するクラス
 */
public class AttachFileUploadSetting {

    /** ファイルアップロード許否のXMLエレメント要素名 */
    public static final String ATTACHFILE_UPLOAD = "attachFileUpload";

    /**
     * ファイル添付可能な場合の許可値
     */
    public static final int ATTACH_FILE_UPLOAD_ENABLE = 0x1;

    /** 未定義値(未定義の場合は0) */
    public static final int UNDEFINED_VALUE = 0;

    /** 許可値 */
    public final int enable;

    /** ファイル添付可能サービスID */
    public final String[] serviceID;

    /** 添付可能ファイルサイズ */
    public final int maxSize;

    /** 添付可能ファイル件数 */
    public final int maxCount;

    /**
     * コンストラクタ
     * @param enable   許可値
     * @param maxCount ファイル添付可能数
     * @param maxSize  添付可能ファイルの最大サイズ
     * @param serviceID ファイル添付可能サービスID
     */
    public AttachFileUploadSetting(int enable,
                                    int maxCount,
                                    int maxSize,
                                    String[] serviceID) {
        this.enable  = enable;
        this.maxCount = maxCount;
        this.maxSize = maxSize;
        // The array reference is stored as given, so the final field still allows its elements to
        // be changed.
        this.serviceID = serviceID;
    }

    /**
     * XMLから設定情報クラスのインスタンスを生成する。
     *
     * @param xml XML
     * @return ファイルアップロード設定クラスのインスタンス
     */
    public static AttachFileUploadSetting parse(final XmlElement xml) {

        XmlElement element = xml;

        // The name check ignores case; a mismatched element is dropped and every value keeps its
        // default.
        if ((element != null) &&
                (!ATTACHFILE_UPLOAD.equalsIgnoreCase(xml.getName()))) {
            element = null;
        }

        // With no element, enable stays 0, which differs from ATTACH_FILE_UPLOAD_ENABLE (1), and
        // both limits are also 0.
        int enable            = UNDEFINED_VALUE;
        int maxSize           = UNDEFINED_VALUE;
        int maxCount          = UNDEFINED_VALUE;
        // An empty array rather than null, so callers can loop over serviceID without a null
        // check.
        String[] serviceID    = new String[]{};

        if (element != null){
            enable   = StringUtil.toInt(element.getAttribute("upload"), UNDEFINED_VALUE);
            maxSize  = StringUtil.toInt(element.getAttribute("uploadMaxSize"), UNDEFINED_VALUE);
            maxCount = StringUtil.toInt(element.getAttribute("uploadMaxCount"), UNDEFINED_VALUE);
            String attr = element.getAttribute("serviceID");
            if (attr != null) {
                // String.split does not trim: "a, b" gives "a" and " b". Trailing empty entries
                // are dropped, so "a,b," gives two IDs, while an empty attribute gives one empty
                // string.
                serviceID = attr.split(",");
            }
        }

        return new AttachFileUploadSetting(enable, maxCount, maxSize, serviceID);
    }
}
