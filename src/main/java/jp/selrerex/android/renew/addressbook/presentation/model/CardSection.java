/*
 * Pairs one view type with its string map for a single card section; both public fields hold the
 * given references without copying.
 */
package jp.selrerex.android.renew.addressbook.presentation.model;

import java.util.LinkedHashMap;

public class CardSection {
    public ContactItemSet.ContactViewType contactViewType;
    public LinkedHashMap<String, String> listCardInfo;

    public CardSection (ContactItemSet.ContactViewType contactViewType, LinkedHashMap<String, String> listCardInfo){
        this.listCardInfo = listCardInfo;
        this.contactViewType = contactViewType;
    }
}
