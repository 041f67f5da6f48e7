/*
 * Builds TaskSettings from a service and folder, and a SaveFunction from those settings.
 */
package jp.selrerex.common.task;

import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

public interface SettingsFactory {
	SaveFunction prepareSave(TaskSettings taskSettings);

	TaskSettings prepareSettings(ServiceItem serviceItem, FolderItem folderItem);
}
