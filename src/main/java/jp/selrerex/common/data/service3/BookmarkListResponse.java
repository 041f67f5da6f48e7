/*
 * API response that adds a bookmark list to the base response fields; the list is null until
 * setBookmarkList stores one.
 */
package jp.selrerex.common.data.service3;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;

public class BookmarkListResponse extends ApiResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<BookmarkItem> bookmarklist;

    public List<BookmarkItem> getBookmarkList() {
        return bookmarklist;
    }

    public void setBookmarkList(List<BookmarkItem> list) {
        bookmarklist = list;
    }
}
