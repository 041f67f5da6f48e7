package jp.selrerex.businesschat.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Screens stacked over a container, each on the back stack under its class name. */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    public static void add(FragmentManager manager, int containerId, Fragment fragment) {
        String tag = fragment.getClass().getSimpleName();
        manager.beginTransaction().add(containerId, fragment, tag).addToBackStack(tag).commit();
    }

    public static void popBackStack(FragmentManager manager) {
        if (manager != null && manager.getBackStackEntryCount() > 0) manager.popBackStack();
    }
}
