/*
 * Turns a business chat XML element into an immutable set of feature switches. Each switch starts
 * enabled. It is disabled only when its attribute is present and parses to 0. The image and video
 * options come from child elements named "image" and "video", which both use the sendFromLocal and
 * shootAndSend attribute names. Call-anywhere is handled differently: it counts as supported only
 * when its attribute exists, and isCallAnywhereDisable combines the support and disable flags.
 * parse does not check the element's name.
 */
package jp.selrerex.common.data.config;

import jp.selrerex.common.data.xml.XmlElement;

/**
 * ビジネスチャット固有の機能設定.
 */
public class BusinessChatFeatures {

    /**
     * Attribute names are read from the element itself. ELEMENT_IMAGE and ELEMENT_VIDEO name child
     * elements, and SEND_FROM_LOCAL and SHOOT_AND_SEND are read inside those children.
     */
    private static final String PHONE_CALL           = "phoneCall";
    private static final String VIDEO_CALL           = "videoCall";
    private static final String AUDIO_TRANSMISSION   = "audioTransmission";
    private static final String SEND_CURRENT_LOCATION= "sendCurrentLocation";
    private static final String SELECT_FILES         = "selectFiles";
    private static final String ELEMENT_IMAGE        = "image";
    private static final String SHOOT_AND_SEND       = "shootAndSend";
    private static final String SEND_FROM_LOCAL      = "sendFromLocal";
    private static final String ELEMENT_VIDEO        = "video";
    private static final String CALL_ANYWHERE        = "callInAnyWhere";
    private static final String CREATE_GROUP_CHAT    = "createGroupChat";

    /** ビジネスチャット固有の機能設定のXMLエレメント要素名 */
    public static final String ELEMENT_BUSINESSCHAT_CONFIG = "businessChatConfig";

    // テレフォニー
    private final boolean audioTransmissionDisable;
    private final boolean phoneCallDisable;
    private final boolean videoCallDisable;

    // 地図、ファイル選択
    private final boolean sendCurrentLocationDisable;
    private final boolean selectFilesDisable;
    private final boolean imageSendFromLocalDisable;
    private final boolean imageShootAndSendDisable;
    private final boolean videoSendFromLocalDisable;
    private final boolean videoShootAndSendDisable;

    // どこでもコール
    private final boolean callAnywhereDisable;
    /**
     * Records whether the callInAnyWhere attribute was present at all, separately from its value.
     */
    private final boolean isSupportCallInAnywhere;
    // グループチャット作成
    private final boolean createGroupChatDisable;

    /**
     * The parameter order differs from the field order, and every parameter is boolean. A swapped
     * argument in parse would compile silently, so any new flag must be added in the same position
     * in both places.
     */
    private BusinessChatFeatures(
            boolean audioTransmissionDisable,
            boolean phoneCallDisable,
            boolean selectFilesDisable,
            boolean sendCurrentLocationDisable,
            boolean videoCallDisable,
            boolean imageSendFromLocalDisable,
            boolean imageShootAndSendDisable,
            boolean videoSendFromLocalDisable,
            boolean videoShootAndSendDisable,
            boolean callAnywhereDisable,
            boolean isSupportCallInAnywhere,
            boolean createGroupChatDisable) {
        this.audioTransmissionDisable    = audioTransmissionDisable;
        this.phoneCallDisable            = phoneCallDisable;
        this.selectFilesDisable          = selectFilesDisable;
        this.sendCurrentLocationDisable  = sendCurrentLocationDisable;
        this.videoCallDisable            = videoCallDisable;
        this.imageSendFromLocalDisable   = imageSendFromLocalDisable;
        this.imageShootAndSendDisable    = imageShootAndSendDisable;
        this.videoSendFromLocalDisable   = videoSendFromLocalDisable;
        this.videoShootAndSendDisable    = videoShootAndSendDisable;
        this.callAnywhereDisable         = callAnywhereDisable;
        this.isSupportCallInAnywhere     = isSupportCallInAnywhere;
        this.createGroupChatDisable      = createGroupChatDisable;
    }

