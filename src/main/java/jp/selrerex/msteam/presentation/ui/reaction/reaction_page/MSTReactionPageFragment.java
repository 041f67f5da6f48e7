/*
 * Shows the users who reacted as a vertical list on one page. A caller builds the page with
 * newInstance, which packs the provider number and user list into the arguments, and
 * handleArguments reads them back. onViewReady then builds a ReactionAdapter over that list, sets
 * up avatar loading with the injected presenter's use case, and listens for presence and people
 * changes so the rows redraw. Row taps come back through onClickItem, which opens the profile
 * screen for the tapped user.
 */
package jp.selrerex.msteam.presentation.ui.reaction.reaction_page;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.chat.app.R;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.data.people.PeopleCache;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.reaction.reaction_page.adapter.OnItemClickListener;
import jp.selrerex.msteam.presentation.ui.reaction.reaction_page.adapter.ReactionAdapter;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.repository.ChatUser;

public class MSTReactionPageFragment
        extends MSTNewBaseFragment<ReactionPageView, ReactionPageContract.ReactionPagePresenter>
        implements OnItemClickListener,ReactionPageView{
    @Inject
    MSTReactionPagePresenter mstReactionPagePresenter;

    @BindView(R.id.rv_reaction)
    RecyclerView rvReaction;

    private List<ChatUser> userList;
    private String providerNo;
    private ReactionAdapter reactionAdapter;

    /**
     * The list is cast to Serializable, so the caller must pass a List implementation that is
     * serializable, or this cast throws ClassCastException. The "provider_no" and "list_reaction"
     * keys must match the ones read in handleArguments.
     */
    public static MSTReactionPageFragment newInstance(String providerNo, List<ChatUser> userList) {
        Bundle bundle = new Bundle();
        bundle.putString("provider_no", providerNo);
        bundle.putSerializable("list_reaction", (Serializable) userList);
        MSTReactionPageFragment fragment = new MSTReactionPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_reaction;
    }

    @Override
    protected void handleArguments(Bundle args) {
        super.handleArguments(args);
        // Unchecked cast; it gives null when the key is absent, and onViewReady then skips
        // building the adapter.
        userList = (List<ChatUser>) args.getSerializable("list_reaction");
        providerNo = args.getString("provider_no");
    }

    @Override
    protected ReactionPageContract.ReactionPagePresenter initPresenter() {
        // Returns the injected field, so if this is called before injection it returns null.
        return mstReactionPagePresenter;
    }

    @Override
    public void onClickItem(ChatUser user) {
        Intent intent = new Intent(getActivity(), MSTUserProfileActivity.class);
        Bundle bundle = new Bundle();
        // Passes the profile screen the tapped user under "MST_USER_KEY", along with the same
        // provider number this page was built with.
        bundle.putSerializable("MST_USER_KEY", user);
        bundle.putString("provider_no", providerNo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onViewReady(@Nullable Bundle savedInstanceState) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
        rvReaction.setLayoutManager(layoutManager);
        // With no item animator, the notifyDataSetChanged calls from presence or people updates
        // redraw rows without change animations.
        rvReaction.setItemAnimator(null);
        // The layout manager is set before this check, so the list is configured even with no
        // users; with a null list, no adapter or change listeners are registered.
        if(userList == null) return;

        AvatarImageLoader imageLoaderManage = AvatarImageLoader.getInstance();
        // Gives the loader the presenter's avatar use case before the adapter starts loading
        // images through it.
        imageLoaderManage.setAvatarUseCase(mstReactionPagePresenter.getAvatarUseCase);
        reactionAdapter = new ReactionAdapter(providerNo,userList, imageLoaderManage,this);
        rvReaction.setAdapter(reactionAdapter);
        // The presence listener is registered only if presence is on when the view is created, and
        // it just redraws every row.
        if (PresenceManager.getInstance().getPresenceOnOff()) {
            PresenceManager.getInstance().setOnPresenceChange(this, reactionAdapter::notifyDataSetChanged);
        }

        // Merges updated user details into the shown rows; the adapter field is already set before
        // this listener is registered.
        PeopleCache.getInstance().setOnPeopleChange(this, users ->{
            if (reactionAdapter != null){
                reactionAdapter.updateData(users);
            }

        });
    }
}
