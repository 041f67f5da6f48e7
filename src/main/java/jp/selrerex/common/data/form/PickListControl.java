/*
 * Form control holding a list of selectable items, the chosen value and a display name; its value
 * is what getUpdateValue hands to FormControl.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class PickListControl extends FormControl implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public final static String TAG = "picklistctrl";
	
	private String mName;
	private String mValue;
	/**
	 * Item order follows the addItem calls; getItemList returns this same list.
	 */
	private List<PickListItem> mItemList;
	public PickListControl() {
		super(ControlType.PICKLISTCTRL);
		mItemList = new Vector<>();
	}
	/**
	 * True only when both field and value are non-null and the value is exactly "-1".
	 */
	private boolean isPickListNotSelected(String field, String value) {
		return (field != null && value != null && "-1".equals(value));
	}
	
	public void addItem(String id, String label) {
		mItemList.add(new PickListItem(id, label));
	}
	public void addItem(PickListItem item) {
		mItemList.add(item);
	}
	
	public List<PickListItem> getItemList() {
		return mItemList;
	}
	
	public String getName() {
		return mName;
	}
	
	@Override
	public String getTypeString() {
		return TAG;
	}
	
	@Override
	protected String getUpdateValue() {
		return getValue();
	}
	
	public String getValue() {
		return mValue;
	}
	
	/**
	 * A non-null name with value "-1" counts as empty. For example, name "Status" with value "-1"
	 * gives true, while a null name with "-1" falls through to FormControl's own check.
	 */
	@Override
	public boolean isEmptyValue() {
		String value = getValue();
		if (isPickListNotSelected(getName(), value)) {
			return true;
		} else {
			return super.isEmptyValue();
		}
	}
	
	public void setName(String name) {
		mName = name;
	}
	
	public void setValue(String value) {
		mValue = value;
	}
	
	public static class PickListItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private String mId;
		private String mLabel;
		
		public PickListItem(String id, String label) {
			mId = id;
			mLabel = label;
		}

		public String getId() {
			return mId;
		}

		public String getLabel() {
			return mLabel;
		}

		public void setId(String id) {
			this.mId = id;
		}

		public void setLabel(String label) {
			this.mLabel = label;
		}
		
	}
}
