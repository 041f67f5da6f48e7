/*
 * Fixes a task's service type and TaskId from a service and folder; a null service is rejected
 * with IllegalArgumentException.
 */
package jp.selrerex.common.task;

import jp.selrerex.android.ui.task.ServiceRegistry;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

public class TaskSettings {
	public final TaskId taskId;
	public final ServiceType serviceType;

	TaskSettings(ServiceItem serviceItem, FolderItem folderItem) {
		if (serviceItem == null) {
			throw new IllegalArgumentException("serviceType must not null");
		}
		this.serviceType = ServiceRegistry.getServiceType(serviceItem);
		this.taskId = TaskSwitchUtil.toTaskId(serviceItem, folderItem);
	}
}
