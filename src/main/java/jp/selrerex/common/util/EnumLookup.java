/*
 * Maps stored strings back to FolderType and MailType constants by comparing each candidate
 * constant's toString() with the input. Unknown input maps to UNKNOWN instead of failing.
 */
package jp.selrerex.common.util;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;

public class EnumLookup {
	
	/**
	 * 引数の文字列からFolderType内から同じ文字列を設定値として持つ
	 * enum項目を返す。
	 * @param type
	 * @return 対応するenum項目がない場合はFolderType.UNKNOWNを返す。
	 */
	public static FolderType getFolderType(String type) {
		// The comparison runs constant-to-input, so a null type simply matches nothing and ends at
		// UNKNOWN without a NullPointerException. Matches depend on each constant's toString(),
		// not on its name() alone. If two constants shared the same text, the earlier branch would
		// win.
		if (FolderType.MAIL.toString().equals(type)) {
			return FolderType.MAIL;
		} else if (FolderType.SERVICEDRAFT.toString().equals(type)) {
			return FolderType.SERVICEDRAFT;
		} else if (FolderType.CALENDAR.toString().equals(type)) {
			return FolderType.CALENDAR;
		} else if (FolderType.CONTACT.toString().equals(type)) {
			return FolderType.CONTACT;
		} else if (FolderType.GALCONTACT.toString().equals(type)) {
			return FolderType.GALCONTACT;
		} else if (FolderType.PUBLIC.toString().equals(type)) {
			return FolderType.PUBLIC;
		} else if (FolderType.TRASH.toString().equals(type)) {
			return FolderType.TRASH;
		} else if (FolderType.SENT.toString().equals(type)) {
			return FolderType.SENT;
		} else if (FolderType.MENU.toString().equals(type)) {
			return FolderType.MENU;
		} else if (FolderType.DRAFT.toString().equals(type)) {
			return FolderType.DRAFT;
		} else if (FolderType.FILEMANAGER_FOLDER.toString().equals(type)) {
			return FolderType.FILEMANAGER_FOLDER;
		} else if (FolderType.FILEMANAGER_FAVOLITE_GROUP.toString().equals(type)) {
			return FolderType.FILEMANAGER_FAVOLITE_GROUP;
		} else if (FolderType.ADDRESS_ADDRESS_MENU.toString().equals(type)) {
			return FolderType.ADDRESS_ADDRESS_MENU;
		} else if (FolderType.ADDRESS_FOLDER_MENU.toString().equals(type)) {
			return FolderType.ADDRESS_FOLDER_MENU;
		} else if (FolderType.ADDRESS_ADDRESS_TAG_PRIVATE_MENU.toString().equals(type)) {
			return FolderType.ADDRESS_ADDRESS_TAG_PRIVATE_MENU;
		} else if (FolderType.ADDRESS_ADDRESS_TAG_PUBLIC_MENU.toString().equals(type)) {
			return FolderType.ADDRESS_ADDRESS_TAG_PUBLIC_MENU;
		} else if (FolderType.ADDRESS_ADDRESS_TAG_SHARED_MENU.toString().equals(type)) {
			return FolderType.ADDRESS_ADDRESS_TAG_SHARED_MENU;
		} else if (FolderType.TASK_DEFAULT.toString().equals(type)) {
			return FolderType.TASK_DEFAULT;
		} else if (FolderType.TASK.toString().equals(type)) {
			return FolderType.TASK;
		} else if (FolderType.NOTE.toString().equals(type)) {
			return FolderType.NOTE;
		} else if (FolderType.NOTE_DEFAULT.toString().equals(type)) {
			return FolderType.NOTE_DEFAULT;
		} else {
			// Reached for null, for any text no listed constant produces, and for constants not
			// listed here. Such constants are never returned, even if their text matches.
			return FolderType.UNKNOWN;
		}
	}

	/**
	 * 引数の文字列からMailType内から同じ文字列を設定値として持つ
	 * enum項目を返す。
	 * @param type
	 * @return 対応するenum項目がない場合はMailType.UNKNOWNを返す。
	 */
	public static MailType getMailType(String type){
		// Works like getFolderType. The input is matched against toString() of the five listed
		// constants in order, and null is handled safely.
		if(MailType.READ_NOT.toString().equals(type)){
			return MailType.READ_NOT;
		} else if(MailType.READ_DONE.toString().equals(type)){
			return MailType.READ_DONE;
		} else if(MailType.PRIVATE_MAIL.toString().equals(type)){
			return MailType.PRIVATE_MAIL;
		} else if(MailType.PUBLIC_MAIL.toString().equals(type)){
			return MailType.PUBLIC_MAIL;
		} else if(MailType.SEARCH_MAIL.toString().equals(type)){
			return MailType.SEARCH_MAIL;
		} else {
			// Null or unmatched text yields MailType.UNKNOWN.
			return MailType.UNKNOWN;
		}
	}

}