    /**
     * XMLから設定情報クラスのインスタンスを生成する。
     *
     * @param xml XML
     * @return ビジネスチャット機能設定クラスのインスタンス
     */
    public static BusinessChatFeatures parse(final XmlElement xml) {
        // false means the feature is available; these defaults are also the result when xml is
        // null.
        boolean audioTransmissionDisable = false;
        boolean phoneCallDisable         = false;
        boolean selectFilesDisable       = false;
        boolean sendCurrentLocationDisable  = false;
        boolean videoCallDisable         = false;
        boolean imageSendFromLocalDisable     = false;
        boolean imageShootAndSendDisable   = false;
        boolean videoSendFromLocalDisable     = false;
        boolean videoShootAndSendDisable   = false;
        boolean isSupportCallInAnywhere    = false;
        // Starts true, but isCallAnywhereDisable ANDs it with isSupportCallInAnywhere, so a
        // missing attribute still reports "not disabled".
        boolean callAnywhereDisable        = true;
        boolean createGroupChatDisable     = false;

        if (xml != null) {

            // テレフォニー
            String audioTransmission = xml.getAttribute(AUDIO_TRANSMISSION);
            // Integer.parseInt throws NumberFormatException on values like "", "yes" or " 0", and
            // the exception leaves parse. Any other number, such as 1 or 2, leaves the feature
            // enabled.
            if (audioTransmission != null && Integer.parseInt(audioTransmission) == 0) {
                audioTransmissionDisable = true;
            }
            String phoneCall = xml.getAttribute(PHONE_CALL);
            if (phoneCall != null && Integer.parseInt(phoneCall) == 0) {
                phoneCallDisable = true;
            }

            String selectFiles = xml.getAttribute(SELECT_FILES);
            if (selectFiles != null && Integer.parseInt(selectFiles) == 0) {
                selectFilesDisable = true;
            }

            String sendCurrentLocation = xml.getAttribute(SEND_CURRENT_LOCATION);
            if (sendCurrentLocation != null && Integer.parseInt(sendCurrentLocation) == 0) {
                sendCurrentLocationDisable = true;
            }

            String videoCall = xml.getAttribute(VIDEO_CALL);
            if (videoCall != null && Integer.parseInt(videoCall) == 0) {
                videoCallDisable = true;
            }

            // 画像メッセージ選択
            XmlElement img = xml.getElement(ELEMENT_IMAGE);
            if (img != null) {
                // 画像メッセージ選択状態（ローカルから）
                String sendFromLocal = img.getAttribute(SEND_FROM_LOCAL);
                if (sendFromLocal != null && Integer.parseInt(sendFromLocal) == 0) {
                    imageSendFromLocalDisable = true;
                }
                // 画像メッセージ選択状態（撮影後送信）
                String shootAndSend = img.getAttribute(SHOOT_AND_SEND);
                if (shootAndSend != null && Integer.parseInt(shootAndSend) == 0) {
                    imageShootAndSendDisable = true;
                }
            }

            // A separate child, so video flags are set apart from image flags even though the
            // attribute names are the same.
            XmlElement video = xml.getElement(ELEMENT_VIDEO);
            if (video != null) {
                // 動画メッセージ選択状態（ローカルから）
                String sendFromLocal = video.getAttribute(SEND_FROM_LOCAL);
                if (sendFromLocal != null && Integer.parseInt(sendFromLocal) == 0) {
                    videoSendFromLocalDisable = true;
                }
                // 動画メッセージ選択状態（撮影後送信）
                String shootAndSend = video.getAttribute(SHOOT_AND_SEND);
                if (shootAndSend != null && Integer.parseInt(shootAndSend) == 0) {
                    videoShootAndSendDisable = true;
                }
            }

            String callInAnyWhere = xml.getAttribute(CALL_ANYWHERE);
            // Presence alone marks support. For example, absent gives support=false, disable=true
            // and reports not disabled; "0" gives true, true and reports disabled; "1" gives true,
            // false and reports not disabled.
            if (callInAnyWhere != null){
                isSupportCallInAnywhere = true;
                if( Integer.parseInt(callInAnyWhere) == 0){
                    callAnywhereDisable = true;
                } else {
                    callAnywhereDisable = false;
                }
            }

            // Same rule as the other switches: only a value of 0 disables it, and a non-numeric
            // value throws.
            String createGroupChat = xml.getAttribute(CREATE_GROUP_CHAT);
            if (createGroupChat != null){
                if( Integer.parseInt(createGroupChat) == 0){
                    createGroupChatDisable = true;
                }
            }
        }

        // Arguments follow the constructor's parameter order, not the order of the field
        // declarations.
        return new BusinessChatFeatures(
                audioTransmissionDisable,
                phoneCallDisable,
                selectFilesDisable,
                sendCurrentLocationDisable,
                videoCallDisable,
                imageSendFromLocalDisable,
                imageShootAndSendDisable,
                videoSendFromLocalDisable,
                videoShootAndSendDisable,
                callAnywhereDisable,
                isSupportCallInAnywhere,
                createGroupChatDisable);
    }

