package jp.selrerex.common.data;

import java.io.Serializable;

import jp.selrerex.common.util.EnumLookup;

/**
 * メールフォルダ表示上に必要なデータを保持するクラスです。
 */
public class MailSummary implements Serializable {

    /**
     * Fixed so that stored instances still deserialize; changing it breaks them.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Markers for "not set". The fields start at 0, so they read -1 only if a caller stores -1.
     */
    public static final int UNDEFINED_PROVIDER_NO = -1;
    public static final int UNDEFINED_ATTACH = -1;

    /** プロバイダ番号 */
    private int mProviderNo;
    /** メールの添付ファイル数を表すプロパティです。 */
    private int mAttach;
    private String mFolderId;
    private String mMessageId;
    /**
     * Held separately from the message ID; setting one never changes the other.
     */
    private String mObjectId;
    private MailType mMailType;
    /**
     * Independent of mMailType; setting the mail type does not update the read flag, nor the other
     * way round.
     */
    private boolean mRead;

    /**
     * 添付ファイルの数を取得します。
     *
     * @see #mAttach
     * @return 添付ファイルの数
     */
    public int getAttach() {
        return mAttach;
    }

    /**
     * フォルダIDを取得します。
     *
     * @see #mFolderId
     * @return フォルダID
     */
    public String getFolderId() {
        return mFolderId;
    }

    /**
     * メールタイプを取得します。
     * 指定可能な種別は{@link jp.selrerex.common.data.MailType}を参照してください。
     *
     * @see #mMailType
     * @return メールタイプ
     * @see jp.selrerex.common.data.MailType
     */
    public MailType getMailType() {
        return mMailType;
    }

    /**
     * メッセージIDを取得します。
     *
     * @see #mMessageId
     * @return メッセージID
     */
    public String getMessageId() {
        return mMessageId;
    }

    /**
     * メールの識別IDを取得します。
     *
     * @return メールの識別ID
     */
    public String getObjectId() {
        return mObjectId;
    }

    /**
     * プロバイダ番号を取得します。
     *
     * @return プロバイダ番号
     */
    public int getProviderNo() {
        return mProviderNo;
    }

    /**
     * メールが既読かどうかを判定します。
     */
    public boolean isRead() {
        return mRead;
    }

    /**
     * 添付ファイル数を設定します。
     *
     * @param attach 添付ファイル数
     * @see #mAttach
     */
    public void setAttach(int attach) {
        mAttach = attach;
    }

    /**
     * フォルダIDを設定します。
     *
     * @param id フォルダID
     * @see #mFolderId
     */
    public void setFolderId(String id) {
        mFolderId = id;
    }

    /**
     * メールタイプを設定します。
     * 指定可能な種別は{@link jp.selrerex.common.data.MailType}を参照してください。
     *
     * @param type {@link jp.selrerex.common.data.MailType}
     * @see #mMailType
     * @see jp.selrerex.common.data.MailType
     */
    public void setMailType(String type) {
        // Takes a string but stores the converted MailType. Since READ_NOT and PRIVATE_MAIL share
        // "N", a string round trip cannot tell them apart.
        mMailType = EnumLookup.getMailType(type);
    }

    /**
     * メッセージIDを設定します。<br>
     * <br>
     *
     * @param msgId メッセージID
     * @see #mMessageId
     */
    public void setMessageId(String msgId) {
        mMessageId = msgId;
    }

    /**
     * メールの識別IDを設定します。
     */
    public void setObjectId(String objectId) {
        mObjectId = objectId;
    }

    /**
     * プロバイダ番号を設定します。<br>
     *
     * @param providerNo     プロバイダ番号
     */
    public void setProviderNo(int providerNo) {
        this.mProviderNo = providerNo;
    }

    /**
     * 既読状態を設定します。
     */
    public void setRead(boolean read) {
        mRead = read;
    }
}
