/*
 * Describes one business chat call. It holds a string-keyed connection map that BusinessChatClient
 * reads for API name, method, headers, params, entity and content type. It also holds a connection
 * UUID, a receiver callback, a provider number and dialog settings. The client copies the receiver
 * and UUID onto the result when the reply is handled.
 */
package jp.selrerex.common.data.businesschat;

import java.io.Serializable;
import java.util.HashMap;

import jp.selrerex.common.data.ApiCallback;
import jp.selrerex.common.data.ApiRequest;

/**
 * 施策チャットAPIのリクエスト<br>
 */
public class BusinessChatRequest extends ApiRequest implements Serializable {

    /**
     * Stays null until setBusinessChatConnectionParameter is called, and BusinessChatClient reads
     * it without a null check.
     */
    private HashMap<String, Object> businessChatConnectionParam;
    /**
     * Empty until set, so results built before a UUID is assigned carry an empty chat UUID.
     */
    private String businessChatConnectionIdentifiedUUID = "";
    // ダイアログのテキスト
    private String dialogMessage = "";
    /* デフォルトはtrue */
    private boolean needShowDialog = true;
    private boolean needShowDialogTooMany = true;
    /* レスポンスの受け取り側 */
    private ApiCallback mChatResponseReceiver;

    /**
     * Kept apart from the map's providerNo entry. The client reads only the map entry for its
     * provider header.
     */
    private int mProviderNo;

    /**
     * コンストラクタ
     * 
     * @param aUrl
     */
    public BusinessChatRequest(String aUrl) {
        super(aUrl);
    }

    public String getBusinessChatConnectionIdentifiedUUID() {
        return businessChatConnectionIdentifiedUUID;
    }

    /** レスポンスハンドラ以外の施策チャットの情報を取得 */
    public HashMap<String, Object> getBusinessChatConnectionParameter() {
        // Returns the stored map itself, so changes made through it reach this request.
        return businessChatConnectionParam;
    }

    public String getDialogMessage() {
        return dialogMessage;
    }

    public int getProviderNo() {
        return mProviderNo;
    }

    public ApiCallback getResponseReceiver() {
        return mChatResponseReceiver;
    }

    public boolean isNeedShowDialog() {
        return needShowDialog;
    }

    /**
     * ダイアログの強制制御
     * 
     * @param aStatusCode
     *            ステータスコード
     * @return
     */
    public boolean isNeedShowDialog(int aStatusCode) {
        // Status 429 always shows the dialog, whatever needShowDialog says; other codes return the
        // flag. With the flag false, 429 gives true and 500 gives false.
        if (aStatusCode == 429) {
            return true;
        }
        return needShowDialog;
    }

    public boolean isNeedShowDialogTooMany() {
        return needShowDialogTooMany;
    }

    /** 施策チャット接続識別UUIDを設定 */
    public void setBusinessChatConnectionIdentifiedUUID(String aUUID) {
        businessChatConnectionIdentifiedUUID = aUUID;
    }

    /**
     * 施策チャットのリクエストパラメータを設定
     * 
     * @param aParam
     */
    public void setBusinessChatConnectionParameter(
            HashMap<String, Object> aParam) {
        // Stores the map reference without copying it.
        businessChatConnectionParam = aParam;
    }

    /** 処理中ダイアログのテキスト設定 */
    public void setDialogMessage(String aMessage) {
        dialogMessage = aMessage;
    }

    /** ダイアログ表示の有無 */
    public void setNeedShowDialog(boolean aIsNeedShowDialog) {
        needShowDialog = aIsNeedShowDialog;
    }

    public void setNeedShowDialogTooMany(boolean aIsNeedShowDialog) {
        needShowDialogTooMany = aIsNeedShowDialog;
    }

    public void setProviderNo(int aProviderNo) {
        mProviderNo = aProviderNo;
    }

    /** 受け取り先を設定 */
    public void setResponseReceiver(ApiCallback aListener) {
        mChatResponseReceiver = aListener;
    }

}
