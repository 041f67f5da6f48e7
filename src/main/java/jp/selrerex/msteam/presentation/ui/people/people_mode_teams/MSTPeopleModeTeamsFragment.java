/*
 * Shows the user's teams as collapsible groups, loads a team's members only when its group is
 * first expanded, and reloads the team list on pull-to-refresh. The fragment asks the presenter
 * for teams once its tab becomes visible. Results come back through the TeamsView callbacks, which
 * update the TeamsExpandableListAdapter and the progress and refresh indicators. Expanding an
 * unloaded team starts a member request for that team and shows a progress bar, and collapsing it
 * cancels that request by chat id. Tapping a member opens the profile screen, and the more icon
 * opens a link dialog at the tapped height.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts.PresenterView;
import jp.selrerex.core.res.R;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.link.LinkServiceDialogFragment;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.people.pager.PeoplePagerAdapter;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.adapter.TeamsExpandableListAdapter;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTChat;

public class MSTPeopleModeTeamsFragment extends MSTNewBaseFragment<TeamsContract.TeamsView, TeamsContract.TeamsPresenter> implements SwipeRefreshLayout.OnRefreshListener, PeoplePagerAdapter.PeopleVisibilityListener,
        TeamsContract.TeamsView, TeamsExpandableListAdapter.OnItemClickListener {

    public static String TAG = "MSTPeopleModeTeamsFragment";

    @Inject
    MSTPeopleModeTeamsPresenter presenter;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.expandable_list_view)
    ExpandableListView expandableListView;

    private TeamsExpandableListAdapter adapter;
    /**
     * Set after the first successful team load, so later visits to this tab do not fetch again;
     * pull-to-refresh still reloads.
     */
    private boolean isDataLoaded = false;

    public static MSTPeopleModeTeamsFragment newInstance() {
        Bundle args = new Bundle();
        MSTPeopleModeTeamsFragment fragment = new MSTPeopleModeTeamsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_mst_people_mode_teams;
    }

    @Override
    protected PresenterView initPresenter() {
        return presenter;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // The presence flag goes to the presenter before any request, because it decides whether
        // member presence is fetched after a team's members load.
        presenter.setPresenceOnOff(isPresenceOnOff());
        final AvatarImageLoader imageLoaderManage = AvatarImageLoader.getInstance();
        // The shared loader takes the presenter's avatar use case, so this step needs the
        // presenter to be injected already.
        imageLoaderManage.setAvatarUseCase(presenter.getAvatarUseCase);
        // Starts with an empty group list; the groups arrive later through onGetTeamsDataSuccess.
        adapter = new TeamsExpandableListAdapter(getContext(), new ArrayList<>(), imageLoaderManage, this);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
                // This check runs before the default handling toggles the group, so true here
                // means the tap is collapsing it.
                if (parent.isGroupExpanded(groupPosition)) {
                    cancelGetUserApiIfNeeded(groupPosition);
                    // When the group's isLoadded flag is still false, the progress bar shown for
                    // its pending request is hidden, because that request was just cancelled.
                    if (!((MSTChat) adapter.getGroup(groupPosition)).isLoadded() && getMSTBaseActivity() != null) {
                        getMSTBaseActivity().hideProgressBarFragment();
                    }
                } else {
                    // Members are requested only while isLoadded is false, so expanding a loaded
                    // team again reuses its children.
                    if (!((MSTChat) adapter.getGroup(groupPosition)).isLoadded()) {
                        doGetUserInsideSpecificTeam((MSTChat) adapter.getGroup(groupPosition), groupPosition);

                        if (getMSTBaseActivity() != null) {
                            getMSTBaseActivity().showProgressBarFragment();
                        }
                    }
                }

                // Returning false lets ExpandableListView expand or collapse the group as usual.
                return false;
            }
        });

        if (presenter.isPresenceOnOff()) {
            // A presence change redraws the whole list so member presence icons update. The
            // listener is registered only when presence is on.
            PresenceManager.getInstance().setOnPresenceChange(this, () -> adapter.notifyDataSetChanged());
        }
    }

    private void cancelGetUserApiIfNeeded(int groupPosition) {
        MSTChat selectedTeam = (MSTChat) adapter.getGroup(groupPosition);
        // Cancels by chat id, the same key under which getUserInTeam stored the request.
        presenter.cancelGetUserApi(selectedTeam.getChatId());
    }

    private void doGetUserInsideSpecificTeam(MSTChat selectedTeam, int groupPosition) {
        presenter.getUserInTeam(selectedTeam.getChatId(), groupPosition);
    }

    /**
     * Requires the host activity to be MSTMainActivity, because both calls cast to it.
     */
    private void setModeToShow() {
        ((MSTMainActivity) getActivity()).setDisplayMode("PEOPLE_MODE_TEAMS");
        ((MSTMainActivity) getActivity()).setTextPeopleMode(getString(R.string.teams));
    }

    private void initDataWhenShow() {
        swipeRefresh.setOnRefreshListener(this);
        // The spinner stays on until onGetTeamsDataSuccess or onGetTeamFailed turns it off.
        swipeRefresh.setRefreshing(true);
        presenter.getMyTeams();
    }

    @Override
    public void moreClick(long locationY, ChatUser user) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // locationY and the user are passed unchanged to the dialog.
        LinkServiceDialogFragment dialog = LinkServiceDialogFragment.newInstance(locationY, user);
        dialog.show(transaction, "dialog");
    }

    @Override
    public void itemClick(int groupPosition, int childPosition) {
        // The user is looked up in the adapter by group and child position at click time, then
        // passed to the profile screen serialized under MST_USER_KEY.
        ChatUser user = (ChatUser) adapter.getChild(groupPosition, childPosition);
        Intent intent = new Intent(getActivity(), MSTUserProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MST_USER_KEY", user);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void setPeoplePageVisible(boolean visible) {

    }

    @Override
    public void setModePageInPeoplePageVisible(boolean visible) {
        // The header mode is set every time the tab becomes visible, but teams load only until
        // isDataLoaded is set.
        if (visible) {
            setModeToShow();
            //init data
            if (!isDataLoaded) {
                initDataWhenShow();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        MSTMainActivity activity = (MSTMainActivity) getActivity();
        if (activity != null) {
            // Skipped when the fragment is detached and getActivity returns null.
            activity.doCancel();
        }
    }

    @Override
    public void onGetTeamsDataSuccess(List<MSTChat> chatList) {
        adapter.setGroupList(chatList);
        adapter.notifyDataSetChanged();
        swipeRefresh.setRefreshing(false);
        // Every group is collapsed after a new team list arrives, so tapping any group afterwards
        // takes the expand path.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.collapseGroup(i);
        }

        isDataLoaded = true;
    }

    @Override
    public void onGetTeamFailed() {
        // The null check covers a failure that arrives after the views were unbound.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onGetUserInsideTeamSuccess(List<ChatUser> userList, int groupPosition) {
        // groupPosition is the value captured when the request started, and the adapter attaches
        // the users to that group.
        adapter.addChildForSpecificTeam(groupPosition, userList);
        adapter.notifyDataSetChanged();
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().hideProgressBarFragment();
        }
    }

    @Override
    public void onGetUserFailed(int groupPosition) {
        if (adapter != null && expandableListView != null) {
            // Collapsing on failure means the next tap takes the expand path again and retries.
            expandableListView.collapseGroup(groupPosition);
        }
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().hideProgressBarFragment();
        }
    }

    @Override
    public void onRefresh() {
        // Unlike the first load, this does not turn the spinner on, because SwipeRefreshLayout
        // already shows it for a user pull.
        presenter.getMyTeams();
    }

    @Override
    public void showTooManyRequest() {
        // The alert appears only while the fragment is visible, so a failure on a hidden tab only
        // stops the spinner.
        if (isVisible()) {
            getMSTBaseActivity().showAlert(getString(R.string.Generic_Error), getString(R.string.error_too_many_request));
        }
    }
}
