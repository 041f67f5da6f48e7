/*
 * Abstract contact-detail screen that builds a header, round action buttons for chat, mail, phone
 * and schedule, an optional map and one row per contact field, and sends user actions to
 * ContactActions or the presenter. Subclasses read their arguments in getBundleInfo during
 * onCreate and supply bindData, getListInfoFromObj and showInformation. When the presenter calls
 * onGetDetail, those run in that order, and then handleAnotherServiceControl greys out actions
 * that have no data or no service. The map shows a marker only if onMapReady has already stored
 * the map when the geocode result arrives. Presence updates come through an EventBus subscription
 * that lives from onCreate to onDestroy.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.model.ContactField;
import jp.selrerex.android.renew.addressbook.model.selection.IdListSelection;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.addressbook.presentation.actions.ContactActions;
import jp.selrerex.android.renew.addressbook.presentation.adapter.cardlist.CardListAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.cardlist.CardListAdapterCallback;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingThemes;
import jp.selrerex.android.renew.core.geocode.result.GeocodeResult;
import jp.selrerex.android.renew.core.widget.ScrollGoogleMap;
import jp.selrerex.android.renew.core.widget.tagview.Tag;
import jp.selrerex.android.renew.core.widget.tagview.TagView;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressItem;
import jp.selrerex.common.data.businesschat.BusinessChatInfo;
import jp.selrerex.common.data.businesschat.BusinessChatInterface;
import jp.selrerex.common.data.card.CardItemConverter;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.UserCalendarList;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.common.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * T is the detail data type; the schedule and calendar code only tells AddressEntry and
 * ContactItem apart, and treats any other type as having no schedule group.
 */
