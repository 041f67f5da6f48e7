/*
 * Pairs a list type code with the ids selected in that list; both values are fixed at construction
 * and exposed only through getters.
 */
package jp.selrerex.android.renew.addressbook.model.selection;

import java.util.List;

public class IdListSelection {
    private int typeList;
    private List<String> listId;

    public IdListSelection(int typeList, List<String> listId) {
        this.typeList = typeList;
        this.listId = listId;
    }

    public List<String> getListId() {
        return listId;
    }

    public int getTypeList() {
        return typeList;
    }
}
