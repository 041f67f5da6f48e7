package jp.selrerex.common.data.file;

import java.util.Date;

/**
 * A stored file as the local file list shows it; newName holds the name being edited, and the
 * list passes the items whose newName differs to the rename in RealmFileStorage.update.
 */
public class FileItem2 {
    private String id;
    private String name;
    private String newName;
    private String size;
    private Date created;
    private Date deadline;
    private boolean selected;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNewName() { return newName; }
    public void setNewName(String newName) { this.newName = newName; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
    public Date getCreated() { return created; }
    public void setCreated(Date created) { this.created = created; }
    public Date getDeadline() { return deadline; }
    public void setDeadline(Date deadline) { this.deadline = deadline; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
