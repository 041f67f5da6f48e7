/*
 * Wraps the ordered department list that DepartmentRouteView turns into one segment per entry; the
 * list is stored as given, not copied.
 */
package jp.selrerex.businesschat.views.department_route;

import java.util.List;

public class DepartmentRoute {
    List<Department> route;


    public DepartmentRoute(List<Department> route) {
        this.route = route;
    }

    public List<Department> getRoute() {
        return route;
    }

    public void setRoute(List<Department> route) {
        this.route = route;
    }
}
