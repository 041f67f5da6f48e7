/*
 * Builds a horizontal strip of DepartmentView children, one per department in the route, with
 * borders chosen by each element's position. setDepartmentRoute should come before createSubView,
 * which reads the stored route and context. Each call to createSubView appends views without
 * removing earlier ones. createElement picks a shape by comparing Department references with ==. A
 * lone element gets left, top and bottom lines plus two diagonals forming a tip. The last element
 * gets no lines. The element before the last gets the same shape as a lone one. Earlier elements
 * also get triangle top and bottom lines in the next department's colour.
 */
package jp.selrerex.businesschat.views.department_route;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import jp.selrerex.businesschat.settings.DepartmentCallbacks;

public class DepartmentRouteView extends LinearLayout {
    private static final String TAG = "DepartmentRouteView";
    /**
     * Stays null until setDepartmentRoute; createSubView adds nothing while it is null.
     */
    DepartmentRoute departmentRoute = null;
    /**
     * Only the single-argument constructor and setDepartmentRoute assign this; it is passed to
     * every DepartmentView created.
     */
    Context context;

    public DepartmentRouteView(Context context) {
        super(context);
        this.context = context;
    }

    public DepartmentRouteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DepartmentRouteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View createElement(DepartmentCallbacks.OnDepartmentClickListener onDepartmentClickListener,
                               Department department1st, Department departmentCurrent, Department departmentNext, Department departmentLast){
        View view;
        departmentCurrent.getColor();
        // References are compared rather than equals(), so a route holding the same Department
        // instance first and last takes this branch at index 0, even with other elements between.
        if (department1st == departmentCurrent && departmentCurrent == departmentLast){ // creating the "only single" department is in the route
            Log.d(TAG, "create only a single element in dept route");

            BorderLine[] triAngleBorder = {new BorderLine(TriangleBorderView.CROSS_LINE_TOP_RIGHT, departmentCurrent.getColor()),
                    new BorderLine(TriangleBorderView.CROSS_LINE_BOTTOM_RIGHT, departmentCurrent.getColor())};
            BorderLine line2 = new BorderLine(RectangleBorderTextView.LINE_TOP, departmentCurrent.getColor());
            BorderLine[] rectAngleBorder = {new BorderLine(RectangleBorderTextView.LINE_LEFT, departmentCurrent.getColor()),
                    line2,
                    new BorderLine(RectangleBorderTextView.LINE_BOTTOM, departmentCurrent.getColor())};

            view = new DepartmentView(context);
            ((DepartmentView) view).setDepartment(departmentCurrent);
            ((DepartmentView) view).setOnDepartmentClickedListener(onDepartmentClickListener);
            ((DepartmentView) view).setRectAngleBorders(rectAngleBorder);
            ((DepartmentView) view).setTriAngleBorders(triAngleBorder);

        } else if (departmentCurrent == departmentLast){ // creating the last department is in the route
            // The last element gets only the department and listener. Its border arrays stay null,
            // so the child views that addBorders creates draw no lines.
            Log.d(TAG, "create last element in dept route");

            view = new DepartmentView(context);
            ((DepartmentView) view).setDepartment(departmentCurrent);
            ((DepartmentView) view).setOnDepartmentClickedListener(onDepartmentClickListener);

        } else if (departmentNext == null  || departmentNext == departmentLast) { // creating the middle department is in the route
            // This branch serves the element directly before the last one. Its lines match the
            // lone case, all in the current department's colour.
            Log.d(TAG, "create the middle element that is adjacent to last element in dept route");

            BorderLine[] triAngleBorder = {new BorderLine(TriangleBorderView.CROSS_LINE_TOP_RIGHT, departmentCurrent.getColor()),
                    new BorderLine(TriangleBorderView.CROSS_LINE_BOTTOM_RIGHT, departmentCurrent.getColor())};
            BorderLine line1 = new BorderLine(RectangleBorderTextView.LINE_TOP, departmentCurrent.getColor());
            BorderLine[] rectAngleBorder = {new BorderLine(RectangleBorderTextView.LINE_LEFT, departmentCurrent.getColor()),
                    line1,
                    new BorderLine(RectangleBorderTextView.LINE_BOTTOM, departmentCurrent.getColor())};


            view = new DepartmentView(context);
            ((DepartmentView) view).setDepartment(departmentCurrent);
            ((DepartmentView) view).setOnDepartmentClickedListener(onDepartmentClickListener);
            ((DepartmentView) view).setRectAngleBorders(rectAngleBorder);
            ((DepartmentView) view).setTriAngleBorders(triAngleBorder);

        } else {
            // Any element further from the end uses four triangle lines instead of two.
            Log.d(TAG, "create the middle element (not adjacent to last element) in dept route");

            // The triangle's top and bottom edges take the next department's colour, while the
            // diagonals and the rectangle keep the current one's.
            BorderLine[] triAngleBorder = {new BorderLine(TriangleBorderView.LINE_TOP, departmentNext.getColor()),
                    new BorderLine(TriangleBorderView.LINE_BOTTOM, departmentNext.getColor()),
                    new BorderLine(TriangleBorderView.CROSS_LINE_TOP_RIGHT, departmentCurrent.getColor()),
                    new BorderLine(TriangleBorderView.CROSS_LINE_BOTTOM_RIGHT, departmentCurrent.getColor())};
            BorderLine line1 = new BorderLine(RectangleBorderTextView.LINE_TOP, departmentCurrent.getColor());
            BorderLine[] rectAngleBorder = {new BorderLine(RectangleBorderTextView.LINE_LEFT, departmentCurrent.getColor()),
                    line1,
                    new BorderLine(RectangleBorderTextView.LINE_BOTTOM, departmentCurrent.getColor())};


            view = new DepartmentView(context);
            ((DepartmentView) view).setDepartment(departmentCurrent);
            ((DepartmentView) view).setOnDepartmentClickedListener(onDepartmentClickListener);
            ((DepartmentView) view).setRectAngleBorders(rectAngleBorder);
            ((DepartmentView) view).setTriAngleBorders(triAngleBorder);

        }

        ((DepartmentView) view).addBorders();
        // The children are created by addBorders just above, so the returned view is already
        // filled.
        return view;
    }

