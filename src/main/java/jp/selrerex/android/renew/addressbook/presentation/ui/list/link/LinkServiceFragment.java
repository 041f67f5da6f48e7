/*
 * Shows a popup of floating action buttons (mail, phone, chat, calendar) over the contact list for
 * one contact, which is either an AddressEntry or a ContactItem. onCreate reads the arguments
 * through getBundle. onCreateView inflates one of two button layouts, positions it beside the
 * tapped row and maps the generic fab ids to roles through bindView. onViewReady then gathers the
 * contact's phone numbers and emails and greys out buttons with nothing to act on, so it needs the
 * buttons bound first. Clicks open a chooser dialog or start the calendar flow through the
 * presenter, whose callbacks navigate, and most paths close the popup through ListContactActivity,
 * which the host must be.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.link;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.android.data.state.ContactGrouping;
import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.addressbook.presentation.actions.ContactActions;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressItem;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.UserCalendarList;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.common.util.StringUtil;

public class LinkServiceFragment extends BaseContactFragment<LinkServiceContract.View2, LinkServiceContract.Presenter> implements LinkServiceContract.View2 {

    public static final String TAG = LinkServiceFragment.class.getSimpleName();
    /**
     * Type codes passed to setupFab, each selecting a tint, an icon, a click listener and a pair
     * of focus colours.
     */
    private static final int FAB_CHAT = 1;
    private static final int FAB_MAIL = 2;
    private static final int FAB_PHONE = 3;
    private static final int FAB_CALENDAR = 4;
    /**
     * Argument keys; the newInstance overloads write them and getBundle reads them back.
     */
    private static final String ARGS_COORDINATE_Y = "ARGS_COORDINATE_Y";

    private static final String ARGS_CARD = "ARGS_CARD";

    private static final String ARGS_ADDRESS = "ARGS_ADDRESS";

    private static final String ARGS_PROVIDER_NO = "ARGS_PROVIDER_NO";

    private static final String ARGS_FOLDER_ID = "ARGS_FOLDER_ID";

    private static final String ARGS_FOLDER_TYPE = "ARGS_FOLDER_TYPE";

    /**
     * Returned to the base class from initPresenter; elsewhere the inherited presenter field is
     * used for calls.
     */
    @Inject
    LinkServicePresenter mLinkServicePresenter;

    /**
     * Normally only one of these is set: the address overload of newInstance supplies
     * mAddressItem, and the card overloads supply mCardItem.
     */
    private ContactItem mCardItem;
    private AddressEntry mAddressItem;
    /**
     * Screen y coordinate of the tapped row, in pixels; getTopMargin turns it into the popup's top
     * margin.
     */
    private float mCoorY;
    private int mProviderNo;
    private String mFolderId;
    /**
     * Set by bindDataCard or bindDataAddress and passed to the chooser dialog only in address
     * mode.
     */
    private String mContactId;
    private FolderType mFolderType;
    /**
     * Filled once in onViewReady; an empty list disables the matching button in
     * handleVisibilityFabControl.
     */
    private List<String> mListAddressMail = new ArrayList<>();
    private List<String> mListPhoneNumber = new ArrayList<>();
    /**
     * Taken from AddressBookState in getBundle, then used to choose binding, layout and the
     * calendar list; gotoMailService and gotoPhoneService read the state again instead.
     */
    private boolean isAddressType;

    /**
     * Single-element lists built by the calendar click and handed to the calendar screens, with
     * isAddressType deciding which one is used.
     */
    private List<AddressEntry> addressHolderList = new ArrayList<>();
    private List<ContactItem> cardItemList = new ArrayList<>();

    private RelativeLayout mRlRoot;
    private View mViewDump;
    private FloatingActionButton mFabMail;
    private FloatingActionButton mFabChat;
    private FloatingActionButton mFabTel;
    private FloatingActionButton mFabCalendar;

    /**
     * Requests chat data only when an address entry exists, but closes the popup in every case.
     */
    private View.OnClickListener mClickChat = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mAddressItem != null) {
                ((ListContactActivity) getActivity()).getDataBusinessChat(mAddressItem);
            }
            ((ListContactActivity) getActivity()).closeLinkServiceFragment();
        }
    };

    /**
     * Opens the mail chooser before closing the popup.
     */
    private View.OnClickListener mClickMail = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            gotoMailService();
            ((ListContactActivity) getActivity()).closeLinkServiceFragment();
        }
    };

    private View.OnClickListener mClickPhone = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            gotoPhoneService();
            ((ListContactActivity) getActivity()).closeLinkServiceFragment();
        }
    };

    /**
     * A GAL contact with a card skips the service picker and goes straight to goToGroupWeekScreen.
     * Otherwise an action sheet lets the user pick a calendar service, and on completion the
     * current item is wrapped in a list and passed to chooseCalendarServiceComplete.
     */
    private View.OnClickListener mClickCalendar = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(FolderType.GALCONTACT == mFolderType && mCardItem!=null){
                cardItemList = new ArrayList<>();
                cardItemList.add(mCardItem);
                goToGroupWeekScreen();
            }else{
                ((BaseContactActivity)getActivity()).showActionSheetCalendarService(new BaseContactActivity.CalendarServiceAction() {
                    @Override
                    public void onCompleted() {
                        if(isAddressType) {
                            addressHolderList = new ArrayList<>();
                            addressHolderList.add(mAddressItem);
                            chooseCalendarServiceComplete(addressHolderList);
                        }else{
                            List<ContactItem> list = new ArrayList<>();
                            list.add(mCardItem);
                            chooseCalendarServiceComplete(list);
                        }
                    }

                });
            }
        }
    };

    /**
     * Address variant: stores a folder id but no folder type, so mFolderType stays null.
     */
    public static LinkServiceFragment newInstance(float coordinateY, int profileType, String folderId, AddressEntry address) {
        Bundle args = new Bundle();
        LinkServiceFragment fragment = new LinkServiceFragment();
        args.putFloat(ARGS_COORDINATE_Y, coordinateY);
        args.putInt(ARGS_PROVIDER_NO, profileType);
        args.putString(ARGS_FOLDER_ID, folderId);
        args.putSerializable(ARGS_ADDRESS, address);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Card variant without folder id or type, so both stay null after getBundle.
     */
    public static LinkServiceFragment newInstance(float coordinateY, int profileType, ContactItem card) {
        Bundle args = new Bundle();
        LinkServiceFragment fragment = new LinkServiceFragment();
        args.putFloat(ARGS_COORDINATE_Y, coordinateY);
        args.putInt(ARGS_PROVIDER_NO, profileType);
        args.putSerializable(ARGS_CARD, card);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Card variant with a folder type; FolderType.GALCONTACT changes both the button mapping in
     * bindView and the calendar click path.
     */
    public static LinkServiceFragment newInstance(float coordinateY, int profileType, String folderId, FolderType folderType, ContactItem card) {
        Bundle args = new Bundle();
        LinkServiceFragment fragment = new LinkServiceFragment();
        args.putFloat(ARGS_COORDINATE_Y, coordinateY);
        args.putInt(ARGS_PROVIDER_NO, profileType);
        args.putString(ARGS_FOLDER_ID, folderId);
        args.putSerializable(ARGS_CARD, card);
        args.putSerializable(ARGS_FOLDER_TYPE, folderType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getResourceLayout() {
        return AppResources.Layout2.fragment_link_service;
    }

    @Override
    protected LinkServiceContract.Presenter initPresenter() {
        return mLinkServicePresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so the arguments are already read when onCreateView positions and binds
        // the popup.
        getBundle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The base class inflates getResourceLayout(); rl_root hosts the button panel and
        // view_dump is the background that closes the popup when tapped.
        mRlRoot = (RelativeLayout) rootView.findViewById(AppResources.Id.rl_root);
        mViewDump = rootView.findViewById(AppResources.Id.view_dump);
        calculatePositionDynamicView();
        return rootView;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // The data lists must be filled before handleVisibilityFabControl, which disables buttons
        // based on whether they are empty.
        if (isAddressType) {
            bindDataAddress();
        } else {
            bindDataCard();
        }
        handleVisibilityFabControl();
    }

    /**
     * Collects up to three phones and three emails from the card in field order, skipping empty
     * values, so a card with only phone2 set yields a one-element phone list.
     */
    private void bindDataCard() {
        if (mCardItem == null) {
            return;
        }
        mContactId = mCardItem.getContactId();
        if (!StringUtil.isEmpty(mCardItem.getPhone1())) {
            mListPhoneNumber.add(mCardItem.getPhone1());
        }
        if (!StringUtil.isEmpty(mCardItem.getPhone2())) {
            mListPhoneNumber.add(mCardItem.getPhone2());
        }
        if (!StringUtil.isEmpty(mCardItem.getPhone3())) {
            mListPhoneNumber.add(mCardItem.getPhone3());
        }
        if (!StringUtil.isEmpty(mCardItem.getEmail1())) {
            mListAddressMail.add(mCardItem.getEmail1());
        }
        if (!StringUtil.isEmpty(mCardItem.getEmail2())) {
            mListAddressMail.add(mCardItem.getEmail2());
        }
        if (!StringUtil.isEmpty(mCardItem.getEmail3())) {
            mListAddressMail.add(mCardItem.getEmail3());
        }
    }

    /**
     * Routes each item by its action: "phone" values go to the phone list and "email" values to
     * the mail list. Null items, empty values and any other action are ignored, so items tagged
     * phone, email with empty text, and name yield one phone and no mail.
     */
    private void bindDataAddress() {
        if (mAddressItem == null || mAddressItem.getItems() == null) {
            return;
        }
        mContactId = mAddressItem.getContactId();
        for (AddressItem addressItem : mAddressItem.getItems()) {
            if (addressItem == null) {
                continue;
            }
            String action = addressItem.getAction();
            String data = addressItem.getTextValue();
            if ("phone".equals(action)) {
                if (!StringUtil.isEmpty(data)) {
                    mListPhoneNumber.add(data);
                }
            } else if ("email".equals(action)) {
                if (!StringUtil.isEmpty(data)) {
                    mListAddressMail.add(data);
                }
            }
        }
    }

    /**
     * Uses the session id of the host, which must therefore be a TimerBaseActivity.
     */
    public void getDataGroupWeek2Classic(CalendarScheduleManager calendarManager, ScheduleApi scheduleApi, ScheduleGroup byGroup) {
        presenter.getScheduleDataWeek(((TimerBaseActivity) getActivity()).getSessionId(), calendarManager, scheduleApi, byGroup);
    }

    /**
     * Reads the schedule id from whichever of the two item types is given; any other type, or an
     * empty id, sends no request.
     */
    public <T> void getDataGroupWeekClassic(String folderId, int providerNo, T item) {
        String federateId = null;
        if (item instanceof AddressEntry) {
            federateId = ((AddressEntry) item).getScheduleFederationId();
        }else if(item instanceof ContactItem){
            federateId = ((ContactItem) item).getUserIdForSchedule();
        }
        if (!StringUtil.isEmpty(federateId)) {
            presenter.getScheduleDataWeek(folderId, providerNo, federateId);
        }
    }

    //Handle Loading
    @Override
    public void showLoading() {
        // Shows the dialog only when the host is a BaseContactActivity; with any other host the
        // call does nothing, as do hideLoading and showError.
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

    @Override
    public void showError(String title, String m, boolean isFatal) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseContactActivity) {
            ((BaseContactActivity) activity).showError(title, m, isFatal);
        }
    }

    private void getBundle() {
        Bundle b = getArguments();
        // Resets the fields first so any missing key leaves a default: with no arguments the
        // coordinate and provider are 0 and both items are null. mFolderId and mFolderType are not
        // reset and stay null unless supplied.
        mCardItem = null;
        mAddressItem = null;
        mProviderNo = 0;
        mCoorY = 0f;
        if (b != null) {
            if (b.containsKey(ARGS_COORDINATE_Y)) {
                mCoorY = b.getFloat(ARGS_COORDINATE_Y);
            }

            if (b.containsKey(ARGS_CARD)) {
                mCardItem = (ContactItem) b.getSerializable(ARGS_CARD);
            }

            if (b.containsKey(ARGS_ADDRESS)) {
                mAddressItem = (AddressEntry) b.getSerializable(ARGS_ADDRESS);
            }

            if (b.containsKey(ARGS_PROVIDER_NO)) {
                mProviderNo = b.getInt(ARGS_PROVIDER_NO);
            }

            if (b.containsKey(ARGS_FOLDER_ID)) {
                mFolderId = b.getString(ARGS_FOLDER_ID);
            }

            if (b.containsKey(ARGS_FOLDER_TYPE)) {
                mFolderType = (FolderType) b.getSerializable(ARGS_FOLDER_TYPE);
            }
        }
        isAddressType = AddressBookState.getInstance().isAddressType();
    }

    /**
     * Screen height minus one contact row; a tap lower than this is treated as a row near the
     * bottom. For example, 1920 px minus a 144 px row gives a limit of 1776.
     */
    private int getLimitOfItemHeightWindow() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        height = height - getResources().getDimensionPixelSize(AppResources.Dimen.contact_item_height);
        return height;
    }

    /**
     * Subtracts row height, sticky header and padding from the tap y, and also subtracts the
     * dimen_50 height for rows near the bottom so the panel moves upward. With 144+60+16=220: tap
     * 1000 gives 780; tap 1800 with a 150 px button gives 1430. The result is not clamped, so a
     * tap above 220 gives a negative margin.
     */
    private int getTopMargin() {
        Resources res = getResources();
        int topMargin = res.getDimensionPixelSize(AppResources.Dimen.contact_item_height);
        topMargin += res.getDimensionPixelSize(AppResources.Dimen.sticky_header_height);
        topMargin += res.getDimensionPixelSize(AppResources.Dimen.contact_item_padding);
        final int HEIGHT_FAB = getResources().getDimensionPixelSize(AppResources.Dimen.dimen_50);

        int limitY = getLimitOfItemHeightWindow();
        if (mCoorY <= limitY) {
            topMargin = (int) mCoorY - topMargin;
        } else {
            topMargin = (int) (mCoorY - topMargin - HEIGHT_FAB);
        }
        return topMargin;
    }

    private void calculatePositionDynamicView() {
        int layout;
        ListContactActivity activity = ((ListContactActivity) getActivity());
        // The contact layout is used in address mode without a calendar service, or in
        // search-field mode; every other case uses the card layout.
        if ((isAddressType && !activity.isCalendarServiceAvailable()) || activity.isInSearchFieldMode()) {
            layout = AppResources.Layout2.layout_fab_contact;
        } else {
            layout = AppResources.Layout2.layout_fab_card;
        }
        // Inflated without a parent, so only the LayoutParams given to addView size the panel: a
        // fixed width and height, right-aligned, at the computed top margin.
        View v = LayoutInflater.from(getContext()).inflate(layout, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(AppResources.Dimen.width_of_address_services),
                getResources().getDimensionPixelSize(AppResources.Dimen.height_of_address_services)
        );
        params.topMargin = getTopMargin();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRlRoot.addView(v, params);
        bindView(v);
    }

    /**
     * Maps the generic ids fab_1 to fab_4 to roles for each mode. A non-GAL card uses mail=1,
     * tel=2, calendar=3 (hidden) and chat=4 (hidden); a GAL card swaps tel to 3 and calendar to 2.
     * In address mode, a company folder shows chat at 1, and without a calendar service
     * mFabCalendar stays null.
     */
    private void bindView(View v) {
        ListContactActivity activity = (ListContactActivity) getActivity();
        // in search fields mode;
        boolean inSearchFieldMode = activity.isInSearchFieldMode();

        if (!isAddressType && !inSearchFieldMode) {
            mFabMail = v.findViewById(AppResources.Id.fab_1);
            mFabChat = v.findViewById(AppResources.Id.fab_4);
            mFabChat.setVisibility(View.GONE);
            if (mFolderType != FolderType.GALCONTACT) {
                mFabTel = v.findViewById(AppResources.Id.fab_2);
                mFabCalendar = v.findViewById(AppResources.Id.fab_3);
                mFabCalendar.setVisibility(View.GONE);
            } else {
                mFabTel = v.findViewById(AppResources.Id.fab_3);
                mFabCalendar = v.findViewById(AppResources.Id.fab_2);
                setupFab(mFabCalendar, FAB_CALENDAR);
            }

        } // end if (!isAddressType ...)
        else {
            if (activity.isCalendarServiceAvailable() && !inSearchFieldMode) {
                mFabCalendar = v.findViewById(AppResources.Id.fab_2);
                if (activity.isFolderCompany(mFolderId)) {
                    mFabChat = v.findViewById(AppResources.Id.fab_1);
                    mFabMail = v.findViewById(AppResources.Id.fab_3);
                    mFabTel = v.findViewById(AppResources.Id.fab_4);
                    setupFab(mFabChat, FAB_CHAT);
                } else {
                    mFabMail = v.findViewById(AppResources.Id.fab_1);
                    mFabTel = v.findViewById(AppResources.Id.fab_3);
                    mFabChat = v.findViewById(AppResources.Id.fab_4);
                    mFabChat.setVisibility(View.GONE);
                }
                setupFab(mFabCalendar, FAB_CALENDAR);
            } else {
                mFabTel = v.findViewById(AppResources.Id.fab_2);
                if (activity.isFolderCompany(mFolderId)) {
                    mFabChat = v.findViewById(AppResources.Id.fab_1);
                    mFabMail = v.findViewById(AppResources.Id.fab_3);
                    setupFab(mFabChat, FAB_CHAT);
                } else {
                    mFabMail = v.findViewById(AppResources.Id.fab_1);
                    mFabChat = v.findViewById(AppResources.Id.fab_3);
                    mFabChat.setVisibility(View.GONE);
                }
            }
        }

        // Mail and phone are set up last in every mode, so each branch must have bound both from
        // ids present in the inflated layout.
        setupFab(mFabMail, FAB_MAIL);
        setupFab(mFabTel, FAB_PHONE);

        // A tap on the background outside the buttons closes the popup.
        mViewDump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListContactActivity) getActivity()).closeLinkServiceFragment();
            }
        });
    } // end bindView()

    /**
     * An unrecognised type falls back to the chat styling and the chat listener.
     */
    private void setupFab(FloatingActionButton fab, int type) {
        int focusedColor;
        int unfocusedColor;
        switch (type) {
            case FAB_CHAT:
                fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), AppResources.Color2.ds_orange)));
                fab.setImageResource(AppResources.ResDrawable.ic_message_white_flip);
                fab.setOnClickListener(mClickChat);
                focusedColor = AppResources.Color2.theme_amber_primary;
                unfocusedColor = AppResources.Color2.ds_orange;
                break;
            case FAB_MAIL:
                fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), AppResources.Color2.ds_blue_light)));
                fab.setImageResource(AppResources.ResDrawable.ic_mail_white);
                fab.setOnClickListener(mClickMail);
                focusedColor = AppResources.Color2.theme_blue_primary;
                unfocusedColor = AppResources.Color2.ds_blue_light;
                break;
            case FAB_PHONE:
                fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), AppResources.Color2.ds_green)));
                fab.setImageResource(AppResources.ResDrawable.ic_phone_white_flip);
                fab.setOnClickListener(mClickPhone);
                focusedColor = AppResources.Color2.theme_lightgreen_primary;
                unfocusedColor = AppResources.Color2.ds_green;
                break;
            case FAB_CALENDAR:
                fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), AppResources.Color2.ds_red)));
                fab.setImageResource(AppResources.ResDrawable.ic_contact_white);
                fab.setOnClickListener(mClickCalendar);
                focusedColor = AppResources.Color2.theme_red_primary;
                unfocusedColor = AppResources.Color2.ds_red;
                break;
            default:
                fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), AppResources.Color2.ds_orange)));
                fab.setImageResource(AppResources.ResDrawable.ic_message_white_flip);
                fab.setOnClickListener(mClickChat);
                focusedColor = AppResources.Color2.theme_amber_primary;
                unfocusedColor = AppResources.Color2.ds_orange;
                break;
        }

        // Registers the focus tint swap after the initial tint, so the unfocused colour matches
        // the tint set above.
        changeBackgroundFocusedFAB(fab, focusedColor, unfocusedColor);
    }

    /**
     * Handle focus of FAB
     *
     * @param fab            FAB button
     * @param focusedColor   color of focused FAB
     * @param unfocusedColor color of original FAB
     */
    private void changeBackgroundFocusedFAB(final FloatingActionButton fab, final int focusedColor, final int unfocusedColor) {
        // The colour resource is resolved each time focus changes, and the tint switches between
        // the two given colours.
        fab.setOnFocusChangeListener((v, hasFocus) -> {
            int colorId;
            if (hasFocus) {
                colorId = focusedColor;
            } else {
                colorId = unfocusedColor;
            }
            fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorId)));
        });
    } // end changeBackgroundFocusedFAB()

    /**
     * Greys out and disables each button with no target. In galaho mode it asks for focus on each
     * enabled button in the order mail, tel, chat, calendar, so the last enabled one in that order
     * ends up focused.
     */
    private void handleVisibilityFabControl() {
        boolean galaho = AddressBookState.getInstance().isGalaho();

        //if avaiable mail services
        if (mListAddressMail.size() != 0 && ContactActions.isAvalableMail((TimerBaseActivity) getActivity())) {
            if (galaho && mFabMail != null) {
                mFabMail.requestFocus();
            }
        } else {
            mFabMail.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
            mFabMail.setEnabled(false);
            mFabMail.setFocusable(false);
        }

        // Phone has no availability check beyond having at least one number.
        if (mListPhoneNumber.size() == 0) {
            mFabTel.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
            mFabTel.setEnabled(false);
            mFabTel.setFocusable(false);
        } else {
            if (galaho && mFabTel != null) {
                mFabTel.requestFocus();
            }
        }

        TimerBaseActivity activity = (TimerBaseActivity) getActivity();
        // Chat needs business chat to be available and not disabled for this address entry; in
        // card mode mAddressItem is null when passed.
        if (ContactActions.isAvailableBusinessChat(activity) &&
                !ContactActions.isDisableChatAddressHolder(activity, mAddressItem)) {
            if (galaho && mFabChat != null) {
                mFabChat.requestFocus();
            }
        } else {
            mFabChat.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
            mFabChat.setEnabled(false);
            mFabChat.setFocusable(false);
        }


        // Calendar is disabled when the card has no valid schedule user id or the address has no
        // federation id. A null mFabCalendar, as in address mode without a calendar service, is
        // skipped in both branches.
        if ((mCardItem != null && !mCardItem.isUserIDForScheduleValid() && mFabCalendar != null) ||
                (mAddressItem != null && StringUtil.isEmpty(mAddressItem.getScheduleFederationId()) && mFabCalendar != null)) {
            mFabCalendar.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
            mFabCalendar.setEnabled(false);
            mFabCalendar.setFocusable(false);
        } else {
            if (galaho && mFabCalendar != null) {
                mFabCalendar.requestFocus();
            }
        }
    }

    private void gotoMailService() {
        TimerBaseActivity activity = (TimerBaseActivity) getActivity();
        // In address mode, mAddressItem must be non-null here, because its items supply the
        // display name shown with the contact id.
        if (AddressBookState.getInstance().isAddressType()) {
            String name = ContactGrouping.findValue("name", mAddressItem.getItems());
            ContactActions.showChooseInfoDialog(activity, ContactActions.ActionType.mail, mListAddressMail, name
                    , mContactId, mProviderNo);
        } else {
            ContactActions.showChooseInfoDialog(activity, ContactActions.ActionType.mail, mListAddressMail, mProviderNo);
        }
    }

    /**
     * Same split as gotoMailService, but for phone numbers.
     */
    private void gotoPhoneService() {
        TimerBaseActivity activity = (TimerBaseActivity) getActivity();
        if (AddressBookState.getInstance().isAddressType()) {
            String name = ContactGrouping.findValue("name", mAddressItem.getItems());
            ContactActions.showChooseInfoDialog(activity, ContactActions.ActionType.phone, mListPhoneNumber, name
                    , mContactId, mProviderNo);
        } else {
            ContactActions.showChooseInfoDialog(activity, ContactActions.ActionType.phone, mListPhoneNumber, mProviderNo);
        }
    }

    @Override
    public void onGetAvailableFunctionSuccess(ServiceResponse response, int providers, String folderId, FolderType type) {
        BaseContactActivity activity = (BaseContactActivity) getActivity();
        // Stores the functions only when the response carries them, then navigates regardless,
        // passing the list chosen by isAddressType.
        if (response != null && response.getAvailableFunctions() != null) {
            activity.setServiceAvailableFunctions(providers, response.getAvailableFunctions());
        }
        activity.goToCalendarService(providers, folderId, type, isAddressType ? addressHolderList : cardItemList);
    }

    @Override
    public void onGetScheduleSuccess(ScheduleGroup byGroup) {
        ((ListContactActivity) getActivity()).closeLinkServiceFragment();
        ContactActions.startCalendarClassicWeek2UI((TimerBaseActivity) getActivity(), byGroup);
    }

    @Override
    public void onGetScheduleSuccess(UserCalendarList userCalendarList) {
        ((ListContactActivity) getActivity()).closeLinkServiceFragment();
        // A raw List, because it holds either AddressEntry or ContactItem elements.
        List list = isAddressType ? addressHolderList : cardItemList;
        ContactActions.startCalendarClassicWeekUI((TimerBaseActivity) getActivity(), userCalendarList, list);
    }

    private void goToGroupWeekScreen() {
        // Provider and URI default to this fragment's provider and the state's service URL;
        // address mode overrides them with the chosen calendar service when one exists.
        int providerNo = mProviderNo;
        String uriString = AddressBookState.getInstance().getUrlService();

        if (isAddressType) {
            ServiceItem chosenService = AddressBookState.getInstance().getChosenCalendarService();
            if (chosenService != null) {
                providerNo = chosenService.getProviderNo();
                uriString = chosenService.getUri();
            }
        }
        FolderType folderType = mFolderType;
        // Address entries always open with FolderType.CALENDAR, whatever folder type was passed
        // in.
        if (isAddressType) {
            folderType = FolderType.CALENDAR;
        }
        // getAvailableFunction receives only the session id, so the provider, folder and URI must
        // be set on the presenter before it.
        presenter.setDataLinkToCalendar(providerNo, mFolderId, folderType, uriString);
        presenter.getAvailableFunction(((TimerBaseActivity) getActivity()).getSessionId());
    }

    /**
     * Proceeds only when a calendar service was chosen; otherwise the method returns and the popup
     * stays open.
     */
    private <T> void chooseCalendarServiceComplete(List<T> items) {
        AddressBookState state = AddressBookState.getInstance();
        ServiceItem item = state.getChosenCalendarService();
        if (item == null)
            return;
        goToGroupWeekScreen();
    }

}
