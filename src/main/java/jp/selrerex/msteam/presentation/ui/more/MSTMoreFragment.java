/*
 * Fragment that shows a pull-to-refresh list of add-on entries for the chat channel passed in its
 * arguments. newInstance stores the channel, onViewReady reads it back and wires the adapter, and
 * a load starts the first time the page becomes visible or on each swipe. The presenter answers
 * through onGetMoreApplicationDataSuccess or onGetMoreApplicationDataFail, and both stop the
 * spinner. Tapping an entry opens its web URL in the browser when LinkActionHelper allows it,
 * after putting a user-agent string into the activity intent's extras.
 */
package jp.selrerex.msteam.presentation.ui.more;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.helper.action.LinkActionHelper;
import jp.selrerex.common.resources.AppResources;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.data.ChatChannel;
import jp.selrerex.msteam.presentation.base.MSTBaseActivity;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.chat.pager.ChatPagerAdapter;
import jp.selrerex.msteam.presentation.ui.more.addon.AddOnAdapter;
import jp.selrerex.msteam.repository.User;

public class MSTMoreFragment extends MSTNewBaseFragment<MSTMoreContract.View, MSTMoreContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, ChatPagerAdapter.ChatPageListener, MSTMoreContract.View, AddOnAdapter.OnItemClickListener {
    private static final String CHANNEL = "MST_CHANNEL";
    public static final String TAG = "MSTMoreFragment";
    /**
     * Created in onViewReady over mstAddOnList, so the adapter and this fragment share the same
     * list object.
     */
    private AddOnAdapter adapter;
    /**
     * Set only on a successful load, so after a failure the next time the page becomes visible it
     * loads again.
     */
    private boolean isDataLoaded;
    private List<User> mstAddOnList = new ArrayList<>();
    private ChatChannel mstChannel;
    @Inject
    MSTMorePresenter mstTeamsPresenter;
    @BindView(7642)
    RecyclerView recyclerView;
    @BindView(7896)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Needs mstChannel to be set by getBundle first. The spinner is turned on here, and either
     * presenter callback turns it off.
     */
    private void callGetMoreApplicationData() {
        this.mstTeamsPresenter.getMoreApplicationData(this.mstChannel.getChatId());
        this.swipeRefresh.setRefreshing(true);
    }

    /**
     * If the argument is absent, mstChannel keeps its current value, which is null on a fresh
     * fragment.
     */
    private void getBundle() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(CHANNEL)) {
            this.mstChannel = (ChatChannel) arguments.getSerializable(CHANNEL);
        }
    }

    public static MSTMoreFragment newInstance(ChatChannel chatChannel) {
        Bundle bundle = new Bundle();
        MSTMoreFragment fragment = new MSTMoreFragment();
        bundle.putSerializable(CHANNEL, chatChannel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getResourceLayout() {
        return AppResources.Layout2.fragment_mst_channel_more;
    }

    @Override
    protected PresenterContracts.PresenterView initPresenter() {
        // Returns the field set by MSTMoreFragment_MembersInjector, so injection must happen
        // before the base class asks for the presenter.
        return this.mstTeamsPresenter;
    }

    @Override
    public void onGetMoreApplicationDataFail() {
        // swipeRefresh is set to null by the view binding's unbind, so this check covers callbacks
        // that arrive after the views are released.
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefresh;
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            this.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onGetMoreApplicationDataSuccess(List<User> list) {
        // The list is replaced in place rather than reassigned, because the adapter holds this
        // same list object.
        this.mstAddOnList.clear();
        this.mstAddOnList.addAll(list);
        this.adapter.notifyDataSetChanged();
        this.isDataLoaded = true;
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefresh;
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            this.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onItemClick(User user) {
        String webUrl = user.getWebUrl();
        // Opens nothing unless LinkActionHelper accepts the URL. The casts require the host
        // activity to be both a TimerBaseActivity and an MSTBaseActivity.
        if (LinkActionHelper.isUrlLinkActionFlag(webUrl, ((TimerBaseActivity) getActivity()).getSelrerexApplication())) {
            Intent intent = getActivity().getIntent();
            // The activity's existing extras are reused, or a new Bundle is made when there are
            // none. The user agent is then written back into the activity's own intent under
            // "USER_AGENT".
            Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            extras.putString("USER_AGENT", UserAgentHelper.getUserAgent(getActivity()));
            intent.putExtras(extras);
            ((MSTBaseActivity) getActivity()).openDirectBrowser(webUrl);
        }
    }

    @Override
    public void onRefresh() {
        callGetMoreApplicationData();
    }

    @Override
    protected void onViewReady(Bundle bundle) {
        // Reads the channel first, so it is ready before any load that setPageVisible or onRefresh
        // starts.
        getBundle();
        this.adapter = new AddOnAdapter(this.mstAddOnList, this);
        AvatarImageLoader instance = AvatarImageLoader.getInstance();
        // Gives the loader instance the presenter's injected avatar use case before the adapter
        // receives the loader.
        instance.setAvatarUseCase(this.mstTeamsPresenter.getAvatarUseCase);
        this.adapter.setImageLoader(instance);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), AppResources.Drawable.vertical_addon_divider));
        this.recyclerView.addItemDecoration(dividerItemDecoration);
        this.recyclerView.setAdapter(this.adapter);
        this.swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void setPageVisible(boolean isVisible) {
        // Loads only once per successful result. Later visibility changes do nothing until a load
        // has failed, and a manual refresh always reloads.
        if (isVisible && !this.isDataLoaded) {
            callGetMoreApplicationData();
        }
    }

    @Override
    public void showChatMode(boolean isChatMode) {
    }
}
