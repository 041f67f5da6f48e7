/*
 * Subclass of BaseCellView that adds no behaviour; its three constructors forward straight to the
 * matching superclass constructors for code creation, XML inflation and an explicit style
 * attribute.
 */
package jp.selrerex.android.renew.presentation.widget.calendarmonthview.cell;

import android.content.Context;
import android.util.AttributeSet;

import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.cell.BaseCellView;

public class GridCellView extends BaseCellView {
    public GridCellView(Context context) {
        super(context);
    }

    public GridCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
