/*
 * Holds one action button of a form: an id, a label, a name, an ActionType and an optional list of
 * entity items. The action is set either as an enum or as a string. A string is mapped by
 * comparing it case-insensitively with each constant's id, and UNKNOWN is used when nothing
 * matches.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Button2 implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each constant's id is what toString returns, and it is the text that setActionId(String)
	 * compares against.
	 */
	public enum ActionType {
		CREATE( "create" ),
		DELETE( "delete" ),
		EDIT( "edit" ),
		SENDMAIL( "sendmail" ),
		SAVE_AND_SENDMAIL( "saveandsendemail" ),
		CREATEMAIL( "createemail" ),

		MAP( "map" ),
		TRANSIT( "transit" ),

		UNKNOWN( "unknown" );

		private String mId;

		ActionType( String id ) {
			this.mId = id;
		}

		@Override
		public String toString() {
			return this.mId;
		}
	}

	/**
	 * Mutable id and label pair; addEntityItem creates one for each call.
	 */
	public static class EntityItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private String mId;
		private String mLabel;

		public EntityItem( String id, String label ) {
			mId =  id;
			mLabel = label;
		}

		public String getId() {
			return mId;
		}

		public String getLabel() {
			return mLabel;
		}

		public void setId( String id ) {
			mId = id;
		}

		public void setLabel( String label) {
			mLabel = label;
		}
	}

	private String mId;

	private String mLabel;

	private String mName;

	private ActionType mActionId = ActionType.UNKNOWN;

	/**
	 * Stays null until addEntityItem or setEntityItemList runs, so getEntityItemList can return
	 * null for a button that has no items.
	 */
	private List<EntityItem> entityItemList = null;

	public void addEntityItem( String id, String label ) {
		if ( entityItemList == null ) {
			entityItemList = new ArrayList<EntityItem>();
		}
		entityItemList.add( new EntityItem( id, label ) );
	}

	public ActionType getActionId() {
		return mActionId;
	}

	public List<EntityItem> getEntityItemList() {
		return entityItemList;
	}

	public String getId() {
		return mId;
	}

	public String getLabel() {
		return mLabel;
	}

	public String getName() {
		return mName;
	}

	/**
	 * Resets to UNKNOWN first, so an unmatched or null id never leaves the previous action in
	 * place. For example "SaveAndSendEmail" matches SAVE_AND_SENDMAIL, while "save_and_sendmail"
	 * matches nothing and gives UNKNOWN.
	 */
	public void setActionId( String id ) {

		mActionId = ActionType.UNKNOWN;
		for ( ActionType type : ActionType.values() ) {
			if ( type.toString().equalsIgnoreCase( id ) ) {
				mActionId = type;
				break;
			}
		}
	}

	public void setActionId( ActionType id ) {
		mActionId = id;
	}

	public void setEntityItemList( ArrayList<EntityItem> list ) {
		entityItemList = list;
	}

	public void setId( String id ) {
		mId = id;
	}

	public void setLabel( String label ) {
		mLabel = label;
	}

	public void setName( String name ) {
		mName = name;
	}
}
