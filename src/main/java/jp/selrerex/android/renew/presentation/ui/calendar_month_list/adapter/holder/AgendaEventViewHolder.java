/*
 * Displays one scheduled event as a list row. fillData copies the ScheduleItem's subject, weekday,
 * day of month and begin–end time into the bound text views, and stores the item for the two click
 * areas. Tapping the date area passes the event's begin instant, as a Joda DateTime, to the
 * listener's onDayClick. Tapping the event area passes the item itself to onItemClick. Neither
 * click does anything until both setOnItemClick and fillData have run. When isGalaho is set, the
 * constructor also sets up focus handling for key navigation.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.holder;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;

import jp.selrerex.android.data.calendar.CalendarUtils;
import jp.selrerex.android.renew.AppResources;
import jp.selrerex.android.renew.core.base.util.ViewFocusHelper;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.AgendaEventAdapter;
import jp.selrerex.android.renew.presentation.utils.AppSession;
import jp.selrerex.android.renew.presentation.utils.ThemeHelper;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format.CalendarUtil;
import jp.selrerex.common.data.schedule2.ScheduleItem;

import org.joda.time.DateTime;

public class AgendaEventViewHolder extends RecyclerView.ViewHolder {

    @BindView(4671)
    TextView tvDay;
    @BindView(4670)
    TextView tvDate;
    @BindView(4679)
    TextView tvEventTitle;
    @BindView(4678)
    TextView tvEventLocation;

    @BindView(4320)
    View layoutDate;

    @BindView(4322)
    View layoutEvent;
    @BindView(4284)
    ImageView imgDeleteListMonth;

    protected FragmentActivity activity;
    protected ScheduleItem item;
    protected AgendaEventAdapter.AgendaEventItemClickListener onRecyclerViewItemClick;

    public AgendaEventViewHolder(View itemView) {
        super(itemView);
        // Fills the annotated view fields from itemView; it has to run before the listeners below,
        // because they dereference layoutDate and layoutEvent.
        ButterKnife.bind(this, itemView);

        layoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null checks make a click that comes before fillData or setOnItemClick do
                // nothing. The begin Calendar's milliseconds become a DateTime in the default time
                // zone.
                if (onRecyclerViewItemClick != null && item != null)
                    onRecyclerViewItemClick.onDayClick(new DateTime().withMillis(item.getBegin().getTimeInMillis()));
            }
        });

        layoutEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewItemClick != null && item != null)
                    onRecyclerViewItemClick.onItemClick(item);
            }
        });

        if (AppSession.getInstance().isGalaho()) {

            ViewFocusHelper.setViewEnableForGalaho(layoutDate);

            layoutEvent.setFocusableInTouchMode(true);

            // Reads the layoutEventSelectorDrawable attribute from the app theme; getResourceId
            // falls back to 0 when the theme does not define it.
            TypedArray styledAttributes = itemView.getContext().getTheme().obtainStyledAttributes(ThemeHelper.getInstance().getAppTheme(), new int[]{jp.selrerex.android.renew.AppResources.AttrRes.layoutEventSelectorDrawable});
            int layoutEventSelectorDrawable = styledAttributes.getResourceId(0, 0);

            layoutEvent.setBackgroundResource(layoutEventSelectorDrawable);

            // INVISIBLE, unlike GONE, keeps the icon's space in the row, so the rest of the layout
            // does not shift.
            imgDeleteListMonth.setVisibility(View.INVISIBLE);

            // Pressing left from the date area sends focus to the toolbar toggle frame, and
            // pressing right from the event area sends it to the fab.
            layoutDate.setNextFocusLeftId(jp.selrerex.android.renew.AppResources.Id.toolbar_toggle_frame);
            layoutEvent.setNextFocusRightId(jp.selrerex.android.renew.AppResources.Id.fab);
        }
    }

    public void fillData(ScheduleItem bindItem, int positionInSection) {

        this.item = bindItem;

        // Only the first event of a day (positionInSection 0) shows the date column. Later events
        // hide it with INVISIBLE, so their titles still line up. Three events on one day at
        // positions 0, 1 and 2 show the date, then hidden, then hidden.
        layoutDate.setVisibility(positionInSection == 0 ? View.VISIBLE : View.INVISIBLE);

        tvEventTitle.setText(bindItem.getSubject());

        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives the
        // 0-based index dayStr receives; a Tuesday event, value 3, passes 2.
        String dayWeek = CalendarUtil.dayStr(layoutDate.getContext(), bindItem.getBegin().get(Calendar.DAY_OF_WEEK) - 1);
        // Both date texts use the theme's primary color when the event begins on the current day,
        // and black otherwise; each line reads today separately through Calendar.getInstance().
        tvDate.setTextColor(jp.selrerex.android.renew.core.base.util.AppResources.getColor(CalendarUtils.isSameDay(bindItem.getBegin(), Calendar.getInstance()) ?
                ThemeHelper.getInstance().getPrimaryColorRes() : AppResources.Color2.black));
        tvDay.setTextColor(jp.selrerex.android.renew.core.base.util.AppResources.getColor(CalendarUtils.isSameDay(bindItem.getBegin(), Calendar.getInstance()) ?
                ThemeHelper.getInstance().getPrimaryColorRes() : AppResources.Color2.black));
        tvDate.setText(dayWeek);
        // Calendar.DATE is the day of the month, so an event beginning on the 9th shows 9.
        tvDay.setText(String.valueOf(bindItem.getBegin().get(Calendar.DATE)));

        // The view named for the location receives the formatted begin–end time.
        tvEventLocation.setText(CalendarUtil.getInstance().formatAgendaTime(bindItem.getBegin(), bindItem.getEnd()));
    }


    /**
     * The listener is read at click time, so it may be set before or after fillData.
     */
    public void setOnItemClick(AgendaEventAdapter.AgendaEventItemClickListener onItemClick) {
        onRecyclerViewItemClick = onItemClick;
    }

}
