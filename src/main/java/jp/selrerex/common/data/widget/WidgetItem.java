/*
 * Serializable holder for one widget entry, filled by CallPickupTransformer's builder and stored
 * and filtered by WidgetStorage; each field stays null or false until set.
 */
package jp.selrerex.common.data.widget;

import java.io.Serializable;

public class WidgetItem implements Serializable {

	private String label;
	private String number;
	private String url;
	private boolean onOff;

	public String getLabel() {
		return label;
	}

	public String getNumber() {
		return number;
	}

	public String getUrl() {
		return url;
	}

	public boolean isOnOff() {
		return onOff;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setOnOff(boolean onOff) {
		this.onOff = onOff;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
