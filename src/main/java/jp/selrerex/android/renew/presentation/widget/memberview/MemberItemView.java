/*
 * Builds one page of the member strip as a row of member cells inside the inflated linear layout.
 * MemberPagerAdapter creates it with a left margin, then calls setup with that page's attendees,
 * which sets the column count to the list size and adds one cell per column. Each cell is as wide
 * as the screen width minus the left margin, divided by the column count. onLayout reapplies that
 * width and the stored cell height to every child on each layout pass.
 */
package jp.selrerex.android.renew.presentation.widget.memberview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import jp.selrerex.android.renew.AppResources;
import jp.selrerex.android.renew.core.base.util.ScreenMetrics;
import jp.selrerex.android.renew.presentation.utils.AppSession;
import jp.selrerex.common.data.schedule2.Attendee;

/**
 * Hien thi Member by page
 */

public class MemberItemView extends FrameLayout {

    /**
     * so page mac dinh
     */
    public static final int DEFAULT_ITEM_PAGE = 5;

    /**
     * Row container from the inflated page layout that receives the cells; it is bound in
     * initViews, so it is null before inflation.
     */
    @BindView(AppResources.Id.linear_layout)
    LinearLayout linearlayout;

    private int leftMargin;
    private int memberCellWidth;
    private int memberCellHeight;
    private int columnCount; // so column tren 1 page
    /**
     * The attendees of this page as given to setup; the cell in column i shows the attendee at
     * index i.
     */
    private List<Attendee> scheduleGroupMembers;

    public MemberItemView(Context context, int leftMargin) {
        super(context);
        this.leftMargin = leftMargin;
        init();
    }

    private void init() {
        initViews();
    }

    private void initViews() {
        inflate(getContext(), AppResources.Layout2.page_simple_groupview, this);
        ButterKnife.bind(this);
    }

    /**
     * add cell vao grid - neu cell > member size thi an cell
     */
    private void addCellsToGrid() {
        final Context context = this.getContext();
        memberCellHeight = (int) this.getResources().getDimension(AppResources.Dimen.calendar_member_view_height);
        // Example: a 1080 px screen, a 120 px left margin and 4 columns give (1080 - 120) / 4 =
        // 240 px per cell, and integer division drops any remainder.
        memberCellWidth = (ScreenMetrics.getScreenWidthInPx() - leftMargin) / columnCount;
        for (int col = 0; col < columnCount; ++col) {

            MemberViewCell cell = new MemberViewCell(context);
            cell.setLayoutParams(new FrameLayout.LayoutParams(memberCellWidth, memberCellHeight));
            if (col < scheduleGroupMembers.size()) {
                cell.fillData(col, scheduleGroupMembers.get(col));
            } else {
                cell.hiddenView();
            }
            linearlayout.addView(cell);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the screen width rather than w, so the value stays equal to the one addCellsToGrid
        // computed.
        memberCellWidth = (ScreenMetrics.getScreenWidthInPx() - leftMargin) / columnCount;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int childCount = linearlayout.getChildCount();
        // Resets every child's size on each layout pass, because the cells are created with plain
        // width and height; on galaho devices the dimen5 dimension is added to the height, and
        // requestLayout applies the changed params.
        for (int i = 0; i < childCount; i++) {
            View child = linearlayout.getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // ガラホのみ、layout height を変更
            lp.height = (int) (memberCellHeight + (AppSession.getInstance().isGalaho() ? getResources().getDimension(AppResources.Dimen.dimen5) : 0f));
            lp.width = memberCellWidth;
            child.requestLayout();
        }
    }

    /**
     * setup:  set so luong cot cho 1 page ( hien thi ten member tren grid)
     *
     * @param scheduleGroupMembers dong la danh sach member cua 1 page
     */
    public void setup(List<Attendee> scheduleGroupMembers) {

        // An empty page adds no cells and keeps the previous list and column count.
        if (scheduleGroupMembers.isEmpty()) {
            return;
        }
        this.scheduleGroupMembers = scheduleGroupMembers;

        //so cot = so phan tu cua moi list member
        columnCount = scheduleGroupMembers.size();
        // With the column count equal to the list size, each attendee gets exactly one cell.
        addCellsToGrid();
    }
}
