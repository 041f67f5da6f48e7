/*
 * Shows one row per section header of a contact list as a quick-jump index and keeps one row
 * highlighted. setListItems replaces the sections, highlightIndex moves the highlight to a
 * header's row, and onBindViewHolder paints that row red and every other row gray. Subclasses fill
 * the row text through bindInfoToVH, and a tap passes the row's header to the listener given to
 * setAction.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.base;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.model.wrapper.ContactSection;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.core.focus.GalahoViewUtils;
import jp.selrerex.android.ui.util.TextScaler;

public abstract class AlphabetSearchAdapter<H, T> extends RecyclerView.Adapter<AlphabetSearchAdapter.AlphabetViewHolder> {
    private AlphabetSearchListener mAction;
    protected abstract void bindInfoToVH(AlphabetViewHolder holder, H header);
    private List<ContactSection<H, T>> mListGroup = new ArrayList<>();
    /**
     * Index of the highlighted row; it starts at 0, so the first row is red until highlightIndex
     * moves it.
     */
    private AtomicInteger mHighlightPos = new AtomicInteger(0);

    @Override
    public int getItemCount() {
        return mListGroup.size();
    }

    /**
     * The first header equal to the argument wins. With no match it returns 0 and leaves the
     * highlight untouched, so a miss looks the same as a match at row 0.
     */
    public int highlightIndex(H header) {
        int index = -1;
        for (int i = 0; i < getItemCount(); i++) {
            if (mListGroup.get(i).getHeader().equals(header)) {
                index = i;
                break;
            }
        }
        if (index < 0 || index >= mListGroup.size()) {
            return 0;
        }
        // Rebinds the old row so it turns gray and the new one so it turns red; the rebinds run on
        // a later layout pass, after mHighlightPos already holds the new index.
        notifyItemChanged(mHighlightPos.get());
        notifyItemChanged(index);
        mHighlightPos.set(index);
        return index;
    }

    @Override
    public void onBindViewHolder(AlphabetViewHolder holder, int position) {
        holder.mAlphabet.setVisibility(View.VISIBLE);
        holder.mAlphabet.setTextColor(mHighlightPos.get() == position ? Color.RED : Color.GRAY);
        final H header = mListGroup.get(position).getHeader();
        bindInfoToVH(holder, header);
        // The listener is read at click time, so one set after binding still gets taps; with none
        // set, taps do nothing.
        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAction == null) {
                    return;
                }
                mAction.clickAlphabetSearch(header);
            }
        });
    }

    @Override
    public AlphabetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.Layout2.item_quick_search, parent, false);
        return new AlphabetViewHolder(view);
    }

    public static class AlphabetViewHolder extends RecyclerView.ViewHolder {
        public TextView mAlphabet;
        RelativeLayout mItem;

        AlphabetViewHolder(View view) {
            super(view);
            mItem = view.findViewById(AppResources.Id.rl_item_search);
            mAlphabet = view.findViewById(AppResources.Id.tv_search);
            // Support text scaling
            TextScaler.addScaleTag(mAlphabet);
            TextScaler.setViewStyle(mAlphabet, AddressBookState.getInstance().getScaleLevel());
            if (AddressBookState.getInstance().isGalaho()) {
                GalahoViewUtils.setViewEnableForGalaho(mItem);
            }
        }
    }

    /**
     * A null list keeps the current sections. Otherwise the items are copied into the adapter's
     * own list, and the highlight index is not reset.
     */
    public void setListItems(List<ContactSection<H, T>> listGroup) {
        if (listGroup == null) {
            return;
        }
        mListGroup.clear();
        mListGroup.addAll(listGroup);
        notifyDataSetChanged();
    }

    public void setAction(AlphabetSearchListener<H> action) {
        this.mAction = action;
    }

    public interface AlphabetSearchListener<H> {
        void clickAlphabetSearch(H header);
    }
}
