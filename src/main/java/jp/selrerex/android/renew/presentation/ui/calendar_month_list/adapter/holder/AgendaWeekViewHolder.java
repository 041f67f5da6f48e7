/*
 * Shows one week of agenda events as a title plus a nested RecyclerView that lists the week's
 * events through an AgendaEventAdapter. Each fillData sets the title and rebuilds the nested list
 * from the bound AgendaItemWeek's listEventOfWeek. It passes on the click listener and font scale
 * given to this holder. A right swipe on an event row hands that event to the
 * OnRemoveEventListener, and the holder itself removes nothing. setOnItemClick has to be called
 * before fillData, since the listener is copied into the new adapter at bind time.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.holder;

import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import jp.selrerex.android.renew.core.base.holder.ClickableViewHolder;
import jp.selrerex.android.renew.core.base.util.ViewFocusHelper;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.AgendaEventAdapter;
import jp.selrerex.android.renew.presentation.utils.AppSession;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaEventItem;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemWeek;
import jp.selrerex.android.ui.util.TextScaler;

public class AgendaWeekViewHolder extends ClickableViewHolder<AgendaItemWeek> {
    @BindView(4724)
    TextView tvWeek;
    @BindView(4237)
    RecyclerView recyclerView;

    /**
     * The text scale is passed unchanged to each AgendaEventAdapter this holder creates.
     */
    private TextScaler.FontSize mScaleLevel;
    private AgendaEventAdapter.AgendaEventItemClickListener onItemClick;
    private OnRemoveEventListener onItemHandleListener;
    /**
     * Kept so the helper from the previous bind can be detached before a new one is attached.
     */
    private ItemTouchHelper itemTouchHelper;

    public AgendaWeekViewHolder(View itemView, FragmentActivity activity, OnRemoveEventListener listener, TextScaler.FontSize mScaleLevel) {
        super(itemView, activity);
        this.onItemHandleListener = listener;
        this.mScaleLevel = mScaleLevel;

        if (AppSession.getInstance().isGalaho()) {

            ViewFocusHelper.setViewEnableForGalaho(tvWeek);

            tvWeek.setNextFocusLeftId(jp.selrerex.android.renew.AppResources.Id.toolbar_toggle_frame);
            tvWeek.setNextFocusRightId(jp.selrerex.android.renew.AppResources.Id.fab);
        }
    }

    /**
     * Runs on every bind and builds a fresh adapter and swipe helper, so the events and listener
     * always match the item currently bound.
     */
    private void setUpRecycleView() {
        AgendaEventAdapter agendaEventAdapter = new AgendaEventAdapter(activity,  mScaleLevel);
        agendaEventAdapter.setAgendaItemEvents(item.listEventOfWeek);
        // Takes the listener as it is at this moment; a later setOnItemClick reaches the adapter
        // only on the next fillData.
        agendaEventAdapter.setOnRecyclerViewItemClick(this.onItemClick);
        // The inner list does not take focus itself, and it does not take part in nested scrolling
        // with the outer list. setHasFixedSize tells RecyclerView that adapter changes do not
        // alter the list's own size.
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(agendaEventAdapter);

        // swiping an event to the right removes it; only the event part of the row moves
        ItemTouchHelper.SimpleCallback draggableTouchHelperCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // SimpleCallback gets 0 drag directions, so no drag ever starts; only right swipes
                // act.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                // The layout position is used directly as an index into listEventOfWeek, which
                // holds only while the adapter shows that same sequence. With events A, B and C,
                // swiping the second row reports B.
                final int pos = viewHolder.getLayoutPosition();

                // The event is only reported here; the holder's list and adapter are not changed.
                onItemHandleListener.onRemoveEvent(item.listEventOfWeek.get(pos));
            }


            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Only layoutEvent is translated, so the date column stays in place while the
                // event part slides. The cast requires the inner adapter to create
                // AgendaEventViewHolder rows.
                View itemView = ((AgendaEventViewHolder) viewHolder).layoutEvent;
                getDefaultUIUtil().onDraw(c, recyclerView, itemView, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public void onChildDrawOver(Canvas c, RecyclerView recyclerView,
                                        RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                View itemView = ((AgendaEventViewHolder) viewHolder).layoutEvent;
                getDefaultUIUtil().onDrawOver(c, recyclerView, itemView, dX, dY, actionState, isCurrentlyActive);
            }


            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (viewHolder != null) {
                    // ItemTouchHelper calls this with a null holder when a swipe is released,
                    // hence the check.
                    View itemView = ((AgendaEventViewHolder) viewHolder).layoutEvent;
                    getDefaultUIUtil().onSelected(itemView);
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Resets the same layoutEvent view that onChildDraw moved, restoring its position
                // when the interaction ends.
                View itemView = ((AgendaEventViewHolder) viewHolder).layoutEvent;
                getDefaultUIUtil().clearView(itemView);
            }
        };
        // attached to recyclerview
        if (itemTouchHelper != null) {
            // Detaching the previous helper keeps a rebound list from having two helpers reacting
            // to one swipe.
            itemTouchHelper.attachToRecyclerView(null);
        }
        itemTouchHelper = new ItemTouchHelper(draggableTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void fillData(AgendaItemWeek bindItem) {
        super.fillData(bindItem);
        // The week title comes straight from the item's title field.
        tvWeek.setText(bindItem.title);
        setUpRecycleView();
    }

    public void setOnItemClick(AgendaEventAdapter.AgendaEventItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * The holder calls this from onSwiped with the event whose row was swiped right.
     */
    public interface OnRemoveEventListener {
        public void onRemoveEvent(AgendaEventItem agendaEventItem);
    }
}
