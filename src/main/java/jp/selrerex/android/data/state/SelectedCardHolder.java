/*
 * Serializable holder for the contact item being edited. The getter and setter are named cardItem
 * but read and write mEditItem.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.card.ContactItem;

public class SelectedCardHolder implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 編集中アイテム */
    private ContactItem mEditItem;

    /**
     * @return cardItem
     */
    public ContactItem getCardItem() {
        return mEditItem;
    }

    /**
     * @param cardItem セットする cardItem
     */
    public void setCardItem(ContactItem cardItem) {
        this.mEditItem = cardItem;
    }
}
