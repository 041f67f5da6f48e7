/*
 * Maps service names and folder types to drawable resource ids through three static tables filled
 * once in static initializers. Each getter checks containsKey before get, so the Integer it
 * unboxes is never null, and falls back to a default when the key is absent. The defaults are the
 * closed-folder icon for services and closed folders, the open-folder icon for opened folders, and
 * UNKNOWN_IMAGE_RESOURCE_ID for getFolderImageResouceId. Every getter times its lookup with
 * PerfTimer start and end calls.
 */
package jp.selrerex.android.ui.util;

import java.util.HashMap;

import jp.selrerex.app.res.AppResources.DrawableIds;
import jp.selrerex.common.data.FolderType;

public class ImageResourceIds extends ImageResourceUtil {
	/**
	 * Android resource ids are non-zero, so zero lets callers detect an unmapped folder type from
	 * getFolderImageResouceId or the explicitly registered empty service name.
	 */
	public static final int UNKNOWN_IMAGE_RESOURCE_ID = 0;

	// サービス毎の画像リソースID。
	private static final HashMap<String, Integer> mServiceImageResourceMap = new HashMap<String, Integer>();
	static {
		mServiceImageResourceMap.put("", UNKNOWN_IMAGE_RESOURCE_ID);
		// Several names share an icon: Mss.do and Address.do both give desktop_address, and
		// Contents.do and Announce.do both give desktop_contents.
		mServiceImageResourceMap.put("Preference.do", DrawableIds.desktop_maintenance);
		mServiceImageResourceMap.put("New.do", DrawableIds.desktop_write);
		mServiceImageResourceMap.put("Draft.do", DrawableIds.desktop_draft);
		mServiceImageResourceMap.put("Pop.do", DrawableIds.desktop_pop);
		mServiceImageResourceMap.put("Imap.do", DrawableIds.desktop_imap);
		mServiceImageResourceMap.put("Exchange.do", DrawableIds.desktop_exchange);
		mServiceImageResourceMap.put("Notes.do", DrawableIds.desktop_notes);
		mServiceImageResourceMap.put("Card.do", DrawableIds.desktop_card);
		mServiceImageResourceMap.put("Mss.do", DrawableIds.desktop_address);
		mServiceImageResourceMap.put("Svgt.do", DrawableIds.desktop_svgt);
		mServiceImageResourceMap.put("WebBrowser.do", DrawableIds.desktop_browser);
		mServiceImageResourceMap.put("Rabbit.do", DrawableIds.desktop_schedule);
		mServiceImageResourceMap.put("FileManager.do", DrawableIds.desktop_filemanager);
		mServiceImageResourceMap.put("Crm.do", DrawableIds.desktop_crm);
		mServiceImageResourceMap.put("UnifiedCom.do", DrawableIds.desktop_ciscodial);
		mServiceImageResourceMap.put("Address.do", DrawableIds.desktop_address);
		mServiceImageResourceMap.put("BusinessChat.do", DrawableIds.desktop_businesschat);
		mServiceImageResourceMap.put("LaunchApp.do", DrawableIds.desktop_launchapp);
		mServiceImageResourceMap.put("Contents.do", DrawableIds.desktop_contents);
		mServiceImageResourceMap.put("Announce.do", DrawableIds.desktop_contents);
		mServiceImageResourceMap.put("HomeUI.do", DrawableIds.desktop_home_ui);

		// ローカルサービス用の画像リソースID。
		mServiceImageResourceMap.put("LocalFile.do", DrawableIds.ic_local_service_top);
	}

