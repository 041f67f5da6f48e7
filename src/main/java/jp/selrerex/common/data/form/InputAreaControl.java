/*
 * InputControl subclass that only changes the control type; getTypeString is inherited and returns
 * inputctrl, not this class's TAG.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;

public class InputAreaControl extends InputControl implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final String TAG = "inputareactrl";
	public static final String DESCRIPTION = "description";

	public InputAreaControl() {
		super(ControlType.INPUTAREACTRL);
	}
}
