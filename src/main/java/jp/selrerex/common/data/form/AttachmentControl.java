/*
 * Form control for an attachment slot that carries only a number, which stays at UNDEFINED_NUM
 * (-1) until setNum is called. Its overrides give the base class nothing to send: the update value
 * is null, the update property is an empty string, and it never reports itself empty.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;

public class AttachmentControl extends FormControl implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public static final String TAG = "attachmentctrl";
	private int mNum;

	public static final int UNDEFINED_NUM = -1;

	public AttachmentControl() {
		super( ControlType.ATTACHMENTCTRL );
		mNum = UNDEFINED_NUM;
	}
	
	public int getNum() {
		return mNum;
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
	public boolean isEmptyValue() {
		return false;
	}

	public void setNum( int num ) {
		mNum = num;
	}

	@Override
	public String getUpdateProp() {
		return "";
	}
}
