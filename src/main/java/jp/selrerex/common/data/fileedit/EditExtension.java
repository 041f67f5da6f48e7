/*
 * Data holder for one editable extension entry: a name, a value, an edit method and whether a new
 * file may be created for it, with only getters and setters.
 */
package jp.selrerex.common.data.fileedit;

public class EditExtension {

    private String name;
    private String value;
    private boolean canNew;
    private String editMethod;

    public String getEditMethod() {
        return editMethod;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isCanNew() {
        return canNew;
    }

    public void setCanNew(boolean canNew) {
        this.canNew = canNew;
    }

    public void setEditMethod(String editMethod) {
        this.editMethod = editMethod;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
