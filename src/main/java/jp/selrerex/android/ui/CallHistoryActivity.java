/*
 * Shows the call history for one provider as a paged list with all, received and placed filters,
 * swipe marking of single rows, a long-press bulk-delete mode and links from an entry to its
 * address-book contact. Fetches go out through CallHistoryActions as numbered requests;
 * doNetAccess runs each against CallHistoryApi, MssService or AddressService, and postNetAccess
 * consumes the reply, appending each page to the shared sources list that CallHistoryAdapter
 * draws. mNowPage counts loaded pages, while mRefreshingPage, set after a delete or a display-name
 * update, makes postNetAccess keep requesting pages until the earlier depth is reloaded. onCreate
 * builds the views, which already starts the first fetch, then registers a local missed-call
 * receiver that onDestroy unregisters.
 */
package jp.selrerex.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.state.CallHistoryEntry;
import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.res.AppResources.DrawableRes;
import jp.selrerex.android.res.AppResources.IdRes;
import jp.selrerex.android.res.AppResources.LayoutRes;
import jp.selrerex.android.res.AppResources.StringRes;
import jp.selrerex.android.ui.helper.action.LinkActionHelper;
import jp.selrerex.android.ui.util.CallHistoryAdapter;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.SwipeGestureListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressGetRequest;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.AddressService;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.ac.CallHistoryActions;
import jp.selrerex.common.data.ac.CallHistoryApi;
import jp.selrerex.common.data.ac.CallHistoryRequest;
import jp.selrerex.common.data.ac.CallHistoryResponse;
import jp.selrerex.common.data.mss.MssContactRequest;
import jp.selrerex.common.data.mss.MssGetResponse;
import jp.selrerex.common.data.mss.MssService;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

/**
 * Drives its network work through the inherited startNetAccess, doNetAccess and postNetAccess
 * cycle and uses inherited dialog and toolbar helpers such as showNetDialog, dismissNetDialog and
 * replaceToolbarItems.
 */
public class CallHistoryActivity extends TimerBaseActivity {

    /**
     * Intent extra key for the provider number; getProviderNo reads it and falls back to -1 when
     * it is absent.
     */
    public static final String PROVIDER_NO_KEY = "ProviderNo";

    /**
     * Intent extra key for whether the screen was opened after login; onCreate copies it into
     * logined, which setToolbarItem checks.
     */
    public static String INTENT_EXTRA_IS_LOGINED = "LOGINED";

    /**
     * List built by setupListView; its header count is what converts list positions into adapter
     * indexes.
     */
    private ListView mView;

    /**
     * Adapter over sources; besides the rows it holds bulk mode, the selected entries and the
     * per-row action invokers.
     */
    private CallHistoryAdapter mAdapter;

    /**
     * Load-more row. On galaho devices it is added and removed as a footer; elsewhere it stays
     * attached and only its visibility changes.
     */
    private ViewGroup mNext;

    /**
     * Filter sent with every fetch: "ALL", "CALLED" or "CALLING", set by the segmented buttons and
     * reused by reloads after a delete or a name update.
     */
    private String selectedGetType = "ALL";

    // 着信履歴取得後、電話発信を引き継ぐためのフラグ
    private boolean phoneCallFlag = false;

    /**
     * Filter and receiver for the local missed-call broadcast; both are created in
     * initialHandleEventMissedCall.
     */
    private IntentFilter intentFilterMissedCall;

    private BroadcastReceiver missedCallReceiver;

    // ログイン後に起動されたかどうか
    private boolean logined = false;

    /**
     * Services whose URI is Address.do and whose account has both useUCLink and canAddAddresses
     * set to "1"; a non-empty list lets entries offer adding their number to an address book.
     */
    private List<ServiceItem> canAddAddressServices;

    /**
     * The adapter is built over this same list instance, so every add, remove or clear here shows
     * on screen once notifyDataSetChanged is called.
     */
    private final List<CallHistoryEntry> sources = new ArrayList<CallHistoryEntry>();

    /**
     * Pages loaded so far. Each successful search reply adds one, and doNext asks for mNowPage +
     * 1.
     */
    private int mNowPage = 0;

    // 削除・表示名更新後の再読み込みで復元するページ数
    private int mRefreshingPage = 0;

    /**
     * First visible row saved before a delete; postNetAccess scrolls back to it while a refresh
     * reloads past the first page.
     */
    private int mListViewOffset = 0;

    /**
     * True when the latest touch event was a swipe that toggled a row's delete flag, so the
     * long-press handler ignores that gesture.
     */
    private boolean mFlicked = false;

    private static final String TAG = "CallHistoryActivity";

