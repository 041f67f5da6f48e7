/*
 * Shows the users who reacted to a message in a full-screen dialog, grouped by reaction type, with
 * a horizontal header of reaction tabs above a pager of per-type user lists. The provider number
 * and reaction list arrive through the fragment arguments. Once the view is ready, the presenter
 * counts the reactions and calls back onInitDataSuccess. That method builds the header, tries to
 * fill the pager from locally cached people data, and then always asks the presenter to fetch the
 * users from the server. The hasCache flag decides whether the server result or its failure
 * changes the screen at all.
 */
package jp.selrerex.msteam.presentation.ui.reaction;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.util.CollectionUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.common.resources.R;
import jp.selrerex.common.resources.R2;
import jp.selrerex.msteam.data.people.PeopleCache;
import jp.selrerex.msteam.presentation.base.MSTNewBaseDialogFragment;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;
import jp.selrerex.msteam.presentation.ui.reaction.adapter.OnItemClickListener;
import jp.selrerex.msteam.presentation.ui.reaction.adapter.ReactionHeaderAdapter;
import jp.selrerex.msteam.presentation.ui.reaction.adapter.ReactionPagerAdapter;
import jp.selrerex.msteam.presentation.ui.utils.AttachmentUtils;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MessageReaction;

public class MSTUsersReactionDialog extends MSTNewBaseDialogFragment<ReactionContract.ReactionView, ReactionContract.ReactionPresenter> implements ReactionContract.ReactionView, OnItemClickListener {
    /**
     * True only when the cached per-type map is non-empty and PeopleCache holds people data. It is
     * set in onInitDataSuccess and also passed to the presenter, which then skips the loading
     * indicator.
     */
    private boolean hasCache;
    private String providerNo;
    private List<MessageReaction> reactionList;
    private ReactionHeaderAdapter reactionHeaderAdapter;
    private ReactionPagerAdapter pageAdapter;
    @BindView(R2.id.rv_reaction_header) RecyclerView rvReactionHeader;
    @BindView(R2.id.iv_reaction) AppCompatImageView ivReaction;
    @BindView(R2.id.vp_reaction) DisabledSwipeViewPager vpReaction;
    @BindView(R2.id.btn_reload) AppCompatImageButton btnReload;
    @BindView(R2.id.pb_loading) ProgressBar pbLoading;
    @BindView(R2.id.guideline) Guideline guideline;
    public static final String TAG = MSTUsersReactionDialog.class.getSimpleName();
    @Inject
    MSTUsersReactionPresenter mstUsersReactionPresenter;
    @Inject
    public RequestExecutor spiceManager;

    /**
     * The list is cast to Serializable, so the caller must pass a serializable implementation such
     * as ArrayList or the cast throws ClassCastException. The two keys must match the ones read in
     * handleArguments.
     */
    public static MSTUsersReactionDialog newInstance(String providerNo, List<MessageReaction> reactionTypeList) {
        Bundle args = new Bundle();
        args.putString("provider_no", providerNo);
        args.putSerializable("list_reaction", (Serializable) reactionTypeList);
        MSTUsersReactionDialog fragment = new MSTUsersReactionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when called before the dialog is created, which is why it is
        // in onCreate rather than onCreateDialog.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog_Custom);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before any content is set on the window, otherwise Android
        // throws. The transparent background lets the layout's own root fill the window, so taps
        // outside the card reach onRootClick.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog() is null when the fragment is not shown as a dialog, so there is no window to
        // resize.
        if (getDialog() == null) {
            return;
        }
        // Runs on every resume to override the theme's window size with full screen. The guideline
        // set by onResizeLayout then places the content inside that space.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.dialog_users_reaction;
    }

    @Override
    protected void handleArguments(@Nullable Bundle bundle) {
        super.handleArguments(bundle);
        if (bundle == null) {
            return;
        }
        // Either value is null if its key is missing. A null list makes onViewReady return before
        // the presenter is used.
        this.providerNo = bundle.getString("provider_no");
        this.reactionList = (List<MessageReaction>) bundle.getSerializable("list_reaction");
    }

    @OnClick({R2.id.cl_reaction_root})
    void onRootClick() {
        dismiss();
    }

