/*
 * Holds the callback a screen receives when a department is chosen, given by its name.
 */
package jp.selrerex.businesschat.settings;

public interface DepartmentCallbacks {
    interface OnDepartmentClickListener {
        void onDepartmentClick(String departmentName);
    }
}
