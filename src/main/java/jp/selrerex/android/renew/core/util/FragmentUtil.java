package jp.selrerex.android.renew.core.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

/**
 * Puts a fragment into a container view of the activity without animation.
 */
public class FragmentUtil {

    /** Replaces the container's fragment; with addToBackStack, back returns to the previous one. */
    public static void openFragmentNoAnim(FragmentActivity activity, int containerId, Fragment fragment,
                                          boolean addToBackStack) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getName());
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }
}
