/*
 * Base of the form input controls: it holds the control type, property type, requirement level,
 * CRUD bit flags and attribute id, and builds one update fragment per control. getUpdateXml wraps
 * the subclass's getUpdateValue, XML-escaped, in a Val element inside a Prop element that carries
 * the property type and id. isEmptyForRequired checks the requirement level first and only then
 * the value.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;

import jp.selrerex.common.data.xml.XmlEscaper;
import jp.selrerex.common.util.StringUtil;

public abstract class FormControl implements Serializable {
	private static final long serialVersionUID = 1L;


	// Control Type
	public enum ControlType {
		INPUTCTRL,
		INPUTAREACTRL,
		CHECKBOXCTRL,
		DATETIMECTRL,
		LOOKUPCTRL,
		PICKLISTCTRL,
		RADIOBUTTONCTRL,
		KBVIEWCTRL,
		MEMOCTRL,
		ATTACHMENTCTRL,
		UNSUPPORTEDCTRL
	}

	// CRUD Flag
	public static final int FLAG_UNDEFINED = 0x0;
	/**
	 * These are bit masks combined with OR in the CRUD flag; for example 0x5 allows read and
	 * update but not create or delete.
	 */
	public static final int FLAG_READ = 0x1;
	public static final int FLAG_CREATE = 0x2;
	public static final int FLAG_DELETE = 0x8;
	public static final int FLAG_UPDATE = 0x4;

	private ControlType mType;
	private String mPropType;	// Prop Type
	private RequirementLevel mLevel = RequirementLevel.UNKOWN;
	private int mCRUDFlag = FLAG_UNDEFINED;
	private String mId;			// Attribute Name

	public FormControl() {
		this(ControlType.UNSUPPORTEDCTRL);
	}

	protected FormControl(ControlType type) {
		mType = type;
	}

	public boolean canCreate() {return (getCRUDFlag() & FLAG_CREATE) == FLAG_CREATE;}

	public boolean canDelete() {return (getCRUDFlag() & FLAG_DELETE) == FLAG_DELETE;}

	public boolean canRead() {return (getCRUDFlag() & FLAG_READ) == FLAG_READ;}

	public boolean canUpdate() {return (getCRUDFlag() & FLAG_UPDATE) == FLAG_UPDATE;}

	public int getCRUDFlag() {return mCRUDFlag;}

	public String getId() {return mId;}

	public RequirementLevel getLevel() {return mLevel;}

	public String getPropType() {return mPropType;}

	public ControlType getType() {return mType;}

	public abstract String getTypeString();

	public String getUpdateProp() {
		// Only the value is escaped; the property type and id are inserted as they are.
		return String.format("<Prop type=\"%s\" Name=\"%s\">%s</Prop>", getPropType(), getId(), getUpdateVal());
	}

	public String getUpdateVal() {
		return String.format("<Val>%s</Val>", XmlEscaper.escape(getUpdateValue()));
	}

	protected abstract String getUpdateValue();

	public String getUpdateXml() { return getUpdateProp(); }

	/**
	 * Any other non-null level, including the default UNKOWN, gives false whatever the value
	 * holds.
	 */
	public final boolean isEmptyForRequired() {
		boolean result = false;
		switch(mLevel) {
		case REQUIRED:
		case SYSTEM_REQUIRED:
			result = isEmptyValue();
			break;
		}
		return result;
	}

	public boolean isEmptyValue() {return StringUtil.isEmpty(getUpdateValue());}

	public void setCRUDFlag(int crudFlag) {
		mCRUDFlag = crudFlag;
	}

	public void setId(String id) {
		mId = id;
	}

	public void setLevel(String level) {
		mLevel = RequirementLevel.get(level);
	}

	public void setLevel(RequirementLevel level) {
		mLevel = level;
	}

	public void setPropType(String propType) {
		mPropType = propType;
	}
}
