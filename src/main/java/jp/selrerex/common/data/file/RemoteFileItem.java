package jp.selrerex.common.data.file;

/**
 * 保存済みファイルの名前変更（ID・新しい名前）
 */
public class RemoteFileItem {
    private final String id;
    private final String newName;

    public RemoteFileItem(String id, String newName) {
        this.id = id;
        this.newName = newName;
    }

    public String getId() {
        return id;
    }

    public String getNewName() {
        return newName;
    }
}
