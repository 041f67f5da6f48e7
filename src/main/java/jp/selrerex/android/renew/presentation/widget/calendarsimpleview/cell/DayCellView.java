/*
 * Calendar cell for one day number that inflates its layout into itself and binds the child views
 * in every constructor, so setters are safe to call right after construction. setMark sizes the
 * mark container and its dot, then applies a CalendarDay's today, selected and event flags to the
 * matching mark views. Text color comes from timeType: 1 gives white (black when the day is
 * selected), and any other value gives the past-day color.
 */
package jp.selrerex.android.renew.presentation.widget.calendarsimpleview.cell;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.AppResources;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.model.CalendarDay;

public class DayCellView extends BaseCellView {

    @BindView(AppResources.Id.text)
    TextView text;

    @BindView(AppResources.Id.mark_container)
    FrameLayout markContainer;

    @BindView(AppResources.Id.mark_today_view)
    View markToday;

    @BindView(AppResources.Id.mark_selected_view)
    View markSelected;

    @BindView(AppResources.Id.mark_dot_view)
    View markDotView;

    private CalendarDay markSetup;

    public DayCellView(Context context) {
        super(context);
        init();
    }

    public DayCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DayCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initView();
    }

    private void initView() {
        // The layout must be inflated before binding, since binding looks the children up by id
        // under this view.
        inflate(getContext(), AppResources.Layout2.day_simple_cell_view, this);
        ButterKnife.bind(this);
        text.setTextColor(Color.WHITE);
    }

    /**
     * A null markSetup hides the whole mark container, and the text color then depends only on the
     * time type.
     */
    private void setMarkToView() {
        int textColor = 0;
        if (markSetup == null) {
            markContainer.setVisibility(View.GONE);
            if (timeType == 1) {
                textColor = Color.WHITE;
            } else {
                textColor = getResources().getColor(AppResources.Color2.calendar_text_past_color);
            }
        } else {
            markContainer.setVisibility(View.VISIBLE);
            markToday.setVisibility(markSetup.isToday() ? View.VISIBLE : View.GONE);
            markSelected.setVisibility(markSetup.isSelected() ? View.VISIBLE : View.GONE);
            markDotView.setVisibility(markSetup.isHasEvent() ? View.VISIBLE : View.GONE);
            if (timeType == 1) {
                textColor = markSetup.isSelected() ? Color.BLACK : Color.WHITE;
            } else {
                textColor = getResources().getColor(AppResources.Color2.calendar_text_past_color);
            }
        }
        text.setTextColor(textColor);
    }

    /**
     * Makes the mark container a square of the given side in pixels and scales the dot to match;
     * it only edits the existing layout params.
     */
    private void setSize(int size) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) markContainer.getLayoutParams();
        params.height = size;
        params.width = size;
        setupCustom1Mark(size);
    }

    private void setTextColorByTimeType() {
        int textColor = 0;
        if (timeType == 1) {
            textColor = Color.WHITE;
        } else {
            textColor = getResources().getColor(AppResources.Color2.calendar_text_past_color);
        }
        text.setTextColor(textColor);
    }

    private void setupCustom1Mark(int cellSize) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) markDotView.getLayoutParams();
        // The dot is 15% of the cell size, truncated: 100 gives 15, 10 gives 1, and 6 gives 0.
        int markSize = (int) (cellSize * 0.15f);
        params.width = params.height = markSize;
    }

    public void setDayNumber(int day) {
        text.setText(String.valueOf(day));
    }

    /**
     * DayCellView does not override the base hook, so this only stores the value.
     */
    public void setDayType(int dayType) {
        this.dayType = dayType;
        setTextBackgroundByDayType();
    }

    /**
     * Size is applied before the flags; setMarkSetup alone keeps whatever size was set earlier.
     */
    public void setMark(CalendarDay markSetup, int size) {
        setSize(size);
        setMarkSetup(markSetup);
    }

    public void setMarkSetup(CalendarDay markSetup) {
        this.markSetup = markSetup;
        setMarkToView();
    }

    /**
     * This recolors the text without looking at markSetup, so in time type 1 a selected day turns
     * white until setMarkSetup runs again; call that afterwards to get the black text back.
     */
    public void setTimeType(int timeType) {
        this.timeType = timeType;
        setTextColorByTimeType();
    }
}
