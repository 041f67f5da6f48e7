/*
 * Describes one configurable property of a service account: id, key, display name, a type parsed
 * from a string, four flags and optional text. It also holds two lazily created lists, one of
 * option values and one of selected folders. The shorter constructors chain to the nine-argument
 * one, which fills unspecified flags with the UNDEFINED_ constants (all false) and leaves text
 * null. The copy constructor copies the scalar fields and builds new lists that hold the same
 * element objects, so changes to an element are seen by both items. Values are exposed as a
 * read-only view, while the folder list is returned as is.
 */
package jp.selrerex.common.data.preference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class PropertyItem implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * UNDEFINED is what getType yields for any string it does not recognize, including null.
	 */
	public enum PropertyType {
		TEXT,
		ALL_TEXT,
		PASSWORD,
		NUMBER,
		RADIO,
		CHECKBOX,
		FOLDER_TREE_SELECT,
		UNDEFINED					// 未定義
    }

	/** プロパティID 未定義 **/
	public static final int UNDEFINED_PROPERTY_ID = -1;
	/** 必須 未定義 **/
	public static final boolean UNDEFINED_REQUIRE = false;
	/** 選択 未定義 **/
	public static final boolean UNDEFINED_CHECKED = false;
	/** 閲覧のみ 未定義 **/
	public static final boolean UNDEFINED_READONLY = false;
	/** 非表示 未定義 **/
	public static final boolean UNDEFINED_HIDE = false;

	/**
	 * Null until the first addValueItem, which creates a Vector; the copy constructor creates an
	 * ArrayList instead.
	 */
	private List<PropertyValueItem> mValueList = null;

	private int mId;

	private  String mKey;

	private  String mName;

	private  boolean mRequire;

	private  boolean mChecked;

	private  boolean mReadonly;

	private  PropertyType mType;

	private  String mText;

	private  boolean mHide;

	/**
	 * Null until addSelectedFolder, the copy constructor or the setter gives it a list.
	 */
	private List<SelectedFolderItem> selectedFolderItemList;

	public PropertyItem(int id, String key, String name, String type, boolean require) {
		this(id, key, name, type, require, UNDEFINED_CHECKED, UNDEFINED_READONLY, null, UNDEFINED_HIDE);
	}

	public PropertyItem(int id, String key, String name, String type, boolean require, boolean checked) {
		this(id, key, name, type, require, checked, UNDEFINED_READONLY, null, UNDEFINED_HIDE);
	}

	public PropertyItem(int id, String key, String name, String type, boolean require, boolean checked, boolean readonly) {
		this(id, key, name, type, require, checked, readonly, null, UNDEFINED_HIDE);
	}

	public PropertyItem(int id, String key, String name, String type, boolean require, boolean checked, boolean readonly, String text) {
		this(id, key, name, type, require, checked, readonly, text, UNDEFINED_HIDE);
	}

	public PropertyItem(int id, String key, String name, String type, boolean require, boolean checked, boolean readonly, String text, boolean hide) {
		mId = id;
		mKey = key;
		mName = name;
		mRequire = require;
		mChecked = checked;
		mReadonly = readonly;
		mType = getType(type);
		mText = text;
		mHide = hide;
	}

	/**
	 * getValueList returns null for an empty list, so a source with an empty value list leaves the
	 * copy's mValueList null. The inner-class elements are shared and stay bound to the source
	 * item.
	 */
	public PropertyItem(PropertyItem item) {
		mId = item.mId;
		mKey = item.mKey;
		mName = item.mName;
		mRequire = item.mRequire;
		mChecked = item.mChecked;
		mReadonly = item.mReadonly;
		mType = item.mType;
		mText = item.mText;
		mHide = item.mHide;
		List<PropertyValueItem> valueList = item.getValueList();
		if (valueList != null) {
			mValueList = new ArrayList<PropertyValueItem>();
			mValueList.addAll(valueList);
		}
		List<SelectedFolderItem> selectedFolderItemListOfParent = item.getSelectedFolderItemList();
		if (selectedFolderItemListOfParent != null) {
			this.selectedFolderItemList = new ArrayList<SelectedFolderItem>();
			this.selectedFolderItemList.addAll(selectedFolderItemListOfParent);
		}
	}

	/**
	 * Case-insensitive exact match: "Radio" gives RADIO, but "all_text" gives UNDEFINED because
	 * only "alltext" is accepted. A null type matches nothing and also gives UNDEFINED.
	 */
	private static PropertyType getType(String type) {
		PropertyType result = PropertyType.UNDEFINED;
		if ("text".equalsIgnoreCase(type)) {
			result = PropertyType.TEXT;
		} else if ("alltext".equalsIgnoreCase(type)) {
			result = PropertyType.ALL_TEXT;
		} else if ("password".equalsIgnoreCase(type)) {
			result = PropertyType.PASSWORD;
		} else if ("number".equalsIgnoreCase(type)) {
			result = PropertyType.NUMBER;
		} else  if ("radio".equalsIgnoreCase(type)) {
			result = PropertyType.RADIO;
		} else  if ("checkbox".equalsIgnoreCase(type)) {
			result = PropertyType.CHECKBOX;
		} else  if ("folder_tree_select".equalsIgnoreCase(type)) {
			result = PropertyType.FOLDER_TREE_SELECT;
		}
		return result;
	}

	/**
	 * The folder path is stored as the SelectedFolderItem's name, which getNamesFolderSelected
	 * later returns.
	 */
	public void addSelectedFolder(String folderId, String folderPath) {
		if (selectedFolderItemList == null) {
			selectedFolderItemList = new ArrayList<>();
		}
		selectedFolderItemList.add(createSelectedFolder(folderId, folderPath));
	}

	public void addValueItem(String name, boolean checked, String value) {
		if (mValueList == null) {
			mValueList = new Vector<PropertyValueItem>();
		}
		PropertyValueItem ritem = new PropertyValueItem(name, checked, value);
		mValueList.add(ritem);
	}

    /**
     * Because SelectedFolderItem is a non-static inner class, each instance created here is bound
     * to this PropertyItem.
     */
    public SelectedFolderItem createSelectedFolder(String id, String name) {
        return new SelectedFolderItem(id, name);
    }

    public int getId() {
        return mId;
    }

    public String getKey() {
        return mKey;
    }

	/**
	 * Returns the folder ids in insertion order in a new list, which is empty when no folder has
	 * been selected.
	 */
	public List<String> getListIdFolderSelected() {
		List<String> listIdFolderSelected = new ArrayList<>();
		if (selectedFolderItemList != null) {
			for (SelectedFolderItem selectedFolderItem : selectedFolderItemList) {
				listIdFolderSelected.add(selectedFolderItem.getId());
			}
		}
		return listIdFolderSelected;
    }

    public String getName() {
        return mName;
    }

	public List<String> getNamesFolderSelected() {
		List<String> listNamesFolderSelected = new ArrayList<>();
		if (selectedFolderItemList != null) {
			for (SelectedFolderItem selectedFolderItem : selectedFolderItemList) {
				listNamesFolderSelected.add(selectedFolderItem.getName());
			}
		}
		return listNamesFolderSelected;
    }

    public List<SelectedFolderItem> getSelectedFolderItemList() {
        return selectedFolderItemList;
    }

    public String getText() {
        return mText;
    }

    public PropertyType getType() {
        return mType;
    }

    /**
     * Returns null both when no values exist and when the list is empty. Otherwise it returns an
     * unmodifiable view, which reflects later addValueItem calls but rejects changes made through
     * it.
     */
    public List<PropertyValueItem> getValueList() {
        if (mValueList == null || mValueList.size() == 0) {
            return null;
        }
        return Collections.unmodifiableList(mValueList);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public boolean isHide() {
        return mHide;
    }

    public boolean isReadonly() {
        return mReadonly;
    }

    public boolean isRequire() {
        return mRequire;
    }

	/**
	 * Keeps the caller's list reference without copying; null is accepted and makes both folder
	 * getters return empty lists.
	 */
	public void setSelectedFolderItemList(List<SelectedFolderItem> selectedFolderItemList) {
		this.selectedFolderItemList = selectedFolderItemList;
	}

	/**
	 * A non-static inner class, so each value holds a reference to its enclosing PropertyItem,
	 * which is serialized along with it.
	 */
	public class PropertyValueItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private String mName;

        private boolean mChecked;

        private String mValue;

    	private PropertyValueItem(String name, boolean checked, String value) {
    		mName = name;
    		mChecked = checked;
    		mValue = value;
    	}

    	public String getName() {
            return mName;
        }

        public String getValue() {
            return mValue;
        }

        public boolean isChecked() {
            return mChecked;
        }

        /**
         * The list returned by getValueList cannot be changed, but its elements can, so this
         * setter updates the item's state in place.
         */
        public void setCheck(boolean checked) {
            mChecked = checked;
        }
    }

    public class SelectedFolderItem implements Serializable{

        private String id;
        private String name;

        private SelectedFolderItem(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