public abstract class BaseDetailFragment<T> extends
        BaseContactFragment<BaseDetailContract.View2<T>, BaseDetailContract.Presenter<T>>
        implements OnMapReadyCallback, CardListAdapterCallback,
        BaseDetailContract.View2<T> {

    /**
     * Created in onCreate, before any view is built. addViewForImageCard puts each image item's id
     * here as a key with a null value.
     */
    protected Map<String, ImageView> businessCardViewMap;
    /**
     * Keeps the horizontal card list from being inflated more than once per fragment instance,
     * even when several IMG items are shown.
     */
    private boolean isAddViewCard = false;

    /**
     * Set only inside addViewForImageCard, so it stays null until an IMG item is shown with
     * hasImageCard true.
     */
    protected CardListAdapter cardListAdapter;

    public static final String TAG = BaseDetailFragment.class
            .getSimpleName();
    protected static final String KEY_ONLINE_NOW = "is_online";
    protected static final String KEY_BUNDLE_ITEM = "contact_data_item";

    protected static final String KEY_PATH_BIZCHAT = "imgPathBizChat";
    protected static final String KEY_FROM_BIZ_CHAT = "KEY_FROM_BIZ_CHAT";
    protected static final String KEY_FOLDER_ID = "KEY_FOLDER_ID";
    protected static final String KEY_MY_AVATAR = "KEY_MY_AVATAR";

    protected static final String KEY_PRIVATE_CHAT = "KEY_PRIVATE_CHAT";
    protected static final String KEY_BIZCHAT_DATA = "KEY_BIZCHAT_DATA";
    protected static final String KEY_VIDEO_DISABLE = "KEY_VIDEO_DISABLE";
    protected static final String KEY_PHONE_DISABLE = "KEY_PHONE_DISABLE";

    protected static final String KEY_PROVIDER_NO = "providerNo";

    protected CircleImageView imgAva;
    protected View imgPresence;
    protected TextView tvName;
    protected TextView tvStatusMess;
    protected RelativeLayout rlSchdule;
    protected ScrollView scrollContainer;
    protected RelativeLayout rlPhone;
    protected RelativeLayout rlChat;
    protected RelativeLayout rlMail;
    protected RelativeLayout lnImageCard;
    protected LinearLayout llMap;
    /**
     * Both lists start empty. handleAnotherServiceControl greys out mail or phone while its list
     * is empty, and onSendMail and onCallPhone pass the whole list to the chooser dialog.
     */
    protected List<String> listMail = new ArrayList<>();
    protected List<String> listPhone = new ArrayList<>();

    protected boolean isOnlineNow;
    protected boolean isPrivateChat;
    protected LinearLayout rootContainer;
    protected GoogleMap googleMap;
    protected ScrollGoogleMap mapFragment;
    /**
     * Passed to every ContactActions chooser dialog and used as the default provider in
     * goToCalendarScreen.
     */
    protected int providerNo;
    /**
     * checkIfOnline looks for this id in the online list, and the address-type dialogs receive it.
     */
    protected String contactId;
    protected String imgPathBizChat;
    /**
     * Dereferenced without a null check in onOpenChat, so it must be set before the chat button
     * can be pressed.
     */
    protected AddressEntry addressHolder;
    protected boolean isFromBizChat;
    /**
     * onViewReady hides the chat button unless the host activity reports this folder as a company
     * folder.
     */
    protected String folderId;
    protected ImageView imgCardScan;
    /**
     * startChat returns this bundle as the activity result, and only when it is non-null and the
     * chat is not private.
     */
    protected Bundle userBundle;
    protected Button btnPhone;
    protected Button btnTalk;
    protected Button btnVideo;

    @Override
    protected int getResourceLayout() {
        return AppResources.Layout2.fragment_detail_contact;
    }

    /**
     * Registering here pairs with the unregister in onDestroy; EventBus throws if the same
     * subscriber registers twice. getBundleInfo runs before any view exists, so it must not touch
     * view fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        businessCardViewMap = new HashMap<>();
        EventBus.getDefault().register(this);
        getBundleInfo();
    }

    /**
     * Looks up every view field and connects the chat, mail and phone buttons and the talk button
     * to mClick. Every later method that uses these fields depends on this running first. It also
     * scales the scroll container's text to the stored scale level.
     */
    private void bindView(View view) {
        imgCardScan = (ImageView) view.findViewById(AppResources.Id.img_card_scan);
        imgAva = (CircleImageView) view.findViewById(AppResources.Id.img_ava);
        imgPresence = view.findViewById(AppResources.Id.img_presence);
        tvName = (TextView) view.findViewById(AppResources.Id.tv_name);
        tvStatusMess = (TextView) view.findViewById(AppResources.Id.tv_status_mess);
        rlChat = (RelativeLayout) view.findViewById(AppResources.Id.rl_chat_service);
        rlMail = (RelativeLayout) view.findViewById(AppResources.Id.rl_mail_service);
        rlPhone = (RelativeLayout) view.findViewById(AppResources.Id.rl_phone_service);
        rlSchdule = (RelativeLayout) view.findViewById(AppResources.Id.rl_schedule_service);
        llMap = (LinearLayout) view.findViewById(AppResources.Id.ll_map);
        scrollContainer = (ScrollView) view.findViewById(
                AppResources.Id.scroll_container);
        lnImageCard = (RelativeLayout) view.findViewById(AppResources.Id.rl_background);

        btnPhone = (Button) view.findViewById(AppResources.Id.btn_phone);
        btnTalk = (Button) view.findViewById(AppResources.Id.btn_talk);
        btnVideo = (Button) view.findViewById(AppResources.Id.btn_video);

        rlChat.setOnClickListener(mClick);
        rlMail.setOnClickListener(mClick);
        rlPhone.setOnClickListener(mClick);
        btnTalk.setOnClickListener(mClick);
        rootContainer = (LinearLayout) view.findViewById(
                AppResources.Id.root_container);
        TextScaler.setTextSizeForTextView(scrollContainer,
                AddressBookState.getInstance().getScaleLevel());

        // In Galaho mode the four buttons become focusable, and each switches between a focused
        // oval and its normal coloured circle as focus moves.
        if (AddressBookState.getInstance().isGalaho()) {
            rlChat.setFocusableInTouchMode(true);
            rlMail.setFocusableInTouchMode(true);
            rlPhone.setFocusableInTouchMode(true);
            rlSchdule.setFocusableInTouchMode(true);

            rlChat.setOnFocusChangeListener((v, hasFocus) ->
                    rlChat.setBackgroundResource(hasFocus
                            ? AppResources.ResDrawable.bg_focused_oval_orange
                            : AppResources.ResDrawable.bg_circle_ds_orange));
            rlMail.setOnFocusChangeListener((v, hasFocus) ->
                    rlMail.setBackgroundResource(hasFocus
                            ? AppResources.ResDrawable.bg_focused_oval_blue
                            : AppResources.ResDrawable.bg_circle_ds_blue_light));
            rlPhone.setOnFocusChangeListener((v, hasFocus) ->
                    rlPhone.setBackgroundResource(hasFocus
                            ? AppResources.ResDrawable.bg_focused_oval_green
                            : AppResources.ResDrawable.bg_circle_ds_green));
            rlSchdule.setOnFocusChangeListener((v, hasFocus) ->
                    rlSchdule.setBackgroundResource(hasFocus
                            ? AppResources.ResDrawable.bg_focused_oval_red
                            : AppResources.ResDrawable.bg_circle_ds_red));
        }
    }

    /**
     * The base class inflates the view. bindView has to run next, because initMapView and all
     * later callbacks read the fields it sets. The whole view is scaled last so the header text
     * matches the rows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindView(view);
        initMapView();
        TextScaler.setTextSizeForTextView((ViewGroup) view,
                AddressBookState.getInstance().getScaleLevel());
        return view;
    }

    /**
     * Runs from onCreate, after EventBus registration and before any view is created.
     */
    protected abstract void getBundleInfo();

    /**
     * Runs in onGetDetail after bindData and before handleAnotherServiceControl, so listMail and
     * listPhone must be filled here or their buttons end up disabled.
     */
    protected abstract void getListInfoFromObj();

    /**
     * Chooses the action by the clicked view's id. Ids that match none of the three buttons are
     * ignored.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == AppResources.Id.rl_chat_service) {
                BaseDetailFragment.this.onOpenChat();
            } else if (id == AppResources.Id.rl_phone_service) {
                BaseDetailFragment.this.onCallPhone();
            } else if (id == AppResources.Id.rl_mail_service) {
                BaseDetailFragment.this.onSendMail();
            }
        }
    };

    /**
     * The host must be a DetailContactActivity, and nothing opens if checkAllowRequest is false.
     * In address-type mode the dialog also gets an empty string and contactId; otherwise it gets
     * only the numbers and providerNo.
     */
    private void onCallPhone() {
        DetailContactActivity activity = (DetailContactActivity) getActivity();
        if (!activity.checkAllowRequest()) {
            return;
        }
        if (AddressBookState.getInstance().isAddressType()) {
            ContactActions.showChooseInfoDialog(activity, ContactActions.ActionType.phone, listPhone, "",
                    contactId, providerNo);
        } else {
            ContactActions.showChooseInfoDialog(activity, ContactActions.ActionType.phone, listPhone,
                    providerNo);
        }
    }

    /**
     * Follows the same gate and address-type split as onCallPhone, but with the mail list.
     */
    private void onSendMail() {
        DetailContactActivity activity = (DetailContactActivity) getActivity();
        if (!activity.checkAllowRequest()) {
            return;
        }
        if (AddressBookState.getInstance().isAddressType()) {
            ContactActions.showChooseInfoDialog(activity, ContactActions.ActionType.mail, listMail,
                    "", contactId,
                    providerNo);
        } else {
            ContactActions.showChooseInfoDialog(activity, ContactActions.ActionType.mail, listMail,
                    providerNo);
        }
    }

    /**
     * Galaho mode never shows the map. Otherwise the map is allowed only when the application
     * returns a non-empty API key.
     */
    protected boolean isAllowShowMap() {
        if (AddressBookState.getInstance().isGalaho()) {
            return false;
        } else {
            return !StringUtil.isEmpty(((DetailContactActivity) getActivity())
                    .getSelrerexApplication().getApiKey());
        }
    }

    /**
     * The layout must contain a ScrollGoogleMap child fragment with the map id, because
     * setListener is called on it without a null check. The GoogleMap object arrives later through
     * onMapReady.
     */
    private void initMapView() {
        if (getActivity() != null) {
            mapFragment = (ScrollGoogleMap) getChildFragmentManager()
                    .findFragmentById(AppResources.Id.map);
            mapFragment.setListener(new ScrollGoogleMap.OnTouchListener() {

                @Override
                public void onTouch() {
                    // While the map is being touched, the outer ScrollView is told not to
                    // intercept, so a drag pans the map instead of scrolling the page.
                    scrollContainer.requestDisallowInterceptTouchEvent(true);
                }
            });
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Returns the presenter field unchanged; this class does not create a presenter itself.
     */
    @Override
    protected BaseDetailContract.Presenter<T> initPresenter() {
        return presenter;
    }

    /**
     * Casts the host to TimerBaseActivity without checking, unlike getSessionId below. The result
     * comes back through onGetScheduleSuccess(ScheduleGroup).
     */
    public void getDataGroupWeek2Classic(CalendarScheduleManager calendarScheduleManager,
            ScheduleApi scheduleApi, ScheduleGroup scheduleGroup) {
        presenter.getScheduleDataWeek(((TimerBaseActivity) getActivity()).getSessionId(),
                calendarScheduleManager, scheduleApi, scheduleGroup);
    }

    /**
     * Returns null when the host is not a TimerBaseActivity, so callers can pass the result to the
     * presenter without a cast.
     */
    protected String getSessionId() {
        return (getActivity() instanceof TimerBaseActivity) ? ((TimerBaseActivity) getActivity())
                .getSessionId() : null;
    }

    /**
     * The group id depends on the data type: an AddressEntry gives its schedule federation id, a
     * ContactItem gives its schedule user id. Any other type, or an empty id, sends no request.
     */
    public void getDataGroupWeekClassic(String sessionId, int providerNo, T data) {
        String groupId = null;
        if (data instanceof AddressEntry) {
            groupId = ((AddressEntry) data).getScheduleFederationId();
        } else if (data instanceof ContactItem) {
            groupId = ((ContactItem) data).getUserIdForSchedule();
        }
        if (!StringUtil.isEmpty(groupId)) {
            presenter.getScheduleDataWeek(sessionId, providerNo, groupId);
        }
    }

    /**
     * Chat is hidden (GONE) here for non-company folders, while handleAnotherServiceControl only
     * greys it out for other reasons. showInformation is the subclass hook that starts loading the
     * detail.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        if (!((BaseContactActivity) getActivity()).isFolderCompany(folderId)) {
            rlChat.setVisibility(View.GONE);
        }

        setHasOptionsMenu(true);
        showInformation();
    }

    protected abstract void bindData(T data);

    /**
     * dataList must have at least one element, because only the first element's type is checked.
     * For an AddressEntry with a chosen calendar service, that service's provider and URI replace
     * the defaults and the folder type becomes CALENDAR. For example, providerNo 3 with a chosen
     * service of provider 7 sends 7. The available-function request then ends in one of the two
     * onGetAvailableFunction callbacks, and both go on to a calendar screen.
     */
    protected void goToCalendarScreen(FolderType folderType, List<T> dataList) {

        int chosenProviderNo = providerNo;
        String chosenUrlService = AddressBookState.getInstance().getUrlService();

        if (dataList.get(0) instanceof AddressEntry) {
            ServiceItem serviceItem = AddressBookState.getInstance().getChosenCalendarService();
            if (serviceItem != null) {
                chosenProviderNo = serviceItem.getProviderNo();
                chosenUrlService = serviceItem.getUri();
            }
        }

        presenter.setDataLinkToCalendar(chosenProviderNo, folderId,
                dataList.get(0) instanceof AddressEntry
                        ? FolderType.CALENDAR : folderType, dataList, chosenUrlService);
        presenter.getAvailableFunction(((TimerBaseActivity) getActivity()).getSessionId());
    }

    /**
     * This method only disables buttons and never enables them again. Mail is greyed when it has
     * no addresses or mail is unavailable, phone only when it has no numbers, and chat when
     * business chat is unavailable or the address holder turns it off. In Galaho mode a disabled
     * button also loses focus, so key navigation skips it.
     */
    protected void handleAnotherServiceControl() {
        if (listMail.size() == 0 || !ContactActions
                .isAvalableMail((TimerBaseActivity) getActivity())) {
            rlMail.setBackgroundResource(AppResources.ResDrawable.bg_circle_ds_gray);
            rlMail.setEnabled(false);
            if (AddressBookState.getInstance().isGalaho()) {
                rlMail.setFocusable(false);
            }
        }
        if (listPhone.size() == 0) {
            rlPhone.setBackgroundResource(AppResources.ResDrawable.bg_circle_ds_gray);
            rlPhone.setEnabled(false);
            if (AddressBookState.getInstance().isGalaho()) {
                rlPhone.setFocusable(false);
            }
        }

        if (!ContactActions
                .isAvailableBusinessChat(((TimerBaseActivity) getActivity()))
                || ContactActions.isDisableChatAddressHolder(
                (TimerBaseActivity) getActivity(), addressHolder)) {
            rlChat.setBackgroundResource(AppResources.ResDrawable.bg_circle_ds_gray);
            rlChat.setEnabled(false);
            if (AddressBookState.getInstance().isGalaho()) {
                rlChat.setFocusable(false);
            }
        }
    }

    @Subscribe
    public void onEvent(IdListSelection idListSelection) {
        checkIfOnline(idListSelection.getListId());
    }

    /**
     * A null list counts as offline. For example, contactId "42" with the list ["7","42"] shows
     * the presence dot, and the list ["7"] hides it.
     */
    private void checkIfOnline(List<String> listOnline) {
        boolean isProviderOnline = listOnline != null
                && listOnline.contains(contactId);
        imgPresence.setVisibility(isProviderOnline ? View.VISIBLE : View.GONE);
    }

    /**
     * Each of these three view callbacks forwards only when the host is a BaseContactActivity;
     * with any other host the call does nothing.
     */
    @Override
    public void showError(String title, String message, boolean showButton) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseContactActivity) {
            ((BaseContactActivity) activity).showError(title, message, showButton);
        }
    }

    @Override
    public void showLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseContactActivity) {
            ((BaseContactActivity) activity).showProgressDialog();
        }
    }

    @Override
    public void hideLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseContactActivity) {
            ((BaseContactActivity) activity).hideProgressDialog();
        }
    }

    /**
     * Unregisters before the base teardown, so no presence event reaches a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * decodeFile returns null when the path cannot be read as an image. In that case the chat
     * image is loaded only if the screen was opened from chat; otherwise the avatar is left as it
     * is.
     */
    @Override
    public void onGetInfoAvatar(String ava) {
        Bitmap bm = BitmapFactory.decodeFile(ava);
        if (bm != null) {
            imgAva.setImageBitmap(bm);
        } else {
            if (isFromBizChat) {
                displayImageBichat();
            }
        }
    }

    /**
     * Opens the weekly calendar UI from the ScheduleGroup path, which is the result of
     * getDataGroupWeek2Classic.
     */
    @Override
    public void onGetScheduleSuccess(ScheduleGroup scheduleGroup) {
        ContactActions.startCalendarClassicWeek2UI((TimerBaseActivity) getActivity(),
                scheduleGroup);
    }

    /**
     * Opens the weekly calendar UI from the other presenter schedule request, passing the data
     * list on to it.
     */
    @Override
    public void onGetScheduleSuccess(UserCalendarList userScheduleGroups, List<T> dataList) {
        ContactActions
                .startCalendarClassicWeekUI((TimerBaseActivity) getActivity(), userScheduleGroups,
                        dataList);
    }

    /**
     * The order matters: the subclass binds the data, then fills the mail and phone lists, and
     * only then are the action buttons checked against those lists.
     */
    @Override
    public void onGetDetail(T data) {
        bindData(data);
        getListInfoFromObj();
        handleAnotherServiceControl();
    }

    /**
     * If the map is not ready yet, the geocode result is dropped. Each successful call makes the
     * map section visible, adds one more marker titled with the formatted address, and moves the
     * camera there at zoom level 15.
     */
    @Override
    public void onGetGeoCodeSuccess(GeocodeResult result) {
        if (googleMap != null) {
            if (mapFragment != null && mapFragment.getView() != null) {
                llMap.setVisibility(View.VISIBLE);
                mapFragment.getView().setVisibility(View.VISIBLE);
            }

            LatLng latLng = new LatLng(result.geometry.location.lat,
                    result.geometry.location.lng);

            googleMap.addMarker(new MarkerOptions().position(latLng).title(
                    result.formattedAddress));
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                    CameraPosition.fromLatLngZoom(latLng, 15.0F)));
        }
    }

    /**
     * Only stores the map here; markers are added later in onGetGeoCodeSuccess.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    /**
     * Shows the net dialog only when the host is a BaseActivity; otherwise nothing happens.
     * dismissNetDialog below follows the same rule.
     */
    protected void showNetDialog(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showNetDialog(message);
        }
    }

    protected void dismissNetDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissNetDialog();
        }
    }

    /**
     * After the request gate, ContactActions lets the user pick a chat service. The lambda
     * parameter providerNo hides the field of the same name. If no chat info matches that
     * provider, nothing happens. Otherwise the chat data request finishes in
     * onGetBusinessChatSuccess.
     */
    private void onOpenChat() {
        if (!((DetailContactActivity) getActivity()).checkAllowRequest()) {
            return;
        }
        ContactActions.startBusinessChatService((TimerBaseActivity) getActivity(),
                addressHolder.getBusinessChats(), providerNo -> {

                    BusinessChatInfo info = ContactActions
                            .getUserBusinessChat(providerNo,
                                    addressHolder.getBusinessChats());

                    if (info == null) {
                        return;
                    }
                    presenter.getBusinessChatData(getSessionId(), info.getProviderNo(),
                            info.getUserID(), true);
                });
    }

    /**
     * Used by rows whose action is businessChat. The request is sent only if a chat service exists
     * for that provider number.
     */
    private void onOpenChatDetail(final int providerNo, final int userId) {
        if (ContactActions.checkExistBizChatSerVice((TimerBaseActivity) getActivity(),
                providerNo)) {
            presenter.getBusinessChatData(getSessionId(), providerNo, userId, true);
        }
    }

    /**
     * Uses only the first entry, so the presenter must send a non-empty list.
     */
    @Override
    public void onGetBusinessChatSuccess(List<BusinessChatInfo> info) {
        ContactActions
                .startBizChat((TimerBaseActivity) getActivity(), info.get(0).getProviderNo(),
                        info.get(0)
                                .getUserID(), addressHolder);
    }

    /**
     * Hides both the map container and the map fragment's view, so a failed lookup leaves no empty
     * map on screen.
     */
    @Override
    public void onGetGeoCodeError() {
        if (mapFragment != null && mapFragment.getView() != null) {
            llMap.setVisibility(View.GONE);
            mapFragment.getView().setVisibility(View.GONE);
        }
    }

    /**
     * When the available-function lookup fails, the activity opens the classic calendar service
     * instead.
     */
    @Override
    public void onGetAvailableFunctionError(int providerNo, String sessionId, FolderType folderType,
            List<T> dataList) {
        ((BaseContactActivity) getActivity()).goToClassicCalendarService(providerNo, sessionId,
                folderType, dataList);
    }

    /**
     * Stores the provider's available functions only when the response provides them, then opens
     * the calendar service in either case.
     */
    @Override
    public void onGetAvailableFunctionSuccess(ServiceResponse response, int providerNo,
            String sessionId, FolderType folderType, List<T> dataList) {

        BaseContactActivity activity = (BaseContactActivity) getActivity();
        if (response != null && response.getAvailableFunctions() != null) {
            activity.setServiceAvailableFunctions(providerNo, response.getAvailableFunctions());
        }
        ((BaseContactActivity) getActivity()).goToCalendarService(providerNo, sessionId,
                folderType, dataList);
    }

    /**
     * Called from onViewReady after the chat visibility check.
     */
    protected abstract void showInformation();

    /**
     * Skips null items, the status-message field and hidden items. SELECT items become tag rows,
     * IMG items become the card list, and every other type becomes a plain tappable row. Text is
     * rescaled after all rows are added, so the new rows match the scale level.
     */
    protected void addViewForAddressItem(ViewGroup rootContainer, List<AddressItem> listItems,
            boolean hasImageCard, ViewGroup lnContainerImage) {
        for (AddressItem adddressItem : listItems) {

            if (adddressItem == null || ContactField.statusMessage.getId()
                    .equals(adddressItem.getId()) || adddressItem.isHide()) {
                continue;
            }

            if (adddressItem.getType().equals("SELECT")) {
                addViewForSelectItem(rootContainer, adddressItem);
            } else if (adddressItem.getType().equals("IMG")) {

                // Every IMG item sets the image container's visibility, so it ends up matching
                // hasImageCard.
                if (hasImageCard) {
                    lnContainerImage.setVisibility(View.VISIBLE);
                    addViewForImageCard(rootContainer, adddressItem);
                } else {
                    lnContainerImage.setVisibility(View.GONE);
                }
            } else {
                addViewForNormalItem(rootContainer, adddressItem);
            }
        }
        TextScaler.setTextSizeForTextView(rootContainer,
                AddressBookState.getInstance().getScaleLevel());
    }

    /**
     * Adds one row per entry in the map's insertion order. Inflating with a null parent drops the
     * root's XML layout params, so explicit full-width params with a dimen_10 top margin are set.
     */
    protected void addViewForCardItem(ViewGroup rootContainer,
            final LinkedHashMap<String, String> maps) {

        for (final Map.Entry<String, String> entry : maps.entrySet()) {
            View itemView = getLayoutInflater().inflate(
                    AppResources.Layout2.item_address_detail, null);
            TextView tvNameValue = (TextView) itemView.findViewById(
                    AppResources.Id.tv_name);
            TextView tvValue = (TextView) itemView.findViewById(
                    AppResources.Id.tv_value);
            tvNameValue.setText(entry.getKey());
            tvValue.setText(entry.getValue());
            if (AddressBookState.getInstance().isGalaho()) {
                itemView.setFocusableInTouchMode(true);
                itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        v.setBackgroundColor(hasFocus
                                ? getResources().getColor(AppResources.Color2.bg_focused)
                                : getResources().getColor(AppResources.Color2.white));
                    }
                });

            }
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The click action comes from the label: a phone title calls, a mail title
                    // sends mail, the URL title opens the browser, and any other label does
                    // nothing.
                    String value = entry.getKey();
                    if (CardItemConverter.listTitlePhone.contains(value)) {
                        onCallSinglePhone(entry.getValue());
                    } else if (CardItemConverter.listTitleMail.contains(value)) {
                        onSendSingleMail(entry.getValue());
                    } else if (CardItemConverter.titleUrl.equals(value)) {
                        ((DetailContactActivity) getActivity())
                                .openWebBrowser(entry.getValue());
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) getResources().getDimension(AppResources.Dimen.dimen_10);
            rootContainer.addView(itemView, params);
        }
        TextScaler.setTextSizeForTextView(rootContainer, AddressBookState.getInstance().
                getScaleLevel());
    }

    /**
     * Wraps the single number in a one-item list so the same chooser dialog and checkAllowRequest
     * gate apply as for the header phone button.
     */
    private void onCallSinglePhone(String phoneNumber) {
        DetailContactActivity activity = (DetailContactActivity) getActivity();
        if (!activity.checkAllowRequest()) {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(phoneNumber);
        if (AddressBookState.getInstance().isAddressType()) {
            ContactActions.showChooseInfoDialog((TimerBaseActivity) getActivity(),
                    ContactActions.ActionType.phone,
                    list, "",
                    contactId, providerNo);
        } else {
            ContactActions
                    .showChooseInfoDialog(activity, ContactActions.ActionType.phone, list, providerNo);
        }
    }

    /**
     * Mail counterpart of onCallSinglePhone. The local listMail hides the field, so the header
     * mail list is left unchanged.
     */
    private void onSendSingleMail(String mailAdress) {
        DetailContactActivity activity = (DetailContactActivity) getActivity();
        if (!activity.checkAllowRequest()) {
            return;
        }
        List<String> listMail = new ArrayList<>();
        listMail.add(mailAdress);
        if (AddressBookState.getInstance().isAddressType()) {
            ContactActions
                    .showChooseInfoDialog((TimerBaseActivity) getActivity(),
                            ContactActions.ActionType.mail,
                            listMail, "", contactId,
                            providerNo);
        } else {
            ContactActions
                    .showChooseInfoDialog(activity, ContactActions.ActionType.mail, listMail,
                            providerNo);
        }
    }

    /**
     * The row's click action comes from the item's action string: phone, email, url or
     * businessChat. Any other action, including null, makes the click do nothing.
     */
    private void addViewForNormalItem(ViewGroup rootLayout,
            final AddressItem addressItem) {
        final View itemView = getLayoutInflater().inflate(AppResources.Layout2.item_address_detail,
                null);
        TextView tvName = (TextView) itemView.findViewById(AppResources.Id.tv_name);
        TextView tvValue = (TextView) itemView.findViewById(
                AppResources.Id.tv_value);
        tvName.setText(addressItem.getDispName());
        tvValue.setText(addressItem.getTextValue());
        if (AddressBookState.getInstance().isGalaho()) {
            itemView.setFocusableInTouchMode(true);
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    itemView.setBackgroundColor(hasFocus
                            ? getResources().getColor(AppResources.Color2.bg_focused)
                            : getResources().getColor(AppResources.Color2.white));
                }
            });
        }
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if ("phone".equals(addressItem.getAction())) {
                    onCallSinglePhone(addressItem.getTextValue());
                } else if ("email".equals(addressItem.getAction())) {
                    onSendSingleMail(addressItem.getTextValue());
                } else if ("url".equals(addressItem.getAction())) {
                    ((DetailContactActivity) getActivity()).openWebBrowser(
                            addressItem.getTextValue());
                } else if ("businessChat".equals(addressItem.getAction())) {
                    onOpenChatDetail(addressItem.getProviderNo(), addressItem.getUserID());
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) getResources().getDimension(AppResources.Dimen.dimen_10);
        rootLayout.addView(itemView, params);
    }

    /**
     * Splits the value on newlines and adds one tag per line in the theme's primary colour. For
     * example, "Sales\nTokyo" gives two tags, and an empty value gives none. This row gets no top
     * margin, unlike the other row types.
     */
    private void addViewForSelectItem(ViewGroup rootLayout,
            AddressItem addressItem) {
        View itemView = getLayoutInflater().inflate(
                AppResources.Layout2.item_address_group_detail, null);
        TextView tvName = (TextView) itemView.findViewById(AppResources.Id.tv_name);
        TagView tagView = (TagView) itemView.findViewById(AppResources.Id.tag_group);

        tvName.setText(addressItem.getDispName());
        String valGroup = addressItem.getTextValue();

        if (!StringUtil.isEmpty(valGroup)) {
            String[] valItem = valGroup.split("\n");
            if (valItem.length > 0) {
                for (String item : valItem) {
                    tagView.addTag(new Tag(item, item,
                            ContactSettingThemes.getInstance().getPrimaryColorRes()));
                }
            }
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.addView(itemView, params);
    }

    /**
     * Only the first call inflates the horizontal card RecyclerView and sets this fragment as the
     * adapter's callback. Every call records the item's id in businessCardViewMap.
     */
    private void addViewForImageCard(ViewGroup rootLayout,
            AddressItem addressItem) {

        if (!isAddViewCard) {
            View cardView = getLayoutInflater()
                    .inflate(AppResources.Layout2.layout_card_list, null);
            RecyclerView rcvCard = (RecyclerView) cardView.findViewById(AppResources.Id.rcvCardList);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rcvCard.setLayoutManager(new LinearLayoutManager(getContext(),
                    LinearLayoutManager.HORIZONTAL, false));

            cardListAdapter = new CardListAdapter(getContext(), false);

            List<String> urls = new ArrayList<>();
            if (addressItem != null && !StringUtil
                    .isEmpty(addressItem.getTextValue())) {
            }
            cardListAdapter.setCardListAdapterCallback(this);
            rcvCard.setAdapter(cardListAdapter);
            rootLayout.addView(cardView, params);
            isAddViewCard = true;
        }

        businessCardViewMap.put(addressItem.getId(), null);
    }

    /**
     * Sets RESULT_OK with the user bundle only for a non-private chat that has a bundle; the
     * activity is finished in every case.
     */
    protected void startChat() {
        if (!isPrivateChat && userBundle != null) {
            Intent intent = new Intent();
            intent.putExtras(userBundle);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        getActivity().finish();
    }

    /**
     * Loads imgPathBizChat into the avatar through the application's chat manager, passing the
     * default user image resource.
     */
    protected void displayImageBichat() {
        ((SelrerexApplication) getActivity().getApplication())
                .getSpikaManager().displayImage(getActivity(), imgAva,
                imgPathBizChat, AppResources.ResDrawable.default_user_image);
    }

    /**
     * Protected entry point so subclasses can start a voice or video call.
     */
    protected void callBusinessChat(Bundle bundle, boolean isVideo) {
        call(bundle, isVideo);
    }

    /**
     * Writes the isVideo flag into the caller's bundle, so the caller's bundle carries that flag
     * afterwards, then shows the calling popup.
     */
    private void call(Bundle bundle, boolean isVideo) {
        BusinessChatInterface spikaManager =
                ((SelrerexApplication) getActivity().getApplication()).getSpikaManager();
        bundle.putBoolean("isVideo", isVideo);
        spikaManager.showCallingPopup(getActivity(),
                bundle);
    }
}
