/*
 * Looks up a service manager object by numeric service id and type string.
 */
package jp.selrerex.android.ui.view.container;

public interface ServiceManagerProvider {
	Object getServiceManager(int serviceId, String type);
}
