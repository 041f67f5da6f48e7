/*
 * Runs a grouped, alphabet-indexed contact list screen: a RecyclerView of group items, a quick
 * index list beside it, and the selection state used when several contacts are chosen for mail,
 * phone, chat or schedule. Subclasses supply the API calls, avatar loading and special items. The
 * presenter delivers pages through onGetListContact, which refills mGroupContact, appends a
 * padding item once nothing more can load, and at once asks for the next page through
 * onLoadMoreContact. Taps flow through actionChooseContactToGroup, chooseInfoThisContact and
 * groupThisContact into mListChosenGroup, mListMail and mMapChosenPhoneGroup, and
 * checkIconGroupMode enables toolbar icons from that state. Toolbar actions then go through
 * chooseServiceWithGroup into goToService, and presence ids arrive over EventBus between onCreate
 * registration and onDestroy unregistration.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import jp.selrerex.android.common.CommonResources;
import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.model.ContactField;
import jp.selrerex.android.renew.addressbook.model.selection.IdListSelection;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.addressbook.presentation.actions.ContactActions;
import jp.selrerex.android.renew.addressbook.presentation.adapter.SimpleTextAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.AlphabetSearchAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.BaseContactItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.ContactGroupAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.ContactGroupItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.FabActionListener;
import jp.selrerex.android.renew.addressbook.presentation.custom.LLMWithSmoothScroller;
import jp.selrerex.android.renew.addressbook.presentation.dialog.EnterGroupNameDialog;
import jp.selrerex.android.renew.addressbook.presentation.model.ContactCardMapper;
import jp.selrerex.android.renew.addressbook.presentation.model.ContactItemMapper;
import jp.selrerex.android.renew.addressbook.presentation.model.ContactItemSet;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.GroupChatNavigator;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingThemes;
import jp.selrerex.android.renew.core.base.util.ActionSheetDialog;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.MultiChoiceDialog;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.async.CardListHelper;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressItem;
import jp.selrerex.common.data.businesschat.BusinessChat;
import jp.selrerex.common.data.businesschat.BusinessChatInfo;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.mail.MailAddress;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.UserCalendarList;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.common.helper.DefaultSettings;
import jp.selrerex.common.util.PreferenceStore;
import jp.selrerex.common.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base class for contact list fragments,
 * contain some most common functions and variables.
 */
