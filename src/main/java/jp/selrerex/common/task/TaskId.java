/*
 * Identifies a task by a key built from the service's provider number and, when present, the
 * folder. Equality and hashing use only that key.
 */
package jp.selrerex.common.task;

import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.ObjectUtil;

public final class TaskId {
	static Object defaultTaskIdInner(ServiceItem service, FolderItem folder) {
		Integer taskProviderId = service.getProviderNo();
		// Example: provider 3 with no folder gives "3"; with a folder, its type and id follow,
		// each after a colon.
		return folder == null ? taskProviderId.toString()
				: taskProviderId.toString() + ":" + folder.getFolderType()
						+ ":" + folder.getFolderId();
	}

	private final Object taskIdInner;

	TaskId(ServiceItem service, FolderItem folder) {
		this.taskIdInner = defaultTaskIdInner(service, folder);
	}

	@Override
	public boolean equals(Object object) {
		return object instanceof TaskId
				&& ObjectUtil.equals(taskIdInner,
						((TaskId) object).taskIdInner);
	}

	@Override
	public int hashCode() {
		return taskIdInner.hashCode();
	}

}
