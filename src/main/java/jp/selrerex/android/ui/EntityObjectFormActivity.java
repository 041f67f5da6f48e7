/*
 * Drives one record's form screen: it takes a WorkspaceInfo form plus record and entity ids from
 * the launching Intent, then hands tab drawing, field editing and edit mode to an
 * EntityObjectFormControl. Tab changes come from tab clicks, horizontal swipes and Alt+arrow keys,
 * and all of them redraw through createFormView and update mCurrentTabIndex. Toolbar and
 * action-sheet buttons build API requests and pass them to startNetAccess with a STATUS_ code.
 * doNetAccess maps each code to a CrmService call, and postNetAccess uses the same code to act on
 * the response. Results from the template, text-box and other child screens return through
 * onActivityResult, which updates the controller and redraws the current tab.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.state.EntityFormState;
import jp.selrerex.android.resources.AppResources.DrawableRes;
import jp.selrerex.android.resources.AppResources.IdRes;
import jp.selrerex.android.resources.AppResources.LayoutRes;
import jp.selrerex.android.resources.AppResources.StringRes;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.EntityObjectFormControl;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.SwipeGestureListener3;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.form.Button2;
import jp.selrerex.common.data.form.CrmService;
import jp.selrerex.common.data.form.EditableEntityRef;
import jp.selrerex.common.data.form.EntityRef;
import jp.selrerex.common.data.form.Form;
import jp.selrerex.common.data.form.FormTab;
import jp.selrerex.common.data.form.InputAreaControl;
import jp.selrerex.common.data.form.InputControl;
import jp.selrerex.common.data.form.LookupControl;
import jp.selrerex.common.data.form.MemoControl;
import jp.selrerex.common.data.form.PresentationInfo;
import jp.selrerex.common.data.form.SearchRequest;
import jp.selrerex.common.data.form.SearchResult;
import jp.selrerex.common.data.form.TemplateObjectRef;
import jp.selrerex.common.data.form.UpdateEntityRequest;
import jp.selrerex.common.data.form.UrlData;
import jp.selrerex.common.data.form.WorkspaceInfo;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

/**
 * A request and its response stay paired only by the STATUS_ code: each code this class passes to
 * startNetAccess has a case in both doNetAccess and postNetAccess.
 */
public class EntityObjectFormActivity extends TimerBaseActivity {

    private static final String TAG = "EntityObjectFormActivit";
    /**
     * Shared by the form ScrollView's touch listener and onTouchEvent, so a swipe changes tabs
     * whether it starts inside or outside the scroll view.
     */
    private GestureDetector mFlickDetector;

    // NET_ACCESS
    public static final int STATUS_UPDATE_ENTITY_OBJECT = 151;
    /**
     * Values 151–156 are kept apart from the codes the superclass handles; any other code falls
     * through to super.doNetAccess.
     */
    public static final int STATUS_CREATE_EMAIL = 152;
    public static final int STATUS_UPDATE_AND_SEND_EMAIL = 153;
    public static final int STATUS_GET_TEMPLATE_LIST = 154;
    public static final int STATUS_GET_MAP_LIST = 155;
    public static final int STATUS_GET_ANNOTATION_LIST = 156;

    /**
     * Request codes for startActivityForResult; onActivityResult handles these two itself and
     * passes every other code on to the controller.
     */
    public static final int RESULT_FOR_TEMPLATE_TARGET_LIST = 1201;
    public static final int RESULT_FOR_TEMPLATE_LIST = 1202;

    // 画面遷移
    public static final String FORM_DATA_KEY = "FormData";
    /**
     * With an empty value here, onCreate opens the form in CREATE mode if the form allows editing;
     * postNetAccess uses this when it opens a new email form.
     */
    public static final String OBJECT_ID_KEY = "ObjectId";
    public static final String ENTITY_ID_KEY = "EntityId";
    public static final String AVAILABLE_FORM_NEW_COUNT_KEY = "AvailableFormNewCount";

    /**
     * Read once from the Intent and never replaced; every tab redraw reads its tab list from here.
     */
    private WorkspaceInfo mFormData;
    /**
     * The Intent extra takes precedence, and the form view's own count is the fallback.
     */
    private int mAvailableFormNewCount;
    /**
     * Empty or null means a record that has not been saved yet; the memo button and edit mode both
     * check this.
     */
    private String mObjectId;
    /**
     * Filled from the Intent, or from mFormData when that extra is empty; it is also sent as the
     * entity name when an email is created.
     */
    private String mEntityId;
    /**
     * Index into the form's tab list; the tab-click handler and setTab set it only after
     * createFormView has drawn the new tab.
     */
    private int mCurrentTabIndex = 0;

    // Views
    private HorizontalScrollView mTabScroll;
    private ScrollView mFormScroll;
    private ViewGroup mTabContainer;
    private ViewGroup mFormContainer;

    /**
     * Owns the tab strip and form field views; this activity only supplies listeners, the mode and
     * the tab list.
     */
    private EntityObjectFormControl mViewController;

    /**
     * Set by doGetTemplateList and read in postNetAccess, so TemplateListActivity learns which
     * recipient the templates were fetched for.
     */
    private LookupControl.PartyIdItem mCurrentPartyIdItem;

    /**
     * These three are copied from mApplication in makePhoneCall and read again in the Yes handler,
     * so the dialog's choice uses the values from the moment the call was requested.
     */
    private boolean isTellink = false;
    private String txt050uri = null;
    private boolean appBootMode = false;

