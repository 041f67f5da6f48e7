/*
 * Backs a RecyclerView with a list of agenda event rows. Each holder's view is inflated once, with
 * its text sized to the font scale given at construction. Each bind passes the holder the item's
 * schedule data, its index within the day and the current click listener. The whole list is
 * swapped through the setter, which refreshes every row; a listener set later only reaches holders
 * on their next bind.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.AppResources;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.holder.AgendaEventViewHolder;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaEventItem;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.schedule2.ScheduleItem;

import org.joda.time.DateTime;

public class AgendaEventAdapter extends RecyclerView.Adapter<AgendaEventViewHolder> {

    private AgendaEventItemClickListener onRecyclerViewItemClick;
    private List<AgendaEventItem> agendaItemEvents = new ArrayList<>();
    private final LayoutInflater inflater;

    private TextScaler.FontSize mScaleLevel;

    public interface AgendaEventItemClickListener {
        void onDayClick(DateTime dateTime);

        void onItemClick(ScheduleItem item);
    }

    public AgendaEventAdapter(Context context, TextScaler.FontSize scaleLevel) {
        this.inflater = LayoutInflater.from(context);
        mScaleLevel = scaleLevel;
    }

    @Override
    public int getItemCount() {
        return agendaItemEvents.size();
    }

    @Override
    public void onBindViewHolder(AgendaEventViewHolder holder, int position) {
        holder.fillData(agendaItemEvents.get(position).schedulesData, agendaItemEvents.get(position).indexOfDay);
        holder.setOnItemClick(onRecyclerViewItemClick);
    }

    @Override
    public AgendaEventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(AppResources.layout.view_agenda_item_event, parent, false);

        // Scaling runs here rather than in onBindViewHolder, so it happens once per created view
        // and recycled views keep the size they were created with.
        TextScaler.setTextSizeForTextView((ViewGroup) view, mScaleLevel);

        return new AgendaEventViewHolder(view);
    }

    public void setAgendaItemEvents(List<AgendaEventItem> agendaItemEvents) {
        // The caller's list is kept by reference, so later edits to it only show after another
        // notify.
        this.agendaItemEvents = agendaItemEvents;
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClick(AgendaEventItemClickListener onRecyclerViewItemClick) {
        this.onRecyclerViewItemClick = onRecyclerViewItemClick;
    }
}