public abstract class BaseListContactFragment<H, T, C extends BaseContactItem<T>, P extends ContactGroupItem<H, T, C>>
        extends BaseContactFragment<ListContract.ListViewApi<H, T, C, P>, ListContract.ListPresenterApi<H, T, C, P>>
        implements FabActionListener<T>, ContactGroupItem.GroupExpandListener, ListContract.ListViewApi<H, T, C, P> {

    public static final String TAG = BaseListContactFragment.class.getSimpleName();
    protected static final int OFFSET_NO_LOAD_MORE = -1; // -1 = no load more data
    /**
     * Id of the catch-all group; when a page holds only this group, the quick index is hidden
     * because there is nothing to jump between.
     */
    private static final String ID_OTHER_GROUP = "#";
    /**
     * Address paging starts at offset 1 and moves by 1 per load; card paging instead starts at and
     * moves by pagingCard (see updateOffset).
     */
    private static final int STEP_OFFSET_VALUE_ADDRESS = 1;
    private static final int FIRST_OFFSET_VALUE_ADDRESS = 1;
    /**
     * Page size handed to the endless adapter, used only while searching an address list (see
     * setLoadMoreMode).
     */
    private static final int MINIMAL_SIZE_LOAD_ITEM = 200;
    private static final int POSITION_NOT_DEFINITE = -1;
    /**
     * Adapter position range whose avatars are requested right after a fresh page, before any
     * scroll has reported the real visible range.
     */
    private static final int POSITION_FIRST_ITEM_VISIBLE_DEFAULT = 0;
    private static final int POSITION_LAST_ITEM_VISIBLE_DEFAULT = 10;
    /**
     * Offset passed to onCallApi for the next page; reset on each fresh page and recomputed by
     * updateOffset from the cached offsets in AddressBookState.
     */
    private int mMoreOffset = FIRST_OFFSET_VALUE_ADDRESS; // offset used to load more data
    protected ImageView imgAva;
    protected LinearLayout lLMyContact;
    /**
     * The logged-in user's own entry shown in lLMyContact; only an AddressEntry or ContactItem
     * makes its click open a detail screen.
     */
    protected T myContact;
    protected String folderId;
    protected FolderType folderType;
    private EnterGroupNameDialog dialog;
    /**
     * Adapter built over mGroupContact itself, so changes to that list and the adapter's contents
     * go together.
     */
    private ContactGroupAdapter<H, T, C, P> mAdapter;
    /**
     * Quick index adapter from createQuickIndexAdapter; when the subclass returns null it is not
     * attached to rvQuickIndex.
     */
    private AlphabetSearchAdapter<H, T> mQuickAdapter;
    protected TextView line1, line2, line3;
    protected View imgPresence;
    /**
     * Contact ids reported online, kept up to date by onEvent and used to pass the presence flag
     * to detail screens.
     */
    private List<String> mListIdOnline;
    protected int providerNo;
    private RecyclerView rvContact;
    private RecyclerView rvQuickIndex;
    /**
     * Contacts chosen in group mode, in the order they were chosen; goToService takes the name and
     * id for a call from its first entry.
     */
    private List<C> mListChosenGroup;
    /** phone numbers of each chosen contact */
    private LinkedHashMap<C, List<String>> mMapChosenPhoneGroup;
    /**
     * Numbers filled by chooseServiceWithGroup and consumed by goToService, which copies and then
     * clears them.
     */
    private List<String> mListPhone;
    /**
     * Mail addresses picked so far; in select mode it decides which contacts appear chosen, and it
     * is what goToService sends or returns.
     */
    private List<String> mListMail;
    /**
     * Read from the activity in onViewReady; when true, grouping starts at once and a mail action
     * ends by returning the picked addresses to the caller.
     */
    private boolean isInSelectMode; // chọn chế độ select address, Group mail
    /**
     * Changed only through setGrouping, which also pushes it to the presenter and to every child
     * row.
     */
    protected boolean isGrouping; // chọn group mail, phone
    protected boolean isSearchFieldMode;
    /**
     * Group items currently shown; cleared and refilled in place so the adapter and this list stay
     * the same instance.
     */
    private List<P> mGroupContact;
    /**
     * Padding item from createDumpItemToPadding, appended after the real groups once the last page
     * has arrived.
     */
    private P mDumpItem;
    /**
     * True for address-book data, false for card data; picks the offset rules in onViewReady,
     * onGetListContact and updateOffset.
     */
    private boolean isAddressType;
    /**
     * Card page size from CardListHelper for the current provider; used as both the first card
     * offset and the step between card pages.
     */
    private int pagingCard;
    /**
     * True once the shared state holds a logged-in contact id; decides whether lLMyContact
     * reappears when group mode closes.
     */
    private boolean allowShowMyContact;
    /**
     * Whether the account server offers mail, checked once in onViewReady; without it the mail
     * icon stays off.
     */
    private boolean availableMail;
    /**
     * Chat providers shared by all chosen contacts, computed by checkBusinessChatSerVice and
     * offered to the user in goToService.
     */
    private List<BusinessChatInfo> listBizChat = new ArrayList<>();
    /**
     * True when the last page held only the catch-all group; keeps the quick index hidden on load,
     * expand and scroll.
     */
    private boolean isHasOnlyOtherGroup;
    private boolean loadingMore = false; // trạng thái enable load more
    private boolean finishLoadFirst; // đã load xong lần đầu tiên
    private boolean loadedMoreOnce; // the first load more keeps the current offset
    private boolean loadedMoreSearchOnce; // the first load more while searching keeps the current offset
    /**
     * Set when every group is collapsed; keeps the quick index hidden after scrolling stops until
     * a group expands or getListAddress reloads.
     */
    private boolean mCollapseAll = false;

    /**
     * Update my contact
     *
     * @param myContact AddressEntry || ContactItem
     */
    @Override
    public void onShowMyContact(T myContact) {
        // Only stored here; the my-contact click handler reads it when the row is tapped.
        this.myContact = myContact;
    }

    @Override
    public boolean isSearching() {
        // Requires the host activity to be a ListContactActivity; the search state lives there,
        // not in this fragment.
        return ((ListContactActivity) getActivity()).isSearching();
    }

    /**
     * Cancel the running request and show the service options of the item
     */
    @Override
    public void calculateAndShowFab(float y, T item) {
        // Any running request is cancelled before the options open, so its response does not land
        // while the user is choosing a service.
        cancelPreviousRequestIfNeed();
        onShowLinkServiceOptions(y, item);
    }

    @Override
    public void showLoading() {
        // Loading and error display are forwarded to the activity only when it is a
        // ListContactActivity; any other host makes these calls do nothing.
        FragmentActivity activity = getActivity();
        if (activity instanceof ListContactActivity)
            ((ListContactActivity) activity).showLoading();
    }

    @Override
    public void hideLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ListContactActivity)
            ((ListContactActivity) activity).hideLoading();
    }

    @Override
    public void showError(String title, String message, boolean cancel) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ListContactActivity)
            ((ListContactActivity) activity).showError(title, message, cancel);
    }

    @Override
    protected ListContract.ListPresenterApi<H, T, C, P> initPresenter() {
        // Returns the presenter field as it already stands; this method creates nothing.
        return presenter;
    }

    @Override
    public void onShowReloadButton(boolean isShow) {
        // Showing the reload button also sets the activity's list load state to true; hiding it
        // leaves that state unchanged.
        ListContactActivity activity = (ListContactActivity) getActivity();
        if (isShow)
            activity.changeStatusLoadList(true);
        activity.visibleReloadButton(isShow);
    }

    @Override
    public void onNoResult() {
        // The list and index are emptied first; showDialogNoResult then resets the adapter again
        // and reports the error through the activity.
        mGroupContact.clear();
        mAdapter.setList(mGroupContact);
        bindDataGroupIndex();
        showDialogNoResult();
    }

    /**
     * Each call replaces the shown groups with the whole data set, not just the new page. A fresh
     * load resets mMoreOffset and marks finishLoadFirst; when the presenter says no more pages
     * exist, grouping is reapplied, the padding item is appended and endless loading stops. The
     * method ends by clearing loadingMore and calling onLoadMoreContact, so pages keep being
     * requested one after another until canLoadMore returns false.
     */
    @Override
    public void onGetListContact(List<P> data, boolean isLoadMore) {
        ((ListContactActivity) getActivity()).changeStatusLoadList(false);
        boolean isSearching = this.isSearching();
        // One group whose id is "#" means only the catch-all group came back; for example a search
        // matching only unindexed names hides the quick index below.
        if (data.size() == 1) {
            P item = data.get(0);
            isHasOnlyOtherGroup = ID_OTHER_GROUP.equals(item.getId());
        } else {
            isHasOnlyOtherGroup = false;
        }

        // invisible quick index vs empty data
        rvQuickIndex.setVisibility(!isSearching && !isHasOnlyOtherGroup ? View.VISIBLE : View.GONE);
        // Re-read from the shared state on every page, not only at startup, so the my-contact row
        // and offset rules follow its current values.
        allowShowMyContact = !StringUtil.isEmpty(AddressBookState.getInstance().getIdContact());
        isAddressType = AddressBookState.getInstance().isAddressType();

        // offset
        if (!isLoadMore) {
            // A fresh load restarts paging: address lists at 1, card lists at pagingCard, for
            // example 50 when the provider pages by 50.
            mMoreOffset = isAddressType ? FIRST_OFFSET_VALUE_ADDRESS : pagingCard;
            finishLoadFirst = true;

            // notify first load success
            if (!isSearching)
                getListContactActivity().setIsFirstLoadSuccess();
        }

        mGroupContact.clear();
        mGroupContact.addAll(data);

        boolean canLoadMore = presenter.canLoadMore();
        // Reapplying the current grouping state sets the allow-group flag on children that arrived
        // after the last setGrouping call.
        if (!canLoadMore) {
            setGrouping(isGrouping);
            // The padding item goes after every real group, as the last entry of the list.
            mGroupContact.add(mDumpItem);
            // nothing more to load: stop the endless loading
            mAdapter.onLoadMoreComplete(null);
        }

        mAdapter.setList(mGroupContact);
        // Avatars for the first rows are requested only on a fresh load; later pages rely on the
        // scroll listener asking for the visible range.
        if (!isLoadMore)
            callApiGetListAvatar(mAdapter.getRangedContacts(
                    POSITION_FIRST_ITEM_VISIBLE_DEFAULT,
                    POSITION_LAST_ITEM_VISIBLE_DEFAULT));

        bindDataGroupIndex();
        // Cleared before onLoadMoreContact so the flag from the previous request does not block
        // the next page.
        loadingMore = false;
        onLoadMoreContact(isSearching);
    }

    /**
     * Show the filter item
     */
    @Override
    public void onShowFilter() {
        // Uses getListContactActivity, which returns null for any other host activity.
        ListContactActivity activity = getListContactActivity();
        activity.setVisibleItemFilter(true);
    }

    /**
     * @return null if context is not ListContactActivity
     */
    protected ListContactActivity getListContactActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ListContactActivity)
            return (ListContactActivity) activity;
        return null;
    }

    /**
     * Add or remove the mail addresses and phone numbers of this contact to/from the chosen group
     */
    private void chooseInfoThisContact(C vm) {
        // telList holds the contact's email list and mailList its phone numbers from
        // getInformation; the later branches use them in that sense.
        T item = vm.getItem();
        List<String> telList = vm.getEmailList();
        List<String> mailList = getInformation(item, ContactActions.ActionType.phone);

        // Select mode chooses a contact through its mail addresses: no address shows only a
        // dialog, one address is toggled directly, several open a multi-choice dialog.
        if (isInSelectMode) {
            if (telList.isEmpty()) {
                DialogUtil.getDismissDialog(
                        getContext(),
                        getString(AppResources.StringRes.CardList_SearchMailAddressTitle),
                        getString(AppResources.StringRes.CardList_SearchMailAddresNoData),
                        ContactSettingThemes.getInstance().getDialogDatePickerTheme()).show();
                return;
            } else {
                // listEmpty keeps the contact's addresses that are already picked, so the dialog
                // opens with exactly those checked.
                List<String> listEmpty = new ArrayList<>(mListMail);
                listEmpty.retainAll(telList);
                // nếu contact có 1 mail thì sẽ tick luôn
                if (telList.size() == 1) {
                    List<String> emailContactOnlyOne = new ArrayList<>();
                    if (telList.size() > 0)
                        emailContactOnlyOne.add(telList.get(0)); // tick mail đầu tiên
                    // A toggle: an unchosen contact adds its only address, a chosen one removes
                    // it, and groupThisContact then recomputes every row.
                    groupThisContact(vm, !vm.isChooseContact(), emailContactOnlyOne);
                    return;
                } else {
                    final List<String> allEmailContact = telList;
                    // Set all mail with highlight state
                    MultiChoiceDialog multiChoiceDialog = new MultiChoiceDialog(
                            getContext(),
                            telList,
                            listEmpty,
                            ContactSettingThemes.getInstance()
                                    .getPrimaryColorRes(),
                            AddressBookState.getInstance().getScaleLevel(),
                            new MultiChoiceDialog.MultiOptionListener() {
                                @Override
                                public void onClickMultiOption(boolean isCheckAll, List<String> listTelChosen) {
                                    // When isCheckAll is true the callback returns without
                                    // changing any state.
                                    if (isCheckAll)
                                        return;

                                    // All of this contact's addresses are removed first so the
                                    // picked set becomes exactly what was checked; an empty result
                                    // unchooses the contact.
                                    for (String mail : allEmailContact)
                                        mListMail.remove(mail);

                                    groupThisContact(vm, !listTelChosen.isEmpty(), listTelChosen);
                                }
                            }
                    );
                    multiChoiceDialog.show();
                }
            }
        } else {
            // Normal group mode: tapping a chosen contact drops its stored numbers and its first
            // mail address, while tapping an unchosen one adds its first address and stores its
            // numbers.
            if (vm.isChooseContact()) {
                mMapChosenPhoneGroup.remove(vm);
                List<String> listChose = new ArrayList<>();
                if (!isInSelectMode) {
                    if (telList.size() > 0) {
                        listChose.add(telList.get(0));
                    }
                    telList = listChose;
                }
                groupThisContact(vm, false, telList);
                // Unchoosing the last chosen contact leaves group mode altogether.
                if (mListChosenGroup.isEmpty())
                    onCloseGroupMode();
            } else {
                // Group mail addresses
                List<String> emptyList = new ArrayList<>();
                if (telList.size() > 0)
                    emptyList.add(telList.get(0));
                // remember the phone numbers of this contact
                if (mailList.size() > 0) {
                    // A copy of the numbers is stored; contacts without numbers get no entry,
                    // which keeps the phone icon off.
                    ArrayList<String> list = new ArrayList<>(mailList);
                    mMapChosenPhoneGroup.put(vm, list);
                }
                groupThisContact(vm, true, emptyList);
            }
        }
        // Runs after the normal-mode paths and right after the multi-choice dialog opens, before
        // any pick; the no-mail and single-address paths return earlier and skip it.
        checkIconGroupMode();
    }

    /**
     * Add or Remove email address from list select depend on check state
     *
     * @param needAdd       true: is Add
     *                      false: is Remove
     * @param mailAddresses list need check
     */
    private void addOrRemoveMail(boolean needAdd, List<String> mailAddresses) {
        // Outside select mode duplicates are kept, so two chosen contacts sharing an address add
        // it twice and removing one copy leaves the other; in select mode an address is added only
        // once.
        for (String mail : mailAddresses) {
            // tick change
            if (needAdd && (!isInSelectMode || !mListMail.contains(mail)))
                mListMail.add(mail);
            else if (!needAdd)
                mListMail.remove(mail);
        }
    }

    /**
     * Mark or unmark contacts as chosen; in select mode this follows the chosen mail addresses
     */
    private void groupThisContact(C vm, boolean needAdd, List<String> addresses) {
        // Select mode rebuilds every row from mListMail: a contact is chosen when any of its
        // addresses is picked, so picking an address shared by two contacts marks both.
        addOrRemoveMail(needAdd, addresses);
        if (isInSelectMode) {
            // ================ Only in Select Mode ========================
            List<C> allCurrentContact = getAllCurrentContacts();

            // Covers children of collapsed groups too, since getAllCurrentContacts reads the
            // stored children of every group.
            for (C c : allCurrentContact) {
                // Select or unChecked contact (Is case select or unSelect email too)
                if (!Collections.disjoint(mListMail, c.getEmailList())) {
                    c.setChooseContact(true);
                    if (!mListChosenGroup.contains(c)) {
                        mListChosenGroup.add(c);
                    }
                } else {
                    c.setChooseContact(false);
                    mListChosenGroup.remove(c);
                }
            }
            // ================ End Select Mode ========================
        } else {
            // ================ Only in Normal Mode ========================
            if (needAdd) {
                // Normal mode touches only the tapped contact; the add has no duplicate check, so
                // callers add only a contact that is not yet chosen.
                vm.setChooseContact(true);
                mListChosenGroup.add(vm);
            } else {
                vm.setChooseContact(false);
                mListChosenGroup.remove(vm);
            }
            // ================ End Normal Mode ========================
        }

        // Pushes the new selection to the presenter, redraws every row, and gives the activity the
        // new count of chosen contacts.
        setChosenContact();
        mAdapter.notifyDataSetChanged();
        // update number of chosen contact
        ListContactActivity activity = (ListContactActivity) getActivity();
        activity.onUpdateNumberOfContact(mListChosenGroup.size());
    }

    /**
     * Get information of service depend on action type
     * return phone list if Action Type is Phone
     * return mail list if Action Type is Mail
     */
    private List<String> getInformation(T item, ContactActions.ActionType action) {
        List<String> result = new ArrayList<>();
        // Returns an empty list for unknown item types and unsupported actions; a MailAddress
        // supports only mail and yields one address, or none when it is empty, and an AddressEntry
        // whose mapping is null also yields none.
        if (item instanceof AddressEntry) {
            ContactItemSet itemSet = ContactItemMapper.transform((AddressEntry) item);
            if (itemSet == null)
                return new ArrayList<>();
            // get from contact item to send data
            switch (action) {
                case mail:
                    result = itemSet.getListMail();
                    break;
                case phone:
                    result = itemSet.getListPhone();
                    break;
            }
        } else if (item instanceof ContactItem) {
            switch (action) {
                case mail:
                    result = ContactCardMapper.getListStringValue(((ContactItem) item).getMapMail());
                    break;
                case phone:
                    result = ContactCardMapper.getListStringValue(((ContactItem) item).getMapPhone());
                    break;
            }
        } else if (item instanceof MailAddress) {
            switch (action) {
                case mail:
                    String mail = ((MailAddress) item).getMail();
                    List<String> list = new ArrayList<>();
                    if (!StringUtil.isEmpty(mail))
                        list.add(mail);
                    result = list;
                    break;
            }
        }
        return result;
    }


    /**
     * Return contact list that invalid for action type
     */
    private List<C> getListItemInvalid(ContactActions.ActionType action) {
        // Collects chosen contacts that cannot take part: for mail, any contact with an empty
        // email list; for phone, entries without numbers; for schedule, entries without a
        // federation id or a valid schedule user id. Other actions and MailAddress items never
        // count as invalid.
        List<C> cards = new ArrayList<>();
        for (C c : mListChosenGroup) {
            T item = c.getItem();
            if (action == ContactActions.ActionType.mail) {
                if (!c.getEmailList().isEmpty()) {
                    continue;
                }
            } else if (item instanceof AddressEntry) {
                switch (action) {
                    case phone:
                        ContactItemSet itemSet = ContactItemMapper.transform((AddressEntry) item);
                        List<String> valuePhone = ContactItemMapper.getListStringValue(itemSet.getListPhoneItem());
                        if (!valuePhone.isEmpty()) {
                            continue;
                        }
                        break;
                    case schedule:
                        if (!StringUtil.isEmpty(((AddressEntry) item).getScheduleFederationId())) {
                            continue;
                        }
                        break;
                    default:
                        continue;
                }
            } else if (item instanceof ContactItem) {
                switch (action) {
                    case phone:
                        List<String> valuePhone = ContactCardMapper.getListStringValue(((ContactItem) item).getMapPhone());
                        if (!valuePhone.isEmpty()) {
                            continue;
                        }
                        break;
                    case schedule:
                        if (((ContactItem) item).isUserIDForScheduleValid()) {
                            continue;
                        }
                        break;
                    default:
                        continue;
                }
            } else {
                // do not care about item have no object type mapping (MailAddress)
                continue;
            }
            cards.add(c);
        }

        return cards;
    }

    /**
     * Choose service phone, mail, schedule and open service with phone or email address
     */
    public void chooseServiceWithGroup(ContactActions.ActionType action) {
        if (mListChosenGroup.size() == 0) {
            // With nothing chosen only a dialog appears; every action except mail uses the phone
            // message.
            int msg = action == ContactActions.ActionType.mail ? AppResources.StringRes.no_item_chosen_mail : AppResources.StringRes.no_item_chosen_phone;
            DialogUtil.showDismissDialog(getContext(),
                    getString(msg),
                    ContactSettingThemes.getInstance().getDialogDatePickerTheme());
        } else {
            // Phone replaces mListPhone with each contact's numbers, so the last contact with
            // numbers decides; chat and schedule append each contact's first value; mail collects
            // nothing here because mListMail was filled while choosing.
            for (C c : mListChosenGroup) {
                T item = c.getItem();
                if (item == null)
                    continue;

                List<String> information = getInformation(item, action);
                if (information.size() > 0) {
                    switch (action) {
                        case phone:
                            mListPhone.clear();
                            mListPhone.addAll(information);
                            break;
                        case chat:
                        case schedule:
                            mListPhone.add(information.get(0));
                            break;
                    }
                }
            }

            List<C> listInvalidInfo = getListItemInvalid(action);
            // Invalid contacts only matter for mail, schedule and phone: mail and schedule list
            // them first and continue on OK, while phone goes on directly, just as when none are
            // invalid.
            if (!listInvalidInfo.isEmpty() && (action == ContactActions.ActionType.mail || action == ContactActions.ActionType.schedule || action == ContactActions.ActionType.phone)) {
                if (action == ContactActions.ActionType.mail || action == ContactActions.ActionType.schedule)
                    showListItemInvalid(action, listInvalidInfo);
                else if (action == ContactActions.ActionType.phone) {
                    goToService(action);
                }
            } else {
                goToService(action);
            }
        }
    }

    /**
     * Find the contact of the logged in user in the list
     */
    private C getContact(List<C> list) {
        // Case-insensitive match against the logged-in contact id; a null stored id matches
        // nothing, so null is returned.
        for (C contact : list) {
            if (contact.getId().equalsIgnoreCase(
                    AddressBookState.getInstance()
                            .getIdContact())) {
                return contact;
            }
        }
        return null;
    }

    /**
     * Check and enable or disable option on Actionbar
     */
    private void checkIconGroupMode() {
        boolean results, valid;
        ListContactActivity activity = (ListContactActivity) getActivity();

        // ===============================================
        // Check Mail
        // ===============================================
        results = this.mListMail.size() > 0 && availableMail;
        // Mail needs at least one picked address and a server that offers mail.
        activity.setIconGroupVisible(ContactActions.ActionType.mail, results);

        // ===============================================
        // Check Phone
        // ===============================================
        // chỉ cho phép gọi 1 người tại 1 thời điểm
        valid = mMapChosenPhoneGroup.size() == 1;
        // Calling is allowed only for exactly one chosen contact that also has stored numbers.
        results = valid && mListChosenGroup.size() == 1;
        activity.setIconGroupVisible(ContactActions.ActionType.phone, results);

        // ===============================================
        // Check Schedule
        // ===============================================
        if (isAddressType || AddressBookState.getInstance().isTypeGALContact()) {
            // The schedule icon is only updated for address lists and GAL contacts; otherwise it
            // keeps its previous state.
            boolean enableSchedule = false;
            int countValid = 0;
            // One schedule-capable contact enables the icon; reaching a second one makes the
            // modern calendar setting decide and stops the loop. For example three capable
            // contacts with the classic setting give false once the count hits 2.
            for (C c : mListChosenGroup) {
                T item = c.getItem();
                if ((item instanceof AddressEntry
                        && !StringUtil.isEmpty(((AddressEntry) item).getScheduleFederationId()))
                        || (item instanceof ContactItem
                        && ((ContactItem) item).isUserIDForScheduleValid())) {
                    countValid++;
                    if (countValid == 2) {
                        // Check version calendar is classic or modern?
                        enableSchedule = activity.isSettingCalendarModern();
                        break;
                    }
                    enableSchedule = true;
                }
            }
            activity.setIconGroupVisible(ContactActions.ActionType.schedule, enableSchedule);
        }

        // ===============================================
        // Check chat
        // ===============================================
        if (mListChosenGroup != null && !mListChosenGroup.isEmpty() && mListChosenGroup.get(0).getItem() instanceof AddressEntry) {
            valid = !mListChosenGroup.isEmpty();
            // Only a first chosen item that is an AddressEntry reaches this check, and
            // checkBusinessChatSerVice then treats every chosen item as an AddressEntry.
            results = checkBusinessChatSerVice(mListChosenGroup);
            activity.setIconGroupVisible(ContactActions.ActionType.chat, results && valid);
        } else {
            // no chat capable selection: drop the previous biz chat list
            listBizChat.clear();
        }
    }

    /**
     * Check contact chosen have exist biz chat service
     *
     * @param list All contact chosen
     * @return True if selected contact have service biz chat
     */
    private boolean checkBusinessChatSerVice(List<C> list) {
        // get contact login
        C contactLogin = getContact(list);
        // The list passed in is mListChosenGroup itself, so removing the logged-in contact here
        // and sorting below change the shared selection.
        if (contactLogin != null)
            list.remove(contactLogin);

        if (list.isEmpty()) {
            return false;
        }

        listBizChat.clear();
        // sort ascending by number of biz chats
        Collections.sort(list, (o1, o2) -> {
            // Ascending provider count puts the contact with the fewest chat providers first; its
            // providers seed the intersection, which can only shrink from there.
            AddressEntry address1 = (AddressEntry) o1.getItem();
            AddressEntry address2 = (AddressEntry) o2.getItem();
            return address1.getBusinessChats().size() - address2.getBusinessChats().size();
        });

        // Get list support chat smallest contact in selected contacts
        AddressEntry addressEntry = (AddressEntry) list.get(0).getItem();
        // If even the contact with the fewest providers has none, no shared provider can exist.
        if (addressEntry.getBusinessChats().isEmpty()) {
            return false;
        }
        listBizChat.addAll(addressEntry.getBusinessChats());
        // ========
        // check all contact have same business chat on list chosen
        for (int i = 1; i < list.size(); i++) {
            AddressEntry contact = (AddressEntry) list.get(i).getItem();
            if (contact == null || contact.getBusinessChats().isEmpty()) {
                listBizChat.clear();
                return false;
            }

            HashMap<Integer, String> chatProviders = new HashMap<>();
            for (BusinessChatInfo info : contact.getBusinessChats()) {
                chatProviders.put(info.getProviderNo(), String.valueOf(info.getUserID()));
            }

            Iterator<BusinessChatInfo> iterator = listBizChat.iterator();
            while (iterator.hasNext()) {
                BusinessChatInfo info = iterator.next();
                if (!chatProviders.containsKey(info.getProviderNo())) {
                    iterator.remove();
                }
            }
        }

        // Returns what ContactActions reports for the providers that survived the intersection.
        return ContactActions.checkExistBizChatSerVice((TimerBaseActivity) getActivity(), listBizChat);
    }


    /**
     * Show message if contact have not valid information
     *
     * @param action            contact chosen type error
     * @param listItemsInvalids contact invalid information
     */
    private void showListItemInvalid(final ContactActions.ActionType action, List<C> listItemsInvalids) {
        // Builds one display line per invalid contact; item types other than AddressEntry and
        // ContactItem are left out of the list.
        List<String> listInvalid = new ArrayList<>();
        for (C c : listItemsInvalids) {
            T item = c.getItem();

            if (item instanceof AddressEntry) {
                String result = ((AddressEntry) item).getFormattedValue();
                // Address rows keep only the first two lines of the formatted value; for example a
                // four-line value shows its first two lines only.
                String[] results = result.split(System.getProperty("line.separator"));
                // Do not show address
                if (results.length > 2) {
                    result = results[0] + System.getProperty("line.separator") + results[1];
                }
                listInvalid.add(result);
            } else if (item instanceof ContactItem) {
                String resultItem = String.format(
                        getContext().getString(AppResources.StringRes.CardList_Name),
                        ((ContactItem) item).getFirstName(),
                        ((ContactItem) item).getLastName());
                listInvalid.add(resultItem);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        SimpleTextAdapter adapter = new SimpleTextAdapter(getContext(), listInvalid);

        String strCancel = this.getString(AppResources.StringRes.cancel);
        String strOk = this.getString(AppResources.StringRes.ok);
        builder.setCancelable(true);
        if (action == ContactActions.ActionType.mail) {
            builder.setTitle(AppResources.StringRes.service_title_error);
        } else if (action == ContactActions.ActionType.schedule) {
            builder.setTitle(AppResources.StringRes.service_schedule_title_error);
        }

        // The item listener is empty, so a tap on a listed contact runs no action.
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setNegativeButton(strCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // OK continues with goToService for the current selection; Cancel only dismisses.
        builder.setPositiveButton(strOk, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                goToService(action);
            }
        });
        // This later call wins over the earlier setCancelable(true), so the dialog closes only
        // through its buttons.
        builder.setCancelable(false);
        AlertDialog list = builder.create();
        list.show();
    }

    /**
     * Open service: mail, chat, phone, schedule
     */
    public void goToService(ContactActions.ActionType action) {
        switch (action) {
            case phone:
                if (mListPhone != null && !mListPhone.isEmpty()) {
                    // Name and id for the call screen come from the first chosen contact only.
                    C card = mListChosenGroup.get(0); // just get first contact
                    int myProviderNo = AddressBookState.getInstance().getProviderNo();

                    String firstName = "";
                    String contactId = "";
                    if (card != null) {
                        T item = card.getItem();
                        if (item instanceof AddressEntry) {
                            AddressEntry addressEntry = (AddressEntry) item;
                            ContactItemSet contactItemSet = ContactItemMapper.transform(addressEntry);
                            LinkedHashMap<ContactField, AddressItem> addressItemHashMap = contactItemSet.getListNameItem();
                            if (!addressItemHashMap.isEmpty()) {
                                // On a Japanese locale the kana last name is used, otherwise the
                                // plain last name, for both address entries and cards.
                                ContactField contactField = DefaultSettings.isJapanLocale() ? ContactField.lastnameKana : ContactField.lastname;
                                firstName = addressItemHashMap.get(contactField).getTextValue();
                            }
                            contactId = addressEntry.getContactId();
                        } else if (item instanceof ContactItem) {
                            firstName = DefaultSettings.isJapanLocale() ? ((ContactItem) item).getLastNameKana() : ((ContactItem) item).getLastName();
                            contactId = ((ContactItem) item).getContactId();
                        }
                    }

                    // Numbers are copied and the field cleared, so the next chooseServiceWithGroup
                    // starts empty while the sheet callback still sees them.
                    final List<String> phones = new ArrayList<>(mListPhone);
                    this.mListPhone.clear();

                    final String nameFinal = firstName;
                    final String contactIdFinal = contactId;
                    // A single number calls directly; several open an action sheet whose chosen
                    // position indexes the copied list.
                    if (phones.size() == 1) {
                        ContactActions.startPhoneActivity((ListContactActivity) getActivity(), phones.get(0), nameFinal, contactIdFinal, myProviderNo);
                    } else {
                        final ActionSheetDialog dialog = new ActionSheetDialog(
                                getContext(),
                                phones,
                                new ArrayList<>(),
                                AppResources.Styles.TransparentDialog,
                                AddressBookState.getInstance().getScaleLevel(),
                                ContactSettingThemes.getInstance()
                                        .getPrimaryColorRes(),
                                new ActionSheetDialog.OptionListener() {
                                    @Override
                                    public void onClickOption(int position) {
                                        ContactActions.startPhoneActivity((ListContactActivity) getActivity(), phones.get(position), nameFinal, contactIdFinal, myProviderNo);
                                    }
                                });
                        dialog.show();
                    }
                } else {
                    DialogUtil.showDismissDialog(getContext(),
                            AppResources.StringRes.no_item_chosen_phone,
                            ContactSettingThemes.getInstance().getDialogDatePickerTheme());
                }
                break;
            case chat:
                // Only AddressEntry items are passed on; the provider the user picks then drives
                // openBizChat with them.
                if (!mListChosenGroup.isEmpty()) {
                    List<AddressEntry> listContacts = new ArrayList<>();
                    for (C c : mListChosenGroup) {
                        T item = c.getItem();
                        if (item instanceof AddressEntry)
                            listContacts.add((AddressEntry) item);
                    }
                    final List<AddressEntry> finalListAddress = listContacts;

                    ContactActions.startBusinessChatService(
                            (TimerBaseActivity) getActivity(),
                            listBizChat,
                            (ServiceItem item) -> openBizChat(item, finalListAddress)
                    );
                }
                break;
            case schedule:
                if (!mListChosenGroup.isEmpty()) {
                    // Only contacts with a schedule federation id or a valid schedule user id are
                    // sent to the calendar.
                    List<T> listContact = new ArrayList<>();
                    for (C c : mListChosenGroup) {
                        T item = c.getItem();
                        if ((item instanceof AddressEntry
                                && !StringUtil.isEmpty(((AddressEntry) item).getScheduleFederationId()))
                                || (item instanceof ContactItem
                                && ((ContactItem) item).isUserIDForScheduleValid()
                        )) {
                            listContact.add(item);
                        }
                    }

                    // GAL folders go straight to the calendar; other folders first go through the
                    // activity's calendar service sheet and continue in its onCompleted callback.
                    if (folderType == FolderType.GALCONTACT) {
                        // Address type: both type are CALENDAR
                        FolderType calendarFolderType = isAddressType ? FolderType.CALENDAR : folderType;
                        goToCalendarScreen(calendarFolderType, listContact);
                    } else {
                        ((BaseContactActivity) getActivity()).showActionSheetCalendarService(new BaseContactActivity.CalendarServiceAction() {
                            @SuppressWarnings("unchecked")
                            @Override
                            public void onCompleted() {
                                // Address type: both type are CALENDAR
                                FolderType calendarFolderType = isAddressType ? FolderType.CALENDAR : folderType;
                                goToCalendarScreen(calendarFolderType, listContact);
                            }
                        });

                    }

                }
                // Group mode closes right away, even while the calendar sheet may still be open;
                // listContact is a separate list, so clearing the selection does not touch it.
                onCloseGroupMode();
                break;
            case mail:
                // In select mode the picked addresses go back to the caller under the
                // "Result-List" extra and the screen finishes.
                if (isInSelectMode) { // Select email address
                    if (mListMail == null || mListMail.isEmpty()) {
                        DialogUtil.getDismissDialog(getContext(), getString(AppResources.StringRes.CardList_SearchMailAddressTitle), getString(AppResources.StringRes.CardList_SearchMailAddresNoData),
                                ContactSettingThemes.getInstance().getDialogDatePickerTheme()).show();
                        return;
                    } else {
                        Activity activity = getActivity();
                        ArrayList<String> list = new ArrayList<>(mListMail);
                        mListMail.clear();
                        Intent intent = new Intent();
                        intent.putExtra("Result-List", list);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                        return;
                    }
                }

                // Addresses are joined with ", "; for example a and b give "a, b", and duplicates
                // kept in normal mode appear twice.
                if (mListMail != null && !mListMail.isEmpty()) { // Email address group
                    StringBuilder builder = new StringBuilder();
                    int count = mListMail.size();
                    for (int i = 0; i < count; i++) {
                        builder.append(mListMail.get(i));
                        if (i != count - 1)
                            builder.append(", ");
                    }
                    mListMail.clear();
                    // close group mode
                    onCloseGroupMode();
                    ContactActions.startMailActivity((ListContactActivity) getActivity(), builder.toString());

                } else {
                    DialogUtil.getDismissDialog(getContext(), getString(AppResources.StringRes.CardList_SearchMailAddressTitle), getString(AppResources.StringRes.CardList_SearchMailAddresNoData),
                            ContactSettingThemes.getInstance().getDialogDatePickerTheme()).show();
                    return;
                }
                break;
        }
    }

    /**
     * Open Biz Chat with the selected contacts: one contact directly, several through the group chats
     *
     * @param item        chosen biz chat service
     * @param listAddress selected contacts
     */
    private void openBizChat(ServiceItem item, List<AddressEntry> listAddress) {
        // The logged-in user is removed from the list, so a selection holding only oneself opens
        // nothing.
        AddressEntry contactLogin = getMyContact(listAddress);
        if (contactLogin != null)
            listAddress.remove(contactLogin);

        if (listAddress.isEmpty())
            return;

        // Falls back to true when reading the stored create_group_chat value throws.
        Boolean createFrom = true;
        try {
            createFrom = PreferenceStore.getInstance().get(
                    "create_group_chat",
                    Boolean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final int providerNo = item.getProviderNo();
        int size = listAddress.size();
        String userIDs = ContactActions.getUserIdsBusinessChats(item, listAddress);
        // One remaining contact fetches its chat data directly; several first look up group chats
        // through getGroupsChat with the stored preference.
        if (size == 1) {
            ((ListContract.ListPresenterApi<?, ?, ?, ?>) presenter).getBusinessChatData(
                    getSessionId(), providerNo, userIDs, true, listAddress);
        } else {
            ((ListContract.ListPresenterApi<?, ?, ?, ?>) presenter).getGroupsChat(
                    getSessionId(), providerNo, userIDs, listAddress, createFrom);
        }
    }

    /**
     * Get my contact in list
     *
     * @param listAddress
     */
    private AddressEntry getMyContact(List<AddressEntry> listAddress) {
        if (listAddress == null)
            return null;

        for (AddressEntry addressEntry : listAddress) {
            // Exact, case-sensitive id match, unlike the case-insensitive getContact.
            if (addressEntry.getContactId().equals(AddressBookState.getInstance().getIdContact()))
                return addressEntry;
        }
        return null;
    }

    /**
     * @return session id of the activity, null if it is not a TimerBaseActivity
     */
    protected String getSessionId() {
        if (getActivity() instanceof TimerBaseActivity)
            return ((TimerBaseActivity) getActivity()).getSessionId();
        return null;
    }


    /**
     * Get schedule data week
     */
    public void getDataGroupWeekClassic(String sessionId, int providerNo, T item) {
        // Address entries use their schedule federation id and cards their schedule user id; an
        // empty id, or any other item type, sends no request.
        String userID = null;
        if (item instanceof AddressEntry)
            userID = ((AddressEntry) item).getScheduleFederationId();
        else if (item instanceof ContactItem)
            userID = ((ContactItem) item).getUserIdForSchedule();

        if (!StringUtil.isEmpty(userID))
            ((ListContract.ListPresenterApi<?, ?, ?, ?>) presenter).getScheduleDataWeek(sessionId, providerNo, userID);
    }

    /**
     * Forwards the schedule manager, api and group to the presenter with the session id; the host
     * must be a TimerBaseActivity.
     */
    public void getDataGroupWeek2Classic(CalendarScheduleManager manager, ScheduleApi scheduleApi, ScheduleGroup scheduleGroup) {
        ((ListContract.ListPresenterApi<?, ?, ?, ?>) presenter).getScheduleDataWeek(
                ((TimerBaseActivity) getActivity()).getSessionId(),
                manager,
                scheduleApi,
                scheduleGroup
        );
    }

    /**
     * Link the contacts to the calendar service and request its available functions
     */
    protected void goToCalendarScreen(final FolderType folderType, final List<T> listContact) {
        // Starts from this fragment's providerNo and the shared service url; an address list
        // switches to the chosen calendar service when one is set and always uses the CALENDAR
        // folder type. listContact must not be empty, because its first element decides the type
        // for the whole list.
        AddressBookState instance = AddressBookState.getInstance();
        int providerNo = this.providerNo;
        String urlService = instance.getUrlService();

        boolean isAddressEntry = listContact.get(0) instanceof AddressEntry;
        if (isAddressEntry) {
            ServiceItem scheduleTarget = instance.getChosenCalendarService();
            if (scheduleTarget != null) {
                providerNo = scheduleTarget.getProviderNo();
                urlService = scheduleTarget.getUri();
            }
        }

        ((ListContract.ListPresenterApi) presenter).setDataLinkToCalendar(
                providerNo, folderId, isAddressEntry ? FolderType.CALENDAR : folderType, listContact, urlService);
        ((ListContract.ListPresenterApi) presenter).getAvailableFunction(((TimerBaseActivity) getActivity()).getSessionId());
    }

    /**
     * Reset the list and load it again from the start
     */
    public void getListAddress() {
        // Order matters: pending requests are cancelled and the selection pushed to the presenter
        // before resetData clears the views, then the first page is requested with
        // OFFSET_NO_LOAD_MORE.
        cancelPreviousRequestIfNeed();
        setChosenContact();
        resetData();

        onCallApi(OFFSET_NO_LOAD_MORE, isSearching());

        mCollapseAll = false;
    }

    /**
     * Switch to address detail screen
     *
     * @param itemDetail : Contact of request detail
     */
    private void actionGetDetailItem(C itemDetail) {
        // Ignores rows without an item; after opening the detail screen it hides loading and
        // clears loadingMore.
        if (itemDetail != null && itemDetail.getItem() != null) {
            // goto detail
            onGetContactInfo(itemDetail.getItem());
            hideLoading();
            loadingMore = false;
        }
    }


    /**
     * Hide the quick index when all groups are collapsed
     */
    @Override
    public void collapseGroup() {
        // check all expand group
        int count = 0;
        // Counts collapsed groups from the top and stops at the first expanded one, so the count
        // equals the size only when every group, the padding item included, is collapsed; an empty
        // list also counts as all collapsed.
        for (P item : mGroupContact) {
            if (!item.isExpanded())
                count++;
            else
                break;
        }

        if (count == mGroupContact.size()) {
            mCollapseAll = true;
            rvQuickIndex.setVisibility(View.GONE);

            // The quick index highlight moves to whatever group sits at adapter position 0.
            onUpdateStickyAndQuickIndex(POSITION_FIRST_ITEM_VISIBLE_DEFAULT);
        }
    }

    /**
     * fill Data to Index
     */
    private void bindDataGroupIndex() {
        // Index entries come from the presenter's data, not from mGroupContact directly.
        mQuickAdapter.setListItems(presenter.getQuickIndexData());
    }

    /**
     * Show the quick index again when a group is expanded
     */
    @Override
    public void expandGroup() {
        // Any expanded group brings the quick index back, unless a search is active or only the
        // catch-all group exists.
        boolean hasExpanded = false;
        for (P item : mGroupContact) {
            if (item.isExpanded()) {
                hasExpanded = true;
                break;
            }
        }

        if (hasExpanded) {
            mCollapseAll = false;
            boolean hideQuickIndex = this.isSearching() || isHasOnlyOtherGroup;
            rvQuickIndex.setVisibility(hideQuickIndex ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Highlight the quick index entry of the given group
     */
    private void actionHighlightIndex(P expandItem) {
        // highlightIndex returns the index row to bring into view, which rvQuickIndex then scrolls
        // to.
        int indexScroll = mQuickAdapter.highlightIndex(expandItem.getHeader());
        rvQuickIndex.scrollToPosition(indexScroll);
    }

    /**
     * Request the next page if the presenter can load more
     */
    private void onLoadMoreContact(boolean isSearching) {
        // The flag blocks a second request until onGetListContact clears it for the next page.
        if (loadingMore) {
            return;
        }

        if (presenter.canLoadMore()) {
            // hủy request trước đó
            cancelPreviousRequestIfNeed();
            setChosenContact();
            // updateOffset runs before the call, so the first load more in each mode reuses the
            // offset set by the fresh load.
            updateOffset();
            onCallApi(mMoreOffset, isSearching);
            // tắt load more trong khi đang tải dữ liệu
            loadingMore = true;
        }
    }

    /**
     * Task: Check state to set offset
     */
    private void updateOffset() {
        // The first call in each mode only sets its flag and keeps mMoreOffset; later calls add
        // one step to that mode's cached offset. For example cards with pagingCard 50 and a cached
        // offset of 100 give 150, and addresses with a cached offset of 3 give 4.
        boolean isSearching = this.isSearching();
        if (isSearching && !loadedMoreSearchOnce) {
            loadedMoreSearchOnce = true;
            return;
        } else if (!isSearching && !loadedMoreOnce) {
            loadedMoreOnce = true;
            return;
        }

        // update the value for next load index
        AddressBookState instance = AddressBookState.getInstance();
        int offset = isAddressType ? STEP_OFFSET_VALUE_ADDRESS : pagingCard;

        if (isSearching)
            offset += isAddressType
                    ? instance.getCacheOffsetSearchAddress()
                    : instance.getCacheOffsetSearchCard();
        else
            offset += isAddressType
                    ? instance.getCacheOffsetAddress()
                    : instance.getCacheOffsetCard();
        mMoreOffset = offset;
    }

    /**
     * Update groupState for BaseContactItem
     */
    private void setGrouping(boolean isGrouping) {
        // Pushes grouping and select mode to the presenter, then updates toolbar, menu and search
        // bar; while grouping the search bar stays visible only in select mode.
        this.isGrouping = isGrouping;
        presenter.setGroupingContact(isGrouping);
        presenter.setGroupingSelectMode(isInSelectMode);

        ListContactActivity activity = (ListContactActivity) getActivity();
        activity.hideKeyboard();
        activity.setToolbarLayout(!isGrouping, isGrouping, false);
        activity.setVisibilityItemMenu(!isGrouping);
        activity.setVisibilitySearchContainer(!isGrouping || isInSelectMode);

        // Only children already in mGroupContact are updated; leaving group mode clears every
        // row's chosen mark, while callers clear the selection lists themselves.
        for (P parent : mGroupContact) {
            for (BaseContactItem child : parent.getSubItems()) {
                child.setAllowGroup(isGrouping);
                // turn to nonChoice state
                if (!isGrouping)
                    child.setChooseContact(false);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reset data when sorting or Change mode between Address and others
     */
    public void resetData() {
        // Empties the groups, the adapter and the index; sticky headers are off only while the
        // cleared adapter is redrawn.
        mGroupContact.clear();
        mAdapter.clear();
        /** khi clear adapter thì ko run vào onSstickyHeaderChange **/
        mAdapter.setStickyHeaders(false);
        mAdapter.notifyDataSetChanged();
        mQuickAdapter.setListItems(new ArrayList<>());
        mAdapter.setStickyHeaders(true);
        // update only once time
        loadedMoreSearchOnce = false;
        // With the line above, this makes the next first load more in each mode keep the fresh
        // offset again (see updateOffset).
        loadedMoreOnce = false;
        // reload
        finishLoadFirst = false;

        // The my-contact row stays hidden until onCloseGroupMode shows it again when
        // allowShowMyContact is set.
        lLMyContact.setVisibility(View.GONE);
    }

    /**
     * Set up the contact list, the quick index list and the chosen contact holders
     */
    private void setupRecyclerView() {
        // Both lists turn item animations off; the contact list uses the smooth-scrolling layout
        // manager.
        rvContact.setHasFixedSize(true);
        rvContact.setLayoutManager(new LLMWithSmoothScroller(getContext()));
        rvContact.setItemAnimator(null);

        rvContact.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When scrolling stops the index returns unless all groups are collapsed, a search
                // is active or only the catch-all group exists, and avatars load for the visible
                // rows; any other scroll state hides the index.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // hide set visible letter if collapseAll
                    boolean isVisible = !mCollapseAll && !isSearching() && !isHasOnlyOtherGroup;
                    rvQuickIndex.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    // load the avatars of the visible items
                    getCurrentVisibleItem();
                } else {
                    rvQuickIndex.setVisibility(View.GONE);
                    // gỡ bỏ request lấy avatar trong lúc cuộn recycler view
                    disableRequestListAva();
                }
            }
        });

        // set listener for fab action
        presenter.setFabAction(this);

        // setup quick recycler view index
        rvQuickIndex.setHasFixedSize(true);
        rvQuickIndex.setLayoutManager(new LinearLayoutManager(getContext()));
        rvQuickIndex.setItemAnimator(null);

        // The subclass may return null; then no index listener or adapter is set.
        mQuickAdapter = createQuickIndexAdapter();
        if (mQuickAdapter != null) {
            mQuickAdapter.setAction(new AlphabetSearchAdapter.AlphabetSearchListener<H>() {
                @Override
                public void clickAlphabetSearch(H header) {
                    onUpdateStickyAndQuickIndex(header);
                }
            });

            rvQuickIndex.setAdapter(mQuickAdapter);
        }


        // Chosen contact
        mListChosenGroup = new ArrayList<>();
        // These holders, with mListChosenGroup above, exist only after this method, which
        // onViewReady calls before any list request or setChosenContact.
        mListMail = new ArrayList<>();
        mListPhone = new ArrayList<>();
        mMapChosenPhoneGroup = new LinkedHashMap<>();
    }

    /**
     * Call Action open form enter group name on Service Biz Chat if validation is successful
     */
    private void showDialogEnterGroupName(final List<BusinessChatInfo> list, final int providerNo) {
        // A dialog already showing blocks a second one; the name callback builds the user ids from
        // the providers and starts the group chat for the given provider number.
        if (dialog != null && dialog.isShowing())
            return;

        dialog = new EnterGroupNameDialog(getActivity());
        // create view inside
        dialog.createView(groupName -> {
            final String userIDs = ContactActions.getGroupUserID(list);
            ContactActions.startGroupBizChat((TimerBaseActivity) getActivity(), providerNo, userIDs, groupName);
        });
    }

    /**
     * Clear the list and show the no result error
     */
    private void showDialogNoResult() {
        resetData();
        String title = getString(CommonResources.StringRes.CardList_SearchContactTitle);
        String msg = getString(CommonResources.StringRes.CardList_SearchContactNoResult);
        ((ListContactActivity) getActivity()).showError(title, msg, false);
    }


    /**
     * Confirmed Business Chat and GroupsBizChat
     *
     * @param listBusinessInfo
     * @param listAddress
     */
    @Override
    public void onGetBusinessChatSuccess(List<BusinessChatInfo> listBusinessInfo, int providerNo, List<AddressEntry> listAddress) {
        // A null or empty answer only shows a user id error, and only while the activity is still
        // attached.
        if (listBusinessInfo == null || listBusinessInfo.isEmpty()) {
            TimerBaseActivity activity = (TimerBaseActivity) getActivity();
            if (activity != null) {
                activity.showAlert(getString(AppResources.StringRes.Contact_Operation_Error_Title),
                        getString(AppResources.StringRes.msg_error_user_id));
            }
            return;
        }

        // 1 - Biz Chat, 1 contact
        if (listBusinessInfo.size() == 1 && listAddress.size() == 1) {
            BusinessChatInfo bizChatInfo = listBusinessInfo.get(0);
            ContactActions.startBizChat((TimerBaseActivity) getActivity(), bizChatInfo.getProviderNo(), bizChatInfo.getUserID(), listAddress.get(0));
            return;
        }

        // 2 - Biz Chat
        showDialogEnterGroupName(listBusinessInfo, providerNo);
    }

    @Override
    public void onGetGroupsChatError() {

    }

    @Override
    public void onGetGroupsChatSuccess(final List<BusinessChat> listGroupOld, final int providerNo, final String userIDs, final List<AddressEntry> listAddress, boolean isNew) {
        // With no existing groups a new group is created at once; otherwise the existing groups
        // are offered, and creating a new one requests the same chat data.
        if (listGroupOld.isEmpty()) {
            ((ListContract.ListPresenterApi<?, ?, ?, ?>) presenter).getBusinessChatData(
                    getSessionId(), providerNo, userIDs, true, listAddress);
            return;
        }

        ContactActions.showActionSheetGroups((TimerBaseActivity) getActivity(), listGroupOld, isNew, new GroupChatNavigator() {
            @Override
            public void createNewGroup() {
                ((ListContract.ListPresenterApi<?, ?, ?, ?>) presenter).getBusinessChatData(
                        getSessionId(), providerNo, userIDs, true, listAddress);
            }

            @Override
            public void openGroupChat(BusinessChat businessChat) {
                ContactActions.startOldGroupBizChat((TimerBaseActivity) getActivity(), providerNo,
                        businessChat.getId(), businessChat.getName()
                );
            }
        });
    }

    /**
     * Both overloads open the classic week calendar: this one from a schedule group, the next from
     * a user calendar list and its contacts.
     */
    @Override
    public void onGetScheduleSuccess(ScheduleGroup scheduleGroup) {
        ContactActions.startCalendarClassicWeek2UI((TimerBaseActivity) getActivity(), scheduleGroup);
    }

    @Override
    public void onGetScheduleSuccess(UserCalendarList userCalendarList, List<T> listAddress) {
        ContactActions.startCalendarClassicWeekUI((TimerBaseActivity) getActivity(), userCalendarList, listAddress);
    }

    /**
     * Open the calendar service for the contacts, or the classic one when the modern calendar is not supported
     */
    @Override
    public void onGetAvailableFunctionSuccess(ServiceResponse response, int providerNo, String calendarUrl, FolderType folderType, List<T> listAddress) {
        // A null or empty contact list ends here, before the available functions are stored on the
        // activity.
        if (listAddress == null || listAddress.size() == 0) {
            return;
        }

        BaseContactActivity activity = (BaseContactActivity) getActivity();
        if (response != null && response.getAvailableFunctions() != null)
            activity.setServiceAvailableFunctions(providerNo, response.getAvailableFunctions());

        // With the modern calendar setting but no version 2 support, one contact falls back to the
        // classic calendar and several only get a warning; otherwise the calendar service opens.
        if (activity.isSettingCalendarModern() && !activity.isSupportCalendarVer2(providerNo)) {
            if (listAddress.size() == 1) {
                activity.goToClassicCalendarService(providerNo, calendarUrl, folderType, listAddress);
            } else {
                DialogUtil.getDismissDialog(
                        getContext(),
                        "",
                        getString(AppResources.StringRes.warning_ui_not_support),
                        ContactSettingThemes.getInstance().getDialogDatePickerTheme()).show();
            }
        } else {
            activity.goToCalendarService(providerNo, calendarUrl, folderType, listAddress);
        }
    }

    @Override
    public void onGetContactInfo(T item) {
        // Address entries use the folder id from the shared state and cards the activity's folder
        // type; both pass whether the contact id is in the online list.
        int providerNo = AddressBookState.getInstance().getProviderNo();
        if (item instanceof AddressEntry) {
            boolean isOnline = mListIdOnline != null && mListIdOnline.contains(((AddressEntry) item).getContactId());
            String folderId = AddressBookState.getInstance().getFolderId();
            DetailContactActivity.start(getActivity(), providerNo, folderId, (AddressEntry) item, isOnline);
        } else if (item instanceof ContactItem) {
            FolderType type = ((ListContactActivity) getActivity()).getFolderType();
            boolean isOnline = mListIdOnline != null && mListIdOnline.contains(((ContactItem) item).getContactId());
            DetailContactActivity.start(getActivity(), providerNo, type, (ContactItem) item, isOnline);
        }
    }

    @Override
    protected int getResourceLayout() {
        return AppResources.Layout2.fragment_address_list;
    }

    @Override
    public void onGetAvatarInList(String id) {
        // A null id is ignored; otherwise only the rows with that id are refreshed.
        if (id == null)
            return;

        mAdapter.notifyItemById(id);
    }

    public boolean isGrouping() {
        return this.isGrouping;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        // The subclass gets the argument bundle only after the base class has handled it.
        super.handleArguments(bundle);
        onProcessView(bundle);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Khởi tạo biến
        ListContactActivity activity = (ListContactActivity) getActivity();
        // Paging starts in a fixed state: the first offset goes into both the normal and the
        // search cache of the current type, and the logged-in id is cleared until a page reports
        // it.
        setHasOptionsMenu(true);
        // ================== Khởi tạo số pagging maxmium cho 1 lần load ===========================
        pagingCard = CardListHelper.getAsyncPaging(activity, AddressBookState.getInstance().getProviderNo());
        isAddressType = AddressBookState.getInstance().isAddressType();
        AddressBookState.getInstance().setIdContact(null);
        mMoreOffset = isAddressType ? FIRST_OFFSET_VALUE_ADDRESS : pagingCard;
        if (isAddressType) {
            AddressBookState.getInstance().setCacheOffsetAddress(mMoreOffset);
            AddressBookState.getInstance().setCacheOffsetSearchAddress(mMoreOffset);
        } else {
            AddressBookState.getInstance().setCacheOffsetCard(mMoreOffset);
            AddressBookState.getInstance().setCacheOffsetSearchCard(mMoreOffset);
        }
        // setupRecyclerView must run before setupListContact and any onCallApi, since it creates
        // the quick adapter and selection holders they use.
        setupRecyclerView();
        setupListContact();

        // Kiểm tra version account Server có dịch vụ mail không để enable mũi tên close, launch mail.
        availableMail = ContactActions.isAvalableMail(activity);
        // Kiểm tra câc funciton mocoaccountts hỗ trợ dịch vụ BiZ Chat
        ContactActions.isAvailableBusinessChat(activity);

        isSearchFieldMode = activity.isInSearchFieldMode();
        // Search field mode hands over to the subclass; otherwise a GAL list loads only while a
        // search is active, and any other list loads at once.
        if (isSearchFieldMode) {
            onCallSearchField();
        } else {
            // Tối ưu cho GAL add button
            if (!AddressBookState.getInstance().isTypeGALContact()) {
                cancelPreviousRequestIfNeed();
                setChosenContact();
                boolean isSearching = this.isSearching();
                onCallApi(OFFSET_NO_LOAD_MORE, isSearching);
            } else if (this.isSearching()) {
                onCallApi(OFFSET_NO_LOAD_MORE, true);
            }
        }

        // Select mode is read after the first request is sent; setGroupMode then enters grouping
        // when it is set.
        isInSelectMode = activity.isSelectedMode();
        setGroupMode();
    }

    /**
     * reset all data and call api to get new data with new conditions when user change conditions
     */
    public void reloadData() {
        // Before the first page has arrived it requests from the start; afterwards it repeats the
        // current mMoreOffset.
        onCallApi(!finishLoadFirst ? OFFSET_NO_LOAD_MORE : mMoreOffset, isSearching());
    }

    @Override
    public void onDestroy() {
        /******************** USE EVENT_BUS **************/
        EventBus.getDefault().unregister(this);
        // Unregistering pairs with the registration in onCreate; the subclass then drops its
        // cached images.
        clearAllCacheImage();
        super.onDestroy();
    }

    /**
     * Turn on endless loading for address search, otherwise show the filter item when allowed
     */
    public void setLoadMoreMode() {
        // Only an address search uses the adapter's endless progress item, with pages of 200;
        // otherwise endless progress is off and the filter shows when not grouping, selecting or
        // searching.
        boolean isSearching = this.isSearching();
        ListContactActivity activity = (ListContactActivity) getActivity();

        if (isSearching && isAddressType) {
            activity.setVisibleItemFilter(false);
            // option: in case address type search, we show the progress item
            mAdapter.setEndlessProgressItem(createProgressItem())
                    .setEndlessPageSize(MINIMAL_SIZE_LOAD_ITEM)
                    .setTopEndless(false);
        } else {
            activity.setVisibleItemFilter(!isGrouping && !isInSelectMode && !isSearching);
            mAdapter.setEndlessProgressItem(null);
        }
    }

    /**
     * offset is OFFSET_NO_LOAD_MORE for a first page or mMoreOffset for the next one.
     */
    protected abstract void onCallApi(int offset, boolean isSearching);

    /**
     * Called by onViewReady in place of the first onCallApi when the activity is in search field
     * mode.
     */
    protected abstract void onCallSearchField();

    /**
     * Receives the argument bundle from handleArguments.
     */
    protected abstract void onProcessView(Bundle savedInstanceState);

    /**
     * Receives the contacts in an adapter position range: the first rows after a fresh page, and
     * the visible rows whenever scrolling stops.
     */
    protected abstract void callApiGetListAvatar(List<C> listContactRequest);

    protected abstract void clearAllCacheImage();

    /**
     * Called by calculateAndShowFab after any running request is cancelled; y is passed through
     * unchanged.
     */
    protected abstract void onShowLinkServiceOptions(float y, T item);

    /**
     * Padding item appended after the last page by onGetListContact.
     */
    protected abstract P createDumpItemToPadding();

    /**
     * Endless progress item shown only during an address search.
     */
    protected abstract P createProgressItem();

    /**
     * May return null, in which case no quick index adapter is attached.
     */
    protected abstract AlphabetSearchAdapter<H, T> createQuickIndexAdapter();

    /**
     * Called whenever scrolling starts, to drop pending avatar requests.
     */
    protected abstract void disableRequestListAva();

    /**
     * Clear all chosen contact when close group select mode
     */
    public void onCloseGroupMode() {
        // Leaves grouping and empties all three selection holders; select mode then calls
        // closeGroupContact on the activity, otherwise the my-contact row returns when allowed.
        setGrouping(false);
        mListChosenGroup.clear();
        mMapChosenPhoneGroup.clear();
        mListMail.clear();
        if (isInSelectMode)
            ((ListContactActivity) getActivity()).closeGroupContact();
        else
            lLMyContact.setVisibility(allowShowMyContact ? View.VISIBLE : View.GONE);

    }

    /**
     * Cancel the previous request, if any
     */
    public abstract void cancelPreviousRequestIfNeed();


    /**
     * Set chosen contact state to presenter
     */
    public void setChosenContact() {
        // Gives the presenter the current chosen list; called before list requests and after every
        // selection change.
        presenter.setChosenContactGrouping(mListChosenGroup);
    }

    /**
     * Start grouping when the screen is in select mode
     */
    private void setGroupMode() {
        setGrouping(isInSelectMode);
    }

    /**
     * Create the contact adapter and its listeners
     */
    private void setupListContact() {
        // The adapter is built over mGroupContact, which is why that list is only cleared and
        // refilled, never replaced.
        mDumpItem = createDumpItemToPadding();
        mListIdOnline = new ArrayList<>();
        mGroupContact = new ArrayList<>();

        // contact
        mAdapter = new ContactGroupAdapter<>(mGroupContact, null);
        rvContact.setAdapter(mAdapter);
        // ===============================================
        // Adapter init
        // ===============================================
        ((ListContract.ListPresenterApi<?, ?, ?, ?>) presenter).setCheckExpandListener(this);
        // Headers show from the start and stay sticky; only entry animations run.
        mAdapter.setDisplayHeadersAtStartUp(true).setStickyHeaders(true).setOnlyEntryAnimation(true);

        mAdapter.addListener(new eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position) {
                Object item = mAdapter.getObjectFromPosition(position);
                // Taps on contact rows choose the contact while grouping and otherwise open its
                // detail; other row types are ignored.
                if (item instanceof BaseContactItem) {
                    BaseContactItem<?> baseContactItem = (BaseContactItem) item;
                    if (baseContactItem.isAllowGroup()) {
                        actionChooseContactToGroup(false, (C) baseContactItem);
                    } else {
                        actionGetDetailItem((C) baseContactItem);
                    }
                }
                return false;
            }
        });

        mAdapter.addListener(new eu.davidea.flexibleadapter.FlexibleAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                // close group mode
                if (isGrouping && !isInSelectMode) {
                    // While grouping outside select mode, a long press closes group mode instead
                    // of choosing anything.
                    onCloseGroupMode();
                    return;
                }

                // do long click
                Object item = mAdapter.getObjectFromPosition(position);
                // A long press on a contact opens group mode and chooses it in one step.
                if (item instanceof BaseContactItem) {
                    actionChooseContactToGroup(true, (C) item);
                }
            }
        });
        mAdapter.addListener(new eu.davidea.flexibleadapter.FlexibleAdapter.OnStickyHeaderChangeListener() {
            @Override
            public void onStickyHeaderChange(int newPosition, int oldPosition) {
                // The quick index highlight follows the sticky header as it changes.
                onUpdateStickyAndQuickIndex(newPosition);
            }
        });
    }

    /**
     * Choose contact with only one contact state
     *
     * @param isLongPress: true to open group mode first
     */
    private void actionChooseContactToGroup(boolean isLongPress, C baseContactItem) {
        // prevent any action with this item, because it is not real items
        if (baseContactItem.isItemLoadMore())
            return;

        // add to select mode
        if (isLongPress)
            onOpenGroupMode();

        // Taps and long presses both reach chooseInfoThisContact; a long press has already turned
        // grouping on.
        chooseInfoThisContact(baseContactItem);
    }

    /**
     * Switch to group mode
     */
    private void onOpenGroupMode() {
        // The my-contact row stays hidden for the whole of group mode.
        lLMyContact.setVisibility(View.GONE);
        setGrouping(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers for the presence events handled by onEvent; onDestroy unregisters.
        super.onCreate(savedInstanceState);
        /******************** USE EVENT_BUS **************/
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are looked up by id in the inflated layout and cast without checks, so the layout
        // must contain each of them.
        View parent = super.onCreateView(inflater, container, savedInstanceState);

        View view = parent.findViewById(AppResources.Ids.ll_my_contact);
        lLMyContact = (LinearLayout) view;

        view = parent.findViewById(AppResources.Ids.img_ava);
        imgAva = (ImageView) view;

        view = parent.findViewById(AppResources.Ids.img_presence);
        imgPresence = view;

        view = parent.findViewById(AppResources.Ids.tv_line_1);
        line1 = (TextView) view;

        view = parent.findViewById(AppResources.Ids.tv_line_2);
        line2 = (TextView) view;

        view = parent.findViewById(AppResources.Ids.tv_line_3);
        line3 = (TextView) view;

        view = parent.findViewById(AppResources.Ids.rv_contact);
        rvContact = (RecyclerView) view;

        view = parent.findViewById(AppResources.Ids.rv_quick_search);
        rvQuickIndex = (RecyclerView) view;

        // Click my contact at left bottom -> open my contact detail
        lLMyContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListIdOnline == null) {
                    mListIdOnline = new ArrayList<>();
                }

                int providerNo = AddressBookState.getInstance().getProviderNo();
                String folderId = AddressBookState.getInstance().getFolderId();
                // Only an AddressEntry or ContactItem opens a detail screen; a null myContact does
                // nothing.
                if (myContact instanceof AddressEntry)
                    DetailContactActivity.start(getActivity(),
                            providerNo,
                            folderId,
                            (AddressEntry)myContact,
                            mListIdOnline.contains(((AddressEntry) myContact).getContactId()));
                else if (myContact instanceof ContactItem)
                    DetailContactActivity.start(getActivity(),
                            providerNo,
                            ((ListContactActivity) getActivity()).getFolderType(),
                            (ContactItem) myContact,
                            mListIdOnline.contains(((ContactItem) myContact).getContactId()));

            }
        });
        // scale the text sizes
        TextScaler.setTextSizeForTextView((ViewGroup) parent, AddressBookState.getInstance().getScaleLevel());

        // highlight my contact when it gets the focus
        if (AddressBookState.getInstance().isGalaho()) {
            // When isGalaho is set, the row takes focus in touch mode and switches to the focused
            // background while it holds focus.
            lLMyContact.setFocusableInTouchMode(true);
            lLMyContact.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    lLMyContact.setBackgroundColor(hasFocus ?
                            getResources().getColor(AppResources.Colors2.bg_focused) :
                            getResources().getColor(AppResources.Colors2.white));
                }
            });
        }

        return parent;
    }

    /**
     * Get All current contact in mGroupContact
     */
    public List<C> getAllCurrentContacts() {
        // Flattens the children of every group into a new list, groups with null children skipped,
        // children of collapsed groups included.
        List<C> allCurrentContacts = new ArrayList<>();
        for (P c : mGroupContact) {
            if (c.getSubItems() == null)
                continue;

            allCurrentContacts.addAll(c.getSubItems());
        }
        return allCurrentContacts;
    }

    /**
     * get Index in first and last item displayed on the screen and do get avatar with that range
     */
    private void getCurrentVisibleItem() {
        // Adapter positions of the first and last visible rows, passed to the adapter to pick the
        // contacts between them.
        int first = ((LinearLayoutManager) rvContact.getLayoutManager()).findFirstVisibleItemPosition();
        int last = ((LinearLayoutManager) rvContact.getLayoutManager()).findLastVisibleItemPosition();

        List<C> listContactRequest = mAdapter.getRangedContacts(first, last);
        callApiGetListAvatar(listContactRequest);
    }

    /**
     * Highlight the quick index entry of the group at the given position
     *
     * @param first: adapter position
     */
    private void onUpdateStickyAndQuickIndex(int first) {
        // Only a group item moves the highlight, so a position on a contact row leaves the index
        // unchanged.
        Object item = mAdapter.getObjectFromPosition(first);
        if (item != null && item instanceof ContactGroupItem) {
            actionHighlightIndex((P) item);
        }
    }

    /**
     * Action click item index -> scroll RecyclerView to that position.
     *
     * @param header: header need scroll
     */
    private void onUpdateStickyAndQuickIndex(H header) {
        // A header not in the adapter gives -1 and nothing moves; otherwise the list puts that
        // header at the top and the index highlights it.
        int position = mAdapter.getPositionFromObject(header);
        boolean canScroll = position > -1;
        if (canScroll) {
            scrollToContact(position);
            int indexScroll = mQuickAdapter.highlightIndex(header);
            rvQuickIndex.scrollToPosition(indexScroll);
        }
    }

    private void scrollToContact(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvContact.getLayoutManager();
        // Offset 0 places the item at the very top rather than only scrolling it into view.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Subscribe
    public void onEvent(IdListSelection selection) {
        if (mListIdOnline == null)
            mListIdOnline = new ArrayList<>();

        int type = selection.getTypeList();
        List<String> listTemp = selection.getListId();

        // Type 1 replaces the online ids, type 2 adds ids not yet present, type 3 removes ids; any
        // other type changes nothing but still triggers the refresh below.
        switch (type) {
            case 1:
                // init for presence
                mListIdOnline.clear();
                mListIdOnline.addAll(listTemp);
                break;
            case 2:
                // add new create to list
                for (String s : listTemp) {
                    if (!mListIdOnline.contains(s)) {
                        mListIdOnline.add(s);
                    }
                }
                break;
            case 3:
                // remove deleted ids from list
                for (String s : listTemp) {
                    if (mListIdOnline.contains(s)) {
                        mListIdOnline.remove(s);
                    }
                }
                break;
            default:
                break;
        }

        // update the presence of the items
        presenter.setOnlineIdList(mListIdOnline);
        // The updated ids go to the presenter and to the adapter so rows redraw their presence.
        mAdapter.notifyItemPresence(mListIdOnline);
    }

}