    /**
     * Direction arguments for setTab; any other value makes setTab return without doing anything.
     */
    private static final int MODE_PREV = 1;
    private static final int MODE_NEXT = 2;

    /**
     * 更新権チェック
     */
    private boolean canEdit() {
        // Editing is allowed only if at least one form button has the EDIT action; with no form
        // this stays false and the form opens read-only.
        boolean result = false;
        Form tab = getFormView();
        if (tab != null) {
            for (Button2 b : tab.getButtonList()) {
                if (Button2.ActionType.EDIT.equals(b.getActionId())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The cast on each case assumes the request type that the matching do… method built, so a code
     * paired with a different request class throws ClassCastException. Exceptions propagate out to
     * the caller of doNetAccess.
     */
    @Override
    protected ApiResponse doNetAccess(int status, ApiRequest req)
            throws McopBaseException {
        ApiResponse response = null;
        switch (status) {
            case STATUS_UPDATE_ENTITY_OBJECT:
                response = updateEntityObject((UpdateEntityRequest) req);
                break;
            case STATUS_UPDATE_AND_SEND_EMAIL:
                response = updateAndSendEmail((UpdateEntityRequest) req);
                break;
            case STATUS_CREATE_EMAIL:
                response = createEmail((EditableEntityRef) req);
                break;
            case STATUS_GET_TEMPLATE_LIST:
                response = getTemplateList((TemplateObjectRef) req);
                break;
            case STATUS_GET_MAP_LIST:
                response = getMapList((EntityRef) req);
                break;
            case STATUS_GET_ANNOTATION_LIST:
                response = getAnnotationList((SearchRequest) req);
                break;
            default:
                response = super.doNetAccess(status, req);
                break;
        }
        return response;
    }

    /**
     * Each helper below gets the CrmService data-access instance and forwards the request without
     * changing it; the return type decides which cast postNetAccess uses.
     */
    private SearchResult getAnnotationList(SearchRequest req)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        CrmService service = (CrmService) getDataAccessInstance(CrmService.class);
        return service.getAnnotationList(req);
    }

    private WorkspaceInfo updateEntityObject(UpdateEntityRequest req)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        CrmService service = (CrmService) getDataAccessInstance(CrmService.class);
        return service.updateEntityObject(req);
    }

    private WorkspaceInfo updateAndSendEmail(UpdateEntityRequest req)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        CrmService service = (CrmService) getDataAccessInstance(CrmService.class);
        return service.updateAndSendEmail(req);
    }

    private SearchResult getTemplateList(TemplateObjectRef req)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        CrmService service = (CrmService) getDataAccessInstance(CrmService.class);
        return service.getTemplateList(req);
    }

    private UrlData getMapList(EntityRef req) throws AccountException,
            CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException,
            SessionException {
        CrmService service = (CrmService) getDataAccessInstance(CrmService.class);
        return service.getMapList(req);
    }

