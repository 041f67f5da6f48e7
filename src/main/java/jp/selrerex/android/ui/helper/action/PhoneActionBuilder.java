/*
 * Collects the number and optional history details for an outgoing call and turns them into a
 * DefaultPhoneActionFactory. The setters return the builder for chaining and must be called before
 * build, because build reads the fields only once. History saving is on unless disabled, and the
 * dialer-clear action is added only when the activity is a DialerActivity.
 */
package jp.selrerex.android.ui.helper.action;

import jp.selrerex.android.ui.DialerActivity;
import jp.selrerex.android.ui.TimerBaseActivity;

/**
 * 電話発信のアクションを構築するためのクラスです。
 * 
 * 電話発信のアクションには一般的なアクションセットと、ダイアル事用のアクションセットがあります。
 * 
 * 一般的なアクションにはUC掛け先の選択と、選択した掛け先への発信、そして応答時のアクションが
 * 含まれます。 応答時アクションでは端末通話履歴にこの履歴を残す処理となります。
 * 
 * ダイアラー時は上記一般的なアクションに加え、ダイアル事用のアクションが追加されます。
 * ダイアル事用のアクションでは入力された番号をクリアする
 * アクションとなります。
 * 
 * 不要なアクションは構築時に含めません。
 * 
 * 
 */
public class PhoneActionBuilder {

	// 必須パラメータ
	private TimerBaseActivity activity = null;
	/**
	 * This value is required and is set by the constructor only, as is the activity.
	 */
	private String phoneNumber = null;

	// 追加のアクション:アウトゴーイングコール履歴に追加するアクション
	private String name = null;
	private String contactId = null;
	private Integer contactProviderId = null;
	/**
	 * Defaults to true, so a history-save builder is created unless enableSaveHistory(false) is
	 * called.
	 */
	private boolean enableSaveHistory = true;

	public PhoneActionBuilder(TimerBaseActivity activity, String phoneNumber) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}

	public PhoneActionFactory build() {

		CallHistoryBuilder history = null;
		// When saving is disabled, history stays null and the factory puts null in the history
		// listener slot.
		if (this.enableSaveHistory) {
			history = new CallHistoryBuilder(activity, phoneNumber)
					.name(this.name).contactIdWithProviderId(this.contactId,
							this.contactProviderId);
		}

		DialerClearActionBuilder clear = null;
		// ダイアラー以外からもコールされる為、コンテキストでダイアラーかのチェックをしておく。
		if (activity instanceof DialerActivity) {
			clear = new DialerClearActionBuilder((DialerActivity) activity);
		}
		return new DefaultPhoneActionFactory(activity, phoneNumber, history,
				clear);
	}

	/**
	 * 連絡先の選択時に必要なIDを設定します。
	 * 
	 * @param contactId アウトゴーイングコール履歴に登録する連絡先ID
	 * @param providerId アウトゴーイングコール履歴に登録するプロバイダID
	 * @return 自身のインスタンス
	 */
	public PhoneActionBuilder contactIdWithProviderId(String contactId,
			Integer providerId) {
		// Both values are handed to CallHistoryBuilder together at build time; either may be null.
		this.contactId = contactId;
		this.contactProviderId = providerId;
		return this;
	}

	/**
	 *  コール履歴の保存を有効にします。
	 * 
	 * @param enabled コールの保存アクションを追加する場合はtrue
	 * @return 自身のインスタンス
	 */
	public PhoneActionBuilder enableSaveHistory(boolean enabled) {
		this.enableSaveHistory = enabled;
		return this;
	}

	/**
	 * アウトゴーイングコール履歴に登録する名前を設定します。
	 * 
	 * @param name アウトゴーイングコール履歴に登録する名前
	 * @return 自身のインスタンス
	 */
	public PhoneActionBuilder name(String name) {
		this.name = name;
		return this;
	}

}
