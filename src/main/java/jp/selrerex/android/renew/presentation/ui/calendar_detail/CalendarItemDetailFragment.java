/*
 * Shows the details of one calendar schedule item and lets the user act on it. The schedule id,
 * provider number, target date, other-user flag and user id come from the fragment arguments. The
 * fragment first asks the presenter for a cached copy, then for a server copy, and fillData draws
 * whichever arrives into the bound views. It implements the presenter's View2 callbacks (detail,
 * error, geocode, contact menu, loading). Taps on memo links, answer-state tags, the organizer
 * search icon and the edit/delete toolbar items go back to the presenter or the hosting
 * CalendarActivity. The scheduleId field is shared state: the EventBus subscriber rewrites it when
 * an update maps an old id to a new one, so later reloads use the new id.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.R2;
import jp.selrerex.android.renew.core.base.util.ActionSheetDialog;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.FragmentTransactions;
import jp.selrerex.android.renew.core.cache.ObjectCache;
import jp.selrerex.android.renew.core.task.HtmlConversionTask;
import jp.selrerex.android.renew.core.listener.OnClickAbleLinkListener;
import jp.selrerex.android.renew.core.geocode.result.GeocodeResult;
import jp.selrerex.android.renew.core.widget.ScrollGoogleMap;
import jp.selrerex.android.renew.core.widget.tagview.Tag;
import jp.selrerex.android.renew.core.widget.tagview.TagView;
import jp.selrerex.android.renew.data.viewmodel.BaseCalendarFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.di.CalendarDetailContract;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.di.CalendarItemDetailPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.presentation.utils.AppSession;
import jp.selrerex.android.renew.presentation.utils.EventBusHelper;
import jp.selrerex.android.renew.presentation.utils.ThemeHelper;
import jp.selrerex.android.renew.presentation.utils.event.EventIdDate;
import jp.selrerex.android.renew.presentation.utils.event.ScheduleUpdateEvent;
import jp.selrerex.android.renew.presentation.widget.scheduleedititemview.CalendarClassifyLeftView;
import jp.selrerex.android.renew.presentation.widget.scheduleedititemview.CalendarDetailClassifyRightView;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.WebLinkActionHandler;
import jp.selrerex.android.ui.helper.action.LinkActionHelper;
import jp.selrerex.android.ui.util.SchemeHelper;
import jp.selrerex.android.ui.util.SchemeUrls;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.browser.WebMenuCtrlView;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.schedule2.AddressSearch;
import jp.selrerex.common.data.schedule2.CalendarDateUtils;
import jp.selrerex.common.data.schedule2.MemberSearch;
import jp.selrerex.common.data.schedule2.NameValue;
import jp.selrerex.common.data.schedule2.ScheduleChange;
import jp.selrerex.common.data.schedule2.ScheduleEditItem;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.TimeZoneUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class CalendarItemDetailFragment extends BaseCalendarFragment<CalendarDetailContract.View2, CalendarDetailContract.Presenter> implements OnMapReadyCallback,
        OnClickAbleLinkListener,
        CalendarDetailContract.View2 {
    
    /**
     * Keys that newInstance writes and handleArguments reads back; each pair must keep the same
     * string.
     */
    private static final String BUNDLE_KEY_SCHEDULE_ID = "BUNDLE_KEY_SCHEDULE_ID";
    private static final String BUNDLE_KEY_PROVIDER_NO = "BUNDLE_KEY_PROVIDER_NO";
    private static final String BUNDLE_KEY_TARGET_DATE = "BUNDLE_KEY_TARGET_DATE";
    private static final String BUNDLE_KEY_IS_OTHER = "BUNDLE_KEY_IS_OTHER";
    private static final String BUNDLE_KEY_USER_ID = "BUNDLE_KEY_USER_ID";
    /**
     * Intent extra names that onGetContactMenuSuccess uses for the contact menu activity; whatever
     * reads those extras must use these same names.
     */
    public static final String FOLDER_DATA_KEY = "FolderResponse";
    public static final String VIEW_MODE_KEY = "VIEW_MODE_KEY";
    public static final String ADDRESS_SEARCH_FIELD = "addressSearchField";
    public static final String ADDRESS_SEARCH_KEY = "addressSearchKey";
    /**
     * Chooses the ServiceItem from CalendarActivity and is handed to the presenter; it is 0 when
     * the argument is missing.
     */
    private int providerNo;
    /**
     * Not final: onMessageEvent can swap it for a new id, and onResume reloads with whatever value
     * it holds then.
     */
    private String scheduleId;
    private String userId;
    private Calendar targetDate;
    /**
     * Boxed flag that handleArguments fills with true when the key is absent; it is passed
     * unchanged to every getScheduleDetail call.
     */
    private Boolean isOther;
    /**
     * Null until onMapReady runs; onGetGeoCodeSuccess draws nothing while it is null, so a geocode
     * result that arrives before the map is ready is dropped.
     */
    private GoogleMap googleMap;
    /**
     * Created in onViewReady and passed to the presenter on each web link tap in onClickAbleLink.
     */
    private WebLinkActionHandler weblinkNetDelegate;

    /**
     * Tracks the grid children that addEditItemView adds, so removeEditItemsViews removes only
     * those and keeps the layout's static rows. fillData can run twice (cached copy, then server
     * copy), and without this list the edit rows would be duplicated.
     */
    private List<View> scheduleEditItemViewList = new ArrayList<>();

    @BindView(R2.id.gridLayout)
    GridLayout gridLayout;

    @BindView(R2.id.tvTimeStart)
    TextView tvTimeStart;

    @BindView(R2.id.ivLocation)
    ImageView ivLocation;

    @BindView(R2.id.ivTimezone)
    ImageView ivTimezone;

    @BindView(R2.id.ivMember)
    ImageView ivMember;

    @BindView(R2.id.ivState)
    ImageView ivState;

    @BindView(R2.id.layoutComment)
    View layoutComment;

    @BindView(R2.id.layoutLocation)
    View layoutLocation;

    @BindView(R2.id.layoutMemberList)
    View layoutMember;

    @BindView(R2.id.layoutState)
    View layoutState;

    @BindView(R2.id.tvTimezoneStart)
    TextView tvTimezoneStart;

    @BindView(R2.id.tvTimezoneEnd)
    TextView tvTimezoneEnd;

    @BindView(R2.id.tvTimeEnd)
    TextView tvTimeEnd;

    @BindView(R2.id.tvLocation)
    TextView tvLocation;

    /**
     * The answer-state tags; tapping one sends that tag's id to the presenter (see fillData).
     */
    @BindView(R2.id.tvState)
    TagView tagViewAnswerState;

    /**
     * Full-screen overlay; onLoadingViewClick consumes its taps so views under it can't be touched
     * while it is shown.
     */
    @BindView(R2.id.layoutLoading)
    View loadingView;

    @BindView(R2.id.layoutTimezone)
    View layoutTimezone;

    @BindView(R2.id.ivComment)
    ImageView ivComment;

    /**
     * Used only when isServerSupportingHtml is true; otherwise the memo goes into tvComment.
     */
    @BindView(R2.id.webViewComment)
    WebMenuCtrlView webViewComment;

    @BindView(R2.id.tvComment)
    TextView tvComment;

    @BindView(R2.id.tvLabelGroup)
    TextView tvGroupLabel;

    @BindView(R2.id.tvLabelResourceGroup)
    TextView tvResourceGroupLabel;

    @BindView(R2.id.tvTitle)
    TextView tvTitle;

    @BindView(R2.id.tvTagViewGroup)
    TagView tagViewGroup;

    @BindView(R2.id.tvTagViewResource)
    TagView tagViewResource;

    @BindView(R2.id.ivSearchOrganizer)
    ImageView ivSearchOrganizer;

    @BindView(R2.id.tvCreator)
    TextView tvCreator;
    /**
     * Set only when initMapView runs, which is skipped under isGalaho; every map helper checks it
     * for null.
     */
    private ScrollGoogleMap mapFragment;
    /**
     * Modal progress dialog built in onViewReady, separate from the loadingView overlay.
     */
    private androidx.appcompat.app.AlertDialog progressDialog;

    /**
     * Injected presenter, which initPresenter hands to the base class.
     */
    @Inject
    CalendarItemDetailPresenter calendarItemDetailPresenter;


    public CalendarItemDetailFragment() {
    }

    /**
     * Packs every argument into a Bundle so the fragment can be rebuilt by the framework; the
     * Calendar is stored as a Serializable.
     */
    public static CalendarItemDetailFragment newInstance(String scheduleId, int providerNo, Calendar
            targetDate, boolean isOther, String userId) {
        CalendarItemDetailFragment calendarItemDetailFragment = new CalendarItemDetailFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        args.putString(BUNDLE_KEY_SCHEDULE_ID, scheduleId);
        args.putSerializable(BUNDLE_KEY_TARGET_DATE, targetDate);
        args.putBoolean(BUNDLE_KEY_IS_OTHER, isOther);
        args.putString(BUNDLE_KEY_USER_ID, userId);
        calendarItemDetailFragment.setArguments(args);
        return calendarItemDetailFragment;
    }

    /**
     * Reads back the values newInstance stored. A missing provider number gives 0, a missing
     * isOther gives true, and missing strings or date give null.
     */
    @Override
    protected void handleArguments(Bundle savedInstanceState) {
        super.handleArguments(savedInstanceState);
        scheduleId = savedInstanceState.getString(BUNDLE_KEY_SCHEDULE_ID);
        providerNo = savedInstanceState.getInt(BUNDLE_KEY_PROVIDER_NO, 0);
        targetDate = (Calendar) savedInstanceState.getSerializable(BUNDLE_KEY_TARGET_DATE);
        isOther = savedInstanceState.getBoolean(BUNDLE_KEY_IS_OTHER, true);
        userId = savedInstanceState.getString(BUNDLE_KEY_USER_ID);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events still arrive while the view is
        // gone; the subscriber touches only scheduleId, never a view.
        EventBusHelper.register(this);
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_event_detail;
    }

    @Override
    protected int getMenuResource() {
        return R.menu.schedule_detail;
    }

    /**
     * The map is set up before any data request so mapFragment exists when a geocode result comes
     * back. The presenter gets the provider number and API key before the first load request.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Map setup is skipped under isGalaho, which leaves mapFragment null.
        if (!AppSession.getInstance().isGalaho()) {
            initMapView();
        }
        loadingView.setBackgroundResource(R.color.white_transparent);

        progressDialog = DialogUtil.getProgressDialog(getCalendarActivity(), ThemeHelper.getInstance().getDialogDatePickerTheme());
        calendarItemDetailPresenter.setProviderNo(providerNo);
        calendarItemDetailPresenter.setApiKey(getCalendarActivity().getSelrerexApplication().getApiKey());
        // Step one of loading: the presenter answers through onGetSchedulesDataFromCache, which
        // decides whether to also fetch from the server.
        calendarItemDetailPresenter.getSchedulesDataFromCache(this.userId, scheduleId, this.targetDate);

        // Scale group layout
        TextScaler.setTextSizeForTextView((ViewGroup) getView(), this.getScaleLevel());
        // Casts the host to TimerBaseActivity, so this fragment must live in one.
        weblinkNetDelegate = new WebLinkActionHandler((TimerBaseActivity) getActivity());
    }

    /**
     * Draws a ScheduleItem into the views; it is called for both the cached and the server copy.
     * Each section is shown or hidden by whether its data is present, and edit rows and tag lists
     * are rebuilt so a second call replaces the first. Toolbar items are only ever hidden here,
     * never shown again, so a hide from an earlier call stays for later calls.
     */
    private void fillData(ScheduleItem schedulesData) {
        // Hide button delete or edit
        if (!schedulesData.isVisible()) {
            getCalendarActivity().getToolbar().getMenu().findItem(R.id.action_menu_delete).setVisible(false);
        }

        // Edit is hidden in more cases than delete: an item can be visible yet uneditable, and
        // then it keeps delete but loses edit.
        if (schedulesData.isUneditable() || !(schedulesData.isVisible())) {
            getCalendarActivity().getToolbar().getMenu().findItem(R.id.menu_edit).setVisible(false);
        }

        AddressSearch organizer = schedulesData.getOrganizer();
        // With no organizer, the creator text and search icon keep whatever state the layout or an
        // earlier call gave them.
        if (organizer != null) {
            if (organizer.getUserName() != null) {
                tvCreator.setText(organizer.getUserName());
            }
            // The icon needs both field and key because every search action in
            // prepareAddressSelectorActionSheet passes both.
            if (StringUtil.isEmpty(organizer.getAddressSearchField())
                    || StringUtil.isEmpty(organizer.getAddressSearchKey())) {
                ivSearchOrganizer.setVisibility(View.GONE);
            } else {
                ivSearchOrganizer.setVisibility(View.VISIBLE);
                ivSearchOrganizer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        prepareAddressSelectorActionSheet(organizer);
                    }
                });
            }
        }
        tvTitle.setText(schedulesData.getSubject());
        // A non-empty memo is shown either as HTML in the WebView or as converted text in the
        // TextView; an empty or null memo hides the whole comment section.
        final String strMemo = schedulesData.getMemo();
        if (strMemo != null && !strMemo.isEmpty()) {
            if (isServerSupportingHtml(schedulesData)) {
                displayMemoByHtml(strMemo);
            } else {
                displayMemoByTextView(strMemo);
            }
        } else {
            layoutComment.setVisibility(View.GONE);
            ivComment.setVisibility(View.GONE);
        }

        if (schedulesData.getPlace() != null && !schedulesData.getPlace().isEmpty()) {
            layoutLocation.setVisibility(View.VISIBLE);
            ivLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(schedulesData.getPlace());
        } else {
            layoutLocation.setVisibility(View.GONE);
            ivLocation.setVisibility(View.GONE);
        }

        // Timezones are shown only when both begin and end ids are present; one empty id hides the
        // section.
        if (StringUtil.isEmpty(schedulesData.getmEndTimezoneId()) || StringUtil.isEmpty(schedulesData.getmBeginTimezoneId())) {
            layoutTimezone.setVisibility(View.GONE);
            ivTimezone.setVisibility(View.GONE);

        } else {

            layoutTimezone.setVisibility(View.VISIBLE);
            ivTimezone.setVisibility(View.VISIBLE);
            fillTimezoneData(schedulesData);
        }

        tvTimeStart.setText(CalendarDateUtils.toReadableString(schedulesData.getBegin()));
        tvTimeEnd.setText(CalendarDateUtils.toReadableString(schedulesData.getEnd()));
        // Edit Items
        removeEditItemsViews();
        List<ScheduleEditItem> editItems = schedulesData.getmScheduleEditItemList();
        if (editItems != null && !editItems.isEmpty()) {
            for (ScheduleEditItem editItem : editItems) {
                addEditItemView(editItem);
            }
        }

        //Participant List
        List<MemberSearch> memberList = schedulesData.getParticipantList();
        // Participants are split by isPerson: people go to the group tag view, everything else to
        // the resource tag view. With two people and one resource, each view shows its tags; with
        // only people, the resource label and tags are hidden. The tag views are cleared only when
        // the new list is non-empty.
        if (memberList != null && !memberList.isEmpty()) {
            tagViewGroup.getTags().clear();
            tagViewResource.getTags().clear();
            for (MemberSearch member : memberList) {
                // The tag id is the member's user id.
                Tag tag = new Tag(member.getUserID(), member.getUserName(), false, ThemeHelper.getInstance().getPrimaryColorRes(), AppSession.getInstance().isGalaho());
                if (member.isPerson()) {
                    tagViewGroup.addTag(tag);
                } else {
                    tagViewResource.addTag(tag);
                }
            }
            ivMember.setVisibility(View.VISIBLE);
            layoutMember.setVisibility(View.VISIBLE);

            if (tagViewGroup.getTags().isEmpty()) {
                tvGroupLabel.setVisibility(View.GONE);
                tagViewGroup.setVisibility(View.GONE);
            } else {
                tvGroupLabel.setVisibility(View.VISIBLE);
                tagViewGroup.setVisibility(View.VISIBLE);
            }

            if (tagViewResource.getTags().isEmpty()) {
                tvResourceGroupLabel.setVisibility(View.GONE);
                tagViewResource.setVisibility(View.GONE);
            } else {
                tvResourceGroupLabel.setVisibility(View.VISIBLE);
                tagViewResource.setVisibility(View.VISIBLE);
            }
        } else {
            ivMember.setVisibility(View.GONE);
            layoutMember.setVisibility(View.GONE);
        }

        // Answer State
        List<NameValue> answerStateList = schedulesData.getAnswerStateList();
        // Each state becomes a tag whose id is the NameValue value; a tap sends that id with the
        // session and the current scheduleId to the presenter.
        if (answerStateList != null && !answerStateList.isEmpty()) {
            tagViewAnswerState.getTags().clear();
            for (NameValue answerState : answerStateList) {
                tagViewAnswerState.addTag(new Tag(answerState.getValue(), answerState.getDisplayName(), R.color.theme_blue_primary, R.color.white, R.color.theme_blue_primary, AppSession.getInstance().isGalaho(), true));
            }
            ivState.setVisibility(View.VISIBLE);
            layoutState.setVisibility(View.VISIBLE);
            tagViewAnswerState.setVisibility(tagViewAnswerState.getTags().isEmpty() ? View.GONE : View.VISIBLE);
            tagViewAnswerState.setOnTagChooseListener(new TagView.TagChooseListener() {
                @Override
                public void onTagTapped(TagView tagView, Tag selectTag, int position) {
                    calendarItemDetailPresenter.updateAnswerState(getCalendarActivity().getSessionId(), scheduleId, selectTag.id);
                }
            });
        } else {
            ivState.setVisibility(View.GONE);
            layoutState.setVisibility(View.GONE);
        }

        if (getCalendarActivity() != null) {
            getCalendarActivity().setTitle(schedulesData.getSubject());
        }
        // Hide loading
        hideLoading();
    }

    /**
     * Text path: the base-class conversion runs and calls back later, so the comment section only
     * becomes visible on success. When endsWithSpan is true, the result is wrapped in a spannable
     * whose links call onClickAbleLink, and LinkMovementMethod is set so taps reach those spans;
     * otherwise plain text is set.
     */
    private void displayMemoByTextView(String strMemo) {
        replaceStrToHtmlFormat(strMemo, new HtmlConversionTask.Callback() {
            @Override
            public void onSuccess(String result, boolean endsWithSpan) {
                layoutComment.setVisibility(View.VISIBLE);
                ivComment.setVisibility(View.VISIBLE);
                tvComment.setText(endsWithSpan ? getSpannableStringBuilder(result, link -> onClickAbleLink(link)) : result);
                if (endsWithSpan) {
                    tvComment.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        });
    }

    /**
     * HTML path: the text view is hidden and the memo is loaded with no base URL. The
     * WebViewClient returns true for every navigation, so the WebView never leaves the memo and
     * each link goes through onClickAbleLink instead.
     */
    private void displayMemoByHtml(String strMemo) {
        tvComment.setVisibility(View.GONE);
        layoutComment.setVisibility(View.VISIBLE);
        ivComment.setVisibility(View.VISIBLE);
        webViewComment.setVisibility(View.VISIBLE);
        webViewComment.loadDataWithBaseURL(null, strMemo, "text/html", "UTF-8", null);

        webViewComment.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                onClickAbleLink(url);
                return true;
            }
        });
    }

    /**
     * True only when the body format equals "Html" exactly (case-sensitive) and the service filter
     * allows HTML bodies for this provider's ServiceItem. A format of "html" or a null format
     * takes the text path. The host is cast to CalendarActivity here.
     */
    private Boolean isServerSupportingHtml(ScheduleItem schedulesData) {
        ServiceItem serviceItem;
        serviceItem = ((CalendarActivity) getActivity()).getServiceItem(providerNo);
        Boolean isAvailableHtmlBody = ServiceFilters.isAvailableCalendarHtmlFormatBody(serviceItem);
        Boolean isSupportingForHtml = schedulesData.getBodyFormat() != null
                && schedulesData.getBodyFormat().equals("Html")
                && isAvailableHtmlBody;
        return isSupportingForHtml;
    }

    /**
     * For each end, TimeZoneUtil gives a UTC label and an id. TimeZone.getTimeZone returns GMT for
     * an id it doesn't know, so comparing the requested id with the returned id shows whether Java
     * recognised it. For "Asia/Tokyo", which matches, the text is the zone's display name plus
     * "(label Asia/Tokyo)". An unknown id such as "Foo/Bar" comes back as "GMT", so only the label
     * is shown.
     */
    private void fillTimezoneData(ScheduleItem schedulesData) {
        String beginTimezone = TimeZoneUtil.getUTC(schedulesData.getmBeginTimezoneId());
        String endTimezone = TimeZoneUtil.getUTC(schedulesData.getmEndTimezoneId());

        String beginTimezoneId = TimeZoneUtil.getID(schedulesData.getmBeginTimezoneId());
        TimeZone beginTz = TimeZone.getTimeZone(beginTimezoneId);

        String beginDisplay;
        if (beginTimezoneId.equals(beginTz.getID()))
            beginDisplay = beginTz.getDisplayName(Locale.getDefault()) + " (" + beginTimezone + " " + beginTz.getID() + ")";
        else
            beginDisplay = beginTimezone;

        String endTimezoneId = TimeZoneUtil.getID(schedulesData.getmEndTimezoneId());
        TimeZone endTz = TimeZone.getTimeZone(endTimezoneId);

        String endDisplay;
        if (endTimezoneId.equals(endTz.getID()))
            endDisplay = endTz.getDisplayName(Locale.getDefault()) + " (" + endTimezone + " " + endTz.getID() + ")";
        else
            endDisplay = endTimezone;

        tvTimezoneStart.setText(beginDisplay);
        tvTimezoneEnd.setText(endDisplay);
    }

    @Override
    protected CalendarDetailContract.Presenter initPresenter() {
        return calendarItemDetailPresenter;
    }

    /**
     * Links are routed in a fixed order. Empty links are ignored, and links in the app's custom
     * scheme come first: a valid one is stored through SchemeHelper and the activity finishes,
     * while an invalid one is dropped. Next come tel:, mailto: and folder-file links, each only
     * when its app flag is on. Anything else goes to the presenter if isUrlLinkActionFlag allows
     * it. A tel: link whose flag is off therefore falls through to that last web-link check.
     */
    @Override
    public void onClickAbleLink(String link) {
        if (StringUtil.isEmpty(link)) {
            return;
        }
        TimerBaseActivity activity = (TimerBaseActivity) getActivity();
        SelrerexApplication app = activity.getSelrerexApplication();

        String scheme = app.getCustomSchemeUrl();
        if (SchemeUrls.isSchemeUrl(scheme, link)) {
            boolean isValid = SchemeHelper.isValid(activity.getServiceList(), activity.getAccountList(), scheme, link);
            if (isValid) {
                SchemeHelper.setUrlScheme(link);
                getCalendarActivity().finish();
            }
        } else if (link.startsWith("tel:") && app.isTelLinkActionFlag())
            LinkActionHelper.shouldOverrideUrlLoadingTel(link, activity);
        else if (link.startsWith("mailto:") && app.isMailLinkActionFlag())
            LinkActionHelper.shouldOverrideUrlLoadingMail(link, activity);
        else if (LinkActionHelper.isFolderFile(link) && app.isFolderFileLinkActionFlag()) {
            getCalendarActivity().shouldOverrideUrlLoadingFileLink(link);
        } else {
            if (LinkActionHelper.isUrlLinkActionFlag(link, app)) {
                calendarItemDetailPresenter.webLinkClick(activity.getSessionId(), link, weblinkNetDelegate);
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    /**
     * The whole ObjectCache is cleared, not just this entry. The screen is then popped, and
     * EventIdDate tells subscribers which id and date were removed.
     */
    @Override
    public void onRemoveEventSuccess(String scheduleId, DateTime targetDate) {
        ObjectCache.getInstance().clearCache();
        getCalendarActivity().popBackStack();
        EventBusHelper.post(new EventIdDate(scheduleId, targetDate));
    }

    /**
     * The dialog's button pops this screen, so after a load error the user goes back instead of
     * staying on a half-filled detail view.
     */
    @Override
    public void onGetScheduleDetailError(String title, String message, boolean isContinue) {
        if (getCalendarActivity() != null) {
            getCalendarActivity().showError(title, message, isContinue, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    getCalendarActivity().popBackStack();
                }
            });
        }
    }

    @Override
    public void onGetScheduleDetailSuccess(ScheduleItem scheduleItemObject) {
        fillData(scheduleItemObject);
    }

    /**
     * Toolbar, back button, expand and floating button are set on every resume because the
     * activity is shared with other calendar screens. The title comes back from the presenter's
     * stored data.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getCalendarActivity() != null) {
            getCalendarActivity().setNeedShowToggleTitle(false);
            getCalendarActivity().setNeedShowBack(true);
            getCalendarActivity().setExpandEnabled(false);
            getCalendarActivity().setFloatActionButtonVisible(false);
            if (calendarItemDetailPresenter.getSchedulesData() != null) {
                getCalendarActivity().setTitle(calendarItemDetailPresenter.getSchedulesData().getSubject());
            }
        }
        // The reload flag is cleared even when no activity is attached, so in that case the reload
        // is skipped, not put off.
        if (calendarItemDetailPresenter.isNeedReload()) {
            if (getCalendarActivity() != null) {
                calendarItemDetailPresenter.getScheduleDetail(getCalendarActivity().getSessionId(), this.userId, this.scheduleId, this.targetDate, this.isOther);
            }
            calendarItemDetailPresenter.setNeedReload(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * The layout must contain a ScrollGoogleMap with id map, which is cast directly. Touching the
     * map stops the NestedScrollView from taking the gesture, so drags pan the map instead of
     * scrolling the page. The map stays hidden until a geocode succeeds.
     */
    private void initMapView() {
        if (getActivity() != null) {
            final NestedScrollView scrollContainer = rootView.findViewById(R.id.scroll_container);
            mapFragment = (ScrollGoogleMap) getChildFragmentManager().findFragmentById(R.id.map);
            mapFragment.setListener(new ScrollGoogleMap.OnTouchListener() {
                @Override
                public void onTouch() {
                    scrollContainer.requestDisallowInterceptTouchEvent(true);
                }
            });
            mapFragment.getMapAsync(this);
            invisibleMapView();
        }
    }

    /**
     * Shows the map and adds a marker titled with the formatted address, then centres the camera
     * there at zoom 15. Earlier markers are not removed, so each success adds one more.
     */
    @Override
    public void onGetGeoCodeSuccess(GeocodeResult result) {
        if (googleMap != null) {
            if (mapFragment != null && mapFragment.getView() != null) {
                mapFragment.getView().setVisibility(View.VISIBLE);
            }

            LatLng itemPlace = new LatLng(result.geometry.location.lat, result.geometry.location.lng);
            googleMap.addMarker(new MarkerOptions()
                    .position(itemPlace)
                    .title(result.formattedAddress));

            CameraPosition targetCameraPosition = CameraPosition.fromLatLngZoom(itemPlace, 15f);
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(targetCameraPosition));
        }
    }

    /**
     * A failed geocode keeps the map area collapsed.
     */
    @Override
    public void onGetGeoCodeError() {
        invisibleMapView();
    }

    private void invisibleMapView() {
        if (mapFragment != null && mapFragment.getView() != null) {
            mapFragment.getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String title, String message, boolean addRetryButton) {
        if (getCalendarActivity() != null) {
            getCalendarActivity().showError(title, message, addRetryButton);
        }
    }

    /**
     * Empty on purpose: binding a click handler makes the overlay consume taps.
     */
    @OnClick(R2.id.layoutLoading)
    void onLoadingViewClick() {
        // To avoid click to below views
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Modal dialog, used apart from the loadingView overlay that showLoading and hideLoading
     * toggle.
     */
    @Override
    public void showLoadingDialog() {
        DialogUtil.showSimply(progressDialog);
    }

    @Override
    public void hideLoadingDialog() {
        DialogUtil.dismissQuietly(progressDialog);
    }

    /**
     * Both actions do nothing until the presenter holds schedule data. Edit pushes
     * CalendarModifyFragment with an empty first argument and the loaded item; delete asks for
     * confirmation first. True is returned for every item id, so all clicks count as handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_edit) {
            if (calendarItemDetailPresenter.getSchedulesData() != null) {
                FragmentTransactions.pushFragment(this.getActivity(), CalendarModifyFragment.newInstance("", providerNo, userId, calendarItemDetailPresenter.getSchedulesData(), null), null);
            }
        } else if (item.getItemId() == R.id.action_menu_delete) {
            if (calendarItemDetailPresenter.getSchedulesData() != null) {
                handleDeleteEvent();
            }
        }

        return true;
    }

    /**
     * Runs on the main thread. Changes are applied in list order against the current id, so a list
     * holding A→B and then B→C turns A into C in one event. Ids not in the list leave the field
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScheduleUpdateEvent scheduleUpdateEvent) {
        for (ScheduleChange scheduleChange : scheduleUpdateEvent.updateScheduleList) {
            if (scheduleId.equals(scheduleChange.getOldScheduleID())) {
                scheduleId = scheduleChange.getNewScheduleID();
            }
        }
    }

    /**
     * After OK, the id removed is the loaded item's getScheduleID, not the scheduleId field, and
     * the target date sent is the current time from Calendar.getInstance(), not targetDate. Cancel
     * only closes the dialog.
     */
    private void handleDeleteEvent() {
        DialogUtil.showConfirmDialog(getCalendarActivity(),
                AppResources.getString(R.string.confirm),
                AppResources.getString(R.string.confirm_delete_event),
                AppResources.getString(R.string.ok),
                AppResources.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        calendarItemDetailPresenter.removeEvent(getCalendarActivity().getSessionId(), calendarItemDetailPresenter.getSchedulesData().getScheduleID(), userId, Calendar.getInstance());
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                }, false, null, ThemeHelper.getInstance().getDialogDatePickerTheme());
    }

    /**
     * A cached item is drawn at once. The server is asked when nothing is cached or the cached
     * item is visible, so a cached item that isn't visible is shown as it is with no server
     * request.
     */
    @Override
    public void onGetSchedulesDataFromCache(ScheduleItem scheduleById) {
        if (scheduleById != null) {
            fillData(scheduleById);
        }
        if (scheduleById == null || scheduleById.isVisible()) {
            calendarItemDetailPresenter.getScheduleDetail(getCalendarActivity().getSessionId(), this.userId, this.scheduleId, this.targetDate, this.isOther);
        }
    }

    /**
     * Display positions count from 1 and each row takes all grid columns. With 2 columns, position
     * 3 gives index 4: the label goes at 4 and the value at 5. Rows are inserted in list order, so
     * each index must not be larger than the grid's child count at that moment, or addView fails.
     */
    private void addEditItemView(ScheduleEditItem editItem) {
        // Calculation original index for item
        int index = (editItem.getDisplayPosition() - 1) * gridLayout.getColumnCount();

        // Left
        Context context = getContext();
        CalendarClassifyLeftView leftView = new CalendarClassifyLeftView(context);
        GridLayout.LayoutParams paramsLeft = new GridLayout.LayoutParams();
        paramsLeft.setGravity(Gravity.CENTER);
        gridLayout.addView(leftView, index, paramsLeft);
        TextScaler.setTextSizeForTextView(leftView, this.getScaleLevel());
        scheduleEditItemViewList.add(leftView);

        // Right
        CalendarDetailClassifyRightView rightView = new CalendarDetailClassifyRightView(context, editItem);
        GridLayout.LayoutParams paramsRight = new GridLayout.LayoutParams();
        paramsRight.setGravity(Gravity.FILL_HORIZONTAL);
        gridLayout.addView(rightView, index + 1, paramsRight);
        TextScaler.setTextSizeForTextView(rightView, this.getScaleLevel());
        scheduleEditItemViewList.add(rightView);
    }

    /**
     * Only tracked views are removed, and the list is emptied so the next fillData starts fresh.
     */
    private void removeEditItemsViews() {
        for (View view : scheduleEditItemViewList) {
            gridLayout.removeView(view);
        }
        scheduleEditItemViewList.clear();
    }

    /**
     * Builds the organizer search actions in a fixed order. First comes one entry per "Address.do"
     * service, then the global-address and contact-list entries when this provider's uri is
     * "Exchange.do" or "Notes.do", then a card entry when "Card.do" is active. With no entries
     * nothing happens; with exactly one it runs at once with no dialog. For example, an
     * Exchange.do provider with one Address.do service and no card service gives three entries and
     * a dialog.
     */
    private void prepareAddressSelectorActionSheet(AddressSearch organizer) {

        final CalendarActivity calendarActivity = getCalendarActivity();
        //check whether service item support global search
        final ServiceItem serviceItem = calendarActivity.getServiceItem(providerNo);

        boolean isCardActive;
        final boolean isSupportGalSearch;
        final boolean isSupportCardAddrSearch;
        String uri = serviceItem.getUri();
        // Both support flags go together: only these two uris get the global-address and
        // contact-list entries.
        if ("Exchange.do".equals(uri) || "Notes.do".equals(uri)) {
            isSupportGalSearch = true;
            isSupportCardAddrSearch = true;
        } else {
            isSupportGalSearch = false;
            isSupportCardAddrSearch = false;
        }

        //check whether has card service
        isCardActive = calendarActivity.isServiceActive("Card.do");

        final List<ActionSheetItem> items = new ArrayList<ActionSheetItem>();
        List<ServiceItem> services = calendarActivity.getServiceList();
        for (final ServiceItem svItem : services) {
            if (svItem.getUri().equals("Address.do")) {

                ActionSheetItem item = new ActionSheetItem(svItem.getName());
                item.setActinListener(new OnActionFiredListener() {
                    @Override
                    public void onActionFired() {
                        calendarActivity.startAddressModernUISearchMode(svItem.getProviderNo(), organizer.getAddressSearchField(), organizer.getAddressSearchKey(), false);
                    }
                });
                items.add(item);
            }
        }

        if (isSupportGalSearch) {
            ActionSheetItem item = new ActionSheetItem(getString(jp.selrerex.android.resources.R.string.MailEdit_GlobalAddressAction));
            item.setActinListener(new OnActionFiredListener() {
                @Override
                public void onActionFired() {
                    calendarActivity.startCardModernUISearchMode(providerNo, FolderType.GALCONTACT, serviceItem.getUri(), organizer.getAddressSearchField(), organizer.getAddressSearchKey());
                }
            });
            items.add(item);
        }
        if (isSupportCardAddrSearch) {
            ActionSheetItem item = new ActionSheetItem(getString(jp.selrerex.android.resources.R.string.MailEdit_ContactListAction));
            item.setActinListener(new OnActionFiredListener() {
                @Override
                public void onActionFired() {
                    // The contact list is fetched through the presenter; its result arrives in
                    // onGetContactMenuSuccess with the same organizer.
                    calendarItemDetailPresenter.getContactMenu(serviceItem, getCalendarActivity().getSessionId(), providerNo, organizer);
                }
            });
            items.add(item);

        }
        if (isCardActive) {
            ActionSheetItem item = new ActionSheetItem(getString(jp.selrerex.android.resources.R.string.MailEdit_CardListAction));
            item.setActinListener(new OnActionFiredListener() {
                @Override
                public void onActionFired() {
                    calendarActivity.startCardModernUISearchMode(providerNo, FolderType.CONTACT, serviceItem.getUri(), organizer.getAddressSearchField(), organizer.getAddressSearchKey());
                }
            });
            items.add(item);
        }

        // if there is no item to shows.
        if (items.size() <= 0) {
            return;
        }

        // if there is only one item to shows.
        if (items.size() == 1) {
            // A single choice is run directly so the user skips a one-item menu.
            items.get(0).fireAction();
        } else { // when show menus...
            ActionSheetDialog dialog = new ActionSheetDialog(getContext(), items, R.style.TransparentDialog, getScaleLevel());
            dialog.show();
        }
    }

    /**
     * When the menu tree has exactly one folder, the card search opens directly with the tree's
     * provider number and url. A null list, an empty list or several folders opens the activity
     * from dispatchActivity instead, with the tree, view mode 1 and the organizer's search field
     * and key as extras.
     */
    @Override
    public void onGetContactMenuSuccess(MenuTree menuTree, AddressSearch organizer) {
        List<FolderItem> folderItemList = menuTree.getMenus();
        if (folderItemList != null && folderItemList.size() == 1) {
            getCalendarActivity().startCardModernUISearchMode(menuTree.getProviderNo(), FolderType.CONTACT, menuTree.getUrl(), organizer.getAddressSearchField(), organizer.getAddressSearchKey());
            return;
        }

        Intent intent = new Intent(getContext(), getCalendarActivity().getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityDestination.CONTACT_MENU_LIST_ACTIVITY));
        intent.putExtra(CalendarItemDetailFragment.FOLDER_DATA_KEY, menuTree);
        intent.putExtra(CalendarItemDetailFragment.VIEW_MODE_KEY, 1);
        intent.putExtra(ADDRESS_SEARCH_FIELD, organizer.getAddressSearchField());
        intent.putExtra(ADDRESS_SEARCH_KEY, organizer.getAddressSearchKey());

        startActivity(intent);
    }
}
