/*
 * Checkbox form control holding a checked flag, which is false until setChecked is called, and a
 * name of its own. Its update value is the flag written as "True" or "False".
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;

public class CheckboxControl extends FormControl implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String TAG = "checkboxctrl";
	public static final boolean UNDEFINED_CHECKED = false;

	private boolean mChecked;
	private String mName;

	public CheckboxControl() {
		super( ControlType.CHECKBOXCTRL );
		mChecked = UNDEFINED_CHECKED;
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
		// Uses capitalised literals, where Boolean.toString would give "true" or "false".
		return mChecked ? "True" : "False";
	}

	public boolean isChecked() {
		return mChecked;
	}

	public void setChecked( boolean check ) {
		mChecked = check;
	}

	public void setName( String name ) {
		mName = name;
	}
}
