/*
 * Shows one group member's row in the group week calendar: an avatar, the member's name and a week
 * grid of that member's events. A caller sets the member and its index, then calls
 * initCalendarView, which picks the member colour and forwards day taps to the
 * OnClickDayCellListener together with that member. After that, updateData or onRedrawEvent fill
 * the grid. The colour chosen in initCalendarView is kept in bgColor and reused to tint each event
 * label, so setScheduleGroupMember must come before initCalendarView, and initCalendarView before
 * updateData, for the events to get the member's colour. On Galaho the one-argument constructor
 * also lays clickable overlays over the seven day cells after the grid's first layout.
 */
package jp.selrerex.android.renew.presentation.widget.calendargroupweek;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.presentation.utils.AppSession;
import jp.selrerex.android.renew.presentation.utils.ThemeHelper;
import jp.selrerex.android.renew.presentation.widget.calendarmonthview.BaseGridMonthView;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.model.CalendarDay;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.CalendarWeekGroupItemView;
import jp.selrerex.common.data.schedule2.Attendee;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.data.schedule2.DailySchedules;

import org.joda.time.DateTime;

/**
 * 日付選択Viewを表示するView( Calendar Week Group User View )
 */
public class CalendarGroupWeekUserView extends FrameLayout
{
    @BindView( R.id.week_view_group )
    CalendarWeekGroupItemView weekViewGroup;
    @BindView( R.id.iv_avatar )
    CircleImageView           imgAvatar;
    @BindView( R.id.tv_group_name )
    TextView                  tvGroupName;
    @BindView( R.id.root_view )
    RelativeLayout            rootView;

    /**
     * Event colour picked in initCalendarView; addEventToCalendar tints every label with it, so it
     * stays 0 until that call.
     */
    private int               bgColor;

    /**
     * Must be set before the first tap reaches the grid, because the tap handler calls it
     * directly.
     */
    private OnClickDayCellListener listener;

    /**
     * Member shown in this row; it is passed back with every day tap and read for its name and
     * owner flag in initCalendarView.
     */
    private Attendee scheduleGroupMember;

    /**
     * Position of the member in the group; for non-owners it selects one of the first five entries
     * of the member colour array.
     */
    private int indexOfMember;

    /**
     * day cell claick listener
     */
    public interface OnClickDayCellListener
    {
        /**
         * Receives this row's member, the tapped day and the showDetail flag passed on by the
         * grid.
         */
        void onClick( Attendee scheduleGroupMember, CalendarDay day, boolean showDetail );
    }

    public CalendarGroupWeekUserView( Context context )
    {
        super( context );
        /*
         * init View
         */
        initView();

        // Only this constructor adds the Galaho overlays; the constructors that take attributes
        // skip them.
        if ( AppSession.getInstance().isGalaho() ) {
            /*
             * Galaho: once the week view has been laid out, add clickable views over its day cells.
             */
            weekViewGroup.addOnLayoutChangeListener( new OnLayoutChangeListener()
            {
                @Override
                public void onLayoutChange( View view , int left , int top , int right , int bottom , int oldLeft ,
                                            int oldTop , int oldRight , int oldBottom )
                {

                    // The day cell bounds are read only after a layout has happened; removing the
                    // listener right after keeps later layouts from adding a second set of
                    // overlays.
                    addViewForGalaho();
                    weekViewGroup.removeOnLayoutChangeListener( this );
                }
            } );
        }
    }

    public CalendarGroupWeekUserView( Context context ,
                                      AttributeSet attrs )
    {
        super( context , attrs );
        /*
         * init View
         */
        initView();
    }

    public CalendarGroupWeekUserView( Context context , AttributeSet attrs ,
                                      int defStyleAttr )
    {
        super( context , attrs , defStyleAttr );
        /*
         * init View
         */
        initView();
    }

    /**
     * Adds a hidden "+N" marker to the given date, where moreCount is only the number shown;
     * for example, 3 displays "+3".
     */
    private void addEventMore( Calendar date , int moreCount ) {
        View view = LayoutInflater.from( getContext() ).inflate( R.layout.view_event_more ,
                                                                 null );
        TextView textView = view.findViewById( R.id.tv_event );
        textView.setText( "+" + moreCount );
        // GONE, so the marker takes no space in the day cell as added.
        view.setVisibility( GONE );
        weekViewGroup.addViewToDayInCurrentMonth( date , view );

    }

    private void addEventToCalendar( ScheduleItem schedule ) {
        View view = LayoutInflater.from( getContext() ).inflate( R.layout.view_event_text , null );
        TextView textView = view.findViewById( R.id.tv_event );
        textView.setText( schedule.getSubject() );
        Drawable background = textView.getBackground();
        // SRC_ATOP tints only the drawn pixels of the label background, so its shape stays and
        // only the colour changes.
        background.setColorFilter( bgColor , PorterDuff.Mode.SRC_ATOP );
        // The label is placed under the day of the schedule's begin date.
        weekViewGroup.addViewToDayInCurrentMonth( schedule.getBegin() , view );

    }

