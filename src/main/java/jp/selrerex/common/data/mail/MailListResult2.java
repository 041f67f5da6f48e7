/*
 * Holds one page of a mail listing: its own Vector-backed list of MailItem entries behind the
 * overridden item methods, previous and next page values, a total, a paging value, and a map of
 * CheckResult entries keyed by string. Callers fill it through the setters and addMailItem, then
 * read it back; each getter returns the stored value or reference as is.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class MailListResult2 extends MailListResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Neither marker constant is read in this class; the int fields start at Java's default 0, not
     * UNDEFINED_PAGE.
     */
    public static final int UNDEFINED_COUNT = 0;

    public static final int UNDEFINED_PAGE = -1;

    private int mPaging;

    private int mPrev;

    private int mNext;

    private int mTotal;

    /**
     * Created with the object, so addMailItem never meets a null list. getMailItemList hands out
     * this same list, so edits made through it change this result.
     */
    private List<MailItem> mMailList = new Vector<MailItem>();

    private Map<String, CheckResult> mPreventMistransmissionCheckResultMap;

    @Override
    public void addMailItem(MailItem mailItem) {
        mMailList.add(mailItem);
    }

    @Override
    public List<MailItem> getMailItemList() {
        return mMailList;
    }

    @Override
    public int getNext() {
        return mNext;
    }

    public int getPaging() {
        return mPaging;
    }

    @Override
    public int getPrev() {
        return mPrev;
    }

    public Map<String, CheckResult> getPreventMistransmissionCheckResultMap() {
        return mPreventMistransmissionCheckResultMap;
    }

    public int getTotal() {
        return mTotal;
    }

    /**
     * Replaces an existing entry only; i must be below the list size or List.set throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void setMailItem(int i, MailItem mailItem) {
        mMailList.set(i, mailItem);
    }

    @Override
    public void setNext(int next) {
        mNext = next;
    }

    public void setPaging(int paging) {
        mPaging = paging;
    }

    @Override
    public void setPrev(int prev) {
        mPrev = prev;
    }

    public void setPreventMistransmissionCheckResultMap(
            Map<String, CheckResult> preventMistransmissionCheckResultMap) {
        mPreventMistransmissionCheckResultMap = preventMistransmissionCheckResultMap;
    }

    public void setTotal(int total) {
        mTotal = total;
    }
}
