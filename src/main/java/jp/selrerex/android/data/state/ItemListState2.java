/*
 * Serializable holder for one list of ChoiceItem. The setter stores the list reference as given,
 * so later changes to that list show through the getter.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.android.ui.view.ChoiceItem;

public class ItemListState2 implements Serializable {
    private static final long serialVersionUID = 1L;
    /** アイテムリスト */
    private List<ChoiceItem> mItemList;

    /**
     * @return itemList
     */
    public List<ChoiceItem> getItemList() {
        return mItemList;
    }

    /**
     * @param itemList セットする itemList
     */
    public void setItemList(List<ChoiceItem> itemList) {
        this.mItemList = itemList;
    }

}
