/*
 * Holds an ordered, initially empty, mutable list of card sections that ContactCardMapper fills
 * and callers read directly.
 */
package jp.selrerex.android.renew.addressbook.presentation.model;

import java.util.ArrayList;
import java.util.List;

public class CardDetail {
    private List<CardSection> listData;

    public CardDetail(){
        this.listData = new ArrayList<>();
    }

    public List<CardSection> getListData() {
        return listData;
    }
}
