/*
 * Hosts the member pager: inflates a layout with a ViewPager, binds it and attaches a
 * MemberPagerAdapter to it. Callers pass the attendee list through setScheduleGroupMembers, move
 * one page at a time with nextPage and previousPage after checking canNexPage and canPreviousPage,
 * and jump to the page holding a given attendee with setCurrentPage.
 */
package jp.selrerex.android.renew.presentation.widget.memberview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import jp.selrerex.android.renew.AppResources;
import jp.selrerex.common.data.schedule2.Attendee;

public class MemberView extends RelativeLayout {

    @BindView(AppResources.Id.view_pager)
    ViewPager viewPager;

    private MemberPagerAdapter viewItemAdapter;

    public MemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MemberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(this.getContext(), AppResources.Layout2.view_group_member, this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        viewItemAdapter = new MemberPagerAdapter(getContext());
        viewPager.setAdapter(viewItemAdapter);
    }

    /**
     * True while currentItem is before the last page: with 3 pages, items 0 and 1 can advance and
     * item 2 cannot; with no pages the limit is -1, so it is false.
     */
    public boolean canNexPage(int currentItem) {
        return currentItem < viewItemAdapter.getCount() - 1;
    }

    public boolean canPreviousPage(int currentItem) {
        return currentItem > 0;
    }

    public MemberPagerAdapter getViewItemAdapter() {
        return viewItemAdapter;
    }

    public void nextPage() {
        int page = viewPager.getCurrentItem();
        viewPager.setCurrentItem(page + 1);
    }

    public void previousPage() {
        int page = viewPager.getCurrentItem();
        viewPager.setCurrentItem(page - 1);
    }

    /**
     * Lands on page 0 when no page holds the attendee.
     */
    public void setCurrentPage(Attendee member) {
        viewPager.setCurrentItem(viewItemAdapter.getPageOfMemberSelected(member));
    }

    public void setScheduleGroupMembers(List<Attendee> scheduleGroupMembers) {
        viewItemAdapter.setScheduleGroupMembers(scheduleGroupMembers);
    }

    /**
     * Adds rather than replaces, so each call registers one more listener on the pager.
     */
    public void setSmallPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

}