    /**
     * Offers to add the entry's phone number to an address book, with one choice per
     * address-capable service. Example: with no such service nothing happens; with one, its action
     * runs at once; with two, an action sheet lists both names.
     */
    private void addCallHistoryAddress(final CallHistoryEntry history) {
        final long timer = PerfTimer.start();

        // Keyed by service name in list order; two services with the same name share one key, and
        // the later service's action replaces the earlier one.
        Map<String, OnActionFiredListener> menuList = new LinkedHashMap<String, OnActionFiredListener>();
        for (final ServiceItem sv : canAddAddressServices) {
            final Integer providerNo = sv.getProviderNo();
            final OnActionFiredListener listener = new OnActionFiredListener() {
                @Override
                public void onActionFired() {
                    // The add flow always starts from folder 0 with the entry's number.
                    startAddressTreeAddPhone(providerNo, 0, history.getPhoneNumber());
                }
            };
            menuList.put(sv.getName(), listener);
        }

        if (menuList.size() > 0) {
            if (menuList.size() == 1) {
                // 選択肢が一つしかない場合は、選択肢を表示させない
                menuList.values().iterator().next().onActionFired();
            } else {
                List<ActionSheetItem> sheetItems = new ArrayList<ActionSheetItem>();
                for (String k : menuList.keySet()) {
                    ActionSheetItem sheetItem = new ActionSheetItem(k);
                    sheetItem.setActinListener(menuList.get(k));
                    sheetItems.add(sheetItem);
                }
                ActionSheetDialog actionSheet = createActionSheet();
                actionSheet.setActionSheetItems(sheetItems);
                // The sheet carries only the service choices, so its logout button is turned off.
                actionSheet.setLogoutButtonEnable(false);
                showActionSheet(actionSheet);
            }
        }

        PerfTimer.end(timer);
    }

    /**
     * Filters the service list down to address-book services where the account has both the link
     * and the add permission switched on.
     */
    private List<ServiceItem> canAddaddressServices() {
        List<ServiceItem> ret = new ArrayList<ServiceItem>();
        for (ServiceItem sv : getServiceList()) {
            if (sv.getUri().equals("Address.do")) {
                Integer providerNo = sv.getProviderNo();

                // Both radio settings must be exactly "1"; any other value or a missing value
                // leaves the service out.
                String uselink = ServiceAccountUtil.getRadio(getAccountList(), providerNo,
                        "useUCLink");
                String canAdd = ServiceAccountUtil.getRadio(getAccountList(), providerNo,
                        "canAddAddresses");

                if ("1".equals(uselink)
                        && "1".equals(canAdd)) {
                    ret.add(sv);
                }
            }
        }
        return ret;
    }

    /**
     * Example: with one header view, list position 3 maps to adapter index 2, and a header at
     * position 0 maps to -1.
     */
    private int convToAttachDataPosition(int posParam) {
        // ListViewのviewpositionとの変換を行う
        return posParam - mView.getHeaderViewsCount();
    }

    /**
     * CallHistoryActivityを生成するintentを生成するユーティリティメソッドです。
     *
     * @param context コンテキスト
     * @param logined ログイン後か否か
     * @param providerNo プロバイダ番号
     * @return Intent 生成されたIntent
     */
    public static Intent createIntent(Context context, boolean logined, Integer providerNo) {
        // The provider number is read back by getProviderNo, which falls back to -1 when the extra
        // is missing.
        Intent intent = new Intent(context, CallHistoryActivity.class);
        intent.putExtra(INTENT_EXTRA_IS_LOGINED, logined);
        intent.putExtra(PROVIDER_NO_KEY, providerNo);
        return intent;
    }

    /**
     * Sends the delete and removes the row at once, so the list updates without waiting for the
     * server; a successful code-30 reply in postNetAccess later reloads the list to the same page
     * depth.
     */
    private void deleteCallHistory(CallHistoryEntry item) {
        long start = PerfTimer.start();
        CallHistoryActions.deleteCallOriginationHistory(this, item);

        // Saved before the row goes away so the later reload can scroll back to about the same
        // place.
        mListViewOffset = mView.getFirstVisiblePosition();

        sources.remove(item);
        mAdapter.notifyDataSetChanged();

        PerfTimer.end(start);
    }

