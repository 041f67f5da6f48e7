/*
 * Reports whether the screen is being sent to an external display: true only when the selected
 * live-video route has a presentation display, and false when there is no media router service.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.media.MediaRouter;
import android.media.MediaRouter.RouteInfo;
import android.view.Display;

public class MirroringUtil {

	public static boolean isMirroring(Context context) {
		MediaRouter mediaRouter = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
		if(mediaRouter == null){
			return false;
		}
		RouteInfo route = mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
		Display remoteDisplay = (route == null)?null:route.getPresentationDisplay();
		return (remoteDisplay != null);
	}

}
