/*
 * Holds one screen's restore data: the activity class, an optional request code (null means plain
 * startActivity), and a free-form params map.
 */
package jp.selrerex.common.task;

import java.util.HashMap;

/** 1画面の状態保持クラス */
public class ViewState {
	public final Class< ? > vcType;
	public final Integer requestCode;
	public final HashMap< Object, Object > params;
	
	public ViewState( final Class< ? > t, final Integer requestCode ) {
		this.vcType = t;
		this.requestCode = requestCode;
		this.params = new HashMap< Object, Object >( );
	}
}
