/*
 * Helpers for the mail folder UI. One method chooses which address name to show for a service.
 * Another reorders a folder list so the default folder comes first. A third sets a folder's
 * side-menu icon from its FolderType.
 */
package jp.selrerex.android.renew.core.base.util;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.renew.core.ResourceIds;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;

public class MailFolderUtil {

	/**
	 * Get default address name
	 * 
	 * @param serviceId service id
	 * @param serviceAccountList list service account
	 * @param serviceItemList list service item
	 * @return address name
	 */
	public static String getDefaultAddressName(int serviceId, List<ServiceAccount> serviceAccountList, List<ServiceItem> serviceItemList) {		
		// The fallbacks run in order. First the service item's own mail address, then the name of
		// the mail account whose id matches. Next the name of the first mail account, and finally
		// an empty string. For example, if the item has no address and no account matches, but the
		// mail list is [Work, Home], the result is "Work".
		ServiceItem mailServiceItem = ServiceFilters.getServiceItem(serviceItemList, serviceId);
		if (mailServiceItem != null && mailServiceItem.getMailAddress() != null) {
			return mailServiceItem.getMailAddress();
		}
		List<ServiceAccount> mailList = ServiceFilters.getMailServiceList(serviceAccountList, serviceItemList);
		ServiceAccount sa = ServiceAccountUtil.find(mailList, serviceId);
		if (sa != null) {
			return sa.getName();
		} else if (mailList != null && mailList.size() > 0) {
			return mailList.get(0).getName();
		}
		return "";
	}

	/**
	 * Move default folder to first position of list.
	 * 
	 * @param folderList
	 *            list of folder item
	 */
	public static void moveDefaultFolderToFist(List<FolderItem> folderList) {
		// Nothing to do for a null list, a list of fewer than two items, or one whose first item
		// is already the default.
		if (folderList == null || folderList.size() < 2 || folderList.get(0).isDefaultFlag()) {
			return;
		}

		// The search starts at index 1 because index 0 was already checked. Only the first default
		// folder found is moved, and the other items keep their relative order. For example, [A,
		// B, C(default), D] becomes [C, A, B, D].
		for (int i = 1; i < folderList.size(); i++) {
			FolderItem folder = folderList.get(i);

			if (folder.isDefaultFlag()) {
				// Removal goes by object, not index. It relies on the list's equals matching this
				// folder before any earlier item.
				folderList.remove(folder);
				folderList.add(0, folder);
				return;
			}
		}
	}

	/**
	 * Setup folder icon
	 * 
	 * @param folderBoxImage
	 *            imageview
	 * @param folderType
	 *            type folder
	 * @param context
	 *            context
	 */
	public static void setupFolderMailIcon(ImageView folderBoxImage, FolderType folderType, Context context) {
		// The branches compare with ==, so a null folderType falls through to the generic folder
		// icon, like any type not listed.
		if (folderType == FolderType.CALENDAR) {
			folderBoxImage.setImageDrawable(context.getResources().getDrawable(
					ResourceIds.Drawable2.ic_calendar_slide_menu));

		} else if (folderType == FolderType.SERVICEDRAFT) {
			folderBoxImage.setImageDrawable(context.getResources().getDrawable(
					ResourceIds.Drawable2.ic_draft_slide_menu));

		} else if (folderType == FolderType.CONTACT
				|| folderType == FolderType.ADDRESS_ADDRESS_MENU
				|| folderType == FolderType.GALCONTACT) {
			folderBoxImage.setImageDrawable(context.getResources().getDrawable(
					ResourceIds.Drawable2.ic_address_slide_menu));

		} else if (folderType == FolderType.TRASH) {
			folderBoxImage.setImageDrawable(context.getResources().getDrawable(
					ResourceIds.Drawable2.ic_trash_slide_menu));

		} else if (folderType == FolderType.TASK) {
			folderBoxImage.setImageDrawable(context.getResources().getDrawable(
					ResourceIds.Drawable2.ic_task_normal_slide_menu));

		} else if (folderType == FolderType.TASK_DEFAULT) {
			folderBoxImage.setImageDrawable(context.getResources().getDrawable(
					ResourceIds.Drawable2.ic_task_default_slide_menu));

		} else if (folderType == FolderType.NOTE) {
			folderBoxImage.setImageDrawable(context.getResources().getDrawable(
					ResourceIds.Drawable2.ic_note_normal_slide_menu));

		} else if (folderType == FolderType.NOTE_DEFAULT) {
			folderBoxImage.setImageDrawable(context.getResources().getDrawable(
					ResourceIds.Drawable2.ic_note_default_slide_menu));

		} else if (folderType == FolderType.SENT) {
			folderBoxImage.setImageDrawable(context.getResources().getDrawable(
					ResourceIds.Drawable2.ic_sent_slide_menu));

		} else {
			folderBoxImage.setImageDrawable(context.getResources().getDrawable(
					ResourceIds.Drawable2.ic_folder_slide_menu));
		}
	}
}
