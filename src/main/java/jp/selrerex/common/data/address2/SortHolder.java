package jp.selrerex.common.data.address2;

import java.io.Serializable;
import java.util.List;

/**
 * Both fields are null until set. sortItems is stored by reference, not copied.
 */
public class SortHolder implements Serializable {
	
	private String selected;
	
	private List<SortItem> sortItems;

	/**
	 * @return the selected
	 */
	public String getSelected() {
		return selected;
	}

	/**
	 * @return the sortItems
	 */
	public List<SortItem> getSortItems() {
		return sortItems;
	}

	/**
	 * @param selected the selected to set
	 */
	public void setSelected(String selected) {
		this.selected = selected;
	}

	/**
	 * @param sortItems the sortItems to set
	 */
	public void setSortItems(List<SortItem> sortItems) {
		this.sortItems = sortItems;
	}
	
}