    private WorkspaceInfo createEmail(EditableEntityRef req)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        CrmService service = (CrmService) getDataAccessInstance(CrmService.class);
        return service.createEmail(req);
    }

    /**
     * When the superclass returns false (that is, it has already dealt with the response), nothing
     * here runs and the net dialog is not dismissed by this method.
     */
    @Override
    protected boolean postNetAccess(int status, ApiResponse response) {
        if (!super.postNetAccess(status, response)) {
            return false;
        }
        String title = null;
        String message = null;
        Intent intent = null;

        switch (status) {
            case STATUS_UPDATE_ENTITY_OBJECT:
            // Saving and saving plus sending both end this screen. The caller gets RESULT_OK, and
            // the refreshed form is attached under FORM_DATA_KEY only when the response really is
            // a WorkspaceInfo.
            case STATUS_UPDATE_AND_SEND_EMAIL: {
                WorkspaceInfo res = null;
                if (response instanceof WorkspaceInfo) {
                    res = (WorkspaceInfo) response;
                }

                if (res != null) {
                    intent = new Intent();
                    intent.putExtra(FORM_DATA_KEY, res);
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            }
            case STATUS_CREATE_EMAIL: {
                WorkspaceInfo res = (WorkspaceInfo) response;
                // Opens a second instance of this screen for the new email, with entity "email"
                // and an empty object id, so its onCreate chooses CREATE mode if the returned form
                // has an EDIT button.
                intent = new Intent(this, EntityObjectFormActivity.class);
                intent.putExtra(FORM_DATA_KEY, res);
                intent.putExtra(ENTITY_ID_KEY, "email");
                intent.putExtra(OBJECT_ID_KEY, "");
                startActivity(intent);
                break;
            }
            case STATUS_GET_TEMPLATE_LIST: {
                SearchResult result = (SearchResult) response;
                int count = result.getTotalCount();
                // With no templates, nothing opens; title and message are set here and shown as an
                // alert after the net dialog closes below.
                if (count > 0) {
                    intent = new Intent(this, TemplateListActivity.class);
                    intent.putExtra("EntityObjectsResponse", result);
                    intent.putExtra("objectId", mObjectId);
                    intent.putExtra("PartyIdItem", mCurrentPartyIdItem);
                    startActivityForResult(intent, RESULT_FOR_TEMPLATE_LIST);

                } else {
                    title = getString(StringRes.TemplateList_DlgTitle);
                    message = getString(StringRes.TemplateList_NoResult);
                }
                break;
            }
            case STATUS_GET_MAP_LIST: {
                UrlData res = (UrlData) response;
                // An empty URL does nothing. Otherwise the lat and lon query parameters are
                // converted from degree notation; a parameter that is missing stays 0.0.
                String url = res.getUrl();
                if (!StringUtil.isEmpty(url)) {
                    try {
                        URL u = new URL(url);
                        String query = u.getQuery();
                        // Each pair is split on "=", so a parameter with no value would have no
                        // pair[1]; only the keys lat and lon are read.
                        String[] params = query.split("&");
                        double lat = 0.0d;
                        double lon = 0.0d;
                        for (String p : params) {
                            String[] pair = p.split("=");
                            if ("lat".equals(pair[0])) {
                                lat = convertDmsToDecimal(pair[1]);
                            } else if ("lon".equals(pair[0])) {
                                lon = convertDmsToDecimal(pair[1]);
                            }
                        }
                        if (isDebugMode()) {
                            Log.v(TAG, String.format(" lat[%3.6f] long[%3.6f]",
                                    lat, lon));
                        }

                        // Example: lat=N35.30 and lon=E139.45.30 give 35.5 and 139.758333, which
                        // are passed on as a geo: URI.
                        showMapApplication(lat, lon);

                    } catch (MalformedURLException e) {
                        Log.w(TAG, String.format("response url [%s]", url), e);
                    }
                }
                break;
            }
            case STATUS_GET_ANNOTATION_LIST: {
                SearchResult res = (SearchResult) response;
                intent = new Intent(this, AnnotationListActivity.class);
                intent.putExtra("EntityObjectsResponse", res);
                intent.putExtra(OBJECT_ID_KEY, mObjectId);
                intent.putExtra("parentEntityId", mEntityId);
                startActivity(intent);
                break;
            }
        }

        // The progress dialog is closed before any alert is shown, so the alert does not open on
        // top of it.
        this.dismissNetDialog();
        if (!StringUtil.isEmpty(title) && !StringUtil.isEmpty(message)) {
            showAlert(title, message);
        }
        return true;
    }

    /**
     * Parses a hemisphere letter followed by dot-separated integers. The first character must be
     * the hemisphere letter, because it is removed whatever it is, and each remaining part must be
     * a plain integer for Integer.parseInt.
     */
    private double convertDmsToDecimal(String dms) {
        if (isDebugMode()) {
            Log.v(TAG, String.format("convert dms [%s]", dms));
        }

        // 西経・南緯の場合は負数とする
        boolean isMinus = false;
        // Only W or S, in either case, makes the result negative; N, E or any other first
        // character leaves it positive.
        char charAt = dms.charAt(0);
        if (charAt == 'W' || charAt == 'S' || charAt == 'w' || charAt == 's') {
            isMinus = true;
        }
        // 1つめはsign
        String truncate = dms.substring(1);

        // The dot is escaped because split takes a regex, where a bare "." would match every
        // character.
        String[] ds = truncate.split("\\.");
        double d = 0d;
        switch (ds.length) {
            case 1:
                // 1度
                d = Integer.parseInt(ds[0]);
                break;
            // Example: "35.30" gives 35 + 30/60 = 35.5; the cast to double keeps 30/60 from being
            // truncated to 0.
            case 2:
                // 1度2分
                d = (Integer.parseInt(ds[0]))
                        + ((double) Integer.parseInt(ds[1]) / 60);
                break;
            // Example: "139.45.30" gives 139 + (45*60 + 30)/3600 = 139 + 2730/3600 = 139.758333.
            case 3:
                // 1度2分3秒
                d = (Integer.parseInt(ds[0]))
                        + ((Integer.parseInt(ds[1]) * 60) + (Integer
                        .parseInt(ds[2]))) / 3600.0d;
                break;
            case 4:
                d = (Integer.parseInt(ds[0])) + ((Integer.parseInt(ds[3])
                        + Integer.parseInt(ds[2]) * 100 + Integer
                        .parseInt(ds[1]) * 60 * 100) / 360000.0d);
                break;
            default:
                // Five or more parts, or a value with nothing after the letter, give 0; that can
                // still turn into -0.0 below.
                d = 0d;
                break;
        }
        if (isMinus) {
            d = -d;
        }
        return d;
    }

    private void showMapApplication(double lat, double lon) {
        // %3.6f always writes six decimals, e.g. "geo:35.500000,139.758333", and ACTION_VIEW
        // leaves the choice of map app to the system.
        Uri uri = Uri.parse(String.format("geo:%3.6f,%3.6f", lat, lon));
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

    /**
     * Only RESULT_OK results are handled. A cancelled child screen skips straight to the
     * superclass and leaves the form untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isDebugMode()) {
            Log.v(TAG, String.format("request[%d] result[%d]", requestCode, resultCode));
        }
        if (resultCode == RESULT_OK) {
            // The recipient chosen on the target list is used to fetch templates, which leads in
            // turn to TemplateListActivity and RESULT_FOR_TEMPLATE_LIST.
            if (requestCode == RESULT_FOR_TEMPLATE_TARGET_LIST) {
                LookupControl.PartyIdItem item = (LookupControl.PartyIdItem) data.getSerializableExtra("ParyIdItem");
                if (isDebugMode()) {
                    Log.v(TAG, String.format("select id-type : [%s]", item.getType()));
                }
                // テンプレート取得
                doGetTemplateList(item);
            } else {
                // Every request code other than the target-list code reaches this block, including
                // the caller-chosen codes from showTextAreaBox; only the template code gets the
                // extra body and subject handling.
                if (requestCode == RESULT_FOR_TEMPLATE_LIST) {
                    final InputControl subjectControl = mViewController.getSubjectControl();
                    InputAreaControl bodyControl = mViewController.getBodyControl();

                    // The template body is appended to any body text already there. With no body
                    // control the template is ignored, and the result is still forwarded below.
                    final PresentationInfo present = (PresentationInfo) data.getSerializableExtra("TemplateValue");
                    if (bodyControl != null) {
                        String tmp = bodyControl.getValue();
                        if (tmp != null) {
                            tmp += present.getPresentation();
                        } else {
                            tmp = present.getPresentation();
                        }
                        bodyControl.setValue(tmp);

                        // 件名
                        if (subjectControl != null) {
                            // An empty subject is filled in without asking; a subject that is
                            // already there is replaced only if the user confirms.
                            if (StringUtil.isEmpty(subjectControl.getValue())) {
                                subjectControl.setValue(present.getSubjectPresentation());
                            } else {
                                YesNoListener listener = new YesNoListener() {
                                    @Override
                                    public void performNo() {
                                    }

                                    @Override
                                    public void performYes() {
                                        subjectControl.setValue(present.getSubjectPresentation());
                                        // The Yes path redraws by itself because the early return
                                        // below skips the normal redraw; on No nothing is redrawn.
                                        mViewController.createFormView(mFormData.getFormView().getTabList(), mCurrentTabIndex);
                                    }
                                };

                                // The return that follows skips the controller forward, the redraw
                                // and super.onActivityResult for this result.
                                showYesNoDialog(getString(StringRes.EntityObjectForm_TemplateTitle),
                                        getString(StringRes.EntityObjectForm_SubjectUpdateConfirm), listener);
                                // IMPORTANT:終了
                                return;
                            }
                        }
                    }
                }
                // フォーム画面で取得したイベントを転送
                mViewController.onActivityResult(requestCode, data);

                // 表示を再作成
                mViewController.createFormView(mFormData.getFormView().getTabList(), mCurrentTabIndex);
            }
        }
        // Reached for every result code except the confirm-subject path above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Order matters: views and the controller are created first, then listeners are registered,
     * then Intent data sets the mode and draws the tabs, and the toolbar comes last because it
     * reads mFormData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.crmentity_form);
        setInstanceDataName();

        mTabScroll = (HorizontalScrollView) findViewById(IdRes.CrmEntityForm_TabScroll);
        mFormScroll = (ScrollView) findViewById(IdRes.CrmEntityForm_FormScroll);
        mTabContainer = (ViewGroup) findViewById(IdRes.CrmEntityForm_TabContainer);
        mFormContainer = (ViewGroup) findViewById(IdRes.CrmEntityForm_FormContainer);
        final String serverVersion = mApplication.getServerVersion();
        // The controller gets both containers, the server version and the scale level, and draws
        // into those containers.
        mViewController = new EntityObjectFormControl(this, mTabContainer, mFormContainer, serverVersion, getScaleLevel());
        // TABのクリックイベント
        mViewController.setOnTabClickListener(
                new EntityObjectFormControl.TabClickListener() {
                    @Override
                    public void onTabClick(int index) {
                        // タブ変更
                        if (mCurrentTabIndex != index && mFormData != null) {
                            // Clicking the tab already shown does nothing; otherwise the form is
                            // redrawn and the tab strip scrolls to the tab when its x position is
                            // non-negative.
                            mViewController.createFormView(mFormData.getFormView().getTabList(), index);
                            int x = mViewController.getTabXPosition(index);
                            if (x >= 0) {
                                mTabScroll.smoothScrollTo(x, 0);
                            }
                            // Moves the new tab's fields back to the top so the previous tab's
                            // scroll offset is not carried over.
                            mFormScroll.fullScroll(View.FOCUS_UP);

                            mCurrentTabIndex = index;
                        }
                    }
                });
        // PhoneCall
        mViewController.setOnMakePhoneCallListener(
                new EntityObjectFormControl.PhoneCallListener() {
                    @Override
                    public void makePhoneCall(final String callNumber) {

                        // An empty number does nothing; in particular no dialog is shown.
                        if (StringUtil.isEmpty(callNumber)) {
                            return;
                        }

                        // Outside this mode, every non-empty number goes straight to the confirm
                        // dialog and then to ACTION_CALL.
                        if (mApplication.isMcfgwMode()) {
                            // mcfgw動作時
                            isTellink = mApplication.isTelLinkActionFlag();
                            // In this mode the flags decide: tel-link with a 050 URI tries the 050
                            // app; tel-link without a URI dials normally; no tel-link stops here.
                            txt050uri = mApplication.getZero50plusActionUri();
                            appBootMode = mApplication.isAppBootMode();

                            if (isTellink && !StringUtil.isEmpty(txt050uri)) {
                                // 050 + を使用する場合
                                Uri uri = Uri.parse(txt050uri + "tel=" + mApplication.getUrlEncodeStr(callNumber));
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);

                                // When checkImplicitIntent rejects the 050 intent, the call goes
                                // ahead only if appBootMode is set; the Yes handler then falls
                                // back to a plain tel: call.
                                if (!checkImplicitIntent(getApplicationContext(), it)) {
                                    if (!appBootMode) {
                                        // アプリ起動不可時は処理を終了する
                                        return;
                                    }
                                }

                            } else {
                                // 050+を使わない場合
                                if (!isTellink) {
                                    // 050+もTel Linkも使わない場合は処理を終了する
                                    return;
                                }
                            }
                        }

                        // The dialog message is built by formatting the string resource with the
                        // raw number, while the URIs use the URL-encoded number.
                        String title = getString(StringRes.YesNo_PhoneCallTitle);
                        String message = String.format(
                                getString(StringRes.YesNo_PhoneCallMessage), callNumber
                        );

                        YesNoListener listener = new YesNoListener() {
                            @Override
                            public void performNo() {
                            }

                            @Override
                            public void performYes() {
                                // 電話発信
                                Intent intent;
                                // Mirrors the branches in makePhoneCall using the same saved
                                // flags, so the intent matches what was checked before the dialog
                                // opened.
                                if (mApplication.isMcfgwMode()) {
                                    // mcfgw動作の場合

                                    if (isTellink && !StringUtil.isEmpty(txt050uri)) {
                                        // 050 + を使用する場合
                                        Uri uri = Uri.parse(txt050uri + "tel=" + mApplication.getUrlEncodeStr(callNumber));
                                        intent = new Intent(Intent.ACTION_VIEW, uri);
                                        if (!checkImplicitIntent(getApplicationContext(), intent)) {
                                            // If the check fails and appBootMode is off, the 050
                                            // intent is kept; makePhoneCall has already returned
                                            // in that case before showing this dialog.
                                            if (appBootMode) {
                                                // Tel link起動不可の場合は通常通りに通話
                                                intent = new Intent(Intent.ACTION_CALL, Uri.parse(
                                                        "tel:" + mApplication.getUrlEncodeStr(callNumber)));
                                            }
                                        }

                                    } else {
                                        // Tel Linkで通話させる場合
                                        intent = new Intent(Intent.ACTION_CALL, Uri.parse(
                                                "tel:" + mApplication.getUrlEncodeStr(callNumber)));
                                    }
                                } else {
                                    intent = new Intent(Intent.ACTION_CALL, Uri.parse(
                                            "tel:" + mApplication.getUrlEncodeStr(callNumber)));
                                }

                                // ACTION_CALL places the call directly instead of opening the
                                // dialer.
                                startActivity(intent);
                            }

                        };
                        // 確認ダイアログ
                        showYesNoDialog(title, message, listener);
                    }

                });

        // LongTextView
        mViewController.setOnClickLongTextViewListener(
                new EntityObjectFormControl.LongTextClickListener() {
                    @Override
                    public void onClick(String fieldId, String value) {
                        Intent it = new Intent(EntityObjectFormActivity.this, LongTextViewActivity.class);
                        it.putExtra("TitleString", fieldId);
                        it.putExtra("ContentString", value);
                        startActivity(it);
                    }
                });

        // MemoControl のリスナ
        mViewController.setOnMemoControlActionListener(
                new EntityObjectFormControl.MemoControlListener() {
                    @Override
                    public void onClick(MemoControl memo) {
                        // A record that has not been saved yet has no id to attach memos to, so
                        // only an alert is shown.
                        if (StringUtil.isEmpty(mObjectId)) {
                            String title = getString(StringRes.EntityObjectForm_MemoListTitle);
                            String msg = getString(StringRes.EntityObjectForm_MemoButton_NewEntity);
                            showAlert(title, msg);
                        } else {
                            String session = getSessionId();
                            int providerNo = mFormData.getProviderNo();
                            String objectId = mObjectId;

                            SearchRequest req = new SearchRequest(session, providerNo);
                            req.setObjectId(objectId);
                            // Asks for the first page of 30 annotations and the total count;
                            // AnnotationListActivity receives the result from postNetAccess.
                            req.setCount(30).setPage(1).setCheckTotalCount(true);

                            showNetDialog(getString(StringRes.NetDialog_GetAnnotateList));
                            startNetAccess(STATUS_GET_ANNOTATION_LIST, req);
                        }
                    }
                });

        // AttachmentControl
        mViewController.setOnAttachmentClickListener(
                new EntityObjectFormControl.AttachmentClickListener() {
                    @Override
                    public void onClick() {

                    }
                });

        // MailDescriptionControl
        mViewController.setOnAddMailEdescriptionClickListener(
                new EntityObjectFormControl.MailDescriptionListener() {
                    @Override
                    public void onClick(String title, InputControl control,
                                        int request, boolean useTemplate) {

                        // 宛先が無い場合はテンプレートのアクションシートを出さない
                        int toListCount = 0;
                        // Example: useTemplate true but the current tab has 0 email addresses, so
                        // the plain text box opens; with form data missing, useTemplate alone
                        // decides.
                        boolean showActionSheet = useTemplate;

                        if (mFormData != null) {
                            FormTab t = mFormData.getFormView().getTabList().get(mCurrentTabIndex);
                            toListCount = t.getEmailAddressCount();

                            if (toListCount == 0) {
                                showActionSheet = false;
                            }
                        }

                        // The address count is passed along so that a single recipient can skip
                        // the target list.
                        if (showActionSheet) {
                            showTempleteActionSheet(title, control, request, toListCount);
                        } else {
                            showTextAreaBox(title, control, request);
                        }
                    }
                });

        // SwipeListener
        SwipeGestureListener3 listener = new SwipeGestureListener3();
        // The listener only signals direction; setTab handles wrap-around and scrolling.
        listener.setOnPerform(new SwipeGestureListener3.SwipePerformListener() {
            @Override
            public void performNext() {
                setTab(MODE_NEXT);
            }

            @Override
            public void performPrev() {
                setTab(MODE_PREV);
            }
        });

        // Kept in a field so onTouchEvent can feed it events from outside the scroll view.
        mFlickDetector = new GestureDetector(listener);
        mFormScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true when the detector consumes a swipe keeps the ScrollView from also
                // handling that event; other touches scroll normally.
                if (mFlickDetector.onTouchEvent(event)) {
                    return true;
                }
                return false;
            }
        });
        // The Intent is read only after all listeners are registered, but before anything is
        // drawn.
        Intent it = this.getIntent();
        mFormData = (WorkspaceInfo) it.getSerializableExtra(FORM_DATA_KEY);
        mObjectId = it.getStringExtra(OBJECT_ID_KEY);
        mEntityId = it.getStringExtra(ENTITY_ID_KEY);
        Form formView = mFormData.getFormView();
        // A form with no form view gives a default count of 0, which is used when the Intent has
        // no count extra.
        int defaultNewCount = (formView != null) ? formView.getAvailableFormNewCount() : 0;
        mAvailableFormNewCount = it.getIntExtra(AVAILABLE_FORM_NEW_COUNT_KEY, defaultNewCount);
        mViewController.setAvailableFormNewCount(mAvailableFormNewCount);

        if (isDebugMode()) {
            Log.v(TAG, String.format(" objectid : [%s]", mObjectId));
            Log.v(TAG, String.format(" entityId : [%s]", mEntityId));
        }
        // Falls back to the entity id held in the form data, so requests still have an entity.
        if (StringUtil.isEmpty(mEntityId)) {
            mEntityId = mFormData.getEntityId();
            Log.v(TAG, String.format(" formData.entityId : [%s]", mEntityId));
        }
        if (mFormData != null) {
            // TABコントローラーにも設定
            mViewController.setEntityId(mEntityId);
            mViewController.setProviderNo(mFormData.getProviderNo());
            // 更新権がある場合のみ更新モードにする
            EntityObjectFormControl.EditMode emode = EntityObjectFormControl.EditMode.READ_ONLY;
            // Example: an EDIT button with an empty object id gives CREATE, with an id gives
            // UPDATE, and with no EDIT button the form stays READ_ONLY.
            if (canEdit()) {
                // 更新モードを確定
                if (StringUtil.isEmpty(mObjectId)) {
                    emode = EntityObjectFormControl.EditMode.CREATE;
                } else {
                    emode = EntityObjectFormControl.EditMode.UPDATE;
                }
            }
            // The mode is set before createTabs and createFormView so the first drawing already
            // uses it.
            mViewController.setEditMode(emode);

            // The tabs are built once here; later tab changes only call createFormView.
            mViewController.createTabs(mFormData.getFormView().getTabList());
            mViewController.createFormView(mFormData.getFormView().getTabList(), mCurrentTabIndex);
        }
        this.prepareToolbar();
    }

    /**
     * Alt+Right and Alt+Left move between tabs with the same wrap-around as swipes. The key is
     * still passed to super, so other handling is not blocked.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    setTab(MODE_NEXT);
                    break;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    setTab(MODE_PREV);
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The saved state is kept in mApplication under this class, not in the Bundle; without a saved
     * entry, the values from the Intent stay.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        EntityFormState data = (EntityFormState) mApplication
                .restoreInstance(getClass());
        if (data != null) {
            mObjectId = data.getObjectId();
            mEntityId = data.getEntityId();

            mViewController.onRestoreInstanceState(data);
        }
    }

    /**
     * Stored under the class object, so any later instance of this activity restores the most
     * recent save, which is paired with onRestoreInstanceState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        EntityFormState data = new EntityFormState();
        // The controller writes its own view state into the holder first, and the ids are added
        // after.
        mViewController.onSaveInstanceState(data);

        data.setObjectId(mObjectId);
        data.setEntityId(mEntityId);
        mApplication.saveInstance(getClass(), data);
        super.onSaveInstanceState(outState);
    }

    /**
     * Picks up swipes that start outside the form ScrollView, whose own listener handles the rest.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mFlickDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Moves one tab and wraps at both ends. The tab count comes from the tab container's children,
     * so this assumes one child view per tab.
     */
    private void setTab(int dir) {
        if (mFormData == null) {
            return;
        }

        int currentIndex = mCurrentTabIndex;
        int nextIndex = currentIndex;
        // Example with 3 tabs: Next from index 2 gives 3, which wraps to 0; Prev from 0 gives -1,
        // which wraps to 2.
        int tabCount = mTabContainer.getChildCount();
        boolean scroll = true;
        switch (dir) {
            case MODE_NEXT:
                nextIndex++;
                break;
            case MODE_PREV:
                nextIndex--;
                break;
            default:
                return;
        }
        // 端を越えた場合は反対側のタブへ
        if (nextIndex < 0) {
            // A wrap jumps the strip fully left or right instead of smooth-scrolling to one tab's
            // position.
            scroll = false;
            nextIndex = tabCount - 1;
        } else if (nextIndex >= tabCount) {
            scroll = false;
            nextIndex = 0;
        }
        mViewController.createFormView(mFormData.getFormView().getTabList(), nextIndex);
        if (scroll) {
            // 次のタブを表示位置に補正
            int x = mViewController.getTabXPosition(nextIndex);
            if (x >= 0) {
                mTabScroll.smoothScrollTo(x, 0);
            }
        } else {
            // After wrapping to index 0 the strip jumps fully left; after wrapping to the last tab
            // it jumps fully right.
            mTabScroll.fullScroll(nextIndex == 0 ? View.FOCUS_LEFT : View.FOCUS_RIGHT);
        }

        // Updated after drawing, as in the tab-click handler.
        mCurrentTabIndex = nextIndex;
    }

    //-------------------------------------------------------------
    // ツールバー

    // アクションボタンを準備
    private void prepareToolbar() {
        // Without a form view, no toolbar items are added at all.
        Form view = getFormView();

        if (view != null) {
            // Three slots where only the third can be filled; the first two are passed to
            // addToolbarItems as null.
            ToolbarItem[] items = new ToolbarItem[]{
                    null,
                    null,
                    // AcionButton
                    null
            };
            // ボタン設定
            if (view.getButtonItemCount() > 0) {
                items[2] = new ToolbarItem("Action",
                        getResources().getDrawable(
                                DrawableRes.toolbar_exec_action));
                // アクションボタンイベント
                items[2].setActionListener(
                        new ItemActionListener() {
                            @Override
                            public void onActionFired() {
                                // アクションシート表示
                                showButtonActionSheet();
                            }
                        });
            }

            // Called once from onCreate, so the toolbar reflects the buttons of the form that the
            // screen opened with.
            addToolbarItems(items);
        }
    }

    /**
     * Null-tolerant accessor; callers such as canEdit and prepareToolbar check the result for
     * null.
     */
    private Form getFormView() {
        Form view = null;
        if (mFormData != null) {
            view = mFormData.getFormView();
        }
        return view;
    }

    /**
     * Only five action types become sheet entries; any other button is logged and left off the
     * sheet.
     */
    private void showButtonActionSheet() {
        Form view = getFormView();
        if (view == null) {
            return;
        }
        ActionSheetDialog sheet = createActionSheet();
        List<ActionSheetItem> items = new ArrayList<>();
        List<Button2> list = view.getButtonList();
        for (final Button2 b : list) {
            ActionSheetItem item = null;
            switch (b.getActionId()) {
                case EDIT:
                case SENDMAIL:
                case SAVE_AND_SENDMAIL:
                case CREATEMAIL:
                case MAP:
                    item = new ActionSheetItem(b.getName());
                    break;
                default:
                    //未サポート
                    Log.w(TAG,
                            String.format("name[%s] action[%s] unsupported",
                                    b.getName(), b.getActionId().toString()));
                    break;
            }

            if (item != null) {
                // The click handler switches on the button's action again to choose the request;
                // both mail-send actions share one path.
                item.setActinListener(new OnActionFiredListener() {
                    @Override
                    public void onActionFired() {
                        switch (b.getActionId()) {
                            case EDIT:
                                doUpdateEntityObject(b);
                                break;
                            case SENDMAIL:
                            case SAVE_AND_SENDMAIL:
                                doUpdateAndSendEmail(b);
                                break;
                            case CREATEMAIL:
                                doCreateEmail(b);
                                break;
                            case MAP:
                                doGetMapList(b);
                                break;
                            default:
                                //未サポート
                                Log.w(TAG, String.format("name[%s] action[%s] unsupported", b.getName(), b.getActionId().toString()));
                                break;
                        }
                    }
                });
                items.add(item);
            }
        }
        sheet.setActionSheetItems(items);

        // The logout entry is turned off because this sheet only lists form buttons.
        sheet.setLogoutButtonEnable(false);
        showActionSheet(sheet);
    }

    /**
     * Required fields are checked first; if any are empty an alert is shown and no request is
     * sent.
     */
    private void doUpdateEntityObject(Button2 b) {
        // 必須項目チェック
        if (isEmptyForRequired(b)) {
            return;
        }
        String session = getSessionId();
        int providerNo = mFormData.getProviderNo();
        String objectId = mObjectId;
        String entityId = mEntityId;

        // The whole current form view is serialized with the entity id, so edits made on tabs
        // other than the one shown are included too.
        UpdateEntityRequest req = new UpdateEntityRequest(session, providerNo, objectId);
        // FormData
        req.setUpdateXml(entityId, getFormView());

        showNetDialog(b.getName());
        startNetAccess(STATUS_UPDATE_ENTITY_OBJECT, req);
    }

    /**
     * Builds the same request as doUpdateEntityObject; only the status code differs, and that code
     * decides which CrmService call is made.
     */
    private void doUpdateAndSendEmail(Button2 b) {
        // 必須項目チェック
        if (isEmptyForRequired(b)) {
            return;
        }
        String session = getSessionId();
        int providerNo = mFormData.getProviderNo();
        String objectId = mObjectId;
        String entityId = mEntityId;
        UpdateEntityRequest req = new UpdateEntityRequest(session, providerNo, objectId);
        req.setUpdateXml(entityId, getFormView());

        showNetDialog(b.getName());
        startNetAccess(STATUS_UPDATE_AND_SEND_EMAIL, req);
    }

    /**
     * The entity id is sent as the entity name; the returned form opens as a new email screen in
     * postNetAccess.
     */
    private void doCreateEmail(Button2 b) {
        // 必須項目チェック
        if (isEmptyForRequired(b)) {
            return;
        }
        String session = getSessionId();
        int providerNo = mFormData.getProviderNo();

        String objectId = mObjectId;
        String entityName = mEntityId;

        EditableEntityRef req = new EditableEntityRef(session, providerNo, entityName, objectId);
        showNetDialog(b.getName());
        startNetAccess(STATUS_CREATE_EMAIL, req);
    }

    private void doGetTemplateList(LookupControl.PartyIdItem item) {
        String session = getSessionId();
        int providerNo = mFormData.getProviderNo();
        String idclass = item.getType();
        // Remembered so the template list screen can be told which recipient was chosen after the
        // response arrives.
        mCurrentPartyIdItem = item;
        TemplateObjectRef req = new TemplateObjectRef(session, providerNo, idclass);
        showNetDialog(getString(StringRes.NetDialog_GetTemplateList));
        startNetAccess(STATUS_GET_TEMPLATE_LIST, req);
    }

    /**
     * There is no required-field check here; the map request only needs the current entity and
     * object ids.
     */
    private void doGetMapList(Button2 b) {
        String session = getSessionId();
        int providerNo = mFormData.getProviderNo();
        String entityId = mEntityId;
        String objectId = mObjectId;

        EntityRef req = new EntityRef(session, providerNo, entityId, objectId);
        showNetDialog(b.getName());
        startNetAccess(STATUS_GET_MAP_LIST, req);
    }

    /**
     * Returns true to block the action. The form fills the list with the names of empty required
     * fields, and those names become the alert text.
     */
    private boolean isEmptyForRequired(Button2 b) {
        ArrayList<String> list = new ArrayList<>();
        boolean b1 = getFormView().isEmptyForRequired(list);
        if (b1) {
            // error
            String title = b.getName();
            String tmp = getString(StringRes.EntityObjectForm_HasEmptyForRequired);
            StringBuilder sb = new StringBuilder();
            // Example: ["Name", "Phone"] is joined as "Name\nPhone"; a newline is added only
            // before names after the first.
            for (String name : list) {
                if (sb.length() != 0) {
                    name = "\n" + name;
                }
                sb.append(name);
            }
            String message = String.format(tmp, sb.toString());

            showAlert(title, message);
        }
        return b1;
    }

    //-----------------------------------------------------------
    // Actionsheet

    private void showTempleteActionSheet(final String title, final InputControl control, final int request, final int to) {

        // Offers two choices: insert from a template, or type directly in a text box.
        final ActionSheetDialog item = createActionSheet();
        final List<ActionSheetItem> listItem = new ArrayList<>();
        // item 1
        ActionSheetItem addFromTemplete = new ActionSheetItem(
                getString(StringRes.EntityObjectForm_AddFromTempleteAction));

        addFromTemplete.setActinListener(new OnActionFiredListener() {
            @Override
            public void onActionFired() {

                // 宛先が1件の場合、リスト画面は出さない
                if (to == 1) {
                    // With exactly one recipient the target list is skipped: the first address is
                    // taken from to, then cc, then bcc, whichever list is not empty first.
                    FormTab tab = mFormData.getFormView().getTabList().get(mCurrentTabIndex);
                    List<LookupControl.PartyIdItem> items = tab.getEmailAddressList("to");
                    if (items == null || items.size() == 0) {
                        items = tab.getEmailAddressList("cc");

                        if (items == null || items.size() == 0) {
                            items = tab.getEmailAddressList("bcc");
                        }
                    }


                    // If all three lists are empty, tapping the entry does nothing.
                    if (items != null && items.size() > 0) {
                        LookupControl.PartyIdItem target = items.get(0);
                        doGetTemplateList(target);
                    }
                } else {
                    // With more than one recipient the user picks one first; the answer returns as
                    // RESULT_FOR_TEMPLATE_TARGET_LIST.
                    Intent it = new Intent(EntityObjectFormActivity.this, TemplateTargetListActivity.class);
                    it.putExtra("ObjectDetailResponse", mFormData);
                    it.putExtra("tabIndex", mCurrentTabIndex);
                    startActivityForResult(it, RESULT_FOR_TEMPLATE_TARGET_LIST);
                }
            }
        });
        listItem.add(addFromTemplete);
        // item2
        ActionSheetItem addFromList = new ActionSheetItem(
                getString(StringRes.EntityObjectForm_AddDirectAction));

        // Typing directly uses the same text box as when templates are not offered.
        addFromList.setActinListener(new OnActionFiredListener() {
            @Override
            public void onActionFired() {
                showTextAreaBox(title, control, request);
            }
        });
        listItem.add(addFromList);
        item.setActionSheetItems(listItem);
        item.setLogoutButtonEnable(false);
        showActionSheet(item);
    }

    private void showTextAreaBox(String title, InputControl control, int request) {
        Intent it = new Intent(this, TextBoxModalActivity.class);
        it.putExtra("TitleLabel", title);
        // Opens with the control's current text. The result comes back under the caller's request
        // code, and onActivityResult forwards it to the controller.
        it.putExtra("InitialValue", control.getValue());
        it.putExtra("PropertyType", RequestParam.body);
        it.putExtra("InputAreaMode", 2);
        startActivityForResult(it, request);
    }
}
