/*
 * Shows a searchable, pull-to-refresh list of all users and loads it page by page through the
 * presenter. A full load cancels pending requests, clears the shared list and asks for token "0".
 * Each success appends one page and asks for the next token, until the token is null or empty,
 * which marks the data as loaded. Visibility callbacks from the pager start a load only when no
 * full load has finished, and a search or refresh resets that flag. The adapter and this fragment
 * share one list instance, so the adapter is only notified after appends or clears.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.presentation.actions.ViewUtils;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.businesschat.utils.AppLogger;
import jp.selrerex.ui.res.AppResources;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.link.LinkServiceDialogFragment;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.people.pager.PeoplePagerAdapter;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.adapter.UserListAdapter;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.repository.ChatUser;

/**
 * 「すべて」モードのユーザー一覧画面
 */

public class MSTPeopleModeAllFragment
    extends MSTNewBaseFragment<PeopleModeAllContract.PeopleModeAllViewContract,
    PeopleModeAllContract.PeopleModeAllPresenterContract>
    implements PeopleModeAllContract.PeopleModeAllViewContract, PeoplePagerAdapter.PeopleVisibilityListener,
    SwipeRefreshLayout.OnRefreshListener, UserListAdapter.OnItemClickListener, TextWatcher {
  public static String TAG = "MSTPeopleModeAllFragment";
  @BindView(AppResources.Id.recycler_view)
  RecyclerView recyclerView;
  @BindView(AppResources.Id.swipe_refresh)
  SwipeRefreshLayout refreshLayout;
  @BindView(AppResources.Id.edt_search_people)
  EditText edtSearchPeople;
  @BindView(AppResources.Id.iv_clear_search)
  ImageView ivClearSearch;
  /**
   * The same instance is handed to the adapter in onViewReady; it is cleared before each fresh
   * load and appended to for each page.
   */
  private List<ChatUser> userList = new ArrayList<>();
  private UserListAdapter mstPeopleModeAllAdapter;
  @Inject
  MSTPeopleModeAllPresenter presenter;
  private MSTMainActivity activity;
  /**
   * The filter used for every page of a load; getMoreUsers reads this field, so it must be set
   * before the first page is requested.
   */
  private String filterName = "";
  /**
   * True only after the last page arrives; a load cut short by cancelAllRequest leaves it false,
   * so the next visibility callback restarts from "0".
   */
  private boolean isDataLoaded;

  private void callToGetData() {
    // Pending requests are cancelled first so pages from an older load are not appended to the
    // cleared list.
    presenter.cancelAllRequest();
    if (!userList.isEmpty()) {
      userList.clear();
    }
    presenter.getUserData(filterName, "0");
    refreshLayout.setRefreshing(true);
    refreshLayout.setOnRefreshListener(this);
  }

  private void getMoreUsers(String nextToken) {
    presenter.getUserData(filterName, nextToken);
  }

  /**
   * Example: null and "" both end paging, while "abc" triggers another request with "abc".
   */
  private boolean isLoadEnd(String nextToken) {
    if (nextToken == null) return true;
    AppLogger.d("isLoadEnd: " + nextToken.isEmpty());
    return nextToken.isEmpty();
  }

  public static MSTPeopleModeAllFragment newInstance() {
    Bundle args = new Bundle();
    MSTPeopleModeAllFragment fragment = new MSTPeopleModeAllFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Unlike callToGetData this neither clears the list nor sets the refresh listener; the editor
   * action clears the list itself.
   */
  private void searchUserTeam(String filterName) {
    presenter.cancelAllRequest();
    isDataLoaded = false;
    presenter.getUserData(filterName, "0");
    refreshLayout.setRefreshing(true);
  }

  private void setData(List<ChatUser> response) {
    userList.addAll(response);
    // Passing the same list back keeps the adapter and this fragment on one copy of the data.
    mstPeopleModeAllAdapter.setUserList(userList);
    mstPeopleModeAllAdapter.notifyDataSetChanged();
  }

  private void setModeToShow() {
    activity.setDisplayMode("PEOPLE_MODE_ALL");
    activity.setTextPeopleMode(getString(AppResources.StringRes.all));
  }

  @Override
  protected int getResourceLayout() {
    return AppResources.Layout.fragment_mst_people_mode_all;
  }

  @Override
  public void setModePageInPeoplePageVisible(boolean visible) {
    // Requests are cancelled even when the page is being hidden, so a page leaving view stops its
    // paging chain.
    presenter.cancelAllRequest();
    if (visible) {
          setModeToShow();
      if (!isDataLoaded) callToGetData();
    }
  }

  @Override
  public void setPeoplePageVisible(boolean visible) {
    presenter.cancelAllRequest();
    if (visible && !isDataLoaded) {
          callToGetData();
    }
  }

  @OnClick(AppResources.Id.iv_clear_search)
  public void onClearButtonClick() {
        edtSearchPeople.setText("");
        edtSearchPeople.requestFocus();
    ViewUtils.showKeyboard(activity, edtSearchPeople);
  }

  @Override
  public void onDestroyView() {
    presenter.cancelAllRequest();
    super.onDestroyView();
  }

  @Override
  public void onGetDataError() {
    if (refreshLayout != null) refreshLayout.setRefreshing(false);
  }

  @Override
  public void onGetUserDataSuccess(String nextToken, List<ChatUser> mstUsers) {
    // A null refreshLayout means the views were unbound, so the page is dropped and paging stops.
    if (refreshLayout == null) return;
    setData(mstUsers);

    // The spinner stays on through all intermediate pages and is turned off only at the last one.
    if (isLoadEnd(nextToken)) {
      refreshLayout.setRefreshing(false);
      isDataLoaded = true;
    }
    else getMoreUsers(nextToken);
  }

  @Override
  public void onPause() {
    super.onPause();
    MSTMainActivity activity = (MSTMainActivity) getActivity();
    if (activity != null) {
      activity.doCancel();
    }
  }

  @Override
  public void onRefresh() {
        // Clearing the text also fires afterTextChanged, which hides the clear icon.
        edtSearchPeople.getText().clear();
    filterName = "";
    isDataLoaded = false;
        // This request is sent without cancelling earlier ones; the list and adapter are emptied
        // right after.
        presenter.getUserData(filterName, "0");
    userList.clear();
        mstPeopleModeAllAdapter.notifyDataSetChanged();
  }

  @Override
  protected void onViewReady(Bundle savedInstanceState) {
    activity = (MSTMainActivity) getActivity();
        // The presence flag is set before any load, since the presenter checks it for every
        // successful page.
        presenter.setPresenceOnOff(isPresenceOnOff());
    mstPeopleModeAllAdapter = new UserListAdapter(userList, this);
    AvatarImageLoader avatarImageLoader = AvatarImageLoader.getInstance();
    avatarImageLoader.setAvatarUseCase(presenter.getAvatarUseCase);
    mstPeopleModeAllAdapter.setImageLoaderManage(avatarImageLoader);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManager);
    // With no item animator, the whole-list notifyDataSetChanged calls redraw without animation.
    recyclerView.setItemAnimator(null);
    DividerItemDecoration dividerItemDecoration =
        new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    recyclerView.addItemDecoration(dividerItemDecoration);
    recyclerView.setAdapter(mstPeopleModeAllAdapter);
    edtSearchPeople.addTextChangedListener(this);
    edtSearchPeople.setOnEditorActionListener(
        (textView, actionId, keyEvent) -> {
          // Only the Done action starts a search; other actions return false so the editor handles
          // them normally.
          if (actionId == EditorInfo.IME_ACTION_DONE) {
                // filterName is stored before the search so follow-up pages keep the same filter.
                filterName = edtSearchPeople.getText().toString();
            searchUserTeam(filterName);
            activity.hideKeyboard(activity);
                userList.clear();
            mstPeopleModeAllAdapter.notifyDataSetChanged();
            return true;
          }
          return false;
        });
    if (presenter.isPresenceOnOff()) {
          // Each presence change redraws the whole list.
          PresenceManager.getInstance().setOnPresenceChange(this,
          () -> mstPeopleModeAllAdapter.notifyDataSetChanged());
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable editable) {
    // The clear icon shows only while the search box has text.
    ivClearSearch.setVisibility(StringUtil.isEmpty(editable.toString()) ? View.GONE : View.VISIBLE);
  }

  @Override
  public void onClickItem(ChatUser MSTUsers) {
    Intent intent = new Intent(getActivity(), MSTUserProfileActivity.class);
    Bundle bundle = new Bundle();
    // The user is passed whole under "MST_USER_KEY", so ChatUser must be serializable.
    bundle.putSerializable("MST_USER_KEY", MSTUsers);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  @Override
  public void onClickMore(float mX, ChatUser mstUser) {
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    // The tapped x position and the user go to the dialog, which is shown under the tag "dialog".
    LinkServiceDialogFragment.newInstance(mX, mstUser).show(ft, "dialog");
  }

  @Override
  protected PresenterContracts.PresenterView initPresenter() {
    return presenter;
  }
}
