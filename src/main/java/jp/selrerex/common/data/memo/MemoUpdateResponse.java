/*
 * Update result holding ApiResponse status plus the memo, which MemoClient fills only on code 200.
 */
package jp.selrerex.common.data.memo;

import jp.selrerex.common.data.ApiResponse;

public class MemoUpdateResponse extends ApiResponse {

    private MemoItem item;

    public MemoItem getItem() {
        return item;
    }

    public void setItem(MemoItem item) {
        this.item = item;
    }
}
