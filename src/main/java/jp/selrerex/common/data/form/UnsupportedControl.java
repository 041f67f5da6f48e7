/*
 * Placeholder form control for controls of an unsupported kind. It keeps only the control's name,
 * returns an empty update XML and a null update value, and never reports itself empty.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;

public class UnsupportedControl extends FormControl implements Serializable {
	private static final long serialVersionUID = 1L;

	final private static String TAG = "unsupported";
	
	private String mName;
	
	public UnsupportedControl(String name) {
		super(ControlType.UNSUPPORTEDCTRL);
		mName = name;
	}

	public String getControlName() {
		return mName;
	}
	
	@Override
	public String getTypeString() {
		return TAG;
	}

	@Override
	protected String getUpdateValue() {
		return null;
	}

	@Override
	public String getUpdateXml() {
		return "";
	}

	@Override
	public boolean isEmptyValue() {
		return false;
	}
}
