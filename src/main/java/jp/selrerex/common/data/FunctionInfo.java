/*
 * Serializable holder of one function name, plus string constants for the function names the code
 * knows. The name starts as an empty string, so getName returns "" rather than null until setName
 * is called.
 */
package jp.selrerex.common.data;

import java.io.Serializable;

/**
 *
 * 機能情報を保持するクラスです。
 *<br>
 * nameプロパティは機能名となります。
 *
 */
public class FunctionInfo implements Serializable{

	/**
	 * Keep this value unchanged, because a different ID makes previously serialized instances fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 5748337634933041689L;

	/*
	 * 機能名
	 */
	public static final String NAME_ATTACH_LOCAL_FILE = "AttachLocalFile";
	/**
	 * Constants without the NAME_ prefix hold function names just as the NAME_ ones do; the string
	 * value, sometimes with a suffix such as "2.0" or "1.1", is the name itself.
	 */
	public static final String REPLY_TO_ALL ="ReplyToAll";
	public static final String NAME_FILELIST_INCLUDEFOLDER = "FileListIncludeFolder";
	public static final String NAME_HTML_MAIL_SEND = "HtmlMailSend";
	public static final String NAME_MAIL_MOVE = "MoveMail";
	public static final String NAME_MAIL_ASMIA_OFFSET = "MailsAcquisitionSpecifiedMessageIdAsOffset";
	public static final String TRASHFOLDER_MAILOPERATION = "TrashFolderMailOperation";
	public static final String NAME_HTML_MAIL_INTERFACE = "HtmlMailInterface";
	public static final String NAME_REQUEST_READ_RECEIPT = "RequestReadReceipt";
	public static final String NAME_CALENDAR_INTERFACE_2 = "CalendarInterface2.0";
	public static final String NAME_CALENDAR_TIMEZONE = "CalendarTimeZone";
	public static final String CALENDAR_HTML_FORMAT_BODY = "CalendarHtmlFormatBody";
	public static final String NAME_DRAFT_FOLDER = "DraftsFolder";
	public static final String NAME_RESOURCE_RESERVATION = "ResourceReservation";
	public static final String FUNCTIONINFO_NAME_FILE_MOVE = "MoveFile";
	public static final String FUNCTIONINFO_NAME_ATTACHMENT_UPLOAD = "UploadAttachment";
	public static final String FUNCTIONINFO_NAME_FILE_UPLOAD = "UplodaFile";
	public static final String DRAFTS_INTERFACE1_1 = "DraftsInterface1.1";
	public static final String FUNCTIONINFO_USE_STORED_RECIPIENTS = "UseStoredRecipients";

	private String mName = "";

	/**
	 * 機能名称を取得します。
	 * @return 機能名
	 */
	public String getName () {
		return mName;
	}

	/**
	 * 機能名称を設定します。
	 * @param name 機能名
	 */
	public void setName ( String name) {
		// The argument is stored as given, so passing null makes getName return null.
		mName = name;
	}
}
