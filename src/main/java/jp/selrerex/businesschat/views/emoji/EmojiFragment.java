/*
 * Shows one page of up to eight emoji stickers in a four-column grid. newInstance stores the
 * sticker holder and page index in the arguments. onCreateView builds the grid, then
 * onActivityCreated cuts this page out of the holder's list and attaches a StickerAdapter with the
 * current listeners, so setListener and setStickerClickedListener must come before that.
 * updateEmojiData and updateData later replace the adapter with a new one built from fresh data.
 * When isGallaho() is true, a task repeats every half second to restore focus while the activity
 * reports the emoji drawer open.
 */
package jp.selrerex.businesschat.views.emoji;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.extendables.BaseChatActivity;
import jp.selrerex.businesschat.extendables.CustomFragment;
import jp.selrerex.businesschat.models.EmojiHolder;
import jp.selrerex.businesschat.models.EmojiSticker;
import jp.selrerex.shared.resources.AppResources;

public class EmojiFragment extends CustomFragment {

    private RecyclerView stickerRecyclerView;
    private StickerAdapter mStickerRecycleAdapter;
    private StickerAdapter.StickerClickListener stickerOnClickedListener;
    private OnEmojiListener mListener;
    private List<EmojiSticker> listEmojisOfPage;
    private final Handler mHandler = new Handler();
    /**
     * Delay in milliseconds between runs of the focus task.
     */
    private final int ROUTINE_TIME = 500;//0.5s
    public EmojiFragment() {

    }

