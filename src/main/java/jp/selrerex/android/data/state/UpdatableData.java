/*
 * Serializable pairing of an EntityRecord with a flag that starts false. Only setUpdate changes
 * the flag; setData leaves it untouched.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.form.EntityRecord;

public class UpdatableData implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private EntityRecord mData;

	private boolean mUpdate = false;
	
	public EntityRecord getData() {
		return mData;
	}
	
	public boolean isUpdate() {
		return mUpdate;
	}

	
	public void setData(EntityRecord data) {
		this.mData = data;
	}
	
	public void setUpdate(boolean update) {
		this.mUpdate = update;
	}
}
