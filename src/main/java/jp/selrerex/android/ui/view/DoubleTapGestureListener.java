/*
 * Runs the action registered through setOnDoubleTapPerform when a GestureDetector reports a double
 * tap. With an action set, the event is consumed by returning true; without one, the default
 * handling decides the result.
 */
package jp.selrerex.android.ui.view;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * ダブルタップを検出し、設定された処理を実行するリスナーです。
 */
public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
	private DoubleTapAction mPerform = null;

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		Log.v(getClass().getSimpleName(), "onDoubleTap");
		if(mPerform != null){
			mPerform.onDoubleTap();
			return true;
		}
		return super.onDoubleTap(event);
	}

	public void setOnDoubleTapPerform(DoubleTapAction perform) {
		mPerform = perform;
	}

	public interface DoubleTapAction {
		void onDoubleTap();
	}
}
