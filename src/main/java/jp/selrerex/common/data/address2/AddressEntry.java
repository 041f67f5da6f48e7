/*
 * Holds one contact's data as a list of AddressItem fields plus contact-level attributes, and
 * derives filtered views of those items. Items are picked either by action name with non-empty
 * text, or by an id that contains the business chat key. getBusinessChats turns the matching items
 * into BusinessChatInfo values built from each item's provider number and user id. A separate
 * selection list, changed by toggleSelectedItem and checked by isSelected, records picked items
 * independently of the main list, which updateBusinessChats extends in place.
 */
package jp.selrerex.common.data.address2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import jp.selrerex.common.data.businesschat.BusinessChatInfo;
import jp.selrerex.common.util.StringUtil;

public class AddressEntry implements Serializable {
    private static final long serialVersionUID = 1;
    /**
     * Matched as a substring of item ids, so any id containing this text counts as a business chat
     * item.
     */
    private final String BUSINESS_CHAT_KEY = "bussinessChat";
    private Boolean canDelete;
    private String contactId;
    private String format;
    private String formattedValue;
    private List<AddressItem> items;
    private String kana;
    private String kanaValue;
    private Boolean readOnly;
    private String scheduleFederationId;
    /**
     * Starts empty and is never reassigned, so isSelected and toggleSelectedItem never meet a null
     * list.
     */
    private List<AddressItem> selectedItems = new ArrayList();

    /**
     * Keeps items whose action equals actionType and whose text value is not empty per StringUtil.
     * For example, with actionType "email", an item with action "email" and text "a@b" is kept,
     * and one with action "email" and empty text is dropped. getItems() must be non-null here,
     * because the loop runs on it without a check. A null actionType keeps nothing, since
     * equals(null) is false.
     */
    public List<AddressItem> getActionItems(String actionType) {
        ArrayList arrayList = new ArrayList();
        for (AddressItem next : getItems()) {
            String action = next.getAction();
            if (action != null && action.equals(actionType) && !StringUtil.isEmpty(next.getTextValue())) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    /**
     * Returns an empty list when items is null or empty. Otherwise each item id must be non-null
     * for the contains test. Each match yields one new BusinessChatInfo, and the results keep the
     * order of items.
     */
    public List<BusinessChatInfo> getBusinessChats() {
        ArrayList arrayList = new ArrayList();
        List<AddressItem> list = this.items;
        if (list != null && !list.isEmpty()) {
            for (AddressItem next : this.items) {
                if (next.getId().contains(BUSINESS_CHAT_KEY)) {
                    arrayList.add(new BusinessChatInfo(next.getProviderNo(), next.getUserID()));
                }
            }
        }
        return arrayList;
    }

    public Boolean getCanDelete() {
        return this.canDelete;
    }

    public String getContactId() {
        return this.contactId;
    }

    public String getFormat() {
        return this.format;
    }

    public String getFormattedValue() {
        return this.formattedValue;
    }

    public List<AddressItem> getItems() {
        return this.items;
    }

    /**
     * Applies the same null guard and id test as getBusinessChats, but returns the matching
     * AddressItem objects themselves rather than BusinessChatInfo values.
     */
    public List<AddressItem> getItemsBusinessChat() {
        ArrayList arrayList = new ArrayList();
        List<AddressItem> list = this.items;
        if (list != null && !list.isEmpty()) {
            for (AddressItem next : this.items) {
                if (next.getId().contains(BUSINESS_CHAT_KEY)) {
                    arrayList.add(next);
                }
            }
        }
        return arrayList;
    }

    public String getKana() {
        return this.kana;
    }

    public String getKanaValue() {
        return this.kanaValue;
    }

    public Boolean getReadOnly() {
        return this.readOnly;
    }

    public String getScheduleFederationId() {
        return this.scheduleFederationId;
    }

    public List<AddressItem> getSelectedItems() {
        return this.selectedItems;
    }

    /**
     * True once at least one item has been toggled on and not toggled off again.
     */
    public boolean isSelected() {
        return this.selectedItems.size() != 0;
    }

    public void setCanDelete(Boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setFormattedValue(String formattedValue) {
        this.formattedValue = formattedValue;
    }

    public void setItems(List<AddressItem> list) {
        this.items = list;
    }

    public void setKana(String kana) {
        this.kana = kana;
    }

    public void setKanaValue(String kanaValue) {
        this.kanaValue = kanaValue;
    }

    public void setReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setScheduleFederationId(String scheduleFederationId) {
        this.scheduleFederationId = scheduleFederationId;
    }

    /**
     * AddressItem does not override equals, so contains and remove compare by identity. The same
     * instance added twice is removed on the second call. Because each add happens only after a
     * failed contains, the list never holds the same instance twice.
     */
    public void toggleSelectedItem(AddressItem addressItem) {
        if (this.selectedItems.contains(addressItem)) {
            this.selectedItems.remove(addressItem);
        } else {
            this.selectedItems.add(addressItem);
        }
    }

    /**
     * Appends each given item not already present, comparing by identity, so repeated calls with
     * the same instances add nothing new. Both list and items must be non-null, and items must
     * accept add.
     */
    public void updateBusinessChats(List<AddressItem> list) {
        for (AddressItem next : list) {
            if (!this.items.contains(next)) {
                this.items.add(next);
            }
        }
    }
}
