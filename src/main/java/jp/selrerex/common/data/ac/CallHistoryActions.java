/*
 * Builds call-history API requests on the UI side and hands them to the activity's network
 * machinery. Each public method creates a CallHistoryRequest carrying the activity's session ID
 * and fills in string parameters under CallHistoryRequest keys. It then usually shows or updates
 * the activity's network dialog and calls startNetAccess with one of the action codes declared
 * here. Each method is bracketed by PerfTimer.start and PerfTimer.end, and the token returned by
 * start is passed back to end.
 */
package jp.selrerex.common.data.ac;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.data.state.CallHistoryEntry;
import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;

/**
 * 発着信ＡＰＩ関連
 *
 */
public final class CallHistoryActions {

	/** 発着信履歴登録 */
	public static final int SAVE_CALLHISTORY = 910;
	/** 発着信履歴削除 */
	public static final int DELETE_CALLHISTORY = 30;
	/** 発着信検索 */
	public static final int SEARCH_CALLHISTORY = 20;
	/** バックグラウンド用発着信検索 */
	public static final int SEARCH_CALLHISTORY_BG = 40;
	/** 発着信新着件数リセット */
	public static final int RESET_BADGE_COUNT = 51;
	/** 発着信表示名更新 */
	public static final int CALLHISTORY_UPDATE_DISPLAYNAME = 50;

	/**
	 * 発着信検索
	 * @param context Context
	 * @param providerNo 契約先No
	 * @param pageNo ページ数
	 * @param type 種別
	 */
	public static void getOriginationHistoryData(final BaseActivity context, final Integer providerNo, final String pageNo, final String type) {
		// Delegates with open set to true, so a new network dialog is shown rather than only
		// having its message replaced.
		getOriginationHistoryData(context, providerNo, pageNo, type, true);
	}

	/**
	 * 発着信検索
	 * @param context Context
	 * @param providerNo 契約先No
	 * @param pageNo ページ数
	 * @param type 種別
	 * @param open trueならダイアログを表示、falseなら表示中のダイアログのメッセージを更新
	 */
	public static void getOriginationHistoryData(
			BaseActivity context, Integer providerNo, String pageNo, String type, boolean open)
	{
		long pt = PerfTimer.start();

		// The session ID is read from the activity when the call is made. Every parameter value is
		// a string, so providerNo is unboxed into Integer.toString, which throws
		// NullPointerException if providerNo is null.
		CallHistoryRequest req = new CallHistoryRequest(context.getSessionId());
		req.setParamter(CallHistoryRequest.UC_PAGE_NO, pageNo);
		req.setParamter(CallHistoryRequest.UC_TYPE, type);
		req.setParamter(CallHistoryRequest.UC_PROVIDER_NO, Integer.toString(providerNo));

		String message =
				context.getResources().getString(
						AppResources.StringRes.NetDialog_SearchCallHistoryActionMessage);
		// open chooses between opening the dialog and only replacing its text, so a caller that
		// already has the dialog open can keep it.
		if (open) {
			context.showNetDialog(message);
		} else {
			context.updateNetDialogMessage(message);
		}
		// The action code passed here is the only thing that separates this search from
		// getOriginationHistoryData_next, which builds an identical request.
		context.startNetAccess(SEARCH_CALLHISTORY, req);

		PerfTimer.end(pt);
	}

	/**
	 * 発着信検索
	 * @param context Context
	 * @param providerNo 契約先No
	 * @param pageNo ページ数
	 * @param type 種別
	 */
	public static void getOriginationHistoryData_next(final BaseActivity context, final Integer providerNo, final String pageNo, final String type) {
		getOriginationHistoryData_next(context, providerNo, pageNo, type, true);
	}
	/**
	 * Builds exactly the same request and dialog as getOriginationHistoryData; the only difference
	 * is that it is dispatched under SEARCH_CALLHISTORY_BG instead of SEARCH_CALLHISTORY.
	 */
	public static void getOriginationHistoryData_next(
			BaseActivity context, Integer providerNo, String pageNo, String type, boolean open)
	{
		long pt = PerfTimer.start();

		CallHistoryRequest req = new CallHistoryRequest(context.getSessionId());
		req.setParamter(CallHistoryRequest.UC_PAGE_NO, pageNo);
		req.setParamter(CallHistoryRequest.UC_TYPE, type);
		req.setParamter(CallHistoryRequest.UC_PROVIDER_NO, Integer.toString(providerNo));

		String message =
				context.getResources().getString(
						AppResources.StringRes.NetDialog_SearchCallHistoryActionMessage);
		if (open) {
			context.showNetDialog(message);
		} else {
			context.updateNetDialogMessage(message);
		}
		context.startNetAccess(SEARCH_CALLHISTORY_BG, req);

		PerfTimer.end(pt);
	}

