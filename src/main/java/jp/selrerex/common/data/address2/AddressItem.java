/*
 * Describes one field of a contact entry. It carries the field's id, display name and order, its
 * value as free text or a select field, the action it supports, and its editability, hiding and
 * validation rules. It also holds the provider number and user id that AddressEntry reads for
 * business chat items. Nested types carry the validation rules as name/value pairs and the select
 * field's options and current choice. An item may point back to its owning AddressEntry through
 * parent, which is set separately from that entry's items list.
 */
package jp.selrerex.common.data.address2;

import java.io.Serializable;
import java.util.List;

public class AddressItem implements Serializable {
    /**
     * Public action names. AddressEntry.getActionItems compares an item's action against a value
     * such as these with equals.
     */
    public static final String ACTION_BIZCHAT = "businessChat";
    public static final String ACTION_EMAIL = "email";
    public static final String ACTION_PHONE = "phone";
    public static final String ACTION_URL = "url";
    /**
     * Type names for an item's value, pairing with the select and textValue fields.
     */
    public static final String SELECT = "SELECT";
    public static final String TEXT = "TEXT";
    private static final long serialVersionUID = 1;
    private String action;
    private boolean addFirstName;
    private boolean addLastName;
    private boolean addMailAddress;
    private boolean addPhoneNumber;
    private String dispName;
    private Integer displayNo;
    private Boolean editable;
    private boolean hide;
    private String id;
    private boolean isHide;
    /**
     * Structured rules as name/value pairs. The plain validation string below is a separate field,
     * and neither is derived from the other.
     */
    private ItemValidation itemValidation;
    private String mean;
    /**
     * Back-reference to the owning entry. Serializing an item also serializes this entry,
     * including its items list.
     */
    private AddressEntry parent;
    /**
     * Together with userID, copied into a BusinessChatInfo by AddressEntry.getBusinessChats for
     * matching items.
     */
    private int providerNo;
    private SelectField select;
    private String textValue;
    private String type;
    private int userID;
    private String validation;

    /**
     * Wraps a list of rule variables; var may be null when no rules were given.
     */
    public static class ItemValidation implements Serializable {
        private static final long serialVersionUID = -6301612080007895250L;
        private List<ItemValidationVar> var;

        public List<ItemValidationVar> getVar() {
            return this.var;
        }

        public void setVar(List<ItemValidationVar> list) {
            this.var = list;
        }
    }

    /**
     * One rule as a name and a value, both strings. The VALIDATION_ constants are the rule names
     * this type defines.
     */
    public static class ItemValidationVar implements Serializable {
        public static final String VALIDATION_MASK = "mask";
        public static final String VALIDATION_MAXLENGTH = "maxlength";
        public static final String VALIDATION_MINLENGTH = "minlength";
        public static final String VALIDATION_REQUIRED = "required";
        private static final long serialVersionUID = 1258645436975320986L;
        private String varName;
        private String varValue;

        public String getVarName() {
            return this.varName;
        }

        public String getVarValue() {
            return this.varValue;
        }

        public void setVarName(String varName) {
            this.varName = varName;
        }

        public void setVarValue(String varValue) {
            this.varValue = varValue;
        }
    }

    /**
     * Holds the available options and the chosen one. The chosen option is stored separately from
     * each option's own selected flag, and this class does not keep the two in step.
     */
    public static class SelectField implements Serializable {
        private static final long serialVersionUID = 1;
        private List<SelectOption> options;
        private SelectOption selected;

        public List<SelectOption> getOptions() {
            return this.options;
        }

        public SelectOption getSelected() {
            return this.selected;
        }

        public void setOptions(List<SelectOption> list) {
            this.options = list;
        }

        public void setSelected(SelectOption selectOption) {
            this.selected = selectOption;
        }
    }

    /**
     * One choice with an id, a display name and its own selected flag.
     */
    public static class SelectOption implements Serializable {
        private static final long serialVersionUID = -7876631476170103131L;
        private String dipsName;
        private String id;
        private boolean selected;

        public String getDipsName() {
            return this.dipsName;
        }

        public String getId() {
            return this.id;
        }

        public boolean getSelected() {
            return this.selected;
        }

        public void setDipsName(String dipsName) {
            this.dipsName = dipsName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public String getAction() {
        return this.action;
    }

    public String getDispName() {
        return this.dispName;
    }

    public Integer getDisplayNo() {
        return this.displayNo;
    }

    public Boolean getEditable() {
        return this.editable;
    }

    public String getId() {
        return this.id;
    }

    public ItemValidation getItemValidation() {
        return this.itemValidation;
    }

    public String getMean() {
        return this.mean;
    }

    public AddressEntry getParent() {
        return this.parent;
    }

    public int getProviderNo() {
        return this.providerNo;
    }

    public SelectField getSelect() {
        return this.select;
    }

    public String getTextValue() {
        return this.textValue;
    }

    public String getType() {
        return this.type;
    }

    public int getUserID() {
        return this.userID;
    }

    public String getValidation() {
        return this.validation;
    }

    public boolean isAddFirstName() {
        return this.addFirstName;
    }

    public boolean isAddLastName() {
        return this.addLastName;
    }

    public boolean isAddMailAddress() {
        return this.addMailAddress;
    }

    public boolean isAddPhoneNumber() {
        return this.addPhoneNumber;
    }

    /**
     * Reads isHide, the field that setHide writes.
     */
    public boolean isHide() {
        return this.isHide;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAddFirstName(boolean addFirstName) {
        this.addFirstName = addFirstName;
    }

    public void setAddLastName(boolean addLastName) {
        this.addLastName = addLastName;
    }

    public void setAddMailAddress(boolean addMailAddress) {
        this.addMailAddress = addMailAddress;
    }

    public void setAddPhoneNumber(boolean addPhoneNumber) {
        this.addPhoneNumber = addPhoneNumber;
    }

    public void setDispName(String dispName) {
        this.dispName = dispName;
    }

    public void setDisplayNo(Integer displayNo) {
        this.displayNo = displayNo;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    /**
     * Writes isHide, which isHide() reads.
     */
    public void setHide(boolean hidden) {
        this.isHide = hidden;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemValidation(ItemValidation itemValidation) {
        this.itemValidation = itemValidation;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public void setParent(AddressEntry addressEntry) {
        this.parent = addressEntry;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public void setSelect(SelectField selectField) {
        this.select = selectField;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setValidation(String validation) {
        this.validation = validation;
    }
}
