/*
 * Drives a contextual action mode whose menu comes from the app's context menu resource.
 * onCreateActionMode stores the mode and inflates the menu. Item clicks, prepare and destroy are
 * passed on to the listener given to setListener, so that listener should be set before the mode
 * starts. The stored mode lets finishActionMode end the mode from outside, and onDestroyActionMode
 * clears it again.
 */
package jp.selrerex.android.ui.actionmode;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import jp.selrerex.android.res.AppResources;

public class CustomActionModeCallback implements ActionMode.Callback {

	// -- inner class -----------------------------------------------
	public interface CustomActionModeListener {
		boolean onActionItemClicked(ActionMode mode, MenuItem item);
		void onDestroyActionMode(ActionMode mode);
		boolean onPrepareActionMode(ActionMode mode, Menu menu);
	}
	/**
	 * Receives the three delegated callbacks; it stays null until setListener is called.
	 */
	private CustomActionModeListener mCustomActionModeLisner = null;

	// --------------------------------------------------------------
	private ActionMode mActionMode;

	// --------------------------------------------------------------
	public void finishActionMode() {
		// With no active mode, including after destroy, this does nothing.
		if (null != mActionMode) {
			mActionMode.finish();
		}
	}
	// --------------------------------------------------------------
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return mCustomActionModeLisner.onActionItemClicked(mode, item);
	}

	// --------------------------------------------------------------
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Stored before inflating so finishActionMode can end this mode later.
		mActionMode = mode;
		MenuInflater inflater = mode.getMenuInflater();
		inflater.inflate(AppResources.MenuRes.context_menu, menu);
		// Returning true lets the action mode be created and shown.
		return true;
	}

	// --------------------------------------------------------------
	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// The listener is told first, while the stored mode is still set, and the reference is
		// dropped afterwards.
		mCustomActionModeLisner.onDestroyActionMode(mode);
		mActionMode = null;
	}

	// --------------------------------------------------------------
	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return mCustomActionModeLisner.onPrepareActionMode(mode, menu);
	}

	// --------------------------------------------------------------
	public void setListener(CustomActionModeListener CustomActionModeLisner) {
		mCustomActionModeLisner = CustomActionModeLisner;
	}
}
