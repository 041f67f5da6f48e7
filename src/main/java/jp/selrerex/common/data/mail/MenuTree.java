/*
 * Response holding a folder list and a list of available functions, each stored by reference.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.ApiResponse;

public class MenuTree extends ApiResponse implements Serializable{

	private static final long serialVersionUID = 1L;

	private List<FolderItem> mMenus;
	private List<FunctionInfo> mAvailableFunctions;
	
	public List<FunctionInfo> getAvailableFunctions() {
		return mAvailableFunctions;
	}

	public List<FolderItem> getMenus() {
		// A null list and an empty list both come back as null. A non-empty list comes back as a
		// read-only view of the stored list.
		if( mMenus == null || mMenus.size() == 0 )
			return null;
		else
			return Collections.unmodifiableList( mMenus );
	}

	public void setAvailableFunctions(List<FunctionInfo> availableFunctions) {
		this.mAvailableFunctions = availableFunctions;
	}

	public void setMenus(List<FolderItem> menus) {
		this.mMenus = menus;
		// Setting the menus clears the functions, so setAvailableFunctions must be called after
		// setMenus or its value is lost.
		mAvailableFunctions = null;
	}
}
