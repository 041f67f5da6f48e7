/*
 * Text input control that stores a value and an input restriction. The stored value is what
 * FormControl escapes into the update XML and tests for emptiness.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;

public class InputControl extends FormControl implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final String TAG = "inputctrl";

	public static final String SUBJECT = "subject";

	private String mRestriction;	// Input Restriction
	private String mValue;

	public InputControl() {
		super(ControlType.INPUTCTRL);
	}

	/**
	 * Package-private so subclasses such as InputAreaControl can pass their own control type.
	 */
	InputControl(ControlType type) {
		super(type);
	}

	public String getRestriction() {
		return mRestriction;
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

	public void setRestriction(String restriction) {
		mRestriction = restriction;
	}

	public void setValue(String value) {
		mValue = value;
	}
}