    /**
     * position is the zero-based page index, used to choose which eight stickers this fragment
     * shows.
     */
    public static EmojiFragment newInstance(EmojiHolder param1, int position) {
        EmojiFragment fragment = new EmojiFragment();
        Bundle args = new Bundle();
        args.putSerializable("stickersHolder", param1);
        args.putSerializable("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    private void startUpdateHandler() {
        // Removing first keeps at most one pending run, so repeated resumes do not stack
        // callbacks.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, ROUTINE_TIME);
    }

    private void stopUpdateHandler() {
        mHandler.removeCallbacks(mRunnable);
    }

    public int getChildCount() {
        return stickerRecyclerView != null ? stickerRecyclerView.getChildCount() : 0;
    }

    public int getPositionChildFocus() {
        // Returns -1 before onCreateView has set up the grid.
        return stickerRecyclerView != null ? (stickerRecyclerView.getChildAdapterPosition(stickerRecyclerView.getFocusedChild())) : -1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        int position = 0;
        if (getArguments() != null) {
            position = getArguments().getInt("position", 0);
        }

        if (getArguments().getSerializable("stickersHolder") == null) {
            return;
        }

        EmojiHolder stickersHolder = (EmojiHolder) getArguments().getSerializable("stickersHolder");
        if (stickersHolder == null) {
            return;
        }
        List<EmojiSticker> list = stickersHolder.stickers;
        List<EmojiSticker> listStickerOnePage = new ArrayList<>();
        // Takes up to eight stickers starting at position * 8, stopping at the list's end. For
        // example, with 19 stickers, page 2 gets indices 16, 17 and 18, and the loop breaks at 19.
        for (int i = 0; i < 8; i++) {
            int index = position * 8 + i;
            if (index > list.size() - 1) {
                break;
            } else {
                listStickerOnePage.add(list.get(index));
            }
        }
        listEmojisOfPage = listStickerOnePage;

        // The adapter captures the listeners held at this moment. Setting them later does not
        // reach this adapter until updateData rebuilds it.
        mStickerRecycleAdapter = new StickerAdapter(getContext(), listEmojisOfPage, mListener, spiceManager);
        mStickerRecycleAdapter.setStickerClickedListener(stickerOnClickedListener);
        mStickerRecycleAdapter.setPageNumber(position);
        mStickerRecycleAdapter.setGallaho(isGallaho());
        stickerRecyclerView.setAdapter(mStickerRecycleAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(AppResources.Layout2.layout_emoji_fragment, container, false);
        stickerRecyclerView = rootView.findViewById(AppResources.Id.photo_recycle);
        // Four columns, so a full page of eight fills two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        stickerRecyclerView.setLayoutManager(layoutManager);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The focus task is only started in this mode, so only this mode needs to cancel it.
        if (isGallaho()) {
            stopUpdateHandler();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isGallaho()) {
            stopUpdateHandler();
            startUpdateHandler();
        }
    }

    public void resetSizeForSticker() {
        if (mStickerRecycleAdapter != null) {
            mStickerRecycleAdapter.resetSizeForClickedWebview();
        }
    }

    /**
     * findViewHolderForAdapterPosition returns null for an item that is not laid out. In that case
     * this returns false and no focus is requested.
     */
    public boolean setFocus(int position) {
        return stickerRecyclerView != null && stickerRecyclerView.findViewHolderForAdapterPosition(position) != null && stickerRecyclerView
                .findViewHolderForAdapterPosition(position).itemView
                .requestFocus();
    }

    public void setListener(OnEmojiListener listener) {
        mListener = listener;
    }

    public void setStickerClickedListener(StickerAdapter.StickerClickListener stickerClickedListener) {
        stickerOnClickedListener = stickerClickedListener;
    }

    /**
     * Builds a new adapter instead of changing the old one. It needs onCreateView to have run,
     * since stickerRecyclerView is used without a check. A null list leaves the current adapter
     * untouched.
     */
    public void updateData(int position, List<EmojiSticker> listEmojis) {
        if (listEmojis == null || getContext() == null) {
            return;
        }
        listEmojisOfPage = listEmojis;
        mStickerRecycleAdapter = new StickerAdapter(getContext(), listEmojisOfPage, mListener, spiceManager);
        mStickerRecycleAdapter.setStickerClickedListener(stickerOnClickedListener);
        mStickerRecycleAdapter.setPageNumber(position);
        mStickerRecycleAdapter.setGallaho(isGallaho());
        stickerRecyclerView.setAdapter(mStickerRecycleAdapter);
        mStickerRecycleAdapter.notifyDataSetChanged();
    }

    public void updateEmojiData(EmojiHolder stickersHolder) {
        if (getArguments() != null) {
            // The new holder replaces the one stored by newInstance, so onActivityCreated reads it
            // if it runs again.
            getArguments().putSerializable("stickersHolder", stickersHolder);
        }
        List<EmojiSticker> listItems = null;
        if (stickersHolder != null && stickersHolder.stickers != null && stickersHolder.stickers.size() > 0) {
            // Only this page's 8 stickers are kept, from the index position * 8 onward. A null or empty
            // holder yields a null list, so updateData leaves the current adapter in place.
            int start = Math.min(stickersHolder.stickers.size(), getArguments().getInt("position", 0) * 8);
            // With 19 stickers, page 2 gives start 16 and total 19, so three stickers. Page 3
            // clamps start to 19 and yields an empty list.
            int total = Math.min(stickersHolder.stickers.size(), start + 8);
            // subList returns a view backed by the holder's list, not a copy.
            listItems = stickersHolder.stickers.subList(start, total);
        }
        listEmojisOfPage = listItems;
        updateData(getArguments().getInt("position", 0), listEmojisOfPage);
    }

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears any pending copy of itself before deciding whether to post again.
            mHandler.removeCallbacks(mRunnable);
            if (getActivity() == null) {
                return;
            }
            boolean isOpeningDrawer;
            if (getActivity() instanceof BaseChatActivity) {
                isOpeningDrawer = ((BaseChatActivity) getActivity()).isDrawerEmojiOpening();
            } else {
                isOpeningDrawer = false;
            }
            // When the drawer is closed the task is not reposted, so the loop stops until the next
            // onResume.
            if (isOpeningDrawer) {
                int index = getPositionChildFocus();
                if (index != -1) {
                    // Requests focus again for the item that currently holds it.
                    setFocus(index);
                }
                mHandler.postDelayed(mRunnable, ROUTINE_TIME);
            }
        }
    };
}
