/*
 * A labelled group of FormRow entries with a show-bar flag. It passes update XML, required checks
 * and mail address queries on to each row in order. The row list is null until addRow or
 * setRowList, and the passing methods loop over it directly, so they need a row added or a list
 * set first.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class FormSection implements Serializable {
	private static final long serialVersionUID = 1L;

	private String mLabel;
	private boolean mShowBar = false;
	private List<FormRow> mRowList;

	public FormSection() {
	}

	public void addRow(FormRow r) {
		if (r == null) {
			return;
		}

		if (mRowList == null) {
			mRowList = new Vector<FormRow>();
		}

		mRowList.add(r);
	}
	
	public int getEmailAddressCount() {
		int cnt = 0;
		for (FormRow fr : mRowList) {
			cnt += fr.getEmailAddressCount();
		}
		return cnt;
	}
	
	/**
	 * The first row that returns non-null wins; later rows are not asked.
	 */
	public List<LookupControl.PartyIdItem> getEmailAddressList(String id) {
		for (FormRow fr : mRowList) {
			List<LookupControl.PartyIdItem> list = fr.getEmailAddressList(id);
			if (list != null) return list;
		}
		return null;
	}

	public String getLabel() {
		return mLabel;
	}

	public List<FormRow> getRowList() {
		return mRowList;
	}

	public String getUpdateXml() {
		StringBuilder sb = new StringBuilder();
		for(FormRow r : mRowList) {
			sb.append(r.getUpdateString());
		}

		return sb.toString();
	}
	
	/**
	 * There is no early exit, so every row adds its failing labels.
	 */
	public boolean isEmptyForRequired(List<String> labels) {
		boolean hasError = false;
		for (FormRow fr : mRowList) {
			if (fr.isEmptyForRequired(labels)) hasError = true;
		}
		return hasError;
	}
	
	public boolean isShowBar() {
		return mShowBar;
	}

	public void setLabel(String label) {
		mLabel = label;
	}

	public void setRowList(List<FormRow> rowList) {
		mRowList = rowList;
	}

	public void setShowBar(boolean showBar) {
		mShowBar = showBar;
	}
}
