/*
 * Serializable holder for one list of ChoiceItem entries; the list is stored and returned by
 * reference, so edits made on either side are shared.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.android.ui.view.ChoiceItem;

public class ItemListState implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<ChoiceItem> mItemList;

    public List<ChoiceItem> getItemList() {
        return mItemList;
    }

    public void setItemList(List<ChoiceItem> itemList) {
        this.mItemList = itemList;
    }
}
