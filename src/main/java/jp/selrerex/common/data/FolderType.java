/*
 * Lists folder and menu kinds, each paired with a fixed string that toString returns instead of
 * the constant name. getFolderType maps such a string back to its constant and falls back to
 * UNKNOWN when nothing matches.
 */
package jp.selrerex.common.data;

/**
 *フォルダ種別
 * @see getFolderType
 * @see toString
 */
public enum FolderType {
	/**
	 * 通常のメールフォルダです。
	 */
	MAIL ("Mails"),
	/**
	 * カレンダーフォルダです。
	 */
	CALENDAR ("Calendar"),
	/**
	 * 連絡先フォルダです。
	 */
	CONTACT ("Contacts"),
	/**
	 * GAL連絡先フォルダです
	 */
	GALCONTACT ("GalContacts"),
	/**
	 * 公開フォルダです
	 */
	PUBLIC ("PublicMails"),
	/**
	 * ごみ箱フォルダです。
	 */
	TRASH ("Trush"),
	/**
	 * 送信フォルダです
	 */
	SENT ("Sent"),
	/**
	 * メニュー種別のフォルダです。
	 */
	MENU ("Menu"),
	/**
	 * 下書きフォルダです
	 */
	DRAFT ("Draft"),
	/**
	 * サービス側の下書きフォルダです
	 */
	SERVICEDRAFT ("Drafts"),
	/**
	 * 企業用連絡先フォルダです
	 */
	COMPANY_CONTACTS ("CompanyContacts"),
	/**
	 * 共有グループ連絡先フォルダです
	 */
	SHARED_CONTACTS ("SharedContacts"),
	/**
	 * 個人グループ連絡先フォルダです
	 */
	PERSONAL_CONTACTS ("PersonalContacts"),
	/**
	 * （共有／個人）グループ連絡先親フォルダです
	 */
	GROUP_CONTACTS_FOLDER ("GroupContactsFolder"),
	/**
	 * （共有／個人）グループ連絡先フォルダです
	 */
	GROUP_CONTACTS ("GroupContacts"),
	/**
	 * ファイルマネージャのフォルダです
	 */
	FILEMANAGER_FOLDER("FileManagerFolder"),
	/**
	 * ファイルマネージャのお気に入りフォルダです
	 */
	FILEMANAGER_FAVOLITE_GROUP ("FileManagerFavoliteGroup"),
	/**
	 * 電話発信フォルダです。
	 */
	MSS_MAKE_PHONECALL("MakePhoneCall"),

	ADDRESS_ADDRESS_MENU("AddressMenu"),

	ADDRESS_FOLDER_MENU("FolderMenu"),

	ADDRESS_ADDRESS_TAG_PRIVATE_MENU("AddressTagPrivateMenu"),

	ADDRESS_ADDRESS_TAG_PUBLIC_MENU("AddressTagPublicMenu"),

	ROOT("Root"),

	ADDRESS_ADDRESS_TAG_SHARED_MENU("AddressTagSharedMenu"),
	/**
	 * タスクフォルダです
	 */
	TASK ("Task"),
	/**
	 * タスクのデフォルトフォルダです
	 */
	TASK_DEFAULT ("TaskDefault"),
	/**
	 * ノートフォルダです
	 */
	NOTE ("Note"),
	/**
	 * ノートのデフォルトフォルダです
	 */
	NOTE_DEFAULT ("NoteDefault"),

	UNKNOWN ("Unknown");

	private String mTypeStr;

	FolderType ( String typeStr){
		mTypeStr = typeStr;
	}

	/**
	 * 文字列からフォルダ種別を返却します
	 * @param typeStr フォルダ種別文字列
	 * @return 該当するフォルダ種別、見つからない場合はUNKNOWNを返却
	 */
	public static FolderType getFolderType ( String typeStr){

		// Scans in declaration order, comparing each toString value case-sensitively. For example,
		// "Drafts" gives SERVICEDRAFT and "Draft" gives DRAFT, while "drafts" or null matches
		// nothing.
		for ( FolderType type : FolderType.values()){

			if ( type.toString().equals( typeStr)){
				return type;
			}
		}

		// Reached for null, differently cased or unlisted strings; "Unknown" itself already
		// returns UNKNOWN from the loop.
		return UNKNOWN;
	}

	/**
	 * This replaces the enum default, so concatenation and logging show the paired string. As a
	 * result, getFolderType("ROOT") returns UNKNOWN while getFolderType("Root") returns ROOT.
	 */
	public String toString (){

		return mTypeStr;
	}
}