	// フォルダ毎の画像リソースID。
	private static final HashMap<FolderType, Integer> mFolderCloseImageResourceMap = new HashMap<FolderType, Integer>();
	/**
	 * Both tables hold the same keys; they differ only for PUBLIC, MAIL, SENT, MENU,
	 * FILEMANAGER_FOLDER, ADDRESS_FOLDER_MENU and the three tag menus, which switch between open
	 * and closed icons, while types such as CALENDAR, TRASH or DRAFT show one icon in both states.
	 */
	private static final HashMap<FolderType, Integer> mFolderOpenImageResourceMap = new HashMap<FolderType, Integer>();
	static {
		// Close
		mFolderCloseImageResourceMap.put(FolderType.CALENDAR, DrawableIds.desktop_schedule_folder);
		mFolderCloseImageResourceMap.put(FolderType.CONTACT, DrawableIds.desktop_address_folder);
		mFolderCloseImageResourceMap.put(FolderType.GALCONTACT, DrawableIds.desktop_globaladdress_folder);
		mFolderCloseImageResourceMap.put(FolderType.TRASH, DrawableIds.desktop_trash);
		mFolderCloseImageResourceMap.put(FolderType.PUBLIC, DrawableIds.desktop_folderclose);
		mFolderCloseImageResourceMap.put(FolderType.MAIL, DrawableIds.desktop_folderclose);
		mFolderCloseImageResourceMap.put(FolderType.SENT, DrawableIds.desktop_folderclose);
		mFolderCloseImageResourceMap.put(FolderType.MENU, DrawableIds.desktop_folderclose);
		// DRAFT and SERVICEDRAFT reuse desktop_draft, the same icon the Draft.do service maps to.
		mFolderCloseImageResourceMap.put(FolderType.DRAFT, DrawableIds.desktop_draft);
		mFolderCloseImageResourceMap.put(FolderType.SERVICEDRAFT, DrawableIds.desktop_draft);
		mFolderCloseImageResourceMap.put(FolderType.FILEMANAGER_FOLDER, DrawableIds.desktop_filemanager_close);
		mFolderCloseImageResourceMap.put(FolderType.FILEMANAGER_FAVOLITE_GROUP, DrawableIds.desktop_filemanager_favorite);

		// The address-book menu uses the address-folder icon, while the folder menu and the three
		// tag menus use the generic closed folder.
		mFolderCloseImageResourceMap.put(FolderType.ADDRESS_ADDRESS_MENU, DrawableIds.desktop_address_folder);
		mFolderCloseImageResourceMap.put(FolderType.ADDRESS_FOLDER_MENU, DrawableIds.desktop_folderclose);
		mFolderCloseImageResourceMap.put(FolderType.ADDRESS_ADDRESS_TAG_PRIVATE_MENU, DrawableIds.desktop_folderclose);
		mFolderCloseImageResourceMap.put(FolderType.ADDRESS_ADDRESS_TAG_PUBLIC_MENU, DrawableIds.desktop_folderclose);
		mFolderCloseImageResourceMap.put(FolderType.ADDRESS_ADDRESS_TAG_SHARED_MENU, DrawableIds.desktop_folderclose);

		// Default task and note folders get icons separate from the ordinary TASK and NOTE
		// folders.
		mFolderCloseImageResourceMap.put(FolderType.TASK_DEFAULT, DrawableIds.desktop_task_folder_default);
		mFolderCloseImageResourceMap.put(FolderType.TASK, DrawableIds.desktop_task_folder_normal);

		mFolderCloseImageResourceMap.put(FolderType.NOTE_DEFAULT, DrawableIds.desktop_note_folder_default);
		mFolderCloseImageResourceMap.put(FolderType.NOTE, DrawableIds.desktop_note_folder_normal);

		// Open
		mFolderOpenImageResourceMap.put(FolderType.CALENDAR, DrawableIds.desktop_schedule_folder);
		mFolderOpenImageResourceMap.put(FolderType.CONTACT, DrawableIds.desktop_address_folder);
		mFolderOpenImageResourceMap.put(FolderType.GALCONTACT, DrawableIds.desktop_globaladdress_folder);
		mFolderOpenImageResourceMap.put(FolderType.TRASH, DrawableIds.desktop_trash);
		mFolderOpenImageResourceMap.put(FolderType.PUBLIC, DrawableIds.desktop_folderopen);
		mFolderOpenImageResourceMap.put(FolderType.MAIL, DrawableIds.desktop_folderopen);
		mFolderOpenImageResourceMap.put(FolderType.SENT, DrawableIds.desktop_folderopen);
		mFolderOpenImageResourceMap.put(FolderType.MENU, DrawableIds.desktop_folderopen);
		mFolderOpenImageResourceMap.put(FolderType.DRAFT, DrawableIds.desktop_draft);
		mFolderOpenImageResourceMap.put(FolderType.SERVICEDRAFT, DrawableIds.desktop_draft);
		mFolderOpenImageResourceMap.put(FolderType.FILEMANAGER_FOLDER, DrawableIds.desktop_filemanager_open);
		mFolderOpenImageResourceMap.put(FolderType.FILEMANAGER_FAVOLITE_GROUP, DrawableIds.desktop_filemanager_favorite);

		mFolderOpenImageResourceMap.put(FolderType.ADDRESS_ADDRESS_MENU, DrawableIds.desktop_address_folder);
		mFolderOpenImageResourceMap.put(FolderType.ADDRESS_FOLDER_MENU, DrawableIds.desktop_folderopen);
		mFolderOpenImageResourceMap.put(FolderType.ADDRESS_ADDRESS_TAG_PRIVATE_MENU, DrawableIds.desktop_folderopen);
		mFolderOpenImageResourceMap.put(FolderType.ADDRESS_ADDRESS_TAG_PUBLIC_MENU, DrawableIds.desktop_folderopen);
		mFolderOpenImageResourceMap.put(FolderType.ADDRESS_ADDRESS_TAG_SHARED_MENU, DrawableIds.desktop_folderopen);

		mFolderOpenImageResourceMap.put(FolderType.TASK_DEFAULT, DrawableIds.desktop_task_folder_default);
		mFolderOpenImageResourceMap.put(FolderType.TASK, DrawableIds.desktop_task_folder_normal);

		mFolderOpenImageResourceMap.put(FolderType.NOTE_DEFAULT, DrawableIds.desktop_note_folder_default);
		mFolderOpenImageResourceMap.put(FolderType.NOTE, DrawableIds.desktop_note_folder_normal);
	}

