package jp.selrerex.android.renew.presentation.ui.main.drag;

import android.graphics.Point;
import android.view.View;

/**
 * A drag shadow sized from the metrics below rather than from the view.
 */
public class CalendarDragShadowBuilder extends View.DragShadowBuilder {
  public CalendarDragShadowBuilder(View view) {
    super(view);
  }
  
  // A 1x1 shadow, so the dragged view shows practically no shadow.
  @Override
  public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
    outShadowSize.set(1, 1);
    // Touch point at the origin of the 1x1 shadow.
    outShadowTouchPoint.set(0, 0);
  }
}