    public void createSubView(DepartmentCallbacks.OnDepartmentClickListener onDepartmentClickListener) {
        // A missing route or an empty list adds no views.
        if (departmentRoute == null || departmentRoute.getRoute().size() == 0){
            return;
        } else if (departmentRoute.getRoute().size() == 1){ // only single element in route. create only single department
            // The lone department is passed as first, current and last with a null next, which
            // selects the single-element branch.
            View view = createElement(onDepartmentClickListener, departmentRoute.getRoute().get(0), departmentRoute.getRoute().get(0),
                    null, departmentRoute.getRoute().get(0));
            this.addView(view);
        } else {    // more than a single element in the route. create the routes
            // Example: the route [A, B, C] yields A with the four-line triangle using B's colour,
            // B with the before-last shape, and C with no lines.
            int depatmentRouteSize = departmentRoute.getRoute().size();
            int index = 0;
            Department d1 = departmentRoute.getRoute().get(0);
            do {
                Department dcurrent;
                Department dnext;
                Department dlast;


                dcurrent = departmentRoute.getRoute().get(index);
                // dnext is null only at the final index, where current equals last and the
                // last-element branch applies first.
                dnext = index+1 >= depatmentRouteSize ? null : departmentRoute.getRoute().get(index+1);
                dlast = departmentRoute.getRoute().get(depatmentRouteSize-1);

                View view = createElement(onDepartmentClickListener, d1, dcurrent, dnext, dlast);
                // Views are appended in route order, so the horizontal layout shows the first
                // department at the left.
                this.addView(view);
                index++;
            } while (index < depatmentRouteSize);
        }
    }

    /**
     * Stores the route and replaces the context; nothing is drawn until createSubView runs.
     */
    public void setDepartmentRoute(Context context, DepartmentRoute departmentRoute){
        this.departmentRoute = departmentRoute;
        this.context = context;
    }
}
