/*
 * Shows a fragment in the activity's ResourceIds.Id.container by replacing whatever is there. The
 * pushFragment and replaceFragment overloads only differ in whether the transaction is added to
 * the back stack, which tag is used and whether a shared-element view is passed. All four
 * overloads delegate to showFragment.
 */
package jp.selrerex.android.renew.core.base.util;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import jp.selrerex.android.renew.core.ResourceIds;

public class FragmentTransactions {
	/**
	 * Only this overload tags the fragment with its class name. That name is also the back stack
	 * entry name, so the fragment can later be found or popped by it.
	 */
	public static void pushFragment(FragmentActivity _context, Fragment _fragment, Bundle _bundle) {
		showFragment(_context, _fragment, true, _bundle, _fragment.getClass().getName(),
				false, null);
	}

	public static void pushFragment(FragmentActivity _context, Fragment _fragment, Bundle _bundle, View sharedView) {
		showFragment(_context, _fragment, true, _bundle, null,
				false, sharedView);
	}

	public static void replaceFragment(FragmentActivity _context, Fragment _fragment, Bundle _bundle) {
		showFragment(_context, _fragment, false, _bundle, null,
				false, null);
	}

	public static void replaceFragment(FragmentActivity _context, Fragment _fragment, Bundle _bundle, View sharedView) {
		showFragment(_context, _fragment, false, _bundle, null,
				false, sharedView);
	}

	/**
	 * A null activity makes the call return without touching the fragment. Arguments are attached
	 * only when a bundle is given, before the transaction starts.
	 */
	public static void showFragment(FragmentActivity _context, Fragment _fragment,
									boolean isPushFragment, Bundle _bundle, String tag, boolean isPlan, View sharedView) {
		if (_context == null) {
			return;
		}
		if (_bundle != null) {
			_fragment.setArguments(_bundle);
		}
		FragmentTransaction fragmentTransaction = _context
				.getSupportFragmentManager().beginTransaction();
		// A shared element is added only on API 21 or later and only when a view is passed. It is
		// keyed by the view's own transition name.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && sharedView != null) {
			fragmentTransaction.addSharedElement(sharedView, ViewCompat.getTransitionName(sharedView));
		}
		fragmentTransaction.replace(
				ResourceIds.Id.container, _fragment, tag);
		// Without the back stack entry, Back does not return to the replaced fragment.
		if (isPushFragment) {
			fragmentTransaction.addToBackStack(tag);
		}
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Unlike commit(), this does not throw after the activity has saved its state. The
		// transaction may then be lost if the activity is restored.
		fragmentTransaction.commitAllowingStateLoss();
	}
}
