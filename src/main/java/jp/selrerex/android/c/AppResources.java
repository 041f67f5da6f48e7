/*
 * Mirrors resource ids from jp.selrerex.android.mss.R, imported here, into nested classes sorted
 * by kind, so code in this package reaches them through AppResources rather than through that R
 * class. Each field copies its R value when its nested class is first initialized.
 */
package jp.selrerex.android.c;

import jp.selrerex.android.mss.R;

public final class AppResources {
    /**
     * ActivityHeaderPadding is a dimension id; getDimensionPixelSize turns it into pixels before
     * it can be passed to setPadding.
     */
    public static final class DimenRes {
        public static final int ActivityHeaderPadding = R.dimen.ActivityHeaderPadding;
    }

    /**
     * The two tree icons are separate drawable ids, so showing one state or the other means
     * setting a different id, for example with setImageResource.
     */
    public static final class DrawableRes {
        public static final int tree_collapse = R.drawable.tree_collapse;
        public static final int tree_expand = R.drawable.tree_expand;
    }

    /**
     * View ids for findViewById, whose search covers only the subtree of the view it is called on.
     */
    public static final class IdRes {
        public static final int MainRoot = R.id.MainRoot;
        public static final int Main_ListView = R.id.Main_ListView;
        public static final int Main_Tree = R.id.Main_Tree;
        public static final int TreeViewItem_ChildContainer = R.id.TreeViewItem_ChildContainer;
        public static final int TreeViewItem_ExpandBtn = R.id.TreeViewItem_ExpandBtn;
        public static final int TreeViewItem_ItemImage = R.id.TreeViewItem_ItemImage;
        public static final int TreeViewItem_ItemText = R.id.TreeViewItem_ItemText;
        public static final int TreeViewItem_MailNum = R.id.TreeViewItem_MailNum;
        public static final int Tree_TopContainer = R.id.Tree_TopContainer;
    }

    public static final class LayoutRes {
        public static final int main = R.layout.main;
        public static final int treeview_item = R.layout.treeview_item;
    }

    /**
     * String ids for getString; Selrerex_StoreURL is a string resource too and is read the same
     * way as the messages.
     */
    public static final class StringRes {
        public static final int Alert_ServiceNothing = R.string.Alert_ServiceNothing;
        public static final int FileManager_NetDlgMsg_GetFileList = R.string.FileManager_NetDlgMsg_GetFileList;
        public static final int FileManager_NetDlgMsg_GetFolderTree = R.string.FileManager_NetDlgMsg_GetFolderTree;
        public static final int Login_JumpStoreTitleError = R.string.Login_JumpStoreTitleError;
        public static final int Login_VersionUpStoreTitle = R.string.Login_VersionUpStoreTitle;
        public static final int Main_TrashConfirm = R.string.Main_TrashConfirm;
        public static final int NetDialog_ClearTrash = R.string.NetDialog_ClearTrash;
        public static final int NetDialog_GetContactList = R.string.NetDialog_GetContactList;
        public static final int NetDialog_GetMailList = R.string.NetDialog_GetMailList;
        public static final int NetDialog_GetMailList_PubFolder = R.string.NetDialog_GetMailList_PubFolder;
        public static final int Selrerex_StoreURL = R.string.Selrerex_StoreURL;
    }
}
