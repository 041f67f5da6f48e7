/*
 * Shows schedule groups as rows in a RecyclerView. refreshData copies the incoming list into the
 * adapter's own list, drops its first entry and rebinds everything. onCreateViewHolder inflates
 * each row, applies the font scale, and on Galaho also runs the Galaho view setup.
 * onBindViewHolder fills the row and hands it the click listener. The listener is handed over at
 * bind time, so rows bound before setOnRecyclerViewItemClick keep the old one until they are bound
 * again.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.core.base.listener.ItemClickListener;
import jp.selrerex.android.renew.core.base.util.ViewFocusHelper;
import jp.selrerex.android.renew.presentation.utils.AppSession;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.schedule2.ScheduleGroup;

public class CalendarGroupListAdapter extends RecyclerView.Adapter<CalendarGroupListViewHolder> {
    /**
     * The adapter owns this list and never reassigns it; refreshData clears and refills the same
     * instance.
     */
    private List<ScheduleGroup> scheduleGroups = new ArrayList<>();
    /**
     * Passed to each holder on bind; while it is null, row clicks do nothing.
     */
    private ItemClickListener<ScheduleGroup> onRecyclerViewItemClick;
    /**
     * Font size fixed at construction and applied only when a row view is created, so a later size
     * change needs a new adapter.
     */
    private TextScaler.FontSize mScaleLevel;

    public CalendarGroupListAdapter(TextScaler.FontSize mScaleLevel) {
        this.mScaleLevel = mScaleLevel;
    }

    private void bindItemView(CalendarGroupListViewHolder holder, ScheduleGroup scheduleGroup) {
        holder.fillData(scheduleGroup);
        // Set on every bind because holders are recycled and must carry the adapter's current
        // listener.
        holder.setOnRecyclerViewItemClick(onRecyclerViewItemClick);
    }

    @Override
    public int getItemCount() {
        return scheduleGroups == null ? 0 : scheduleGroups.size();
    }

    @Override
    public void onBindViewHolder(CalendarGroupListViewHolder holder, int position) {
        bindItemView(holder, scheduleGroups.get(position));
    }

    @Override
    public CalendarGroupListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(CalendarGroupListViewHolder.LAYOUT_ID_LIST, parent, false);
        if (AppSession.getInstance().isGalaho()) {
            ViewFocusHelper.setViewEnableForGalaho(view);
        }
        // The cast requires the row layout's root to be a ViewGroup; any other root throws
        // ClassCastException.
        TextScaler.setTextSizeForTextView((ViewGroup) view, mScaleLevel);
        return new CalendarGroupListViewHolder(view);
    }



    /**
     * Earlier items are discarded and replaced by the new ones. Then the entry at index 0 (the
     * owner's own group, sent first) is dropped. The size check keeps remove(0) from throwing.
     */
    public void refreshData(List<ScheduleGroup> scheduleGroups) {
        this.scheduleGroups.clear();
        this.scheduleGroups.addAll(scheduleGroups);
        if(this.scheduleGroups.size() > 0){
            this.scheduleGroups.remove(0);
        }
        // Rebinds every visible row without item animations, since the whole list may have
        // changed.
        notifyDataSetChanged();
    }


    public void setOnRecyclerViewItemClick(ItemClickListener<ScheduleGroup> onRecyclerViewItemClick) {
        this.onRecyclerViewItemClick = onRecyclerViewItemClick;
    }
}
