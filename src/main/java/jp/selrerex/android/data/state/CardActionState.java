/*
 * Serializable holder for one selected contact item, a FolderKey action and two int modes. It has
 * only plain getters and setters. Nothing checks the values or links them, so a caller can store
 * any combination, including null fields, and must set each one before reading it back.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.card.ContactItem;

public class CardActionState implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 選択された名刺アイテム */
    private ContactItem mCardItem;

    private FolderKey mAction;

    /** 1,2階層目モード */
    private int mMode;

    private int mViewMode;

    /**
     * @return cardItem
     */
    public ContactItem getCardItem() {
        return mCardItem;
    }

    /**
     * @param cardItem セットする cardItem
     */
    public void setCardItem(ContactItem cardItem) {
        this.mCardItem = cardItem;
    }

    /**
     * @return mode
     */
    public int getMode() {
        return mMode;
    }

    /**
     * @param mode セットする mode
     */
    public void setMode(int mode) {
        this.mMode = mode;
    }

    /**
     * @return viewMode
     */
    public int getViewMode() {
        return mViewMode;
    }

    /**
     * @param state セットする viewMode
     */
    public void setViewMode(int state) {
        // The parameter is named state but it is stored as the view mode, with no range check.
        this.mViewMode = state;
    }

    public FolderKey getAction() {
        return mAction;
    }

    public void setAction(FolderKey action) {
        this.mAction = action;
    }
}
