/*
 * Serializable API response that pairs a list of menu items of type T with a list of function
 * info, each read and set through its own accessors.
 */
package jp.selrerex.android.renew.core.widget.menutree.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FunctionInfo;

/**
 * Menu group class
 */
public class MenuGroup<T extends MenuItem2> extends ApiResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<T> mMenus;
    private List<FunctionInfo> mAvailableFunctions;

    public List<FunctionInfo> getAvailableFunctions() {
        return mAvailableFunctions;
    }

    public List<T> getMenus() {
        // An empty list is treated like no list: null comes back instead of an empty view, and a
        // non-empty list comes back wrapped read-only.
        if (mMenus != null && mMenus.size() != 0) {
            return Collections.unmodifiableList(mMenus);
        }
        return null;
    }

    public void setAvailableFunctions(List<FunctionInfo> availableFunctions) {
        mAvailableFunctions = availableFunctions;
    }

    public void setMenus(List<T> menus) {
        mMenus = menus;
        // Setting menus clears the function list, so setAvailableFunctions must be called after
        // setMenus for both to be kept.
        mAvailableFunctions = null;
    }

}
