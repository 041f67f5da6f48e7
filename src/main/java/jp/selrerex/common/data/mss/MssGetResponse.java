/*
 * Contact detail result that pairs ApiResponse status with the fetched Contact and can be
 * serialized as a whole.
 */
package jp.selrerex.common.data.mss;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;

public class MssGetResponse extends ApiResponse implements Serializable {

    private static final long serialVersionUID = 1;

    /**
     * Stays null until setMssItem is called.
     */
    private Contact mMssItem;

    public Contact getMssItem() {
        return mMssItem;
    }

    public void setMssItem(Contact item) {
        mMssItem = item;
    }
}
