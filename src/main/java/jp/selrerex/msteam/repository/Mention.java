/*
 * Stores a mention's id, start offset, type and value; its length and end offset are computed from
 * value on each call, so changing value moves the end.
 */
package jp.selrerex.msteam.repository;

import java.io.Serializable;

/** A mention typed into the message box: its place in the text and whom it names. */
public class Mention implements Serializable {
    private int id;
    private int start;
    private String type;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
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

    public int getLength() {
        return value == null ? 0 : value.length();
    }

    public int getEnd() {
        return start + getLength();
    }
}
