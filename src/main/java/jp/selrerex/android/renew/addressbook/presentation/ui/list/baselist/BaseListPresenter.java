/*
 * A generic base presenter for contact list screens. It turns list API responses into view
 * callbacks and also runs business chat, group chat, available-function and schedule requests. All
 * list fetches share one callback: requestStart shows loading, then progressResultAPI checks
 * success, stores the page token, stops early on an empty search, and passes the converted items
 * to filterSortListContact. Subclasses supply filterSortListContact and convertResponseToGroupID.
 * The callback from getResultFilterListener stores grouped sections as the quick index and pushes
 * grouped rows to the view. The calendar fields are read by getAvailableFunction and the first
 * getScheduleDataWeek, and hold 0 and null until setDataLinkToCalendar runs.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.android.renew.addressbook.model.wrapper.ContactSection;
import jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GroupsChatUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.ContactGroupItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.BaseContactItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.FabActionListener;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.businesschat.BusinessChatListData;
import jp.selrerex.common.data.businesschat.BusinessChatList;
import jp.selrerex.common.data.mail.AddressListResult;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.UserCalendarList;
import jp.selrerex.common.data.service.ServiceResponse;

/**
 * H and T are the header and item types of ContactSection, C is the list item wrapping a T, and P
 * groups C items under an H. The view and presenter contracts use the same four parameters, so one
 * subclass binds all of them.
 */
