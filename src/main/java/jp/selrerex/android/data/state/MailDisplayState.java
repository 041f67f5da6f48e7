/*
 * Serializable holder for the mail screen's state: the current MailPage, an int mode and a flag
 * for unread-first display. Plain getters and setters; mMode defaults to 0 and mShowFirst to false
 * until they are set.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.mail.MailPage;

/**
 * メーラーの画面まわり情報
 */
public class MailDisplayState implements Serializable {

    private static final long serialVersionUID = 1L;

    private MailPage mData;

    private int mMode;

    /**
     * 未読優先表示の場合trueになる。
     */
    private boolean mShowFirst;


    public MailPage getData() {
        return mData;
    }

    public int getMode() {
        return mMode;
    }

    public boolean getShowFirst(){
        return mShowFirst;
    }

    public void setData(MailPage pPage) {
        mData = pPage;
    }

    public void setMode(int pMode) {
        mMode = pMode;
    }

    public void setShowFirst(boolean pFirst){
        mShowFirst = pFirst;
    }
}
