/*
 * Copies four ids from R into nested classes by kind, one each for a drawable, a view id, a layout
 * and a string, keeping the R field names.
 */
package jp.selrerex.app.resource;

import jp.selrerex.android.mss.R;

public final class AppResources {
    public static final class DrawableIds {
        public static final int toolbar_ic_back = R.drawable.toolbar_ic_back;
    }

    public static final class IdResources {
        public static final int AddressFragment_Container = R.id.AddressFragment_Container;
    }

    public static final class LayoutResources {
        public static final int address_tree_container = R.layout.address_tree_container;
    }

    public static final class StringRes {
        public static final int NetDialog_GetMenuTree = R.string.NetDialog_GetMenuTree;
    }
}
