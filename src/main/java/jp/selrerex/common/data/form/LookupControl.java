/*
 * A lookup form control that holds either one assigned value (name, value type and value) or, for
 * the DynamicEntityArrayProperty type, a list of assigned party items, together with the entity
 * choices offered for lookup. getUpdateVal and isEmptyValue choose between the two modes by
 * getPropType(): list mode reads the first getPartyIdNum() items, and single mode treats an empty
 * name as unassigned. For controls whose ID is to, cc or bcc, the party list also serves as the
 * address list. The party count is stored apart from the list, so callers must keep setPartyIdNum
 * in step with the items they add.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.xml.XmlEscaper;
import jp.selrerex.common.util.StringUtil;

public class LookupControl extends FormControl implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String TAG = "lookupctrl";

	private String mName;
	private String mStyle;
	private int mPartyIdNum;
	private String mValueType;
	private String mValue;
	/**
	 * Both lists are Vectors that start empty and are never replaced, so the getters always return
	 * the same live list.
	 */
	private List<EntityItem> mEntityList = new Vector<EntityItem>();
	private List<PartyIdItem> mPartyIdList = new Vector<PartyIdItem>();

	/** Entityの配列の項目 */
	public static final String DYNAMIC_ENTITY_ARRAY_PROP = "DynamicEntityArrayProperty";

	/** 宛先のタグ名 */
	public static final String TO = "to";
	public static final String CC = "cc";
	public static final String BCC = "bcc";
	/** 複数形コントロール */
	public static final String STYLE_MULTIPLE = "multi";

	/**
	 * Package-private, so instances can be created only from within this package; the control type
	 * is fixed to LOOKUPCTRL.
	 */
	LookupControl() {
		super(ControlType.LOOKUPCTRL);
	}

	/**
	 * エンティティリストを追加する.
	 * 
	 * @param id
	 *            エンティティID.
	 * @param label
	 *            エンティティラベル.
	 * @param newone
	 *            新規作成可能か
	 */
	public void addEntityItem(String id, String label, boolean newone) {
		mEntityList.add(new EntityItem(id, label,newone));
	}

	/**
	 * エンティティリストを追加する.
	 * 
	 * @param item
	 *            エンティティ.
	 */
	public void addEntityItem(EntityItem item) {
		mEntityList.add(item);
	}

	/**
	 * 割り当て済み項目リストの追加.
	 * 
	 * @param name
	 *            名前.
	 * @param type
	 *            種別.
	 * @param value
	 *            値.
	 */
	public void addPartyItem(String name, String type, String value) {
		// Adding an item does not change the stored count; setPartyIdNum must be updated before
		// getUpdateVal, isEmptyValue or getMailAddressCount will see the item.
		mPartyIdList.add(new PartyIdItem(name, type, value));
	}

	/**
	 * 割り当て済み項目リストの追加.
	 * 
	 * @param item
	 *            割り当て済み項目.
	 */
	public void addPatyIdItem(PartyIdItem item) {
		mPartyIdList.add(item);
	}

	/**
	 * エンティティItemのListを取得する
	 * 
	 * @return エンティティItemのList
	 */
	public List<EntityItem> getEntityItemList() {
		return mEntityList;
	}

	/**
	 * 宛先の数を取得する
	 * 
	 * @return 宛先の数
	 */
	public int getMailAddressCount() {
		// getId() comes from FormControl; only the to, cc and bcc controls report the stored party
		// count, and any other ID gives 0.
		String name = getId();
		if (TO.equals(name) || CC.equals(name) || BCC.equals(name)) {
			return getPartyIdNum();
		} else {
			return 0;
		}
	}

	/**
	 * 宛先のタイプ毎の割り当てアイテムを取得する
	 * 
	 * @param target
	 *            取得対象
	 * @return 宛先のタイプ毎の割り当てアイテム
	 */
	public List<PartyIdItem> getMailAddressList(String target) {
		if (StringUtil.isEmpty(target)) {
			throw new IllegalArgumentException("target id is null or empty");
		}

		// Returns the live party list itself, so changes made by the caller affect this control;
		// any target other than this control's ID gives null.
		if (target.equals(getId())) {
			return mPartyIdList;
		}

		return null;
	}

	/**
	 * 名前を取得する.
	 * 
	 * @return 名前.
	 */
	public String getName() {
		return mName;
	}

	/**
	 * 割り当て済み項目リストを取得する.
	 * 
	 * @return 割り当て済み項目リスト.
	 */
	public List<PartyIdItem> getPartyIdItemList() {
		return mPartyIdList;
	}

	/**
	 * 割り当て済み項目数を取得する.
	 * 
	 * @return 割り当て済み項目数.
	 */
	public int getPartyIdNum() {
		return mPartyIdNum;
	}

	/**
	 * スタイルを取得する.
	 * 
	 * @return スタイル.
	 */
	public String getStyle() {
		return mStyle;
	}

	@Override
	public String getTypeString() {
		return TAG;
	}

	@Override
	public String getUpdateVal() {
		// In list mode, each of the first getPartyIdNum() items becomes one Val element, with its
		// value escaped by XmlEscaper and its type inserted unescaped. Two items give two Val
		// elements back to back, and a count of zero gives "". A count larger than the list size
		// makes Vector.get throw ArrayIndexOutOfBoundsException.
		if (DYNAMIC_ENTITY_ARRAY_PROP.equals(getPropType())) {
			StringBuilder builder = new StringBuilder();
			int num = getPartyIdNum();
			for (int i = 0; i < num; i++) {
				PartyIdItem item = mPartyIdList.get(i);
				builder.append(String.format("<Val type=\"%s\">%s</Val>", item
						.getType(), XmlEscaper.escape(item.getValue())));
			}

			return builder.toString();
		} else {

			// In single mode, a non-empty name marks the control as assigned, and one Val element
			// is built from the value type and the value.
			if (!StringUtil.isEmpty(getName())) {
				return String.format("<Val type=\"%s\">%s</Val>",
						getValueType(), XmlEscaper.escape(getValue()));
			} else {
				// 未割り当て状態の場合
				return "";
			}
		}
	}

	/**
	 * 文字列Valueを取得する.
	 * 
	 * @return 文字列Value.
	 */
	public String getValue() {
		return mValue;
	}

	/**
	 * 文字列Typeを取得する.
	 * 
	 * @return 文字列Type.
	 */
	public String getValueType() {
		return mValueType;
	}

	@Override
	public boolean isEmptyValue() {
		// List mode counts as empty only when the stored count is zero or below; the list's actual
		// size is not checked.
		if (DYNAMIC_ENTITY_ARRAY_PROP.equals(getPropType())) {
			if (0 < getPartyIdNum()) {
				return false;
			} else {
				return true;
			}
		} else {
			// In single mode, an assigned name with an empty value still counts as empty.
			if (!StringUtil.isEmpty(getName())) {
				return StringUtil.isEmpty(getValue());
			} else {
				// 未割り当て状態の場合
				return true;
			}
		}
	}

	/**
	 * 割り当て済み項目リストの全削除
	 */
	public void resetParyIdItemList() {
		// Clears the items but leaves mPartyIdNum unchanged, so the count must be set separately
		// to match.
		mPartyIdList.clear();
	}

	/**
	 * 名前を設定する.
	 * 
	 * @param name
	 *            名前.
	 */
	public void setName(String name) {
		mName = name;
	}

	/**
	 * 割り当て済み項目数を設定する.
	 * 
	 * @param partyIdNum
	 *            割り当て済み項目数.
	 */
	public void setPartyIdNum(int partyIdNum) {
		mPartyIdNum = partyIdNum;
	}

	/**
	 * スタイルを設定する.
	 * 
	 * @param style
	 *            スタイル.
	 */
	public void setStyle(String style) {
		mStyle = style;
	}

	/**
	 * 文字列Valueを設定する.
	 * 
	 * @param value
	 *            文字列Value.
	 */
	public void setValue(String value) {
		mValue = value;
	}

	/**
	 * 文字列Typeを設定する.
	 * 
	 * @param valueType
	 *            文字列Type.
	 */
	public void setValueType(String valueType) {
		mValueType = valueType;
	}

	@Override
	protected String getUpdateValue() {
		return null;
	}

	/** 割り当て済み項目 */
	public static class PartyIdItem implements Serializable {
		private static final long serialVersionUID = 1L;
		private String mName;
		private String mType;
		private String mValue;

		/**
		 * Fields are stored as given, with no null checks; getUpdateVal writes the type as the Val
		 * attribute and the escaped value as its text.
		 */
		public PartyIdItem(String name, String type, String value) {
			mName = name;
			mType = type;
			mValue = value;
		}

		/**
		 * 名前を取得する.
		 * 
		 * @return 名前.
		 */
		public String getName() {
			return mName;
		}

		/**
		 * 種別を取得する.
		 * 
		 * @return 種別.
		 */
		public String getType() {
			return mType;
		}

		/**
		 * 値を取得する.
		 * 
		 * @return 値.
		 */
		public String getValue() {
			return mValue;
		}

		/**
		 * 名前を設定する.
		 * 
		 * @param name
		 *            名前.
		 */
		public void setName(String name) {
			mName = name;
		}

		/**
		 * 種別を設定する.
		 * 
		 * @param type
		 *            種別.
		 */
		public void setType(String type) {
			mType = type;
		}

		/**
		 * 値を設定する.
		 * 
		 * @param value
		 *            値.
		 */
		public void setValue(String value) {
			mValue = value;
		}
	}

	/** エンティティ */
	public static class EntityItem implements Serializable {
		private static final long serialVersionUID = 1L;
		private String mId;
		private String mLabel;
		private boolean canNew = false;

		/**
		 * canNew defaults to false, but the constructor always overwrites it with the argument.
		 */
		public EntityItem(String id, String label,boolean canNew) {
			mId = id;
			mLabel = label;
			this.canNew=canNew;
		}

		/**
		 * エンティティIDを取得する.
		 * 
		 * @return エンティティID.
		 */
		public String getId() {
			return mId;
		}

		/**
		 * エンティティラベルを取得する.
		 * 
		 * @return エンティティラベル.
		 */
		public String getLabel() {
			return mLabel;
		}

		/**
		 * 新規作成可能か.
		 * 
		 * @return 新規作成可能か.
		 */
		public boolean isCanNew() {
			return canNew;
		}

		/**
		 * 新規作成可能か.
		 * 
		 * @param canNew
		 *            新規作成可能か.
		 */
		public void setCanNew(boolean canNew) {
			this.canNew = canNew;
		}

		/**
		 * エンティティIDを設定 する.
		 * 
		 * @param id
		 *            エンティティID.
		 */
		public void setId(String id) {
			mId = id;
		}

		/**
		 * エンティティラベルを設定 する.
		 * 
		 * @param label
		 *            エンティティラベル.
		 */
		public void setLabel(String label) {
			mLabel = label;
		}
	}
}