	/**
	 * 発着信登録
	 * @param context Context
	 * @param entry CallHistoryEntry
	 */
	public static void regstCallOriginationHistory(TimerBaseActivity context, CallHistoryEntry entry) {
		long pt = PerfTimer.start();

		// The provider number is a plain int here, while the contact provider ID is kept as an
		// Integer so that a null value can be sent as "0" below.
		int acProviderNo = entry.getProvideNo();
		Integer contactProviderId = entry.getContactProviderId();

		CallHistoryRequest req = new CallHistoryRequest(context.getSessionId());
		//登録に必要な情報をセット
		req.setParamter(CallHistoryRequest.UC_KIND, entry.getKind() == null ? "0" : entry.getKind().toString());
		req.setParamter(CallHistoryRequest.UC_OTHER_DISPLAY_NAME, entry.getName());
		req.setParamter(CallHistoryRequest.UC_OTHER_PHONE_NUM, entry.getPhoneNumber());
		// The start date is formatted zero-padded in 24-hour form with the default time zone, and
		// a new SimpleDateFormat is created for each call.
		req.setParamter(CallHistoryRequest.UC_START_DATE, new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(entry.getStartDate()));
		req.setParamter(CallHistoryRequest.UC_CONTACT_ID, entry.getContactId());
		req.setParamter(CallHistoryRequest.UC_PROVIDER_NO, Integer.toString(acProviderNo));
		req.setParamter(
				CallHistoryRequest.UC_CONTACT_PROOVIDER_ID,
				contactProviderId != null ? contactProviderId.toString() : "0");
		// The save dialog is shown before the account check below, so it appears even when that
		// check routes to phoneCall instead of the network.
		context.showNetDialog(
				context.getResources().getString(
						AppResources.StringRes.NetDialog_SaveCallHistoryActionMessage)
		);

		// Set when any account whose provider number matches the entry has a checked property
		// keyed invalidDialingHistory. Duplicate accounts or keys only matter if one of them is
		// checked, because the flag is never reset to false.
		boolean invalidDialingHistoryCheck = false;
		List<ServiceAccount> list = context.getAccountList();
		// 発着信履歴連携チェック
		for (ServiceAccount a : list) {
			if (a.getProviderNo() == acProviderNo) {
				for (PropertyItem item : a.getList()) {
					if (item.getKey().equals("invalidDialingHistory")) {
						if (item.isChecked()) {
							invalidDialingHistoryCheck = true;
						}
					}
				}
			}
		}
		// When the flag is set, no save request is sent and phoneCall is invoked directly;
		// otherwise the save goes out under SAVE_CALLHISTORY.
		if (invalidDialingHistoryCheck) {
			context.phoneCall();
		} else {
			context.startNetAccess(SAVE_CALLHISTORY, req);
		}

		PerfTimer.end(pt);
	}

	/**
	 * 発着信履歴削除
	 * @param context Context
	 * @param entry CallHistoryEntry
	 */
	public static void deleteCallOriginationHistory(BaseActivity context, CallHistoryEntry entry) {
		long pt = PerfTimer.start();

		int acProviderNo = entry.getProvideNo();

		CallHistoryRequest req = new CallHistoryRequest(context.getSessionId());

		//削除リクエストに必要な情報をセット
		req.setParamter(CallHistoryRequest.UC_PROVIDER_NO, Integer.toString(acProviderNo));
		// The single entry is identified by its call-history ID under the _id key.
		req.setParamter(CallHistoryRequest.UC_ID, entry.getCallhistoryId());

		context.showNetDialog(
				context.getResources().getString(
						AppResources.StringRes.NetDialog_DeleteCallHistoryActionMessage)
		);
		context.startNetAccess(DELETE_CALLHISTORY, req);

		PerfTimer.end(pt);
	}

	/**
	 * 発着信履歴削除（一括）
	 * @param context Context
	 * @param hashMap HashMap
	 */
	public static void deleteMultiCallOriginationHistory(BaseActivity context, HashMap<String, CallHistoryEntry> hashMap) {
		long pt = PerfTimer.start();

		CallHistoryRequest req = new CallHistoryRequest(context.getSessionId());

		// Joins all map keys into one comma-separated ID list; keys a, b and c give "a,b,c". The
		// order follows HashMap iteration, not insertion order.
		StringBuilder idwk = new StringBuilder();
		List<String> key = new ArrayList<String>(hashMap.keySet());
		String acProviderNoWk = "";
		for (int i = 0; i < key.size(); i++) {
			if (i > 0) {
				idwk.append(",");
			}
			idwk.append(key.get(i));
			// Only the first entry's provider number is taken, so the whole batch is sent under
			// that one provider number. With an empty map, no IDs and no provider number are
			// collected.
			if (TextUtils.isEmpty(acProviderNoWk)) {
				acProviderNoWk = "" + hashMap.get(key.get(i)).getProvideNo();
			}
		}

		req.setParamter(CallHistoryRequest.UC_PROVIDER_NO, "" + acProviderNoWk);
		req.setParamter(CallHistoryRequest.UC_ID, idwk.toString());

		context.showNetDialog(
				context.getResources().getString(
						AppResources.StringRes.NetDialog_DeleteCallHistoryActionMessage)
		);
		// Single and bulk deletion share DELETE_CALLHISTORY; their requests differ only in whether
		// _id holds one ID or a comma list.
		context.startNetAccess(DELETE_CALLHISTORY, req);

		PerfTimer.end(pt);
	}

	/**
	 * 新着件数リセット
	 * @param context Context
	 * @param pProviderNo 契約先No
	 */
	public static void resetCallBadgeCount(BaseActivity context, Integer pProviderNo) {
		long pt = PerfTimer.start();

		CallHistoryRequest req = new CallHistoryRequest(context.getSessionId());

		req.setParamter(CallHistoryRequest.UC_PROVIDER_NO, Integer.toString(pProviderNo));

		// Badge reset shows no dialog and sends only the provider number along with the session.
		context.startNetAccess(RESET_BADGE_COUNT, req);

		PerfTimer.end(pt);
	}
}
