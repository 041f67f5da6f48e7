/*
 * An API response carrying an entity id, a grid id and an ordered list of grid attributes, each an
 * id and label pair. Attributes can be added as a ready GridAttribute or from an id and label,
 * which the two-argument overload wraps before delegating.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiResponse;

public class GridData extends ApiResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private String mEntityId;
	private String mGridId;

	private List<GridAttribute> mAttributes;


	public static class GridAttribute implements Serializable {
		private static final long serialVersionUID = 1L;

		private String mId;
		private String mLabel;

		public GridAttribute(String id, String label) {
			mId = id;
			mLabel = label;
		}

		public String getId() {return mId;}
		public String getLabel() {return mLabel;}
	}

	public GridData() {
		// The list is created here and never replaced, so getAttributes returns an empty list, not
		// null, before any attribute is added.
		mAttributes = new Vector<GridData.GridAttribute>();
	}

	public void addAttribute(String attrId, String label) {
		GridAttribute attr = new GridAttribute(attrId, label);
		addAttribute(attr);
	}

	public void addAttribute(GridAttribute attr) {
		mAttributes.add(attr);
	}

	public List<GridAttribute> getAttributes() {return mAttributes;}

	public String getEntityId() {return mEntityId;}
	public String getGridId() {return mGridId;}

	public void setEntityId(String id) {mEntityId = id;}
	public void setGridId(String id) {mGridId = id;}
}
