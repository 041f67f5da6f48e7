/*
 * Copies three R.drawable values, whose names end in doing, failure and success _uploaded, into
 * the nested DrawableIds group, keeping R's names.
 */
package jp.selrerex.shared.res;

public final class SharedResources {
    public static final class DrawableIds {
        public static final int attach_status_doing_uploaded = R.drawable.attach_status_doing_uploaded;
        public static final int attach_status_failure_uploaded = R.drawable.attach_status_failure_uploaded;
        public static final int attach_status_success_uploaded = R.drawable.attach_status_success_uploaded;
    }
}
