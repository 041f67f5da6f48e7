/*
 * Holds int ids copied from R, each field named exactly as the R field it reads, grouped into
 * nested classes by resource kind: drawables, view ids, layouts and strings.
 */
package jp.selrerex.app.res;

public final class UiResources {
    public static final class DrawableIds {
        public static final int toolbar_ic_cancel = R.drawable.toolbar_ic_cancel;
        public static final int toolbar_ic_folder_tree = R.drawable.toolbar_ic_folder_tree;
    }

    /**
     * Both ids read R.id; AddressFragment_Container is copied again in another resource class from
     * the same R field, so the two copies hold equal values.
     */
    public static final class IdResources {
        public static final int AddressFragment_Container = R.id.AddressFragment_Container;
        public static final int FileList_ListView = R.id.FileList_ListView;
    }

    public static final class LayoutResources {
        public static final int address_tree_container = R.layout.address_tree_container;
        public static final int filelist_ux = R.layout.filelist_ux;
    }

    /**
     * FileManager_pull_to_refresh_release_label and pull_to_refresh_release_label read two
     * different R.string fields, so each keeps its own value.
     */
    public static final class StringRes {
        public static final int FileManager_CopyError = R.string.FileManager_CopyError;
        public static final int FileManager_MoveError = R.string.FileManager_MoveError;
        public static final int FileManager_MoveToError = R.string.FileManager_MoveToError;
        public static final int FileManager_pull_to_refresh_release_label = R.string.FileManager_pull_to_refresh_release_label;
        public static final int MailMove_ErrorTitle = R.string.MailMove_ErrorTitle;
        public static final int MailMove_FolderError = R.string.MailMove_FolderError;
        public static final int NetDialog_GetMenuTree = R.string.NetDialog_GetMenuTree;
        public static final int pull_to_refresh_release_label = R.string.pull_to_refresh_release_label;
    }
}
