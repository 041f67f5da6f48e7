/*
 * Runs a phone dialer screen where keypad buttons and, when isGalaho() is true, hardware keys
 * append to or trim a number held in one text field. The call button hands that number to a
 * LinkActionHelper action sheet, choosing the saving or NoSave variant by the login state read in
 * onCreate. onCreate reads a DialerConfig from the launching intent, sizes the keypad from the
 * display height, builds the toolbar, and may preset a number or open call history at once. A
 * preset number sets needsCallPhone, which onResume or onWindowFocusChanged consumes once,
 * depending on dispatch type. clearIntentData, run on pause and stop, strips the dial extras and
 * resets the screen to a plain dialer.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.resources.AppResources;
import jp.selrerex.android.ui.helper.action.LinkActionHelper;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.PickupActivity;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.ac.CallHistoryApi;
import jp.selrerex.common.data.ac.CallHistoryRequest;
import jp.selrerex.common.data.widget.WidgetItem;
import jp.selrerex.common.data.widget.WidgetStorage;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.android.config.DialerConfig;

/**
 * ダイアルアプリ用画面クラス
 */
public class DialerActivity extends TimerBaseActivity {

    /**
     * The number being composed; every keypad and key handler reads its text, edits the string,
     * and writes it back with setText.
     */
    private EditText editTelno;

    /**
     * Passed to AndroidDeviceHelper.getDpiXPixel to get the toolbar height that getContentSize and
     * getEditFontPixelSize subtract from the display height.
     */
    private static final int TOOLBAR_SIZE = 30;
    /**
     * The remaining height is split into this many rows, both for the button size and for the edit
     * font size.
     */
    private static final int ROW_PARTITION_COUNT = 6;
    /**
     * Handed to LinkActionHelper.setupAddressToolbarItem in setToolbarItem; the anonymous
     * implementation there forwards each node to startAddressTree(node, 0).
     */
    public interface AddressTreeListener {
        void startAddressTree(int node);
    }
    /**
     * Parsed from the intent in onCreate and re-read in clearIntentData, so it is non-null after
     * onCreate; supplies presetDialNumber, dispatchType and the provider number for the history
     * screen.
     */
    protected DialerConfig config;
    /**
     * Kept so onWindowFocusChanged can fire the address action once for ADDRESS dispatch, then set
     * to null; stays null when not logged in or when the helper returns null.
     */
    private ToolbarItem adressToolbarItem;
    /**
     * Null unless logged in and the intent carried a dispatch type; clearIntentData forces it to
     * DIALER.
     */
    private DialerConfig.DispatchType dialerDispatchType;
    /**
     * Snapshot of mApplication.isLogin() taken in onCreate; it picks the toolbar layout, the
     * action sheet variant and whether dispatch is parsed.
     */
    private boolean logined = false;
    /**
     * Set true by setToolbarItem when not logged in; it makes checkLogin skip the check and is
     * passed on to PickupActivity.start.
     */
    private boolean fromLoginActivity = false;

    /**
     * ダイヤルボタンのID一覧
     */
    static final int[] numberPushButton = {
            AppResources.IdRes.btn0,
            AppResources.IdRes.btn1,
            AppResources.IdRes.btn2,
            AppResources.IdRes.btn3,
            AppResources.IdRes.btn4,
            AppResources.IdRes.btn5,
            AppResources.IdRes.btn6,
            AppResources.IdRes.btn7,
            AppResources.IdRes.btn8,
            AppResources.IdRes.btn9,
            AppResources.IdRes.btnStar,
            AppResources.IdRes.btnHush,
            AppResources.IdRes.btnRegist,
            AppResources.IdRes.btnCall,
            AppResources.IdRes.btnDelete
    };

    /**
     * View ID to the text one press appends; btnCall and btnDelete have no entry because the click
     * listener handles them before any lookup, and btnRegist appends "+".
     */
    static final Map<Integer, String> numberContextMap;