    /**
     * Deletes every selected entry with one action call, then drops each one from the local list.
     */
    private void deleteMultiCallHistory(HashMap<String, CallHistoryEntry> itemList) {
        long timer = PerfTimer.start();
        CallHistoryActions.deleteMultiCallOriginationHistory(this, itemList);

        // Same scroll bookmark as a single delete, used by the reload after the server confirms.
        mListViewOffset = mView.getFirstVisiblePosition();

        for (String k : itemList.keySet()) {
            CallHistoryEntry val = itemList.get(k);
            try {
                // List.remove goes by equals and removes only the first match; an entry no longer
                // in the list is simply skipped.
                sources.remove(val);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mAdapter.notifyDataSetChanged();

        PerfTimer.end(timer);
    }

    /**
     * Sends one numbered request to the matching service call; unknown codes go to the superclass.
     * Code 20 has no break, so it logs both labels and runs the same search as code 40; the two
     * codes differ only in how postNetAccess treats the reply.
     */
    @Override
    protected ApiResponse doNetAccess(int reqCode, ApiRequest req) throws McopBaseException {
        long timer = PerfTimer.start();
        ApiResponse ret = null;
        // Looked up for every request, including codes that end up using a different service.
        CallHistoryApi ucdao = (CallHistoryApi) getDataAccessInstance(CallHistoryApi.class);
        switch (reqCode) {
            case 20:
                PerfTimer.debug("doNetAccess_SEARCH_CALLHISTORY");
            case 40:
                PerfTimer.debug("doNetAccess_SEARCH_CALLHISTORY_BG");
                ret = ucdao.searchCallHistory((CallHistoryRequest) req);
                break;

            case 910:
                PerfTimer.debug("doNetAccess_SAVE_CALLHISTORY");
                ret = ucdao.saveCallHistory((CallHistoryRequest) req);
                break;

            case 47:
                PerfTimer.debug("doNetAccess_ADDRESS_GET_ADDRESS");
                // Code 47 is the contact lookup; doNetGetAddress picks the service from the
                // request type.
                ret = doNetGetAddress(req);
                break;
            case 30:
                PerfTimer.debug("doNetAccess_DELETE_CALLHISTORY");
                ret = ucdao.deleteCallHistory((CallHistoryRequest) req);
                break;

            case 50:
                PerfTimer.debug("doNetAccess_UPDATE_DISPLAYNAME");
                ret = ucdao.callHistoryUpdateDisplayName((CallHistoryRequest) req);
                break;
            case 51:
                PerfTimer.debug("doNetAccess_RESET_BADGE_COUNT");
                ret = ucdao.resetBadgeCount((CallHistoryRequest)req);
                break;
            default:
                PerfTimer.debug("doNetAccess_other");
                ret = super.doNetAccess(reqCode, req);
                break;
        }

        PerfTimer.end(timer);
        return ret;
    }

    /**
     * Chooses the service by the request's runtime type: MssContactRequest goes to MssService and
     * AddressGetRequest to AddressService. Any other type yields null and makes no call.
     */
    private ApiResponse doNetGetAddress(ApiRequest req) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {
        if (req instanceof MssContactRequest) {
            MssService dao = (MssService) getDataAccessInstance(MssService.class);
            return dao.getMss((MssContactRequest) req);
        }
        if (req instanceof AddressGetRequest) {
            AddressService dao = (AddressService) getDataAccessInstance(AddressService.class);
            return dao.getAddress((AddressGetRequest) req);
        }
        return null;
    }

    /**
     * Asks for the page after the ones already loaded, as a string. Example: with mNowPage at 2 it
     * requests "3". The flag is false during refresh chains so no indicator shows for each page.
     */
    private void doNext(boolean showIndicator) {
        CallHistoryActions.getOriginationHistoryData_next(this, getProviderNo(),
                Integer.toString(mNowPage + 1), selectedGetType, showIndicator);
    }

    private ActionSheetItem getActionSheet(String label, OnActionFiredListener clickListener) {
        ActionSheetItem sheetItem = new ActionSheetItem(label);
        sheetItem.setActinListener(clickListener);
        return sheetItem;
    }

    /**
     * Returns the name of the first service with a matching provider number, or the generic
     * address-detail label when none matches.
     */
    private String getAddressName(int providerNo) {
        for (ServiceItem sv : getServiceList()) {
        	if (sv.getProviderNo() == providerNo) {
                return sv.getName();
            }
        }
        return getString(StringRes.Address_History_Detail);
    }

    /**
     * Matches by call-history id rather than by object, and keeps scanning, so the last match
     * wins; -1 means not found.
     */
    private int getPositionByItem(CallHistoryEntry item) {
        List<CallHistoryEntry> sl = mAdapter.getSources();
        int position = -1;
        for (int i = 0; i < sl.size(); i++) {
            CallHistoryEntry e = sl.get(i);
            if (item.getCallhistoryId().equals(e.getCallhistoryId())) {
                position = i;
            }
        }
        return position;
    }

    private int getProviderNo() {
        // -1 when the screen was started without a provider extra.
        return getIntent().getIntExtra(PROVIDER_NO_KEY, -1);
    }

    /**
     * On galaho devices the footer is detached so it no longer takes a list row; elsewhere it
     * stays attached and is only hidden.
     */
    @SuppressWarnings("deprecation")
    private void hideNextContainer() {
        if (isGalaho()) {
            if (mView.getFooterViewsCount() > 0) {
                mView.removeFooterView(mNext);
            }
        } else {
            mNext.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the list over from the first page with the current filter: paging and any refresh
     * depth are reset, rows cleared, the footer hidden and bulk mode left. Example: the request
     * asks for page "0"; after its reply mNowPage is 1, so the next doNext asks for "2".
     */
    private void initialDataRequest() {
        mNowPage = 0;
        mRefreshingPage = 0;
        sources.clear();
        hideNextContainer();

        // Leaving bulk mode here also clears any selection, which would otherwise refer to rows
        // that are gone.
        switchBulkMode(false);
        mAdapter.notifyDataSetChanged();

        CallHistoryActions.getOriginationHistoryData(this, getProviderNo(), "0", selectedGetType);
    }

    private void initialHandleEventMissedCall() {
        // Listens for the local broadcast sent when a missed call has been saved.
        intentFilterMissedCall = new IntentFilter("SAVE_MISSED_CALL_INTENT_ACTION");

        missedCallReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // intentの引数を取得する
                boolean status = intent.hasExtra("SAVE_MISSED_CALL_STATUS")
                        && intent.getBooleanExtra("SAVE_MISSED_CALL_STATUS",
                                false);
                if (status) {
                    // Reloads from the first page so the new call appears, then clears the badge
                    // count for this provider.
                    initialDataRequest();
                    resetCallBadgeCountAction();
                }
            }
        };
        // Registered through LocalBroadcastManager, so only broadcasts from inside this app reach
        // it; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(missedCallReceiver,
                intentFilterMissedCall);
    }

    /**
     * Example: with no headers and 10 rows, positions 0 to 9 are data and position 10, the
     * load-more footer, is not.
     */
    private boolean isPostionInnerAttachData(int position) {
        // 位置がCallHistoryAdapterの範囲内である事を確認
        int targetIndex = convToAttachDataPosition(position);
        return targetIndex >= 0 && targetIndex < mAdapter.getCount();
    }

    /**
     * Opens the contact that a code-47 lookup returned. An MSS reply opens MssViewActivity in
     * detail mode; an address reply opens its first entry in the modern detail screen or in
     * AddressViewActivity, depending on the app setting.
     */
    private void postNetGetAddress(ApiResponse res) {
        if (res instanceof MssGetResponse) {
            MssGetResponse resMss = (MssGetResponse) res;
            Intent intent = new Intent();
            intent.putExtra("AddressItem", resMss.getMssItem());
            intent.putExtra("ShowDetail", true);
            intent.setClass(this, MssViewActivity.class);
            startActivity(intent);
        } else if (res instanceof AddressResult) {
            AddressResult resAddr = (AddressResult) res;
            List<AddressEntry> adrs = resAddr.getAddresses().getAddress();
            // An empty address list opens nothing.
            if (adrs.size() >= 1) {
                AddressEntry adr = adrs.get(0);
                int providerNo = res.getProviderNo();
                if (getSelrerexApplication().isSettingAddressModernUI()) {
                    startDetailAddressUI(providerNo, "", adr);
                } else {
                    AddressListActivity.AddressListParams params =
                            new AddressListActivity.AddressListParams(res.getProviderNo(), "", "", "", false, false);
                    Intent intent = AddressViewActivity.createIntent(this, params, adr);
                    intent.putExtra("Address", adr);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 着信履歴のバッジカウントをリセットする
     */
    private void resetCallBadgeCountAction() {
        // Only providers with badges enabled get the reset request.
        ServiceItem checkItem = getServiceItem(this.getProviderNo());
        if (checkItem.isEnableBadge()) {
            CallHistoryActions.resetCallBadgeCount(this, getProviderNo());
        }
    }

    /**
     * Marks the row as selected in the adapter and redraws. The selection animation waits for the
     * next layout pass so it plays on the redrawn row; the listener removes itself so it fires
     * only once.
     */
    private void selectCell(final View view, int position) {
        mAdapter.setItemSelected(convToAttachDataPosition(position));
        mAdapter.notifyDataSetChanged();

        // 選択時のアニメーションは再描画後に行う
        mView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                mView.removeOnLayoutChangeListener(this);
                mAdapter.doSelectedAnimation(view);
            }
        });
    }

    /**
     * Toolbar shown while in bulk mode. Back toggles the mode, which is on at that point, so it
     * returns to the normal toolbar; Delete asks for confirmation first.
     */
    private void setBulkModeToolbarItem() {
        ToolbarItem back = new ToolbarItem("Back", getResources().getDrawable(DrawableRes.toolbar_ic_cancel));
        back.setActionListener(new ItemActionListener() {
            @Override
            public void onActionFired() {
                switchBulkMode(!mAdapter.getBulkMode()); // Back
            }
        });

        ToolbarItem del = new ToolbarItem("Delete", getResources().getDrawable(DrawableRes.toolbar_exec_delete));
        del.setActionListener(new ItemActionListener() {
            @Override
            public void onActionFired() {
                showDeleteConfirmDialog();
            }
        });

        replaceToolbarItems(new ToolbarItem[] { back, del });
    }

    /**
     * Links the entry to the service that holds its contact. A null or "0" contact id means no
     * contact. Otherwise the contact's provider is looked up, and when that id is null or 0 the
     * Mss.do service is used instead.
     */
    private void setupAddressService(CallHistoryEntry entry) {
        String contactId = entry.getContactId();
        if (contactId == null || contactId.equals("0")) {
            entry.setAddressService(null);
        } else {
            Integer contactProviderId = entry.getContactProviderId();
            ServiceItem sv = null;
            if (contactProviderId != null && contactProviderId != 0) {
                sv = ServiceFilters.getServiceItem(getServiceList(), contactProviderId.intValue());
            } else {
                sv = ServiceFilters.getServiceItem(getServiceList(), "Mss.do");
            }
            entry.setAddressService(sv);
        }
    }

    /**
     * Builds the list's click, long-press and swipe handling and its adapter. This has to run
     * before setupSegmentedButton, which already uses mAdapter.
     */
    private ListView setupListView() {
        long timer = PerfTimer.start();

        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                final long timer = PerfTimer.start();
                try {
                    if (view instanceof CallHistoryAdapter.CallHistoryCell) {
                        if (mAdapter.getBulkMode()) {
                            // 複数選択中の場合
                            selectCell(view, position);
                            return;
                        }

                        final CallHistoryEntry callHistory = ((CallHistoryAdapter.CallHistoryCell) view).getHistory();
                        // On galaho devices the sheet gets one extra item: open the linked contact
                        // when the entry has an address service, or else add the number when the
                        // entry allows new contacts and address-capable services exist.
                        if (isGalaho()) {
                            // ガラホ
                            List<ActionSheetItem> ls = new ArrayList<ActionSheetItem>(1);
                            ActionSheetItem sheetItem = null;
                            if (callHistory.getAddressService() != null) {
                                sheetItem = getActionSheet(getAddressName(callHistory.getAddressService().getProviderNo()),
                                        new OnActionFiredListener() {
                                            @Override
                                            public void onActionFired() {
                                                showCallHistoryAddress(callHistory);
                                            }
                                        });
                                ls.add(sheetItem);
                            } else {
                                if (callHistory.isCanNew() && callHistory.isCanAddAddressServices()) {
                                    final String label = getString(StringRes.Address_History_AddPhone);
                                    sheetItem = getActionSheet(label, new OnActionFiredListener() {
                                        @Override
                                        public void onActionFired() {
                                            addCallHistoryAddress(callHistory);
                                        }
                                    });
                                    ls.add(sheetItem);
                                }
                            }
                            LinkActionHelper.showTelNoActionSheet(CallHistoryActivity.this, callHistory.getPhoneNumber(),
                                    callHistory.getName(), callHistory.getContactId(),
                                    callHistory.getContactProviderId(), ls);
                        } else {

                            LinkActionHelper.showTelNoActionSheet(
                                    CallHistoryActivity.this, callHistory.getPhoneNumber(),
                                    callHistory.getName(), callHistory.getContactId(),
                                    callHistory.getContactProviderId());
                        }
                    }

                    ListView lv = (ListView) parent;
                    int fc = lv.getFooterViewsCount();
                    // Rows at or beyond the adapter's count are footers. Only a visible load-more
                    // row acts; the padding footer was added as not selectable.
                    if ((position >= mAdapter.getCount()) && (fc > 0)) {
                        // フッタータイプ
                        if (view.getVisibility() == View.VISIBLE) {
                            // A page asked for by the user cancels any refresh chain, so the
                            // network dialog is dismissed after this reply.
                            mRefreshingPage = 0;
                            doNext(true);
                        }
                        return;
                    }
                } catch (Throwable e) {
                    PerfTimer.err(e);
                }
                PerfTimer.end(timer);
            }
        };

        final ListView lv = (ListView) findViewById(IdRes.listView_ch);
        lv.setOnItemClickListener(onItemClickListener);
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view,
                    int position, long id) {
                // Only data rows react; headers and footers fall through and return false.
                if (isPostionInnerAttachData(position)) {
                    // A long press that ended as a swipe was already used to toggle a delete flag,
                    // so it does not also switch modes.
                    if (mFlicked) {
                        return false;
                    }

                    switchBulkMode(!mAdapter.getBulkMode());
                    if (mAdapter.getBulkMode()) {
                        selectCell(view, position);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    // Returning true consumes the press, so no item click follows it.
                    return true;
                }
                return false;
            }
        });

        // Built with the application context over the shared sources list. The invokers wire the
        // row buttons: info opens the linked contact, delete removes that entry, add starts adding
        // its number to an address book.
        mAdapter = new CallHistoryAdapter(getApplicationContext(), sources);
        mAdapter.setInfoInvoker(new CallHistoryAdapter.ItemInvoker() {
            @Override
            public void invoke(View v, CallHistoryEntry item) {
                showCallHistoryAddress(item);
            }
        });

        mAdapter.setDeleteInvoker(new CallHistoryAdapter.ItemInvoker() {
            @Override
            public void invoke(View v, CallHistoryEntry item) {
                // 削除
                deleteCallHistory(item);
            }
        });

        mAdapter.setAddInvoker(new CallHistoryAdapter.ItemInvoker() {
            @Override
            public void invoke(View v, CallHistoryEntry item) {
                // 電話帳に追加
                addCallHistoryAddress(item);
            }
        });

        lv.setOnTouchListener(new View.OnTouchListener() {
            SwipeGestureListener listener = new SwipeGestureListener();
            GestureDetector sgd = new GestureDetector(CallHistoryActivity.this, listener);

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Cleared on every event, so the long-press check always sees whether the latest
                // event was a swipe.
                mFlicked = false;

                // When the detector reports the gesture outside bulk mode, the row under the
                // finger toggles its delete flag. The event is then consumed so the list does not
                // also treat it as a click.
                if (sgd.onTouchEvent(event) && !mAdapter.getBulkMode()) {
                    int touchItemPosition = lv.pointToPosition((int) event.getX(), (int) event.getY());
                    if (touchItemPosition != ListView.INVALID_POSITION) {
                        // Example: a touch on list row 4 with one header gives sources index 3;
                        // touches on footers are outside the range and ignored.
                        int position = touchItemPosition - lv.getHeaderViewsCount();
                        if (position >= 0 && position < mAdapter.getCount()) {
                            mFlicked = true;
                            CallHistoryEntry item = sources.get(position);
                            item.inverseDeleteFlag();
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    return true;
                }
                return false;
            }
        });
        lv.setAdapter(mAdapter);
        PerfTimer.end(timer);

        return lv;
    }

    /**
     * Selects the all filter and loads its first page. check is called before the listener is
     * attached, so this first selection does not start a second fetch. Returns null when the
     * layout has no segmented group, and then no fetch starts here.
     */
    private RadioGroup setupSegmentedButton() {
        long timer = PerfTimer.start();

        RadioGroup ret = (RadioGroup) findViewById(IdRes.viewingSegmentGroup);
        if (ret != null) {
            ret.check(IdRes.allButton);
            sources.clear();
            mAdapter.notifyDataSetChanged();

            CallHistoryActions.getOriginationHistoryData(this, getProviderNo(), "0",
                    "ALL");

            ret.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    long timer = PerfTimer.start();
                    try {
                        String searchType = null;
                        // Each button maps to one filter string; an unknown id returns without
                        // changing the filter or reloading.
                        if (checkedId == IdRes.allButton) {
                            searchType = "ALL";
                        } else if (checkedId == IdRes.reciveButton) {
                            searchType = "CALLED";
                        } else if (checkedId == IdRes.calledButton) {
                            searchType = "CALLING";
                        } else {
                            return;
                        }
                        selectedGetType = searchType;
                        // A filter change always starts from the first page and drops the rows
                        // loaded under the old filter.
                        initialDataRequest();
                    } finally {
                        PerfTimer.end(timer);
                    }
                }
            });

        }
        PerfTimer.end(timer);

        return ret;
    }

    /**
     * A null request means the entry has no linked service, an unsupported URI, or that a warning
     * about the address UI was already shown; nothing is sent then.
     */
    private void showCallHistoryAddress(CallHistoryEntry item) {
        long timer = PerfTimer.start();

        ApiRequest req = startNetGetAddress(item);

        if (req != null) {
            showNetDialog(getString(StringRes.NetDialog_GetAddress));
            startNetAccess(47, req);
        }

        PerfTimer.end(timer);
    }

    private void showDeleteConfirmDialog() {

        // At least one row must be selected; otherwise an alert is shown and nothing is deleted.
        if (isCheckValueMap()) {
            showDeleteConfirm();
        } else {
            showAlert(getResources().getString(StringRes.CallHistory_DeleteConfirmTitle),
                    getResources().getString((StringRes.CallHistory_UnselectedCall)));
        }
    }

    /**
     * Mirrors hideNextContainer. The footer count check keeps the load-more row from being added
     * twice on galaho devices.
     */
    @SuppressWarnings("deprecation")
    private void showNextContainer() {
        if (isGalaho()) {
            if (mView.getFooterViewsCount() <= 0) {
                mView.addFooterView(mNext);
            }
        } else {
            mNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the lookup for the entry's linked contact. Mss.do uses the service's provider number;
     * Address.do uses the entry's own contact provider id and is skipped with a warning when the
     * UI type is 0. Other URIs and entries without a service give null.
     */
    private ApiRequest startNetGetAddress(CallHistoryEntry item) {
        ServiceItem sv = item.getAddressService();
        if (sv == null) {
            return null;
        }
        ApiRequest req = null;
        if (sv.getUri().equals("Mss.do")) {
            req = new MssContactRequest(getSessionId(), sv.getProviderNo(), null,
                    item.getContactId());
        } else if (sv.getUri().equals("Address.do")) {
            if (getSelrerexApplication().getUserInterfaceType() == 0) {
                showAlert(StringRes.empty, StringRes.Alert_AddressUISettingWarning);
            } else {
                req = new AddressGetRequest(getSessionId(), item.getContactProviderId().intValue(), null,
                        item.getContactId());
            }
        }
        return req;
    }

    protected void doCallHistoryUpdateDisplayName(Integer contactProviderId, String otherPhoneNum) {
        // Sends the update only when contactProviderId is non-null and not -1 and the phone number
        // is present; otherwise the values are only logged.
        if ((null != contactProviderId && -1 != contactProviderId) && (null != otherPhoneNum)) {
            String sessionId = getSessionId();
            CallHistoryRequest updateRequest = new CallHistoryRequest(sessionId);
            updateRequest
                    .setParamter("providerNo", Integer.toString(getProviderNo()));
            updateRequest.setParamter("contactProviderId", Integer.toString(contactProviderId));
            updateRequest.setParamter("otherPhoneNum", otherPhoneNum);

            // リクエスト
            showNetDialog(getString(StringRes.NetDialog_CallHistory_UpdateDisplayName));
            // A successful code-50 reply makes postNetAccess reload the list to the same page
            // depth.
            startNetAccess(50, updateRequest);
        } else {
            Log.d(TAG, "not update DisplayName contactProviderId="+contactProviderId+" otherPhoneNum="+otherPhoneNum);
        }
    }

    /**
     * A null selection map counts the same as an empty one.
     */
    protected boolean isCheckValueMap() {
        HashMap<String, CallHistoryEntry> item = mAdapter.getSelectedItem();
        return item == null ? false : item.size() > 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long timer = PerfTimer.start();

        // The flag is kept in logined, which setToolbarItem checks.
        logined = getIntent().getBooleanExtra(INTENT_EXTRA_IS_LOGINED, false);
        super.onCreate(savedInstanceState);
        // This already starts the first fetch through setupSegmentedButton; canAddAddressServices
        // is filled just afterwards, and reply handling later reads it for every entry.
        setupViewConponents();
        canAddAddressServices = canAddaddressServices();
        initialHandleEventMissedCall();

        PerfTimer.end(timer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate so it does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(missedCallReceiver);
    }

    @Override
    protected boolean postNetAccess(int reqCode, ApiResponse res) {
        long timer = PerfTimer.start();
        boolean ret = true;
        try {
            ret = super.postNetAccess(reqCode, res);
            if (ret) {
                CallHistoryResponse ucResponse = null;
                if (res instanceof CallHistoryResponse) {
                    ucResponse = (CallHistoryResponse) res;
                }

                int responceCode = res.getCode();
                switch (reqCode) {

                    case 20:
                        PerfTimer.debug("postNetAccess_SEARCH_CALLHISTORY");

                        // On success the old rows are cleared so the new first page replaces them
                        // rather than adding to them.
                        if (ucResponse != null && responceCode == 200) {
                            PerfTimer.debug("(ucResponse != null) && (responceCode == 200)");
                            sources.clear();
                            int pageDataCnt = ((CallHistoryResponse) res).getPageDataCnt();
                            int totle = ((CallHistoryResponse) res).getTotal();
                            PerfTimer.debug("pageDataCnt:%d", pageDataCnt);
                            PerfTimer.debug("totle:%d", totle);
                        } else {
                            PerfTimer.debug("(ucResponse == null)");
                        }

                        // Set after a save (code 910), so the call goes out once, right after the
                        // history has been fetched again.
                        if (phoneCallFlag) {
                            phoneCallFlag = false;
                            phoneCall();
                        }
                    case 40:
                        PerfTimer.debug("postNetAccess_SEARCH_CALLHISTORY_BG");
                        if (ucResponse != null && responceCode == 200) {

                            // Counts the page and appends its rows. Every row in sources, not only
                            // the new ones, then gets its anonymous name, address service and add
                            // flag set again.
                            mNowPage = mNowPage + 1;

                            sources.addAll(((CallHistoryResponse) res).getCallHistoryList());
                            for (CallHistoryEntry ch : sources) {

                                if (ch.getAnonymous()) {
                                    ch.setName(getString(StringRes.CallerID_Non_Notification_Message));
                                }
                                setupAddressService(ch);
                                ch.setCanAddAddress(canAddAddressServices.size() > 0);
                            }
                            // 全データが表示しきれていない場合は「あとで読み込み」を有効にする
                            if (sources.size() < ((CallHistoryResponse) res).getTotal()) {
                                showNextContainer();
                            } else {
                                hideNextContainer();
                            }
                            mAdapter.notifyDataSetChanged();
                            // During a refresh past the first page, the saved scroll position is
                            // restored after each page is appended.
                            if (mRefreshingPage != 0 && mNowPage > 1) {
                                mView.setSelection(mListViewOffset);
                            }

                            // 再読み込み中で元のページ数に達していない場合は続けて取得する
                            if (mRefreshingPage != 0 && mNowPage < mRefreshingPage) {
                                doNext(false);
                            } else {
                                mRefreshingPage = 0;
                            }
                        }
                        break;

                    case 910:
                        // Reads the filter from the segmented control itself; any unmatched id
                        // falls back to "ALL".
                        RadioGroup seg = (RadioGroup) findViewById(IdRes.viewingSegmentGroup);
                        int checkedId = seg.getCheckedRadioButtonId();
                        String getType = "ALL";
                        if (checkedId != IdRes.allButton) {
                            if (checkedId == IdRes.reciveButton) {
                                getType = "CALLED";
                            } else if (checkedId == IdRes.calledButton) {
                                getType = "CALLING";
                            }
                        }
                        // 発信履歴を保存後、次の通話につなげるためのフラグ
                        phoneCallFlag = true;

                        // Starts again from the first page after the save; the flag set above is
                        // consumed when the code-20 search reply arrives.
                        mNowPage = 0;
                        CallHistoryActions.getOriginationHistoryData(this, getProviderNo(), "0", getType);
                        break;

                    case 47:
                        PerfTimer.debug("postNetAccess_ADDRESS_GET_ADDRESS");
                        postNetGetAddress(res);
                        break;

                    case 30:

                        if (ucResponse != null && responceCode == 200) {
                            // Remembers how many pages were shown so the reload fetches that many
                            // again. The fetch passes false so no indicator is shown for it, and
                            // bulk mode is left since the selection is gone.
                            mRefreshingPage = mNowPage;
                            mNowPage = 0;
                            sources.clear();
                            hideNextContainer();
                            mAdapter.notifyDataSetChanged();
                            CallHistoryActions.getOriginationHistoryData(this, getProviderNo(), "0", selectedGetType, false);
                            switchBulkMode(false);
                        }
                        break;

                    case 50:

                        if (ucResponse != null && responceCode == 200) {
                            // Same reload as after a delete, but the current mode is left as it
                            // is.
                            mRefreshingPage = mNowPage;
                            mNowPage = 0;
                            sources.clear();
                            hideNextContainer();
                            mAdapter.notifyDataSetChanged();
                            CallHistoryActions.getOriginationHistoryData(this, getProviderNo(), "0", selectedGetType, false);
                        }
                        break;

                    case 51:
                        PerfTimer.debug("postNetAccess_RESET_BADGE_COUNT");
                        break;

                    default:
                        break;
                }
            }
        } finally {
            PerfTimer.end(timer);
        }
        // While a refresh chain is still loading pages the network dialog stays open; it closes
        // with the reply that ends the chain.
        if(mRefreshingPage == 0) {
            dismissNetDialog();
        }

        return ret;
    }

    /**
     * Adds the address-book button only when the screen was opened after login and the helper
     * returned a button; the two null entries fill the remaining toolbar slots.
     */
    protected void setToolbarItem() {
        ToolbarItem addressTool = LinkActionHelper.setupAddressToolbarItem(this, new DialerActivity.AddressTreeListener() {
            @Override
            public void startAddressTree(int position) {
                CallHistoryActivity.this.startAddressTree(position, 0);
            }
        });

        boolean isReturnNoMenuItem = true;
        if (logined && addressTool != null) {
            isReturnNoMenuItem = false;
        }

        if (isReturnNoMenuItem) {
            return;
        }

        if (logined) {
            addToolbarItems(new ToolbarItem[] { addressTool, null, null });
        }
    }

    /**
     * Normal toolbar: back, menu, a service-list button only when the UI type is 1 (an empty slot
     * otherwise), and the bulk-mode toggle.
     */
    protected void setToolbarItemWithBulkModeIcon() {
        ToolbarItem back = createBackToolbarItem(this);
        ToolbarItem menu = createIcMenuToolbarItem(this);
        ToolbarItem serviceList = null;
        if (mApplication.getUserInterfaceType() == 1) {
            serviceList = createServiceListToolbarItem(this);
        }

        ToolbarItem bulkMode = new ToolbarItem("Delete", getResources().getDrawable(DrawableRes.toolbar_ic_bulkaction));
        bulkMode.setActionListener(new ItemActionListener() {
            @Override
            public void onActionFired() {
                switchBulkMode(!mAdapter.getBulkMode());
            }
        });

        replaceToolbarItems(new ToolbarItem[] { back, menu, serviceList, bulkMode });
        updateToolbar();
    }

    @SuppressWarnings("deprecation")
    protected void setupViewConponents() {
        long timer = PerfTimer.start();

        LayoutInflater li = getLayoutInflater();
        View contentView = li.inflate(LayoutRes.call_history, null);
        setContentView(contentView);

        mView = setupListView();

        //------------------------------------------------
        // 「あとで読み込み」のレイアウト設定
        //------------------------------------------------
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with the list as parent but not attached, so the list's layout parameters apply
        // when it is added as a footer.
        mNext = (ViewGroup) inflater.inflate(LayoutRes.prev_next_button, mView, false);
        TextView textView = (TextView) mNext.findViewById(IdRes.PrevNext_Btn);
        textView.setText(getString(StringRes.CallHistory_Next));

        // Outside galaho the load-more row and a non-selectable padding row are attached once and
        // start hidden.
        if (!isGalaho()) {
            mView.addFooterView(mNext);
            mView.addFooterView(new PaddingView(this), null, false);
            mNext.setVisibility(View.GONE);
        }

        setupSegmentedButton();

        setToolbarItemWithBulkModeIcon();

        resetCallBadgeCountAction();

        PerfTimer.end(timer);
    }

    protected void showDeleteConfirm() {
        showDeleteConfirm(new YesNoListener() {
            @Override
            public void performYes() {
                // The selected rows are deleted only if bulk mode is still on when Yes is pressed;
                // No does nothing.
                if (mAdapter.getBulkMode()) {
                    // 複数選択時
                    deleteMultiCallHistory(mAdapter.getSelectedItem());
                }
            }

            @Override
            public void performNo() {
            }
        });
    }

    protected void showDeleteConfirm(YesNoListener listener) {
        showYesNoDialog(getResources().getString(StringRes.CallHistory_DeleteConfirmTitle),
                getResources().getString(StringRes.CallHistory_DeleteConfirm), listener);
    }

    protected void startAddressTree(Integer providerNo, int folder) {
        // Shows the address-UI warning when the UI type is 0; providerNo and folder are not read
        // here.
        if (getSelrerexApplication().getUserInterfaceType() == 0) {
            showAlert(StringRes.empty, StringRes.Alert_AddressUISettingWarning);
        }
    }

    /**
     * Delegates to startAddressTree; the phone number is not passed on.
     */
    protected void startAddressTreeAddPhone(Integer providerNo, int folder, String phone) {
        startAddressTree(providerNo, folder);
    }

    protected void switchBulkMode(boolean modeEnabled) {
        // Returns early when the mode is unchanged, so the toolbar is not rebuilt and the
        // selection is kept.
        if (mAdapter.getBulkMode() == modeEnabled) {
            return;
        }

        mAdapter.setBulkMode(modeEnabled);
        mAdapter.notifyDataSetChanged();
        // Clears the selection on every switch, so entering or leaving bulk mode starts with
        // nothing selected.
        mAdapter.resetItemSelected();

        resetToolbarItems();

        // Bulk mode gets the back and delete toolbar; normal mode gets the standard toolbar with
        // the bulk toggle.
        if (mAdapter.getBulkMode()) {
            setBulkModeToolbarItem();
        } else {
            setToolbarItemWithBulkModeIcon();
        }
        disableToolbar();
        enableToolbar();
    }
}
