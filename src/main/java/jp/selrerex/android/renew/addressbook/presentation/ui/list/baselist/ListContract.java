/*
 * The MVP contract for contact list screens. ListViewApi holds the callbacks the presenter calls
 * on the screen, and ListPresenterApi holds the operations the screen calls on the presenter. Both
 * share the same four type parameters, so one binding fits both sides. Chat, schedule and function
 * requests return their results later through the onGet...Success callbacks rather than as return
 * values.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist;

import java.util.List;

import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.android.renew.addressbook.model.wrapper.ContactSection;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.ContactGroupItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.BaseContactItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.FabActionListener;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.businesschat.BusinessChatInfo;
import jp.selrerex.common.data.businesschat.BusinessChat;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.UserCalendarList;
import jp.selrerex.common.data.service.ServiceResponse;

public interface ListContract {
  interface ListViewApi<H, T, C extends BaseContactItem<T>, P extends ContactGroupItem<H, T, C>>
          extends ViewContracts.ErrorView {

    /**
     * isLoadMore carries the presenter's load-more flag for this batch of grouped rows.
     */
    void onGetListContact(List<P> groupIdAddressList, boolean isLoadMore);

    void onGetContactInfo(T address);

    /**
     * The last four arguments are the calendar values stored earlier through
     * setDataLinkToCalendar.
     */
    void onGetAvailableFunctionSuccess(ServiceResponse authenticationInfo, int providerNo,
                                       String id,
                                       FolderType mailFolder, List<T> addressList);

    /**
     * This overload serves the per-provider weekly schedule and carries the stored calendar
     * contacts.
     */
    void onGetScheduleSuccess(UserCalendarList data, List<T> addressList);

    /**
     * This overload serves the group outline and receives the group that was requested.
     */
    void onGetScheduleSuccess(ScheduleGroup data);

    void onGetAvatarForLoginUser(String avatarUrl);

    void onGetAvatarInList(String response);

    void onShowMyContact(T data);

    /**
     * BaseListPresenter calls this only for an empty search result that does not follow a filter
     * or sort.
     */
    void onNoResult();

    void onSearchByKeyWord(String keyword);

    void onGetGroupsChatSuccess(List<BusinessChat> groupsChatData, int providerNo,
                                String userId, List<AddressEntry> dataDepartment,
                                boolean createGroupChatDisable);

    void onGetGroupsChatError();

    void onGetBusinessChatSuccess(List<BusinessChatInfo> businessChatData,
                                  int providerNo, List<AddressEntry> dataDepartment);

    void onShowFilter();

    /**
     * The presenter passes true after a failed list request and false when a list request starts.
     */
    void onShowReloadButton(boolean isShow);

    /**
     * The presenter compares this with each result's search flag and discards results from the
     * other mode.
     */
    boolean isSearching();

    /**
     * The presenter calls this only on the first page of a normal, non-search list.
     */
    void setReadOnlyMode();
  }

  interface ListPresenterApi<H, T, C extends BaseContactItem<T>, P extends ContactGroupItem<H, T, C>>
          extends PresenterContracts.PresenterView<ListViewApi<H, T, C, P>> {

    /**
     * BaseListPresenter returns its live list here, which is refilled in place on each grouping.
     */
    List<ContactSection<H, T>> getQuickIndexData();

    void setOnlineIdList(List<String> data);

    /**
     * A null list leaves the current selection as it is.
     */
    void setChosenContactGrouping(List<C> chosenList);

    void setGroupingContact(boolean isGrouping);

    void setGroupingSelectMode(boolean selectMode);

    void setCheckExpandListener(ContactGroupItem.GroupExpandListener listener);

    /**
     * The list screen asks this before requesting another page; the base presenter answers false.
     */
    boolean canLoadMore();

    void getAvailableFunction(String accessToken);

    /**
     * This stores the calendar context used by getAvailableFunction and the weekly schedule fetch,
     * so it should come first.
     */
    void setDataLinkToCalendar(int providerNo, String folderId, FolderType folderType,
                               List<T> addressList, String response);

    void getScheduleDataWeek(String accessToken, int providerNo, String weekInfo);

    /**
     * This overload fetches an outline for a schedule group instead of one provider's week.
     */
    void getScheduleDataWeek(String accessToken, CalendarScheduleManager scheduleManager,
                             ScheduleApi accountDetail,
                             ScheduleGroup data);

    void getGroupsChat(String accessToken, int providerNo, String groupId,
                       List<AddressEntry> dataDepartment, boolean createGroupChatDisable);

    void getBusinessChatData(String accessToken, int providerNo, String userId,
                             boolean isAdvancedContact,
                             List<AddressEntry> dataDepartment);

    /**
     * BaseListPresenter implements this as a no-op.
     */
    void getInfoAvatar(String accountId, int i, String display_name, String itemId,
                       String access_token, boolean isMySelf);

    void setFabAction(FabActionListener<T> action);
  }
}
