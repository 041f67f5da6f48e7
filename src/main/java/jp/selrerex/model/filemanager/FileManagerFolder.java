/*
 * Folder variant for file management that adds a folder count and a sub-folder status, and
 * converts itself and its subtree into FileManagerFolderItem objects.
 */
package jp.selrerex.model.filemanager;

import jp.selrerex.model.folder.Folder;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.FolderItem;

/**
 * ファイル管理フォルダ保持クラス.
 * 
 */
public class FileManagerFolder extends Folder {

    /** serialVersionUID. */
    private static final long serialVersionUID = 5881525168336082918L;

    /** フォルダ数. */
    private int mFolderCount;

    /** 子フォルダ保持ステータス. */
    private boolean mSubFolderStatus;

    @Override
    public FileManagerFolderItem convert() {

        // A null folder type is passed on as null instead of being dereferenced, and no default
        // flag is passed, unlike Folder.convert.
        FileManagerFolderItem result =
                new FileManagerFolderItem(getFolderId(), getFolderType() == null ? null : getFolderType().toString(),
                        getName(), getUnreadCount(), mFolderCount);

        result.setSubFolderStatus(mSubFolderStatus);
        result.setHasChild(getHasChild());

        // getChildList returns null for an empty list too, so this guard covers both; each child
        // uses its own convert, so subclass items keep their own type.
        if (getChildList() != null) {
            for (Folder folder : getChildList()) {
                FolderItem child = folder.convert();
                child.setParent(result);
                result.addChild(child);
            }
        }
        return result;
    }
}