public class BaseListPresenter<H, T, C extends BaseContactItem<T>, P extends ContactGroupItem<H, T, C>>
        extends BaseApiPresenter<ListContract.ListViewApi<H, T, C, P>>
        implements ListContract.ListPresenterApi<H, T, C, P> {

  /**
   * setOnlineIdList swaps a null argument for an empty list, so this field is never null after
   * that call.
   */
  protected List<String> onlineIdList = new ArrayList<>();
  /**
   * Holds the sections last delivered by the filter callback. getQuickIndexData returns this same
   * instance, and it is cleared and refilled in place, so a caller holding it sees each update.
   */
  private List<ContactSection<H, T>>
          quickIndexes =
          new ArrayList<>();
  /**
   * Normal listing and search keep separate tokens, so paging a search does not move the main
   * list's position. Only AddressResult results update them.
   */
  protected String nextPageToken;
  protected String nextPageTokenForSearch;
  //リスト項目が選択されているか
  protected boolean selectMode;
  //グルーピングされているか
  protected boolean isGrouping;

  //選択されたコンタクト情報のリスト
  protected List<C> chosenList = new ArrayList<>();
  protected ContactGroupItem.GroupExpandListener listener;
  /**
   * The two chat use cases are field-injected by BaseListPresenterMembersInjector after
   * construction, so they are still null while the constructor runs.
   */
  @Inject
  BusinessChatUseCase getBusinessChatDataUseCase;
  @Inject
  GroupsChatUseCase getGroupsChatUseCase;

  private ScheduleUseCase scheduleDataUseCase;
  private GetAvailableFunctionUseCase availableFunctionUseCase;

  /**
   * Calendar context stored by setDataLinkToCalendar. It is handed back to the view unchanged in
   * the available-function and weekly-schedule callbacks.
   */
  private List<T> calendarContactItem;
  private int calendarProviderNo;
  private String calendarFolderId;
  private FolderType calendarFolderType;
  /**
   * Set true in requestStart. Cleared by requestError, by a failed list response or by the filter callback, and settable by
   * subclasses through setLoadingRequest.
   */
  private boolean isLoading;
  protected FabActionListener<T> action;

  protected List<T> contacts = new ArrayList<>();

  /**
   * The schedule and available-function use cases come through this constructor; the chat use
   * cases are filled later through fields.
   */
  @Inject
  public BaseListPresenter(ScheduleUseCase scheduleDataUseCase,
                           GetAvailableFunctionUseCase availableFunctionUseCase) {

    this.scheduleDataUseCase = scheduleDataUseCase;
    this.availableFunctionUseCase = availableFunctionUseCase;
  }


  @Override
  public void setCheckExpandListener(ContactGroupItem.GroupExpandListener listener) {
    this.listener = listener;
  }

  @Override
  public void setFabAction(FabActionListener<T> action) {
    this.action = action;
  }

  /**
   * リスト項目の選択状態か否かを設定する
   */
  @Override
  public void setGroupingSelectMode(boolean selectMode) {
    this.selectMode = selectMode;
  }

  /**
   * リスト項目がグルーピングされているか否かを設定する
   */
  @Override
  public void setGroupingContact(boolean isGrouping) {
    this.isGrouping = isGrouping;
  }

  /**
   * 選択されているコンタクト情報のlistを受け取り保持する
   */
  @Override
  public void setChosenContactGrouping(List<C> list) {
    // A null argument keeps the previous selection. Otherwise the contents are copied, so later
    // changes to the caller's list do not reach chosenList.
    if (list == null) {
      return;
    }
    chosenList.clear();
    chosenList.addAll(list);
  }

  /**
   * 追加読み込みを許可するか
   */
  @Override
  public boolean canLoadMore() {
    // The base class never allows paging; a subclass that pages overrides this.
    return false;
  }

  @Override
  public void setOnlineIdList(List<String> onlineIdList) {
    this.onlineIdList = onlineIdList;
    if (onlineIdList == null) {
      this.onlineIdList = new ArrayList<>();
    }
  }

  /**
   * コンタクト一覧取得のレスポンスの前処理
   */
  protected <O extends AddressResult> RequestCallback<ConvertedPair<O, List<T>>> getResultListenerAddress(
      boolean isSearchResult,
      boolean isListLoadMore,
      boolean afterFilterSort) {
    // This returns the same shared callback as the card and global variants. Only the bound on O
    // differs, which lets each fetch type-check against its own response type.
    return createCommonResultListener(isSearchResult, isListLoadMore, afterFilterSort);
  }

  /**
   * カード一覧取得のレスポンスの前処理
   */
  protected <O extends ContactListResult> RequestCallback<ConvertedPair<O, List<T>>> getResultListenerCard(
      boolean isSearchResult,
      boolean isListLoadMore,
      boolean afterFilterSort) {
    return createCommonResultListener(isSearchResult, isListLoadMore, afterFilterSort);
  }

  /**
   * グローバルアドレス一覧取得のレスポンスの前処理
   */
  protected <O extends AddressListResult> RequestCallback<ConvertedPair<O, List<T>>> getResultListenerGlobal(
      boolean isSearchResult,
      boolean isListLoadMore,
      boolean afterFilterSort) {
    return createCommonResultListener(isSearchResult, isListLoadMore, afterFilterSort);
  }

  /**
   * コンタクトのグルーピング
   */
  protected RequestCallback<List<ContactSection<H, T>>> getResultFilterListener(
      boolean isSearchResult, boolean isListLoadMore) {
    // Unlike the shared list callback, this one never sets isLoading on start; it only clears it
    // on error, on success and on a dropped result.
    return new RequestCallback<List<ContactSection<H, T>>>() {
      @Override
      public void onRequestError(Throwable throwable) {
        if (!isViewAttached()) {
          return;
        }
        handleError(throwable);
        getView().hideLoading();
        isLoading = false;
      }

      @Override
      public void onRequestStart() {
        if (!isViewAttached()) {
          return;
        }
        // On load-more the current rows stay visible, so no full loading indicator is shown.
        if (!isListLoadMore) {
          getView().showLoading();
        }
      }

      @Override
      public void onRequestSuccess(List<ContactSection<H, T>> items) {
        if (!isViewAttached()) {
          return;
        }
        // A result is dropped when its mode no longer matches the view. For example, with
        // isSearchResult true and isSearching() false, the user has left search, so the stale rows
        // are discarded and only the loading flag is cleared.
        if (isSearchResult != getView().isSearching()) {
          isLoading = false;
          return;
        }

        // The quick index is replaced before the rows are built, so getQuickIndexData already
        // matches the sections the view is about to receive.
        addDataQuickIndex(items);
        isLoading = false;

        // The base implementation returns null, so the rows the view receives depend on a subclass
        // override.
        List<P> groups = convertResponseToGroupID(items);
        getView().onShowFilter();
        getView().onGetListContact(groups, isListLoadMore);
        getView().hideLoading();
      }
    };
  }

  /**
   * Start and error go through the overridable requestStart and requestError, so a subclass can
   * change them for all three list response types at once.
   */
  private <O extends ApiResponse> RequestCallback<ConvertedPair<O, List<T>>> createCommonResultListener(
      final boolean isSearchResult, final boolean isListLoadMore, final boolean afterFilterSort) {
    return new RequestCallback<ConvertedPair<O, List<T>>>() {
      @Override
      public void onRequestError(Throwable throwable) {
        requestError(throwable);
      }

      @Override
      public void onRequestStart() {
        requestStart();
      }

      @Override
      public void onRequestSuccess(ConvertedPair<O, List<T>> response) {
        progressResultAPI(isSearchResult, isListLoadMore, response, afterFilterSort);
      }

    };
  }

  private <O extends ApiResponse> void progressResultAPI(
      boolean searchResult, boolean isListLoadMore, ConvertedPair<O, List<T>> response,
      boolean afterFilterSort) {
    if (!isViewAttached()) {
      return;
    }

    O serviceResponse = response.getOrigin();

    // On a failed response the reload button is shown and loading cleared. Page tokens and
    // quickIndexes keep their previous values.
    if (!isSuccess(serviceResponse)) {
      handleError(serviceResponse);
      // The view is checked again before it is touched after handleError.
      if (isViewAttached()) {
        getView().onShowReloadButton(true);
        getView().hideLoading();
      }
      isLoading = false;
      return;
    }

    // Only AddressResult carries a page token; card and global results leave both tokens
    // unchanged. A null token is stored as null.
    if (serviceResponse instanceof AddressResult) {
      String token = ((AddressResult) serviceResponse).getAddresses().getNextPageToken();
      if (searchResult) {
        nextPageTokenForSearch = token;
      } else {
        nextPageToken = token;
      }
    }

    List<T> addresses = response.getConverted();

    //検索で何も取れなかった場合ここで終わり
    if (searchResult && (addresses == null || addresses.size() == 0)) {
      quickIndexes.clear();
      getView().hideLoading();
      if (!afterFilterSort) {
        getView().onNoResult();
      }
      return;
    }

      /*
      追加読み込み・検索以外のみ以下の処理を行う
       */
    if (!isListLoadMore && !searchResult) {
      if (isViewAttached()) {
        getView().setReadOnlyMode();
      }
    }

    // On this success path loading is not hidden here; it stays on until later code clears it.
    filterSortListContact(addresses, searchResult, isListLoadMore);
  }

  /**
   * Empty in the base class. Since the success path above does not hide loading, an override
   * decides when loading ends, for example through getResultFilterListener.
   */
  protected void filterSortListContact(List<T> addressList, boolean isSearch, boolean isLoadMore) {

  }

  //グルーピング情報を変換
  protected List<P> convertResponseToGroupID(List<ContactSection<H, T>> response) {
    // The null return reaches onGetListContact unless a subclass overrides this.
    return null;
  }

  @Override
  public List<ContactSection<H, T>> getQuickIndexData() {
    return quickIndexes;
  }

  /**
   * The list is cleared before addAll, so a null argument would throw only after the old index is
   * gone.
   */
  private void addDataQuickIndex(List<ContactSection<H, T>> indexes) {
    quickIndexes.clear();
    quickIndexes.addAll(indexes);
  }

  /**
   * Lets subclasses that run their own requests keep the flag in step.
   */
  protected void setLoadingRequest(boolean isLoading) {
    this.isLoading = isLoading;
  }

  /**
   * When the view is detached, nothing runs, including clearing isLoading.
   */
  protected void requestError(Throwable throwable) {
    if (!isViewAttached()) {
      return;
    }

    handleError(throwable);
    getView().onShowReloadButton(true);
    getView().hideLoading();
    isLoading = false;
  }

  /**
   * When the view is detached, isLoading stays false even though the request proceeds.
   */
  protected void requestStart() {
    if (!isViewAttached()) {
      return;
    }

    isLoading = true;
    getView().onShowReloadButton(false);
    getView().showLoading();
  }

  /**
   * The base class itself never reads the flag; it only exposes it here.
   */
  public boolean isLoadingRequest() {
    return isLoading;
  }

  @Override
  public void getBusinessChatData(final String accountId, final int providerNo,
                                  final String exceptionResource, boolean isAdvancedContact,
                                  final List<AddressEntry> itemList) {
    // Errors and non-success responses go only to handleError; hideLoading runs only after a
    // successful response.
    fetch(getBusinessChatDataUseCase.getListUserId(accountId, providerNo, exceptionResource, isAdvancedContact),
          new RequestCallback<BusinessChatListData>() {
            @Override
            public void onRequestError(Throwable throwable) {
              if (isViewAttached()) {
                handleError(throwable);
              }
            }

            @Override
            public void onRequestStart() {
              getView().showLoading();
            }

            @Override
            public void onRequestSuccess(BusinessChatListData data) {
              if (!isViewAttached()) {
                return;
              }
              if (!isSuccess(data)) {
                handleError(data);
                return;
              }
              getView().hideLoading();
              // With a null chat list the view gets no callback.
              if (data.getBusinessChats() != null) {
                getView().onGetBusinessChatSuccess(data.getBusinessChats(), providerNo,
                                                   itemList);
              }
            }
          });
  }

  @Override
  public void getAvailableFunction(String accountId) {
    // The provider number is the stored calendarProviderNo, not a parameter, so
    // setDataLinkToCalendar should run first.
    fetch(availableFunctionUseCase.getAvailableFunction(accountId, calendarProviderNo),
          new RequestCallback<ServiceResponse>() {
            @Override
            public void onRequestError(Throwable throwable) {
              handleError(throwable);
            }

            @Override
            public void onRequestStart() {
              getView().showLoading();
            }

            @Override
            public void onRequestSuccess(ServiceResponse data) {
              if (!isViewAttached()) {
                return;
              }
              if (!isSuccess(data)) {
                handleError(data);
                return;
              }
              getView().hideLoading();
              // The calendar values stored by setDataLinkToCalendar are passed back to the view
              // unchanged, together with the service response.
              getView().onGetAvailableFunctionSuccess(data, calendarProviderNo, calendarFolderId,
                                                      calendarFolderType, calendarContactItem);
            }
          });
  }

  @Override
  public void setDataLinkToCalendar(int calendarProviderNo, String calendarFolderId,
                                    FolderType calendarFolderType,
                                    List<T> calendarContactItem, String response) {
    this.calendarProviderNo = calendarProviderNo;
    this.calendarFolderId = calendarFolderId;
    this.calendarFolderType = calendarFolderType;
    this.calendarContactItem = calendarContactItem;
    // The response string is not kept here; it is passed on to the schedule use case.
    scheduleDataUseCase.setActionResponse(response);
  }

  @Override
  public void getGroupsChat(final String accessToken, final int providerNo,
                            final String userIds, final List<AddressEntry> itemList,
                            final boolean createGroupChatDisable) {
    fetch(getGroupsChatUseCase.getGroupsChat(accessToken, providerNo, userIds),
          new RequestCallback<BusinessChatList>() {

            @Override
            public void onRequestError(Throwable throwable) {
              if (isViewAttached()) {
                handleError(throwable);
              }
            }

            @Override
            public void onRequestStart() {
              getView().showLoading();
            }

            @Override
            public void onRequestSuccess(BusinessChatList data) {
              if (!isViewAttached()) {
                return;
              }
              // A non-success response also calls onGetGroupsChatError, unlike the other chat and
              // schedule requests.
              if (!isSuccess(data)) {
                handleError(data);
                getView().onGetGroupsChatError();
                return;
              }
              // A successful response with a null chat list neither hides loading nor calls the
              // view.
              if (data.getBusinessChats() != null) {
                getView().hideLoading();
                getView().onGetGroupsChatSuccess(data.getBusinessChats(), providerNo,
                                                 userIds, itemList, createGroupChatDisable);
              }
            }
          });
  }


  @Override
  public void getScheduleDataWeek(final String accessToken, final int providerNo,
                                  String weekInfo) {
    fetch(scheduleDataUseCase.getSchedule(accessToken, providerNo, weekInfo),
          new RequestCallback<UserCalendarList>() {
            @Override
            public void onRequestError(Throwable throwable) {
              if (!isViewAttached()) {
                return;
              }
              handleError(throwable);
            }

            @Override
            public void onRequestStart() {
              getView().showLoading();
            }

            @Override
            public void onRequestSuccess(UserCalendarList data) {
              if (!isViewAttached()) {
                return;
              }
              if (!isSuccess(data)) {
                handleError(data);
                return;
              }
              getView().hideLoading();
              // The schedule data is paired with the contacts stored by setDataLinkToCalendar.
              getView().onGetScheduleSuccess(data, calendarContactItem);
            }
          });
  }

  @Override
  public void getScheduleDataWeek(final String accessToken,
                                  final CalendarScheduleManager scheduleManager,
                                  ScheduleApi accountDetail,
                                  final ScheduleGroup scheduleGroup) {
    // This fetches a schedule outline for a group, as opposed to the weekly fetch for one provider
    // above.
    fetch(scheduleDataUseCase.getGroupList(scheduleManager, accountDetail, accessToken, scheduleGroup),
          new RequestCallback<SchedulesOutlineResponse>() {
            @Override
            public void onRequestError(Throwable throwable) {
              if (!isViewAttached()) {
                return;
              }
              handleError(throwable);
            }

            @Override
            public void onRequestStart() {
              getView().showLoading();
            }

            @Override
            public void onRequestSuccess(SchedulesOutlineResponse data) {
              if (!isViewAttached()) {
                return;
              }
              if (!isSuccess(data)) {
                handleError(data);
                return;
              }
              getView().hideLoading();
              // The view gets back the scheduleGroup that was passed in, not the outline response.
              getView().onGetScheduleSuccess(scheduleGroup);
            }
          });
  }

  /**
   * This does nothing in the base class; a subclass overrides it to load avatars.
   */
  @Override
  public void getInfoAvatar(String avatarUrl, int user_id, String displayName, String pictureId,
                            String accessToken, boolean isRefresh) {
  }

}
