package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.ArrayList;

import jp.selrerex.android.ui.view.mail.AttachmentRequestHandler;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.AttachFileInfo;
import jp.selrerex.common.data.mail.MailItem;

/**
 * メール作成画面状態クラスです。
 * 
 */
public class MailComposeData implements Serializable {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Stored by reference; getMailItem returns the same instance the caller set.
	 */
	private MailItem mMailItem; //作成中のメール
	private FolderType mMenuId;
	private String mSubject;
	/**
	 * mBody and mEditingBody are separate fields; setting one never updates the other.
	 */
	private String mBody;
	/**
	 * The fields are declared as ArrayList rather than List, so the container type itself is
	 * always serializable.
	 */
	private ArrayList<AttachFileInfo> mAttachList;
	/**
	 * Null unless a meeting response has been set.
	 */
	private MeetingResponse mResponseData;
	/**
	 * Plain int, 0 until set; the setter stores any value without a range check.
	 */
	private int mSendMode;
	private ArrayList<String> mToList;
	private ArrayList<String> mCcList;
	private ArrayList<String> mBccList;
	/**
	 * This handler is serialized with the compose state, so it must be serializable too; otherwise
	 * writing the object throws NotSerializableException.
	 */
	private AttachmentRequestHandler mFileChooserHandler;
	/**
	 * 0 until set; the setter accepts any int.
	 */
	private int mTargetProviderNo;
	private String mEditingBody;
	
	/**
	 * メールアイテムを取得します。
	 * @return メールアイテム
	 */
	public MailItem getMailItem() {
		return mMailItem;
	}
	
	/**
	 * 添付ファイルリストを取得します。
	 * @return 添付ファイルリスト
	 */
	public ArrayList<AttachFileInfo> getAttachList() {
		return this.mAttachList;
	}
	
	/**
	 * Bccリストを取得します。
	 * @return Bccリスト
	 */
	public ArrayList<String> getBccList() {
		return this.mBccList;
	}
	
	/**
	 * 本文を取得します。
	 * @return 本文
	 */
	public String getBody() {
		return this.mBody;
	}
	
	/**
	 * Ccリストを取得します。
	 * @return Ccリスト
	 */
	public ArrayList<String> getCcList() {
		return this.mCcList;
	}
	
	/**
	 * 現在編集中の本文を取得します。
	 * @return 現在編集中の本文
	 */
	public String getEditingBody() {
		return this.mEditingBody;
	}
	
	/**
	 * ファイル選択ハンドラを取得します。
	 * @return ファイル選択ハンドラ
	 */
	public AttachmentRequestHandler getFileChooserHandler() {
		return this.mFileChooserHandler;
	}
	
	/**
	 * MeetingResponseインスタンスを取得します。
	 * @return MeetingResponseインスタンス
	 */
	public MeetingResponse getMeetingResponseData() {
		return this.mResponseData;
	}
	
	/**
	 * メニューIDを取得します。
	 * @return メニューID
	 */
	public FolderType getMenuId() {
		return this.mMenuId;
	}
	
	/**
	 * 送信モードを取得します。
	 * @return 送信モード
	 */
	public int getSendMode() {
		return this.mSendMode;
	}
	
	/**
	 * 件名を取得します。
	 * @return 件名
	 */
	public String getSubject() {
		return this.mSubject;
	}
	
	/**
	 * 送信対象のプロバイダ識別子を取得します。
	 * @return 送信対象のプロバイダ識別子
	 */
	public int getTargetProviderNo() {
		return this.mTargetProviderNo;
	}
	
	/**
	 * Toリストを取得します。
	 * @return Toリスト
	 */
	public ArrayList<String> getToList() {
		return this.mToList;
	}
	
	/**
	 * 添付ファイルリストを設定します。
	 * @param attachList 添付ファイルリスト
	 */
	public void setAttachList(final ArrayList<AttachFileInfo> attachList) {
		this.mAttachList = attachList;
	}
	
	/**
	 * Bccリストを設定します。
	 * @param bccList Bccリスト
	 */
	public void setBccList(final ArrayList<String> bccList) {
		this.mBccList = bccList;
	}
	
	/**
	 * 本文を設定します。
	 * @param body 本文
	 */
	public void setBody(final String body) {
		this.mBody = body;
	}
	
	/**
	 * Ccリストを設定します。
	 * @param ccList Ccリスト
	 */
	public void setCcList(final ArrayList<String> ccList) {
		this.mCcList = ccList;
	}
	
	/**
	 * 編集中の本文を設定します。
	 * @param editingBody 編集中の本文
	 */
	public void setEditingBody(final String editingBody) {
		this.mEditingBody = editingBody;
	}
	
	/**
	 * ファイル選択ハンドラを設定します。
	 * @param fileChooserHandler ファイル選択ハンドラ
	 */
	public void setFileChooserHandler(final AttachmentRequestHandler fileChooserHandler) {
		this.mFileChooserHandler = fileChooserHandler;
	}
	
	/**
	 * 作成中のメールアイテムを設定します。
	 * @param mailItem 作成中のメールアイテム
	 */
	public void setMailItem(final MailItem mailItem) {
		this.mMailItem = mailItem;
	}
	
	/**
	 * MeetingResponseインスタンスを設定します。
	 * @param responseData MeetingResponseインスタンス
	 */
	public void setMeetingResponseData(final MeetingResponse responseData) {
		this.mResponseData = responseData;
	}
	
	/**
	 * メニューIDを設定します。
	 * @param menuId メニューID
	 */
	public void setMenuId(final FolderType menuId) {
		this.mMenuId = menuId;
	}
	
	/**
	 * 送信モードを設定します。
	 * @param sendMode 送信モード
	 */
	public void setSendMode(final int sendMode) {
		this.mSendMode = sendMode;
	}
	
	/**
	 * 件名を設定します。
	 * @param subject 件名
	 */
	public void setSubject(final String subject) {
		this.mSubject = subject;
	}
	
	/**
	 * 送信対象のプロバイダ識別子を設定します。
	 * @param providerNo 送信対象のプロバイダ識別子
	 */
	public void setTargetProviderNo(final int providerNo) {
		this.mTargetProviderNo = providerNo;
	}
	
	/**
	 * Toリストを設定します。
	 * @param toList Toリスト
	 */
	public void setToList(final ArrayList<String> toList) {
		this.mToList = toList;
	}
}
