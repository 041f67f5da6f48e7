/*
 * Event-bus message carrying the selected address strings. The list is stored as given and may be
 * null.
 */
package jp.selrerex.android.renew.mail.presentation.ui.address_tree.event;

import java.util.List;

public class AddressListEvent {

    private List<String> addressList;

    public AddressListEvent(List<String> list) {
        addressList = list;
    }

    public List<String> getAddressList() {
        return addressList;
    }
}
