/*
 * Builds a month calendar view from R.layout.view_grid_calendar and, after the first layout pass,
 * fills the top row of a seven-column grid with weekday labels. Construction inflates the layout
 * and binds its views. It then registers a one-shot global layout listener, which records the
 * shared cell width in CalendarUtil before adding the labels. The labels need that width, so they
 * cannot be added earlier.
 */
package jp.selrerex.android.renew.presentation.widget.calendarmonthview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.presentation.widget.calendarmonthview.adapter.CalendarMonthPagerAdapter;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.CalendarSimpleView;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.cell.LabelCellView;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format.CalendarUtil;

public class CalendarMonthView extends RelativeLayout {
    @BindView(R.id.center_container)
    RelativeLayout centerContainer;
    @BindView(R.id.month_view_pager)
    ViewPager monthViewPager;
    private CalendarMonthPagerAdapter monthPagerAdapter;
    @BindView(R.id.grid_layout)
    GridLayout gridLayout;
    private CalendarSimpleView.CalendarListener calendarListener;

    public CalendarMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CalendarMonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * 日付ラベルのセット
     */
    private void addLabels(){
        // i is the grid column, 0 to 6, and every label goes in row 0.
        for(int i = 0 ; i < 7 ; i++){
                /* i -> カラムの位置 */
            LabelCellView cell = new LabelCellView(getContext());

                /*
                 * 日付ラベルのレイアウト作成部分
                 */
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(0),
                    GridLayout.spec(i));
            // The height comes from CalendarUtil as stored; the width was stored by setupCellWidth
            // just before this method runs.
            params.height = CalendarUtil.getInstance().getCellHeight();
            params.width = CalendarUtil.getInstance().getCellWidth();

            // The label text index is (firstDayOffset() + i + 1) % 7. For an offset of 0 the
            // columns get 1 to 6, and the last column wraps to 0.
            cell.setLayoutParams(params);

                /*
                 * 日付ラベルのテキスト処理部分
                 */
            cell.setText(CalendarUtil.dayStr(getContext(), (CalendarUtil.getInstance().firstDayOffset() + i + 1)%7));
            cell.setTextColor(Color.WHITE);
            cell.setDayType(0);
            gridLayout.addView(cell);
        }
    }

    /**
     * 初期化処理
     */
    private void init(AttributeSet attrs) {
        // Inflating into this must come before ButterKnife.bind, because binding looks up the
        // inflated ids.
        inflate(getContext(), R.layout.view_grid_calendar, this);
        ButterKnife.bind(this);
        // Nothing is measured yet at this point, so the width work is deferred to a layout
        // listener.
        setupCellWidth();
        initViewPager();
    }

    private void initViewPager() {
    }

    /**
     * レイアウト完了後にセルの横幅を設定し、曜日ラベルを追加
     */
    private void setupCellWidth(){
        final ViewTreeObserver observer = this.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the body run once; otherwise every later
                // layout pass would add seven more labels.
                CalendarMonthView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Integer division drops the remainder, so a measured width of 720 gives cells of
                // 102 and leaves 6 pixels unused.
                CalendarUtil.getInstance().setCellWidth(CalendarMonthView.this.getMeasuredWidth() / 7);  // 7日分

                gridLayout.setColumnCount(7);
                // Two rows are set up, but only row 0 is filled here.
                gridLayout.setRowCount(2);
                addLabels();
            }
        });
    }

    public void setListener(CalendarSimpleView.CalendarListener listener) {
        this.calendarListener = listener;
    }
}
