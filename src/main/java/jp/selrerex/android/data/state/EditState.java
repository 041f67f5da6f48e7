/*
 * Serializable holder for the AddressListResponse being edited and an Integer-keyed map of
 * objects. Both fields start null, and the getters return exactly the references last set.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.HashMap;

import jp.selrerex.common.data.address2.AddressListResponse;

public class EditState implements Serializable{

	private static final long serialVersionUID = 4768788186343153105L;
	
	private HashMap<Integer, Object> mEditView;
	
	private AddressListResponse mEditItem;
	
	public AddressListResponse getEditItem() {
		return mEditItem;
	}

	public HashMap<Integer, Object> getEditView() {
		return mEditView;
	}

	public void setEditItem(AddressListResponse mEditItem) {
		this.mEditItem = mEditItem;
	}

	public void setEditView(HashMap<Integer, Object> mEditView) {
		this.mEditView = mEditView;
	}
}
