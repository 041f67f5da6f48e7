/*
 * Form control of type MEMOCTRL that reports the tag "memoctrl" and contributes no update data: it
 * returns an empty update property and a null update value, and never counts as empty.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;

public class MemoControl extends FormControl implements Serializable {
	private static final long serialVersionUID = 1L;

	public final static String TAG = "memoctrl";
	
	public MemoControl() {
		this(ControlType.MEMOCTRL);
	}
	
	MemoControl(ControlType type) {
		super(type);
	}

	@Override
	public String getTypeString() {
		return TAG;
	}

	@Override
	public String getUpdateProp() {
		return "";
	}

	@Override
	protected String getUpdateValue() {
		return null;
	}

	@Override
	public boolean isEmptyValue() {
		return false; // メモコントロールは常に空でない扱い
	}
}
