/*
 * Holds a form's tabs and buttons, plus a settable count that starts at zero. getUpdateXml joins
 * each tab's update XML in insertion order. isEmptyForRequired asks every tab to report missing
 * required values. Both walk the whole tab, section, row and cell tree.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class Form implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int INITIAL_AVAILABLE_FORM_NEW_COUNT = 0;

	private List<FormTab> mTabList;
	private List<Button2> mButtonList;
	private int mAvailableFormNewCount;

	public Form() {
		mTabList = new Vector<FormTab>();
		mButtonList = new Vector<Button2>();
		mAvailableFormNewCount = INITIAL_AVAILABLE_FORM_NEW_COUNT;
	}

	public void addButtonItem(Button2 button) {
		mButtonList.add(button);
	}

	public void addTab(FormTab tab) {
		mTabList.add(tab);
	}

	public int getAvailableFormNewCount() {
		return mAvailableFormNewCount;
	}

	public int getButtonItemCount() {
		return mButtonList.size();
	}

	public List<Button2> getButtonList() {
		return mButtonList;
	}

	public List<FormTab> getTabList() {
		return mTabList;
	}

	public String getUpdateXml() {
		StringBuilder sb = new StringBuilder();
		for(FormTab t : mTabList) {
			sb.append(t.getUpdateXml());
		}

		return sb.toString();
	}
	
	/**
	 * Every tab is checked even after one fails, so labels collects the label of each empty
	 * required cell, not just the first.
	 */
	public boolean isEmptyForRequired(List<String> labels) {
		boolean hasError = false;
		for (FormTab ft : mTabList) {
			if (ft.isEmptyForRequired(labels)) hasError = true;
		}
		return hasError;
	}

	public void setAvailableFormNewCount(int count) {
		mAvailableFormNewCount = count;
	}

	public void setButtonItem(List<Button2> buttonList) {
		mButtonList = buttonList;
	}
}
