package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.mail.MailListResult2;

/**
 * メール送信オプションのパラメータクラスです。<br>
 *
 */
public class MailSendOptions implements Serializable {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -8556975703963741001L;
	/**
	 * All four flags default to false until set. Changing serialVersionUID would make previously
	 * serialized instances fail to deserialize with InvalidClassException.
	 */
	private boolean mAttachFileCheck;
	private boolean mBccCheck;
	/**
	 * Stored independently of mBccCheck; nothing here enforces any relation between the two.
	 */
	private boolean mMoveBcc;
	private boolean mPreventMistransmissionCheck;
	/**
	 * Null until set. MailListResult2 must be serializable for this object to serialize.
	 */
	private MailListResult2 mTargetItem;
	
	/**
	 * 送信対象アイテムを取得します。
	 * @return 送信対象アイテム
	 */
	public MailListResult2 getTargetItem() {
		return this.mTargetItem;
	}
	
	/**
	 * AttachFileCheckフラグを取得します。
	 * @return AttachFileCheckフラグ
	 */
	public boolean isAttachFileCheck() {
		return this.mAttachFileCheck;
	}
	
	/**
	 * Bccフラグを取得します。
	 * @return Bccフラグ
	 */
	public boolean isBccCheck() {
		return this.mBccCheck;
	}
	
	/**
	 * Bcc移動フラグを取得します。
	 * @return Bcc移動フラグ
	 */
	public boolean isMoveBcc() {
		return this.mMoveBcc;
	}
	
	/**
	 * 送信誤り防止フラグを取得します。
	 * @return 送信誤り防止フラグ
	 */
	public boolean isPreventMistransmissionCheck() {
		return this.mPreventMistransmissionCheck;
	}
	
	/**
	 * AttachFileCheckフラグを設定します。
	 * @param attachFileCheck AttachFileCheckフラグ
	 */
	public void setAttachFileCheck(final boolean attachFileCheck) {
		this.mAttachFileCheck = attachFileCheck;
	}
	
	/**
	 * Bccフラグを設定します。
	 * @param bccCheck Bccフラグ
	 */
	public void setBccCheck(final boolean bccCheck) {
		this.mBccCheck = bccCheck;
	}
	
	/**
	 * Bcc移動フラグを設定します。
	 * @param moveBcc Bcc移動フラグ
	 */
	public void setMoveBcc(final boolean moveBcc) {
		this.mMoveBcc = moveBcc;
	}
	
	/**
	 * 送信誤り防止フラグを設定します。
	 * @param preventMistransmissionCheck 送信誤り防止フラグ
	 */
	public void setPreventMistransmissionCheck(final boolean preventMistransmissionCheck) {
		this.mPreventMistransmissionCheck = preventMistransmissionCheck;
	}
	
	/**
	 * 送信対象アイテムを設定します。
	 * @param targetItem 送信対象アイテム
	 */
	public void setTargetItem(final MailListResult2 targetItem) {
		this.mTargetItem = targetItem;
	}
}
