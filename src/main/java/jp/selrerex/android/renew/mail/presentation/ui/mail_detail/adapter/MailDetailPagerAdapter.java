/*
 * Feeds a ViewPager with one detail fragment per mail, plus a trailing load-more page while more
 * mails are being fetched. The loading flag toggled by addLoadingMoreItem and
 * removeLoadingMoreItem changes getCount and makes the last position resolve to a new LoadMoreItem
 * instead of a list entry. Whether pages are rebuilt after notifyDataSetChanged depends on the
 * tablet and need-to-change-position flags, which getItemPosition reads.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.data.params.MailListParams;
import jp.selrerex.android.renew.mail.presentation.ui.list.state.LoadMoreItem;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.MailItemDetailFragment;
import jp.selrerex.android.ui.async.StatusMail;
import jp.selrerex.common.data.mail.MailItem;

public class MailDetailPagerAdapter extends FragmentStatePagerAdapter {

    private List<MailItem> mailList = new ArrayList<>();
    private MailListParams mailBundleParams;
    private boolean isLoadingMore;
    private boolean isTablet;
    private boolean isNeedToChangePosition;

    public MailDetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // The extra slot is the load-more page. For example, three mails while loading give a
        // count of four, with position 3 as the placeholder.
        if (isLoadingMore) {
            return mailList.size() + 1;
        }
        return mailList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return MailItemDetailFragment.getInstance(getMailItem(position), mailBundleParams);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes FragmentStatePagerAdapter drop and recreate every page on
        // notifyDataSetChanged. On tablets, pages are kept unless the change flag is set.
        if (!isTablet) {
            return POSITION_NONE;
        }else {
            return isNeedToChangePosition ? POSITION_NONE : POSITION_UNCHANGED;
        }
    }

    public void setMailList(List<MailItem> mailList) {
        this.mailList = mailList;
    }

    public List<MailItem> getMailList() {
        return mailList;
    }

    public MailItem getMailItem(int position) {
        // Checked before the list lookup because the placeholder position equals mailList.size()
        // and would be out of range. A fresh LoadMoreItem is built on each call.
        if (isLoadingMore && position == getCount() - 1) {
            return LoadMoreItem.makeLoadMoreItem(true);
        }
        return mailList.get(position);
    }

    public void addLoadingMoreItem() {
        if (!isLoadingMore) {
            isLoadingMore = true;
        }
    }

    public void removeLoadingMoreItem() {
        if (isLoadingMore) {
            isLoadingMore = false;
        }
    }

    public boolean isDummyMailItem(int position) {
        return getMailItem(position) instanceof StatusMail;
    }

    public boolean isLoadingMoreItem(int position) {
        return getMailItem(position) instanceof LoadMoreItem;
    }

    public boolean isLastItem(int position) {
        return position == getCount() - 1;
    }

    public void setMailBundleParams(MailListParams mailBundleParams) {
        this.mailBundleParams = mailBundleParams;
    }

    /**
     * Returns the fragment at the given position, instantiating it if needed.
     *
     * @param pager The pager
     * @param position the position.
     * @return MailItemDetailFragment.
     */
    public MailItemDetailFragment getFragmentByPosition(ViewPager pager,
                                                        final int position) {
        return (MailItemDetailFragment) instantiateItem(pager, position);
    }

    public int getLastLoadedMail() {
        // Returns the index just before the first StatusMail, so a StatusMail at index 3 gives 2
        // and one at index 0 gives -1. A list with no StatusMail gives 0.
        for (int i = 0; i < getCount(); i++) {
            if (getMailItem(i) instanceof StatusMail) {
                return (i - 1);
            }
        }
        return 0;
    }

    public boolean isTablet() {
        return isTablet;
    }

    public void setTablet(boolean tablet) {
        isTablet = tablet;
    }

    public void removeMailItem(String messageId) {
        // The iterator's remove drops entries during the walk, and every mail with that id goes.
        // The pager is not notified. A null messageId throws NullPointerException as soon as the
        // list has an entry.
        Iterator<MailItem> mailItemIterator = mailList.iterator();
        while (mailItemIterator.hasNext()) {
            MailItem mailItem = mailItemIterator.next();
            if (messageId.equals(mailItem.getMessageId())) {
                mailItemIterator.remove();
            }
        }
    }

    public boolean isBlank() {
        // The load-more placeholder is ignored here, so this can be true while getCount returns 1.
        return mailList == null || mailList.isEmpty();
    }

    public boolean isNeedToChangePosition() {
        return isNeedToChangePosition;
    }

    public void setNeedToChangePosition(boolean needToChangePosition) {
        isNeedToChangePosition = needToChangePosition;
    }
}
