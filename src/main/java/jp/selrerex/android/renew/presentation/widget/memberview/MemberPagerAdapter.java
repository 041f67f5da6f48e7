/*
 * Pages a list of attendees for a ViewPager, one MemberItemView per page. setScheduleGroupMembers
 * stores the list and has PageSplitter split it into a map from page index to that page's
 * attendees; instantiateItem builds each page from the map entry at its position. getCount asks
 * PageSplitter for the page count, or returns 0 while the list is empty. Because getItemPosition
 * always returns POSITION_NONE, each notifyDataSetChanged makes the pager drop and rebuild its
 * live pages, which is how new members or a new left margin reach pages already shown.
 */
package jp.selrerex.android.renew.presentation.widget.memberview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.renew.presentation.utils.PageSplitter;
import jp.selrerex.common.data.schedule2.Attendee;

/**
 * Category : Adapter - Hien thi danh sach Member tren calendar
 */

public class MemberPagerAdapter extends PagerAdapter {

    private int marginLeft;
    private Context context;
    private List<Attendee> scheduleGroupMembers = new ArrayList<>();
    /**
     * Page index to attendees of that page, filled only by setScheduleGroupMembers; until then
     * getCount is 0, so no page reads it.
     */
    private HashMap<Integer, List<Attendee>> listHashMap;

    public MemberPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((MemberItemView) object);
    }

    @Override
    public int getCount() {
        return scheduleGroupMembers.isEmpty() ? 0 : PageSplitter.getPageCount(scheduleGroupMembers.size());
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Returns the first page whose list contains the attendee, matched through contains and so
     * through equals; returns 0 when no page holds it.
     */
    public int getPageOfMemberSelected(Attendee scheduleGroupMembers) {
        int pageCount = this.getCount();
        for (int i = 0; i < pageCount; i++) {
            List<Attendee> m = listHashMap.get(i);
            if (m.contains(scheduleGroupMembers)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // marginLeft is read only when a page is built. Pages already created are rebuilt on
        // notifyDataSetChanged, because getItemPosition returns POSITION_NONE.
        MemberItemView memberItemView = new MemberItemView(context, marginLeft);
        container.addView(memberItemView, 0);
        memberItemView.setup(listHashMap.get(position));
        return memberItemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
        notifyDataSetChanged();
    }

    public void setScheduleGroupMembers(List<Attendee> scheduleGroupMembers) {
        this.scheduleGroupMembers = scheduleGroupMembers;
        listHashMap = PageSplitter.getSubListMember(scheduleGroupMembers);
        notifyDataSetChanged();
    }
}
