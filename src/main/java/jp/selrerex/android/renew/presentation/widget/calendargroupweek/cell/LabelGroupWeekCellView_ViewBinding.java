/*
 * Looks up the weekday and day number TextViews of a LabelGroupWeekCellView by id and stores them
 * in its fields, failing when either is missing or is not a TextView. unbind clears both fields
 * and the stored target, and a second call throws IllegalStateException.
 */
package jp.selrerex.android.renew.presentation.widget.calendargroupweek.cell;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.R;

public class LabelGroupWeekCellView_ViewBinding implements Unbinder
{
    private LabelGroupWeekCellView target;

    public LabelGroupWeekCellView_ViewBinding( LabelGroupWeekCellView target ) {
        // Uses the cell as its own source, since the cell inflates its layout into itself.
        this( target , target );
    }

    public LabelGroupWeekCellView_ViewBinding( LabelGroupWeekCellView target , View source ) {
        this.target = target;

        target.text = Utils.findRequiredViewAsType( source, R.id.text, "field 'text'", TextView.class );
        target.dayNumber = Utils.findRequiredViewAsType( source, R.id.day_number, "field 'dayNumber'", TextView.class );
    }

    @Override
    public void unbind() {
        LabelGroupWeekCellView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
        target.dayNumber = null;
    }
}