    /**
     * 電話をかけることができない場合true.
     *
     * @return 電話をかけることができない場合true. それ以外はfalse.
     */
    public boolean isPhoneCallDisable() {
        return phoneCallDisable;
    }

    /**
     * ビデオ通話ができない場合true.
     *
     * @return ビデオ通話ができない場合true. それ以外はfalse.
     */
    public boolean isVideoCallDisable() {
        return videoCallDisable;
    }

    /**
     * 音声送信ができない場合true.
     *
     * @return 音声送信ができない場合true. それ以外はfalse.
     */
    public boolean isAudioTransmissionDisable() {
        return audioTransmissionDisable;
    }

    /**
     * 現在の位置を送信できない場合true.
     *
     * @return 現在の位置を送信できない場合true. それ以外はfalse.
     */
    public boolean isSendCurrentLocationDisable() {
        return sendCurrentLocationDisable;
    }

    /**
     * ファイル選択ができない場合true.
     *
     * @return ファイル選択ができない場合true. それ以外はfalse.
     */
    public boolean isSelectFilesDisable() {
        return selectFilesDisable;
    }

    /**
     * 画像メッセージの選択(ローカルから)選択対象を制御する.
     *
     * @return trueの場合、選択不可能にする
     */
    public boolean isImageSendFromLocalDisable() {
        return imageSendFromLocalDisable;
    }

    /**
     * 画像メッセージの選択(撮影後送信)選択対象を制御する.
     *
     * @return trueの場合、選択不可能にする
     */
    public boolean isImageShootAndSendDisable() {
        return imageShootAndSendDisable;
    }

    /**
     * 動画メッセージの選択(ローカルから)選択対象を制御する.
     *
     * @return trueの場合、選択不可能にする
     */
    public boolean isVideoSendFromLocalDisable() {
        return videoSendFromLocalDisable;
    }

    /**
     * 動画メッセージの選択(撮影後送信)選択対象を制御する.
     *
     * @return trueの場合、選択不可能にする
     */
    public boolean isVideoShootAndSendDisable() {
        return videoShootAndSendDisable;
    }

    /**
     * callInAnyWhereをサポートしているかどうかの状態取得する.
     *
     * @return callInAnyWhereをサポートしている場合: true.
     */
    public boolean isSupportCallInAnywhere() {
        return isSupportCallInAnywhere;
    }

    /**
     * callInAnyWhereが無効かどうかの状態取得する.
     *
     * @return callInAnyWhereをサポートし、かつ無効の場合 true.
     */
    public boolean isCallAnywhereDisable() {
        // Disabled only when the attribute was present and 0. An absent attribute gives false even
        // though callAnywhereDisable is true.
        return isSupportCallInAnywhere && callAnywhereDisable;
    }

    /**
     * グループチャットを無効化
     *
     * @return グループチャットの作成ができない場合: true
     */
    public boolean isCreateGroupChatDisable() {
        return createGroupChatDisable;
    }
}
