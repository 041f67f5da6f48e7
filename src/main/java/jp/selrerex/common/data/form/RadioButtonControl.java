/*
 * Form control for a set of option buttons with a selected value and a display name; its value is
 * what getUpdateValue returns. setInitialValue stores a value and, for the boolean strings "True"
 * and "False", looks up the matching option to use its label as the name.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class RadioButtonControl extends FormControl implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public final static String TAG = "radiobuttonctrl";
	
	/**
	 * Text forms of a boolean property value; setInitialValue compares against them
	 * case-sensitively.
	 */
	public final static String BOOLEAN_PROP_TYPE = "CrmBooleanProperty";
	public final static String BOOLEAN_PROP_TRUE = "True";
	public final static String BOOLEAN_PROP_FALSE = "False";
	
  	private String mName;
	private String mValue;
	private List<RadioButtonOption> mButtonList;
	public RadioButtonControl() {
		super(ControlType.RADIOBUTTONCTRL);
		mButtonList = new Vector<> ();
	}
	public void addOptionButton(String id, String label) {
		mButtonList.add(new RadioButtonOption(id, label));
	}
	public void addOptionButton(RadioButtonOption option) {
		mButtonList.add(option);
	}
	public List<RadioButtonOption> getButtonList() {
		return mButtonList;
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
	 * Stores the value first, then scans every option without stopping, so the last match sets the
	 * name. "False" matches id "0" and "True" matches id "1". For example, "True" with options
	 * 0:"No" and 1:"Yes" sets the name to "Yes". Any other value, or null, leaves the name
	 * unchanged.
	 */
	public void setInitialValue(String value) {
		
		setValue(value);
		
		if ( value != null && mButtonList != null) {
			// labelを探す
			for(RadioButtonOption option : mButtonList ) {
				
				// False は id "0"、True は id "1" のボタンに対応する
				if ( (RadioButtonControl.BOOLEAN_PROP_FALSE.equals(value) && option.getId().equals("0"))
						|| (RadioButtonControl.BOOLEAN_PROP_TRUE.equals(value)) && option.getId().equals("1") ) {
					
					mName = option.getLabel();
				}
			}	
		}
	}
	public void setName(String name) {
		mName = name;
	}
	public void setValue(String value) {
		mValue = value;
	}
	public static class RadioButtonOption implements Serializable {
		private static final long serialVersionUID = 1L;
		
		private String mId;
		private String mLabel;
		public RadioButtonOption(String id, String label) {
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
			mId = id;
		}
		public void setLabel(String label) {
			mLabel = label;
		}
	}
}