    /**
     * The reload button only becomes visible when there was no cache, so this retry normally runs
     * with hasCache false and shows the loading indicator.
     */
    @OnClick({R2.id.btn_reload})
    void clickReload() {
        mstUsersReactionPresenter.getUsersReaction(providerNo, reactionList, hasCache);
    }

    @Override
    protected void onViewReady(Bundle bundle) {
        setCancelable(true);
        pbLoading.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.default_blue), PorterDuff.Mode.MULTIPLY);
        // With no reactions, the header, the pager and the fetch are all skipped. The dialog stays
        // empty but can still be dismissed.
        if (reactionList == null || reactionList.isEmpty()) {
            return;
        }
        mstUsersReactionPresenter.initialData(getContext(), reactionList);
    }

    @Override
    protected ReactionContract.ReactionPresenter initPresenter() {
        return mstUsersReactionPresenter;
    }

    @Override
    public void onInitDataSuccess(int totalItem, String userReactionType) {
        // An empty userReactionType means the current user has not reacted, so the icon is hidden.
        if (!TextUtils.isEmpty(userReactionType)) {
            ivReaction.setVisibility(View.VISIBLE);
            ivReaction.setImageResource(AttachmentUtils.getReactionIcon(userReactionType));
        } else {
            ivReaction.setVisibility(View.GONE);
        }
        reactionHeaderAdapter = new ReactionHeaderAdapter(reactionList, totalItem, userReactionType, this);
        rvReactionHeader.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvReactionHeader.setAdapter(reactionHeaderAdapter);

        LinkedHashMap<String, List<ChatUser>> resultMap = mstUsersReactionPresenter.getReactionDataCache(reactionList);
        // Example: if the map has entries but PeopleCache has no people data, hasCache is false.
        // The pager then waits for the server response instead of showing cached names.
        hasCache = !(resultMap.isEmpty() || CollectionUtils.isEmpty(resultMap.values()) || !PeopleCache.getInstance().hasPeopleData());
        if (hasCache) {
            pageAdapter = new ReactionPagerAdapter(getChildFragmentManager(), providerNo, resultMap);
            vpReaction.setAdapter(pageAdapter);
            // A page limit equal to the page count keeps every page alive, so jumping between tabs
            // does not recreate them.
            vpReaction.setOffscreenPageLimit(pageAdapter.getCount());
        }
        // The fetch runs even with a cache. With a cache, the response still refreshes PeopleCache
        // in the presenter, but the pager built above is kept.
        mstUsersReactionPresenter.getUsersReaction(providerNo, reactionList, hasCache);
    }

    @Override
    public void onClickItem(int position) {
        // Passing false jumps straight to the page without a scroll animation.
        vpReaction.setCurrentItem(position, false);
    }

    @Override
    public void getUsersReactionSuccess(LinkedHashMap<String, List<ChatUser>> resultMap) {
        // Only builds the pager when none was built from the cache in onInitDataSuccess.
        if (!hasCache) {
            pageAdapter = new ReactionPagerAdapter(getChildFragmentManager(), providerNo, resultMap);
            vpReaction.setAdapter(pageAdapter);
            vpReaction.setOffscreenPageLimit(pageAdapter.getCount());
        }
    }

    @Override
    public void getUsersReactionFailure() {
        // When a cached pager is already shown, a failed refresh leaves the screen unchanged and
        // shows no reload button.
        if (hasCache) {
            return;
        }
        btnReload.setVisibility(View.VISIBLE);
        if (reactionHeaderAdapter != null) {
            reactionHeaderAdapter.toggleClick(false);
        }
    }

    @Override
    public void showLoading() {
        // The header adapter is null until onInitDataSuccess has run, so each toggle is guarded.
        if (reactionHeaderAdapter != null) {
            reactionHeaderAdapter.toggleClick(false);
        }
        btnReload.setVisibility(View.GONE);
        pbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (reactionHeaderAdapter != null) {
            reactionHeaderAdapter.toggleClick(true);
        }
        pbLoading.setVisibility(View.GONE);
    }

    @Override
    public void onResizeLayout(float guidePercent) {
        // Moves the guideline to the given fraction of the parent's height. The presenter computes
        // this fraction from the number of reacting users.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
        params.guidePercent = guidePercent;
        guideline.setLayoutParams(params);
    }
}
