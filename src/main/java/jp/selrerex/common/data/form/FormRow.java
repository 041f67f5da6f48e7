/*
 * A row of FormCell entries, each pairing a label and row and column spans with an optional
 * FormControl. The row joins its cells' update XML, collects the labels of required cells left
 * empty, and sums or searches the mail addresses held by lookup controls. addCell ignores null and
 * creates the cell list on first use, so getCellList returns null for a row that has had no cell
 * added or set.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class FormRow implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private List<FormCell> mCellList;

	public FormRow() {
	}

	public void addCell(FormCell c) {
		if (c == null) {
			return;
		}

		if (mCellList == null) {
			mCellList = new Vector<FormCell>();
		}
		
		mCellList.add(c);
	}

	public List<FormCell> getCellList() {
		return mCellList;
	}
	
	/**
	 * Expects the cell list to exist. Only LOOKUPCTRL cells count; for example, two lookup cells
	 * holding 1 and 3 addresses give 4.
	 */
	public int getEmailAddressCount() {
		int cnt = 0;
		for (FormCell fc : mCellList) {
			if (fc.mControl != null && fc.mControl.getType() == FormControl.ControlType.LOOKUPCTRL) {
				cnt += ((LookupControl)fc.mControl).getMailAddressCount();
			}
		}
		return cnt;
	}
	
	/**
	 * Scans cells in order and returns the first non-null list a lookup cell gives for id, or null
	 * when none match.
	 */
	public List<LookupControl.PartyIdItem> getEmailAddressList(String id) {
		for (FormCell fc : mCellList) {
			if (fc.mControl != null && fc.mControl.getType() == FormControl.ControlType.LOOKUPCTRL) {
				List<LookupControl.PartyIdItem> list = ((LookupControl)fc.mControl).getMailAddressList(id);
				if (list != null) return list;
			}
		}
		return null;
	}

	public String getUpdateString() {
		if(mCellList == null) return "";

		StringBuilder sb = new StringBuilder();
		for(FormCell cell : mCellList) {
			sb.append(cell.getUpdateXml());
		}

		return sb.toString();
	}
	
	public boolean isEmptyForRequired(List<String> labels) {
		boolean hasError = false;
		if (mCellList == null) return hasError;
		for (FormCell fc : mCellList) {
			if (fc.isEmptyForRequired(labels)) hasError = true;
		}
		return hasError;
	}

	public void setCellList(List<FormCell> cellList) {
		mCellList = cellList;
	}

	public static class FormCell implements Serializable {
		private static final long serialVersionUID = 1L;

		public static final int UNDEFINED_SPAN = 1;

		private String mLabel;
		private int mRowSpan = UNDEFINED_SPAN;
		private int mColSpan = UNDEFINED_SPAN;
		private FormControl mControl;	// Form Control

		public FormCell() {
		}

		public int getColSpan() {
			return mColSpan;
		}

		public FormControl getFormControl() {
			return mControl;
		}

		public String getLabel() {
			return mLabel;
		}

		public int getRowSpan() {
			return mRowSpan;
		}

		public String getUpdateXml() {
			String retVal = "";
			if(mControl != null) retVal = mControl.getUpdateXml();
			return retVal;

		}

		/**
		 * A null label is recorded as an empty string, so labels gets one entry per failing cell;
		 * the caller must pass a non-null list.
		 */
		public boolean isEmptyForRequired(List<String> labels) {
			boolean hasError = false;
			if (mControl != null) {
				hasError = mControl.isEmptyForRequired();
				if (hasError) {
					String label = getLabel();
					if (label == null) label = "";
					labels.add(label);
				}
			}
			return hasError;
		}

		public void setColSpan(int colSpan) {
			mColSpan = colSpan;
		}

		public void setFormControl(FormControl control) {
			mControl = control;
		}

		public void setLabel(String label) {
			mLabel = label;
		}

		public void setRowSpan(int rowSpan) {
			mRowSpan = rowSpan;
		}
	}
}