    static {
        Map<Integer, String> m;
        m = new HashMap<Integer, String>();
        m.put(AppResources.IdRes.btn0, "0");
        m.put(AppResources.IdRes.btn1, "1");
        m.put(AppResources.IdRes.btn2, "2");
        m.put(AppResources.IdRes.btn3, "3");
        m.put(AppResources.IdRes.btn4, "4");
        m.put(AppResources.IdRes.btn5, "5");
        m.put(AppResources.IdRes.btn6, "6");
        m.put(AppResources.IdRes.btn7, "7");
        m.put(AppResources.IdRes.btn8, "8");
        m.put(AppResources.IdRes.btn9, "9");
        m.put(AppResources.IdRes.btnStar, "*");
        m.put(AppResources.IdRes.btnHush, "#");
        m.put(AppResources.IdRes.btnRegist, "+");
        // Wrapped read-only so the shared static map cannot be altered after class load.
        numberContextMap = Collections.unmodifiableMap(m);
    }

    /**
     * キーコードとテキストのマッピング(ギャラホ用)
     */
    static final Map<Integer, String> numberKeyCodeMap;

    static {
        Map<Integer, String> m;
        m = new HashMap<Integer, String>();
        // The keys are the platform values of KeyEvent.KEYCODE_0 (7) through KEYCODE_9 (16), then
        // KEYCODE_STAR (17) and KEYCODE_POUND (18); unlike numberContextMap there is no "+" entry.
        m.put(7, "0");
        m.put(8, "1");
        m.put(9, "2");
        m.put(10, "3");
        m.put(11, "4");
        m.put(12, "5");
        m.put(13, "6");
        m.put(14, "7");
        m.put(15, "8");
        m.put(16, "9");
        m.put(17, "*");
        m.put(18, "#");
        numberKeyCodeMap = Collections.unmodifiableMap(m);
    };

    // 画面上に起動時電話発信フラグ
    private boolean needsCallPhone = false;

