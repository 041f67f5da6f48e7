/*
 * Shows the members of one chat in a vertical RecyclerView list and keeps their presence
 * indicators current. newInstance stores the chat as a serializable argument. onViewReady reads
 * it, builds the UserListAdapter over the chat's members list, passes the presence on/off flag to
 * the injected presenter and asks it to fetch presence for those members. When presence is on, a
 * PresenceManager listener registered with this fragment tells the adapter to redraw presence.
 * Item clicks go up to a hosting MSTDetailChatModeActivity, and deleteMemberInList lets the host
 * drop a member and later ask whether the chat changed.
 */
package jp.selrerex.msteam.presentation.ui.chatdetail.member;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.common.resources.AppResources;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.adapter.UserListAdapter;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTChat;

public class MSTChatAllMemberFragment extends MSTNewBaseFragment<ChatAllMemberView, ChatAllMemberContract.Presenter> implements ChatAllMemberView, UserListAdapter.OnItemClickListener {

    /**
     * Starts empty so the adapter always gets a list, even without a chat. Once a chat is read,
     * this field points to the same list object as currentChat.members, so removals here also
     * change the chat's list.
     */
    private List<ChatUser> mstUsers = new ArrayList<>();
    private UserListAdapter mstPeopleModeAllAdapter;
    /**
     * Set to true by deleteMemberInList and never cleared in this class; it is read through
     * isChangeCurrentChat().
     */
    private boolean isChangeCurrentChat;
    @BindView(7642)
    RecyclerView recyclerView;
    private MSTChat currentChat;

    /**
     * Package-visible because the members injector assigns it directly; initPresenter hands this
     * same instance to the base fragment.
     */
    @Inject
    MSTChatAllMemberPresenter presenter;

    @Override
    protected PresenterContracts.PresenterView initPresenter() {
        return presenter;
    }

    /**
     * Reads the chat that newInstance stored under the "chat" key. If that key is absent or the
     * chat is null, mstUsers keeps its empty list. requireArguments() throws when the fragment has
     * no arguments bundle at all.
     */
    private void initData() {
        if (requireArguments().containsKey("chat"))
            currentChat = (MSTChat) requireArguments().getSerializable("chat");
        if (currentChat != null) mstUsers = currentChat.members;
    }

    /**
     * Must run after initData, because the adapter receives whatever list mstUsers holds at this
     * moment; building it first would pass the empty starting list instead of the chat's members.
     * With the item animator set to null, full redraws and presence updates are not animated.
     */
    private void initView() {
        mstPeopleModeAllAdapter = new UserListAdapter(mstUsers, this);
        mstPeopleModeAllAdapter.setDisplayIdentification(true);
        AvatarImageLoader imageLoaderManage = AvatarImageLoader.getInstance();
        mstPeopleModeAllAdapter.setImageLoaderManage(imageLoaderManage);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(mstPeopleModeAllAdapter);
    }

    @Override
    protected int getResourceLayout() {
        return AppResources.Layout.fragment_mst_chat_all_member;
    }

    /**
     * The flag is copied into the presenter before it is read back, so the listener registration
     * and getUserPresence both see the same value. The fetch is skipped for a null or empty member
     * list, for example a chat opened with no members.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        initData();
        initView();
        presenter.setPresenceOnOff(isPresenceOnOff());
        if (presenter.isPresenceOnOff()) {
            PresenceManager.getInstance().setOnPresenceChange(this, () -> {
                mstPeopleModeAllAdapter.updatePresence();
            });
        }
        if (!CollectionUtils.isEmpty(mstUsers)) {
            presenter.getUserPresence(mstUsers);
        }
    }

    /**
     * Puts the chat into the caller's bundle under "chat" and attaches that bundle. A null bundle
     * returns a fragment with no arguments, and initData's requireArguments() then throws when the
     * view is ready.
     */
    public static MSTChatAllMemberFragment newInstance(Bundle bundle, MSTChat messageRoom) {
        MSTChatAllMemberFragment fragment = new MSTChatAllMemberFragment();
        if (bundle == null) return fragment;
        bundle.putSerializable("chat", messageRoom);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Forwards the tapped member only when the host activity is an MSTDetailChatModeActivity;
     * under any other host the tap does nothing.
     */
    @Override
    public void onClickItem(ChatUser mstUser) {
        if (getMSTBaseActivity() instanceof MSTDetailChatModeActivity) {
            MSTDetailChatModeActivity mstDetailChatModeActivity = (MSTDetailChatModeActivity) getMSTBaseActivity();
            mstDetailChatModeActivity.onClickItemMSTUser(mstUser);
        }
    }

    @Override
    public void onClickMore(float yPos, ChatUser MSTUser) {

    }

    /**
     * Both loading methods skip the progress call when getMSTBaseActivity() returns null.
     */
    @Override
    public void showLoading() {
        if (getMSTBaseActivity() != null) getMSTBaseActivity().showProgressBarFragment();
    }

    @Override
    public void hideLoading() {
        if (getMSTBaseActivity() != null) getMSTBaseActivity().hideProgressBarFragment();
    }

    public boolean isChangeCurrentChat() {
        return isChangeCurrentChat;
    }

    /**
     * Removes only the first member whose id matches, then stops, and sets the changed flag even
     * when no member matches. For example, with members 3, 5 and 7, id 5 leaves 3 and 7, while id
     * 9 leaves all three but isChangeCurrentChat() still returns true. It needs currentChat set by
     * initData, because it writes the list back with setMembers before redrawing the whole
     * adapter.
     */
    public void deleteMemberInList(int id) {
        isChangeCurrentChat = true;
        for (Iterator<ChatUser> iterator = mstUsers.iterator(); iterator.hasNext(); ) {
            ChatUser chatUser = iterator.next();
            if (chatUser.getId() == id) {
                iterator.remove();
                break;
            }
        }
        currentChat.setMembers(mstUsers);
        mstPeopleModeAllAdapter.notifyDataSetChanged();
    }
}
