/*
 * Turns a service account's phone launch entries into action-sheet items for one phone number.
 * Each item carries the optional history-save and dialer-clear listeners supplied at construction.
 * PhoneActionBuilder creates this factory, and PhoneCallHelper.createActionSheetItem does the URL
 * work for each entry.
 */
package jp.selrerex.android.ui.helper.action;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.helper.action.UcServiceAccount.UCServiceAccountMail;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.OnActionFiredListener;

/**
 * 通常時、ダイアラーから、履歴からの電話発信アクションを構築します。
 * 
 */
public class DefaultPhoneActionFactory implements PhoneActionFactory {
	/**
	 * All four fields are set once by the constructor. Either builder may be null, which leaves
	 * that listener slot null.
	 */
	private TimerBaseActivity activity = null;
	private String phoneNumber = null;
	private CallHistoryBuilder saveCallBuilder = null;
	private DialerClearActionBuilder deleteNumberBuilder = null;

	public DefaultPhoneActionFactory(TimerBaseActivity activity, String phoneNumber,
			CallHistoryBuilder saveCallBuilder,
			DialerClearActionBuilder deleteNumberBuilder) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
		this.saveCallBuilder = saveCallBuilder;
		this.deleteNumberBuilder = deleteNumberBuilder;
	}

	/**
	 * 電話発信する場合に必要なリスト情報をActionSheetItemで表現して返します。
	 * 
	 * 電話発信は外線発信のサービスアカウント情報をもとに、外線発信アクション、
	 * 応答時アクションを追加していきます。
	 * 
	 * @param ucServiceAccount 電話機能を持つサービスアカウント情報
	 * @return ActionSheetItemのリスト
	 */
	@Override
	public List<ActionSheetItem> createPhone(UcServiceAccount ucServiceAccount) {
		List<ActionSheetItem> items = new ArrayList<ActionSheetItem>();
		// Entries that are null or switched off are skipped, so an account with no enabled entry
		// yields an empty list rather than null.
		for (UCServiceAccountMail m : ucServiceAccount.getPhone()) {
			if (m == null || !m.isOnoff()) {
				continue;
			}

			// Slot 0 holds the history-save listener and slot 1 the dialer-clear listener. Both
			// slots are always added, even as null, so PhoneCallHelper.callPhone always sees a
			// list of size two and reads the listeners by position. A fresh list is built for each
			// entry because each item keeps its own.
			ArrayList<OnActionFiredListener> callBack = new ArrayList<OnActionFiredListener>();
			callBack.add(saveCallBuilder == null ? null : saveCallBuilder
					.build(ucServiceAccount.getProviderNo()));

			callBack.add(deleteNumberBuilder == null ? null : deleteNumberBuilder.build());

			ActionSheetItem item = PhoneCallHelper.createActionSheetItem(m,
					ucServiceAccount.getSetting(),
					activity, phoneNumber, callBack,
					ucServiceAccount.getProviderNo());
			// createActionSheetItem returns null when no launch URI can be built for the entry,
			// and such entries are dropped.
			if (item != null) {
				items.add(item);
			}
		}
		return items;
	}
}
