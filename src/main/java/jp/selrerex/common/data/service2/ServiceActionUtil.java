/*
 * Helpers that decide whether a service entry is the announce service and hand a resolved service
 * action to the UI. Resolved responses or pending items are stored in TaskSwitch together with a
 * flag requesting a jump to the top screen. callServiceAction then dispatches on the provider's
 * URI to a mail or web scheme.
 */
package jp.selrerex.common.data.service2;

import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.SchemeHelper;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.task.TaskSwitch;

public class ServiceActionUtil {
	public static boolean isAnnounce(String uri) {
		return AnnounceApi.ACTION_FILE.equals(uri);
	}
	
	/**
	 * True only when a service item exists at the position and its URI equals "Announce.do".
	 */
	public static boolean isAnnounce(List<ServiceItem> serviceItems, int position) {
		ServiceItem serviceItem = ServiceFilters.getServiceItem(serviceItems, position);
		return serviceItem != null && ServiceActionUtil.isAnnounce(serviceItem.getUri());
	}
	
	public static boolean isValid(List<ServiceItem> serviceItems, int position) {
		return ServiceFilters.getServiceItem(serviceItems, position) != null;
	}
	
	private static final String NEWMAIL = "New.do";
	private static final String WEBSEVICE = "WebBrowser.do";
	/**
	 * Looks up the provider's service item and opens mail for "New.do" or a web view for
	 * "WebBrowser.do"; any other URI does nothing.
	 */
	public static void callServiceAction(TimerBaseActivity activity, ServiceActionResponse response) {
		ServiceItem item = activity.getServiceItem(response.getProviderNo());
		if (item.getUri().equals(NEWMAIL)) {
			SchemeHelper.mail(activity, response.getParams());
		} else if (item.getUri().equals(WEBSEVICE)) {
			Map<String, String> params = response.getParams();
			// Writes providerid into the map held by the response itself, so later readers of
			// getParams see this entry.
			params.put("providerid", Integer.toString(response.getProviderNo()));
			SchemeHelper.web(activity, params);
		}
	}
	
	public static void setServiceAction(ServiceActionResponse response) {
		TaskSwitch.putServiceActionResponse(response);
		// Both setters raise the same jump flag, so the top screen can pick up whichever value was
		// stored.
		TaskSwitch.putNeedsJumpToSelrerexTop(true);
	}

	public static void setServiceActionItem(ServiceActionItem item) {
		TaskSwitch.putServiceActionItem(item);
		TaskSwitch.putNeedsJumpToSelrerexTop(true);
	}
}
