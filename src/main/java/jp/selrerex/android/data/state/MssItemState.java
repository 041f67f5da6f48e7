/*
 * Serializable holder that pairs one Contact with a detail flag. Both start unset (null and
 * false), are set and read independently, and the Contact is kept by reference.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.mss.Contact;

public class MssItemState implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean mIsDetail;
    private Contact   mMssItem;

    public Contact getMssItem() {
        return mMssItem;
    }

    public boolean isDetail() {
        return mIsDetail;
    }

    public void setDetail(boolean detail) {
        this.mIsDetail = detail;
    }

    public void setMssItem(Contact mssItem) {
        this.mMssItem = mssItem;
    }
}