    private void initView() {
        // Inflates into this FrameLayout itself, so bind can find the child views by id right
        // after.
        inflate( getContext() , R.layout.calendar_week_user_view , this );
        ButterKnife.bind( this );
    }

    public void addViewForGalaho() {
        /*
         * Galahoでクリックイベントできるようにする
         */
        if ( this.weekViewGroup.dayCells == null ) {
            return;
        }

        // One overlay per weekday, sized and offset to that cell's RectF; float bounds are
        // truncated, e.g. left 102.7 and width 50.9 give a margin of 102 and a width of 50.
        for ( int i = 0 ; i < 7 ; i++ ) {

            // Copied to a final local so each click handler keeps its own cell index.
            final int cellSelect = i;
            View itemView = new View( this.getContext() );
            RectF rectF = this.weekViewGroup.dayCells[i];
            int width = ( int ) rectF.width();
            int height = ( int ) rectF.height();

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( width , height );
            params.leftMargin = ( int ) rectF.left;
            params.topMargin = ( int ) rectF.top;

            itemView.setFocusableInTouchMode( true );
            itemView.setBackgroundResource( R.drawable.bg_selector_with_theme_color );

            this.rootView.addView( itemView , params );

            itemView.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    // Hands the tap to the grid as a selection of this cell index.
                    CalendarGroupWeekUserView.this.weekViewGroup.onDaySelected( cellSelect );
                }
            } );
        }

    }

    /**
     * 初期化
     *
     * @param startDate
     * @param startTime
     * @param endTime
     */
    public void initCalendarView( DateTime startDate , Calendar startTime , Calendar endTime ) {
        weekViewGroup.setDate( startDate );

        weekViewGroup.setStartEndTime( startTime , endTime );

        weekViewGroup.setDaySelectedListener( new BaseGridMonthView.OnDaySelectedListener()
        {
            @Override
            public void onTapEnded( BaseGridMonthView view , CalendarDay day , boolean showDetail )
            {
                // Adds the stored member so the listener knows which row was tapped.
                listener.onClick( scheduleGroupMember ,
                                  day , showDetail );
            }
        } );

        tvGroupName.setText( scheduleGroupMember.getUserName() );

        // The owner row uses the theme primary colour; other rows cycle through the first five
        // member colours by index, e.g. index 7 gives 7 % 5 = 2.
        bgColor = scheduleGroupMember.ismOwner() ?
                  AppResources.getColor( ThemeHelper.getInstance().getPrimaryColorRes() ) :
                  AppResources.getIntArray( R.array.member_colour )[indexOfMember % 5];

        // The same colour goes to the grid events, the avatar border and the avatar fill.
        weekViewGroup.setBackgroundEventColor( bgColor );

        imgAvatar.setBorderColor( bgColor );
        imgAvatar.setCircleBackgroundColor( bgColor );

        imgAvatar.setOnLongClickListener( new OnLongClickListener()
        {
            @Override
            public boolean onLongClick( View view )
            {
                Toast.makeText( getContext() , scheduleGroupMember.getUserName() , Toast.LENGTH_SHORT )
                     .show();
                // Returning true consumes the long press once the name toast is shown.
                return true;
            }
        } );
    }

    /**
     * Gives the data to the grid and asks it to redraw; unlike updateData, this adds no label
     * views here.
     */
    public void onRedrawEvent( List<DailySchedules> dailySchedulesList ) {
        weekViewGroup.setSchedulesDayData( dailySchedulesList );
        weekViewGroup.onRedrawEvent();
    }

    public void setIndexOfMember( int indexOfMember ) {
        this.indexOfMember = indexOfMember;
    }

    public void setOnClickDayCellListener( OnClickDayCellListener listener ) {
        this.listener = listener;
    }

    public void setScheduleGroupMember( Attendee scheduleGroupMember ) {
        this.scheduleGroupMember = scheduleGroupMember;
    }

    /**
     * Clears the grid, then adds one tinted label per schedule at its begin date and one hidden
     * "+0" marker for each day entry, empty days included.
     */
    public void updateData( List<DailySchedules> groupEvents ) {
        weekViewGroup.removeAllContent();
        for ( DailySchedules schedules : groupEvents ) {
            if ( !schedules.getSchedulesData().isEmpty() ) {
                for ( int i = 0 ; i < schedules.getSchedulesData().size() ; i++ ) {
                    addEventToCalendar( schedules.getSchedulesData().get( i ) );
                }
            }
            addEventMore( schedules.getDate() , 0 );
        }
    }

    public void updateLoadingState() {
        // Sets a plain white grid background for the loading state.
        weekViewGroup.setBackgroundColor( Color.WHITE );
    }
}