    /**
     * Attached to every keypad button, but only btnDelete acts, clearing the whole number;
     * returning true for all buttons consumes the long press, so no click follows it.
     */
    final View.OnLongClickListener pushNumberButtonOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int id = v.getId();
            if( AppResources.IdRes.btnDelete == id ) {
                editTelno.setText("");
            }
            return true;
        }
    };

    /**
     * Swaps the call button image on press and release; returning false leaves click and
     * long-click handling to run as usual.
     */
    final View.OnTouchListener pushNumberButtonOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            int event_action = motionEvent.getAction();
            int id = v.getId();
            if( id == AppResources.IdRes.btnCall ) {
                ImageButton btnCallView = (ImageButton)findViewById(id);
                switch (event_action) {
                    case MotionEvent.ACTION_DOWN : {
                        btnCallView.setImageResource(AppResources.DrawableRes.call_on_cl);
                        break;
                    }
                    case MotionEvent.ACTION_UP:{
                        btnCallView.setImageResource(AppResources.DrawableRes.call_cl);
                        break;
                    }
                }
            }
            return false;
        }
    };

    /**
     * Call passes the current text to callPhone without rewriting the field; delete drops the last
     * character; any other ID appends its mapped text. For example, "03" plus btn5 gives "035",
     * then delete gives "03" again, and delete on "" leaves "".
     */
    final View.OnClickListener pushNumberButtonClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long start = PerfTimer.start();

            int id = v.getId();
            String phoneNumber = editTelno.getText().toString();
            PerfTimer.debug("phoneNumber:%s",phoneNumber);

            if( id == AppResources.IdRes.btnCall ) {
                callPhone(phoneNumber);
            } else {
                if( id == AppResources.IdRes.btnDelete ) {
                    if( phoneNumber.length() > 0 ) {
                        phoneNumber = phoneNumber.substring(0, phoneNumber.length() - 1);
                    }
                } else {
                    // An ID with no map entry leaves the number unchanged, though the field is
                    // still rewritten below.
                    String number = numberContextMap.get(new Integer(id));
                    if (number != null) {
                        phoneNumber = phoneNumber + number;
                    }
                }
                editTelno.setText(phoneNumber);
            }
            PerfTimer.end(start);
        }
    };

    /**
     * ログイン判定処理
     * <p/>
     */
    @Override
    protected void checkLogin() {
        // The super check runs only when not launched from the login screen and dispatch is null
        // or something other than ADDRESS or CALL_HISTORY; after clearIntentData sets DIALER,
        // later calls run it unless fromLoginActivity is set.
        if (!fromLoginActivity) {
            if (dialerDispatchType == null
                    || (dialerDispatchType != DialerConfig.DispatchType.ADDRESS
                        && dialerDispatchType != DialerConfig.DispatchType.CALL_HISTORY)) {
                super.checkLogin();
            }
        }
    }

    /**
     * ダイヤラのElementIdにより処理を振り分け
     *
     * @param elementId 処理対象のElementId
     * @param request   リクエストデータ
     * @return レスポンスデータ
     * @throws McopBaseException
     */
    @Override
    protected ApiResponse doNetAccess(int elementId, ApiRequest request) throws McopBaseException {
        // DataAccess実行用構造体
        ApiResponse response = null;

        // Element 910 is handled here only for a CallHistoryRequest with an available
        // CallHistoryApi; otherwise the response stays null. Every other element goes to the
        // superclass.
        switch (elementId) {
            case 910:
                // 履歴保存
                if( request instanceof CallHistoryRequest ) {
                    CallHistoryApi api = (CallHistoryApi) getDataAccessInstance(CallHistoryApi.class);
                    if( api != null ) {
                        response = api.saveCallHistory((CallHistoryRequest)request);
                    }
                }
                break;
            default:
                response = super.doNetAccess(elementId, request);
        }
        return response;
    }

    /**
     * 履歴保存に成功した場合に電話発信をおこなう
     */
    @Override
    protected boolean postNetAccess(int elementId, ApiResponse response) {
        // Dialing follows only when the superclass accepts the response and only for 910, so the
        // history is saved before phoneCall runs.
        boolean result = super.postNetAccess(elementId, response);
        if( result && elementId == 910 ) {
            // 履歴保存成功後に通話処理
            phoneCall();
        }
        return result;
    }

    /**
     * 電話発信処理
     *
     * @param phoneNumber 電話番号
     */
    private void callPhone(String phoneNumber) {
        // Result of the action sheet helper; while it stays false the field is cleared afterwards,
        // which also covers the empty-number alert branch.
        boolean maybeLeave = false;
        if (StringUtil.isEmpty(phoneNumber)) {
            showAlert(AppResources.StringRes.Alert_InputErrorTitle,
                    AppResources.StringRes.Dialer_InputErrorTelNo);
        } else {
            //発信処理
            if (logined) {
                PerfTimer.debug("call is login");
                // Logged-in users get showTelNoActionSheet; otherwise showTelNoActionSheetNoSave
                // is used.
                maybeLeave = LinkActionHelper.showTelNoActionSheet(this, phoneNumber);
            } else {
                PerfTimer.debug("call is not login");
                maybeLeave = LinkActionHelper.showTelNoActionSheetNoSave(this, phoneNumber);
            }
        }
        if (!maybeLeave) {
            this.editTelno.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: config and logined must be set before setToolbarItem and the dispatch
        // block, and editTelno must be found before its font is sized and before listeners that
        // write to it are attached.
        this.config = DialerConfig.readFrom(this.getIntent());
        this.logined = mApplication.isLogin();
        setContentView(getLayoutInflater().inflate(AppResources.LayoutRes.dialer, null));
        this.editTelno = (EditText) findViewById(AppResources.IdRes.editTelno);
        this.editTelno.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());
        setupPushNumberButton();
        setToolbarItem();

        String presetDialNumber = null;
        // The preset number and the call flag apply only on first creation, so a recreated
        // activity does not dial again.
        if (savedInstanceState == null) {
            presetDialNumber = this.config.presetDialNumber;
            this.needsCallPhone = (!StringUtil.isEmpty(presetDialNumber));
        }
        if (presetDialNumber != null) {
            this.editTelno.setText(presetDialNumber);
        }

        String strDispatchType = this.config.dispatchType;
        // Dispatch is parsed only when logged in, so a logged-out launch always acts as a plain
        // dialer; CALL_HISTORY opens the history screen straight away.
        if (this.logined && strDispatchType != null) {
            // LoginActivityからの起動ではない
            this.dialerDispatchType = DialerConfig.DispatchType.getEnum(strDispatchType);
            if (dialerDispatchType != null
                    && dialerDispatchType == DialerConfig.DispatchType.CALL_HISTORY) {
                onActionFiredHistory();
            }
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // In this branch the call key dials and then still reaches super.onKeyDown, digit, star
        // and pound keys append and return false, and Back deletes one character instead of
        // reaching the superclass; other keys fall through.
        if (isGalaho()) {
            // ギャラホ用（通常とキー割り当て違う）
            String phoneNumber = this.editTelno.getText().toString();
            if (event.getKeyCode() == KeyEvent.KEYCODE_CALL) {
                callPhone(phoneNumber);
            } else {
                String number = numberKeyCodeMap.get(event.getKeyCode());
                if (number != null) {
                    phoneNumber += number;
                    this.editTelno.setText(phoneNumber);
                    return false;
                } else {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        if (phoneNumber.length() > 0) {
                            phoneNumber = phoneNumber.substring(0, phoneNumber.length() - 1);
                        }
                        this.editTelno.setText(phoneNumber);
                        return false;
                    }
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the extras, resets dispatch to DIALER and empties the field on every pause, so a
        // later resume cannot reapply a preset number or dispatch.
        this.clearIntentData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // DIALER 以外の起動で発信指定がある場合は発信する
        boolean dial = (
                this.dialerDispatchType != null
                        && this.dialerDispatchType == DialerConfig.DispatchType.DIALER
                        && this.needsCallPhone
        );
        // When dispatch is DIALER, the call is left to onWindowFocusChanged; in every other case a
        // pending call is posted here. The flag is reset first so the number is dialed once, and
        // posting runs callPhone after onResume returns.
        if (!dial && this.needsCallPhone) {
            this.needsCallPhone = false;
            this.mHandler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            String phoneNumber = editTelno.getText().toString();
                            callPhone(phoneNumber);
                        }
                    }
            );
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Same reset as onPause, for when the screen is no longer visible.
        this.clearIntentData();
    }

    /**
     * 電話番号ボタンのサイズを作成
     *
     * @return ボタンサイズ
     */
    private int getContentSize() {
        // Square button size: display height less the toolbar and edit font heights, split into
        // six rows, less 10. For example, height 1920 with toolbar 90 and font 122 gives 1708 / 6
        // = 284, so 274.
        AndroidDeviceHelper.Dimension disp = AndroidDeviceHelper.getDisplaySize(((WindowManager) this.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay());

        int tbh = AndroidDeviceHelper.getDpiXPixel(this.getResources().getDisplayMetrics(), TOOLBAR_SIZE);
        int content_viewHeigt = (disp.y - (tbh + getEditFontPixelSize()));
        int contentSize = (content_viewHeigt / ROW_PARTITION_COUNT) - 10;

        return contentSize;
    }

    /**
     * フォントサイズを作成
     *
     * @return フォントサイズ
     */
    private int getEditFontPixelSize() {
        // Edit font size is 40% of one sixth of the height below the toolbar. For example, (1920 -
        // 90) / 6 = 305 in integer division, times 0.4 gives 122.
        AndroidDeviceHelper.Dimension disp = AndroidDeviceHelper.getDisplaySize(((WindowManager) this.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay());

        int tbh = AndroidDeviceHelper.getDpiXPixel(this.getResources().getDisplayMetrics(), TOOLBAR_SIZE);

        int callContentHeight = disp.y - tbh;
        int editFontSize = (int) ((callContentHeight / ROW_PARTITION_COUNT) * 0.4);
        return editFontSize;
    }

    /**
     * ログイン状態に応じてツールバー項目を設定
     */
    protected void setToolbarItem() {
        //ウィジェット登録データの有無を判断
        WidgetStorage mWidgetStorage = new WidgetStorage(this);
        // A pickup toolbar item is built only when widget storage holds at least one item; a null
        // or empty list leaves pickupItem null.
        List<WidgetItem> mRegisteredItems = mWidgetStorage.getDataForWidget();
        boolean isNoWidgetMode = mRegisteredItems == null || mRegisteredItems.isEmpty();
        ToolbarItem pickupItem = null;
        boolean isAddressRegisterEnabled = false;

        if (isNoWidgetMode == false) {
            pickupItem = new ToolbarItem(
                    "pickup",
                    this.getResources().getDrawable(AppResources.DrawableRes.ic_toolbar_call_pickup)
            );
            pickupItem.setActionListener(new ItemActionListener() {
                @Override
                public void onActionFired() {
                    PickupActivity.start(DialerActivity.this, fromLoginActivity);
                }
            });
        }

        // Logged out: the toolbar is replaced with Back, plus Pickup when widgets exist, giving
        // one or two slots.
        if (!this.logined) {
            // ログイン画面からの呼び出し
            fromLoginActivity = true;
            ToolbarItem[] items = null;
            if (isNoWidgetMode != false) {
                items = new ToolbarItem[1];
            } else {
                items = new ToolbarItem[2];
                items[1] = pickupItem; // 拾う
            }
            // 戻る ToolbarItem
            items[0] = TimerBaseActivity.createBackToolbarItem(this);
            this.replaceToolbarItems(items);
        } else {
            // Logged in: three slots added as [address, history, pickup] when an address item
            // exists, else [history, pickup, null]; pickup may itself be null.
            fromLoginActivity = false;

            ToolbarItem addressItem = LinkActionHelper.setupAddressToolbarItem(
                    this,
                    new AddressTreeListener() {
                        @Override
                        public void startAddressTree(int node) {
                            DialerActivity.this.startAddressTree(node, 0);
                        }
                    }
            );
            this.adressToolbarItem = addressItem;

            // cellIndex becomes 1 when the address item takes slot 0, otherwise 0, and history and
            // pickup follow from there.
            isAddressRegisterEnabled = (addressItem != null);
            int cellIndex = 0;
            if (isAddressRegisterEnabled) {
                ++cellIndex;
            }
            ToolbarItem[] items = new ToolbarItem[3];
            if (isAddressRegisterEnabled) {
                items[0] = addressItem;
            } else {
                items[2] = null;
            }
            items[cellIndex] = new ToolbarItem(
                    "history",
                    this.getResources().getDrawable(AppResources.DrawableRes.dial_history)
            );
            items[cellIndex].setActionListener(new ItemActionListener() {
                @Override
                public void onActionFired() {
                    onActionFiredHistory();
                }
            });
            items[cellIndex + 1] = pickupItem;
            this.addToolbarItems(items);
        }
    }

    /**
     * Returns the same EditText the keypad writes to; null before onCreate finds it.
     */
    public EditText getEditTelno() {
        return editTelno;
    }

    /**
     * In this implementation the only effect is an alert when getUserInterfaceType() returns 0.
     */
    protected void startAddressTree(Integer position, int mode) {
        if (this.getSelrerexApplication().getUserInterfaceType() == 0) {
            showAlert(AppResources.StringRes.empty, AppResources.StringRes.Alert_AddressUISettingWarning);
        }
    }

    /**
     * フォーカス取得時に起動種別に応じた処理を行う
     *
     * @param hasFocus フォーカス有無
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Acts only on gaining focus. ADDRESS dispatch with an address item fires its action once,
        // drops the item and clears intent data so a later focus does not repeat it. DIALER with a
        // pending preset posts the call once. Other cases are only logged with the tag "debug".
        String debugMessage = null;
        if (hasFocus) {
            if (this.dialerDispatchType != null) {
                if (this.dialerDispatchType == DialerConfig.DispatchType.ADDRESS
                        && this.adressToolbarItem != null) {
                    this.adressToolbarItem.getActionListener().onActionFired();
                    if (this.adressToolbarItem != null) {
                        this.adressToolbarItem = null;
                    }
                    this.clearIntentData();
                    return;
                }
                else if (this.dialerDispatchType == DialerConfig.DispatchType.DIALER
                        && this.needsCallPhone ) {
                    this.needsCallPhone = false;
                    this.mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            String phoneNumber = editTelno.getText().toString();
                            callPhone(phoneNumber);
                        }
                    });
                    return;
                } else {
                    debugMessage = "onWindowFocusChanged Dispatch それ以外----";
                }
            } else {
                // 通常のダイアラ
                debugMessage = "onWindowFocusChanged 通常のダイアラ----";
            }
            Log.e("debug", debugMessage);
        }
    }

    /**
     * extraを削除する
     */
    private void clearIntentData() {
        // When config and dispatch are both set, the dial-number and dispatch-type extras are
        // removed. In every case with an intent, config is re-read from the stripped intent,
        // dispatch is forced to DIALER and the field is emptied.
        if (this.getIntent() != null) {
            if (this.config != null && this.dialerDispatchType != null) {
                if (this.getIntent().hasExtra("dialer:dialNo")) {
                    this.getIntent().removeExtra("dialer:dialNo");
                }
                if (this.getIntent().hasExtra("dialer:dispatchType")) {
                    this.getIntent().removeExtra("dialer:dispatchType");
                }
                this.config = null;
            }
            this.config = DialerConfig.readFrom(this.getIntent());
            this.dialerDispatchType = DialerConfig.DispatchType.DIALER;
            this.editTelno.setText("");
        }
    }

    /**
     * Opens the activity that dispatchActivity gives for CALLHISTORY_ACTIVITY, passing the login
     * snapshot and the provider number from config.
     */
    private void onActionFiredHistory() {
        SelrerexApplication application = (SelrerexApplication) DialerActivity.this.getApplication();
        Intent intent = new Intent(DialerActivity.this, application.dispatchActivity(SelrerexApplication.ActivityDestination.CALLHISTORY_ACTIVITY));
        intent.putExtra(
                CallHistoryActivity.INTENT_EXTRA_IS_LOGINED,
                DialerActivity.this.logined
        );
        intent.putExtra(
                "ProviderNo",
                DialerActivity.this.config.getProviderNo()
        );
        DialerActivity.this.startActivity(intent);
    }

    /**
     * 数字ボタンのセットアップ
     *
     */
    private void setupPushNumberButton() {
        // Each of the 15 IDs in numberPushButton becomes a square of getContentSize pixels and
        // gets all three listeners; the layout must contain every ID, since the views are used
        // without a null check.
        long start = PerfTimer.start();
        int content_view_sizeHeigt = getContentSize();
        int height = content_view_sizeHeigt;

        for (int id : numberPushButton) {
            View v = this.findViewById(id);
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.width = height;
            lp.height = height;
            v.setLayoutParams(lp);

            v.setOnClickListener(pushNumberButtonClickListner);
            v.setOnLongClickListener(pushNumberButtonOnLongClickListener);
            v.setOnTouchListener(pushNumberButtonOnTouchListener);
        }
        PerfTimer.end(start);
    }
}
