package jp.selrerex.android.renew.core.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

/**
 * Puts a fragment into a container view of the activity without animation.
 */
public class FragmentUtil {

    /**
     * Replaces the container's fragment; with addToBackStack it is added over the previous one, which keeps its
     * view (a screen on top may hand it a result directly), and back returns to it.
     */
    public static void openFragmentNoAnim(FragmentActivity activity, int containerId, Fragment fragment,
                                          boolean addToBackStack) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (addToBackStack) {
            transaction.add(containerId, fragment, fragment.getClass().getName()).addToBackStack(null);
        } else {
            transaction.replace(containerId, fragment, fragment.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
    }
}
