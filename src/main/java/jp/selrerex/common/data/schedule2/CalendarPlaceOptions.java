/*
 * A serializable place option with a name, display name, type and value. All four are plain
 * strings with getters and setters.
 */
package jp.selrerex.common.data.schedule2;

import java.io.Serializable;

/**
 * 場所オプション（Web会議など）
 */
public class CalendarPlaceOptions implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * All four fields start null, and nothing here checks or links type and value.
     */
    private String name;
    private String displayName;
    private String type;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
