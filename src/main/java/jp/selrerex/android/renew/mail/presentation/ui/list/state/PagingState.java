/*
 * Holds the paging position of a mail list load: the offset and result given at creation, plus a
 * paging count and current page that stay 0 until their setters run. createNewInstance does the
 * same as calling the constructor. All fields are mutable, so one holder is updated in place
 * rather than replaced.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.state;

import jp.selrerex.common.data.mail.MailListResult;

/**
 * 現在のロードのページ状態を保持するクラスです.
 */
public class PagingState {

    private int offset;
    private MailListResult mailListResponse;
    private int pagingCount;
    private int currentPage;

    public PagingState(int offset, MailListResult mailListResponse) {
        this.offset = offset;
        this.mailListResponse = mailListResponse;
    }

    public static PagingState createNewInstance(int offset, MailListResult mailListResponse) {
        return new PagingState(offset, mailListResponse);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public MailListResult getMailListResponse() {
        return mailListResponse;
    }

    public int getOffset() {
        return offset;
    }

    public int getPagingCount() {
        return pagingCount;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setMailListResponse(MailListResult mailListResponse) {
        this.mailListResponse = mailListResponse;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPagingCount(int pagingCount) {
        this.pagingCount = pagingCount;
    }
}