	public static int getClosedFolderImageResouceId(FolderType folderType) {
		long start = PerfTimer.start();
		// A folderType not in the table, including null (never added as a key), yields
		// desktop_folderclose.
		final int result = mFolderCloseImageResourceMap.containsKey(folderType) ? mFolderCloseImageResourceMap.get(folderType) : DrawableIds.desktop_folderclose;
		PerfTimer.end(start);
		return result;
	}

	public static int getFolderImageResouceId(FolderType folderType) {
		long start = PerfTimer.start();
		// Reads the closed table like getClosedFolderImageResouceId but falls back to 0 rather
		// than an icon; for example TRASH gives desktop_trash while an unmapped type gives 0.
		final int result = mFolderCloseImageResourceMap.containsKey(folderType) ? mFolderCloseImageResourceMap.get(folderType) : UNKNOWN_IMAGE_RESOURCE_ID;
		PerfTimer.end(start);
		return result;
	}

	public static int getOpenedFolderImageResouceId(FolderType folderType) {
		long start = PerfTimer.start();
		// Reads the open table; for example FILEMANAGER_FOLDER gives desktop_filemanager_open, and
		// an unmapped type gives desktop_folderopen.
		final int result = mFolderOpenImageResourceMap.containsKey(folderType) ? mFolderOpenImageResourceMap.get(folderType) : DrawableIds.desktop_folderopen;
		PerfTimer.end(start);
		return result;
	}

	public static int getServiceImageResouceId(String serviceName) {
		long start = PerfTimer.start();
		// An unregistered name such as "Foo.do", or null, gives desktop_folderclose, while the
		// empty name gives 0 through its explicit entry.
		final int result = mServiceImageResourceMap.containsKey(serviceName) ? mServiceImageResourceMap.get(serviceName) : DrawableIds.desktop_folderclose;
		PerfTimer.end(start);
		return result;
	}
}
