/*
 * One clickable route segment. It is a horizontal LinearLayout holding a bordered text view with
 * the department name, followed by a triangle view 60 pixels wide. Callers set the department, the
 * listener and both border arrays, then call addBorders, which builds and appends the two
 * children. A tap on the segment passes the department name to the listener.
 */
package jp.selrerex.businesschat.views.department_route;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import jp.selrerex.businesschat.settings.DepartmentCallbacks;

public class DepartmentView extends LinearLayout implements View.OnClickListener{
    private Context context;
    private Department department;
    private BorderLine[] triAngleBorder;
    private BorderLine[] rectAngleBorder;
    private DepartmentCallbacks.OnDepartmentClickListener onDepartmentClickListener;

    public DepartmentView(Context context) {
        super(context);
        init(context);
    }

    public DepartmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DepartmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void addRectagleBorderTextView(){
        RectangleBorderTextView textView = new RectangleBorderTextView(context);
        textView.setBorders(rectAngleBorder);
        textView.setText(department.getName());
        this.addView(textView);
    }

    private void addTriangleBorderTextView(){
        // The width is fixed at 60 pixels and the height matches the parent.
        TriangleBorderView triangleBorderView = new TriangleBorderView(context, new LayoutParams(60, LayoutParams.MATCH_PARENT));
        triangleBorderView.setBorders(triAngleBorder);

        this.addView(triangleBorderView);
    }

    private void init(Context context){
        this.context = context;
        // All constructors run this, so every instance wraps its content, lays out horizontally
        // and handles its own clicks.
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setOrientation(HORIZONTAL);
        this.setOnClickListener(this);
    }

    /**
     * Call this after setDepartment, because the text view reads department.getName(). The text is
     * added before the triangle, so the tip sits at the right. Each call appends another pair of
     * children.
     */
    public void addBorders(){
        addRectagleBorderTextView();
        addTriangleBorderTextView();
        invalidate();
    }

    @Override
    public void onClick(View view) {
        // With no listener set, the click is ignored.
        if (onDepartmentClickListener != null){
            onDepartmentClickListener.onDepartmentClick(department.getName());
        }
    }

    public void setDepartment(Department department) {
        this.department = department;
    }

    public void setOnDepartmentClickedListener(DepartmentCallbacks.OnDepartmentClickListener onDepartmentClickListener1) {
        this.onDepartmentClickListener = onDepartmentClickListener1;
    }

    public void setRectAngleBorders(BorderLine[] rectAngleBorder) {
        this.rectAngleBorder = rectAngleBorder;
    }

    public void setTriAngleBorders(BorderLine[] triAngleBorder) {
        this.triAngleBorder = triAngleBorder;
    }


}
