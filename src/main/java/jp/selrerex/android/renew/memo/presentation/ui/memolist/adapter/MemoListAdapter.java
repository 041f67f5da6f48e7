/*
 * Shows MemoItem rows in a RecyclerView and runs a bulk selection mode. Each row is a swipe
 * container with a delete icon. Selection lives on the MemoItem objects through
 * setSelectedInBulkMode, so the adapter reads and writes the list it was given. The isBulkMode
 * flag decides whether rows show a checkbox and accept swipe and long press. Clicks, long presses,
 * swipe deletes and select-all are all reported to OnMemoItemListener. The adapter never removes
 * items itself; the owner of the list does that and must notify the adapter.
 */
package jp.selrerex.android.renew.memo.presentation.ui.memolist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import jp.selrerex.android.renew.core.base.util.DateFormatUtil;
import jp.selrerex.android.renew.core.base.util.ScaleLevelHolder;
import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.memo.MemoResources;
import jp.selrerex.android.renew.memo.R2;
import jp.selrerex.android.renew.memo.util.ThemeManager;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.memo.MemoItem;

public class MemoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    OnMemoItemListener listener;
    /**
     * Kept as the exact list passed to the constructor; getItemCount and binding read it live.
     */
    List<MemoItem> memoItems;
    private boolean isBulkMode;

    public MemoListAdapter(@Nonnull List<MemoItem> list, OnMemoItemListener listener) {
        this.memoItems = list;
        this.listener = listener;
    }

    /**
     * Sets one delete icon on the right and an empty left colour set, then builds the item layouts
     * from them. This runs on every bind, so a recycled row is rebuilt each time.
     */
    private void setupSwipeIcon(SwipeLayout swipeLayout) {
        swipeLayout.setRightIcons(new int[]{MemoResources.MemoDrawable.ic_delete_menu});
        swipeLayout.setLeftColors(new int[]{});
        swipeLayout.createItemLayouts();
    }

    /**
     * Marks every item, then reports isSelected to the listener even if the list is empty. Pass
     * isRefresh false when the caller redraws the rows itself.
     */
    public void changeSelectOfAllItem(boolean isSelected, boolean isRefresh) {
        for (MemoItem data : memoItems) {
            data.setSelectedInBulkMode(isSelected);
        }
        listener.onItemSelectChange(isSelected);
        if (isRefresh)
            notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return memoItems.size();
    }

    /**
     * Returns a new list on each call, in list order. It is empty when nothing is selected.
     */
    public List<MemoItem> getListItemSelected() {
        List<MemoItem> listSelected = new ArrayList<>();
        for (MemoItem data : memoItems) {
            if (data.isSelectedInBulkMode()) {
                listSelected.add(data);
            }
        }
        return listSelected;
    }

    public boolean isBulkMode() {
        return isBulkMode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The lambdas below capture data and holder. Because every listener is reset on each bind,
        // a recycled holder always acts on the item it currently shows.
        MemoItem data = memoItems.get(i);
        MemoItemListHolder holder = (MemoItemListHolder) viewHolder;
        holder.tvCreatedDate.setText(DateFormatUtil.formatDateToString(holder.tvCreatedDate.getContext(), data.getCreatedDate()));
        holder.tvCreatedDate.setBackgroundResource(ThemeManager.getInstance().getThirdColorRes());
        holder.tv_content.setText(data.getContent());
        setStateItemHolder(holder, data.isSelectedInBulkMode());
        // Long press starts bulk mode, so it is only enabled while bulk mode is off.
        holder.swipeContainer.setLongClickable(!isBulkMode);
        holder.swipeContainer.setOnLongClickListener(v -> {
            // Selects the pressed item and switches to bulk mode, which redraws every row. Then it
            // tells the listener that bulk mode started and that a selection exists.
            data.setSelectedInBulkMode(true);
            setBulkMode(true);
            listener.onStartBulkMode();
            listener.onItemSelectChange(true);
            // Returning true consumes the long press.
            return true;
        });
        holder.swipeContainer.setRootContainer(holder.cardView);
        holder.swipeContainer.setSwipeEnabled(!isBulkMode);
        holder.swipeContainer.setItemState(2, false);
        setupSwipeIcon(holder.swipeContainer);
        holder.swipeContainer.setOnSwipeItemClickListener((isRight, iconIndex) -> {
            // Only callbacks with isRight false lead to a delete, and iconIndex is not read. The
            // row collapses before the listener is asked to delete the item.
            if (!isRight) {
                holder.swipeContainer.collapseAll(true);
                listener.onItemDelete(data);
            }
        });
        holder.swipeContainer.setOnClickListener(v -> {
            if (!isBulkMode) {
                listener.onItemClick(data);
            } else {
                // In bulk mode a click toggles this item and repaints only this row, with no
                // notify call.
                boolean isSelected = !data.isSelectedInBulkMode();
                data.setSelectedInBulkMode(isSelected);
                setStateItemHolder(holder, isSelected);
                listener.onItemSelectChange(isSelected);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new MemoItemListHolder(LayoutInflater.from(viewGroup.getContext()).inflate(MemoResources.LayoutIds.item_swipe_memo_list, viewGroup, false));
    }

    /**
     * Redraws all rows so checkbox visibility, swipe and long press match the new mode.
     */
    public void setBulkMode(boolean bulkMode) {
        isBulkMode = bulkMode;
        notifyDataSetChanged();
    }

    public void setStateItemHolder(MemoItemListHolder memoItemListHolder, boolean isSelected) {
        // Background: the theme's focus colour when selected, white otherwise.
        memoItemListHolder.rootView.setBackgroundResource(isSelected ? ThemeManager.getInstance().getFocusColor() : MemoResources.MemoColor.white);
        // Checkbox visibility follows the adapter's mode, not the item's selection. Its icon
        // follows the selection.
        memoItemListHolder.ivcheckBulkMode.setVisibility(isBulkMode ? View.VISIBLE : View.GONE);
        memoItemListHolder.ivcheckBulkMode.setImageResource(isSelected ? MemoResources.MemoDrawable.ic_ticked : MemoResources.MemoDrawable.ic_unticked);
        memoItemListHolder.ivcheckBulkMode.setColorFilter(memoItemListHolder.ivcheckBulkMode.getContext().getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes()));
    }

    /**
     * The adapter holds this listener as a raw type, so T is in practice the MemoItem passed in.
     * onItemSelectChange receives the changed item's new state, not a count: deselecting one of
     * two selected items passes false.
     */
    public interface OnMemoItemListener<T> {

        void onItemClick(T mItem);

        void onItemSelectChange(boolean atLeastOneItemSelect);

        void onItemDelete(T mItem);

        void onStartBulkMode();
    }

    public class MemoItemListHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.card_view)
        public CardView cardView;

        @BindView(R2.id.tv_created_date)
        public TextView tvCreatedDate;

        @BindView(R2.id.tv_content)
        public TextView tv_content;

        @BindView(R2.id.iv_checkbox_bulk_mode)
        public ImageView ivcheckBulkMode;

        @BindView(R2.id.rootView)
        public LinearLayout rootView;

        @BindView(R2.id.swipe_container)
        public SwipeLayout swipeContainer;

        /**
         * Scales the text of the whole inflated tree before binding. The cast requires the row's
         * root view to be a ViewGroup.
         */
        public MemoItemListHolder(View view) {
            super(view);
            TextScaler.setTextSizeForTextView((ViewGroup) view, ScaleLevelHolder.getInstance().getScaleLevel());
            ButterKnife.bind(this, view);
        }
    }
}
