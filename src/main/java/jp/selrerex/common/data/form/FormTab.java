/*
 * A labelled list of FormSection entries, one level below Form, that passes update XML, required
 * checks, mail address counts and lookups on to each section in insertion order. addSection
 * ignores null and creates the list on first use. The passing methods loop over the list directly,
 * so a tab needs a section added or a list set before they are called.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class FormTab implements Serializable {
	private static final long serialVersionUID = 1L;

	private String mLabel;
	private List<FormSection> mSectionList;

	public FormTab() {
	}

	public void addSection(FormSection s) {
		if (s == null) {
			return;
		}

		if (mSectionList == null) {
			mSectionList = new Vector<FormSection>();
		}

		mSectionList.add(s);
	}
	
	public int getEmailAddressCount() {
		int cnt = 0;
		for (FormSection fs : mSectionList) {
			cnt += fs.getEmailAddressCount();
		}
		return cnt;
	}
	
	public List<LookupControl.PartyIdItem> getEmailAddressList(String id) {
		for (FormSection fs : mSectionList) {
			List<LookupControl.PartyIdItem> list = fs.getEmailAddressList(id);
			if (list != null) return list;
		}
		return null;
	}

	public String getLabel() {
		return mLabel;
	}

	public List<FormSection> getSectionList() {
		return mSectionList;
	}

	/**
	 * The output is the plain join of section fragments, with no enclosing element.
	 */
	public String getUpdateXml() {
		StringBuilder sb = new StringBuilder();
		for(FormSection s : mSectionList) {
			sb.append(s.getUpdateXml());
		}

		return sb.toString();
	}
	
	public boolean isEmptyForRequired(List<String> labels) {
		boolean hasError = false;
		for (FormSection fs : mSectionList) {
			if (fs.isEmptyForRequired(labels)) hasError = true;
		}
		return hasError;
	}

	public void setLabel(String label) {
		mLabel = label;
	}

	public void setSectionList(List<FormSection> sectionList) {
		mSectionList = sectionList;
	}
}
