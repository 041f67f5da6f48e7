/*
 * Connects the four child views that CalendarGroupWeekUserView reads through ButterKnife, and
 * later clears them. The constructor looks up each view by id in the source and assigns it to the
 * matching package-visible field, failing when a view is missing or has the wrong type. unbind
 * sets the fields back to null and can run only once.
 */
package jp.selrerex.android.renew.presentation.widget.calendargroupweek;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.CalendarWeekGroupItemView;

public class CalendarGroupWeekUserView_ViewBinding implements Unbinder
{
    private CalendarGroupWeekUserView target;

    public CalendarGroupWeekUserView_ViewBinding( CalendarGroupWeekUserView target ) {
        // The view serves as its own source because it inflates its layout into itself.
        this( target , target );
    }

    public CalendarGroupWeekUserView_ViewBinding( CalendarGroupWeekUserView target , View source ) {
        this.target = target;

        target.weekViewGroup = Utils.findRequiredViewAsType( source, R.id.week_view_group, "field 'weekViewGroup'", CalendarWeekGroupItemView.class );
        target.imgAvatar = Utils.findRequiredViewAsType( source, R.id.iv_avatar, "field 'imgAvatar'", CircleImageView.class );
        target.tvGroupName = Utils.findRequiredViewAsType( source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class );
        target.rootView = Utils.findRequiredViewAsType( source, R.id.root_view, "field 'rootView'", RelativeLayout.class );
    }

    @Override
    public void unbind() {
        CalendarGroupWeekUserView target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.weekViewGroup = null;
        target.imgAvatar = null;
        target.tvGroupName = null;
        target.rootView = null;
    }
}
