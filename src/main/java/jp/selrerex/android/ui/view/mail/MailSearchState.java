/*
 * Mutable holder for the current search condition and an HTML mail interface flag. They start as
 * null and false and change only through the setters, which do no checks.
 */
package jp.selrerex.android.ui.view.mail;

import jp.selrerex.android.data.state.SearchCondition;

public class MailSearchState {

    private SearchCondition searchCondition;
    private boolean htmlMailInterface;

    public SearchCondition getSearchCondition() {
        return searchCondition;
    }
    public boolean isHtmlMailInterface() {
        return htmlMailInterface;
    }
    public void setHtmlMailInterface(boolean htmlMailInterface) {
        this.htmlMailInterface = htmlMailInterface;
    }
    public void setSearchCondition(SearchCondition searchCondition) {
        this.searchCondition = searchCondition;
    }
}
