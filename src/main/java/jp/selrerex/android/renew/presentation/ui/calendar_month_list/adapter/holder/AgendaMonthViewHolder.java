/*
 * Shows a month header row: the month title text over a background image chosen by month. The
 * constructor loads the imageMonthOfYear resource array once per holder. Each fillData then picks
 * the entry for the bound DateTime's month and loads it into ivBackground through GlideHelper with
 * center cropping.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.holder;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import jp.selrerex.android.renew.AppResources;
import jp.selrerex.android.renew.core.base.holder.ClickableViewHolder;
import jp.selrerex.android.renew.core.base.util.ViewFocusHelper;
import jp.selrerex.android.renew.presentation.utils.AppSession;
import jp.selrerex.android.renew.presentation.utils.GlideHelper;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format.CalendarUtil;

import org.joda.time.DateTime;

public class AgendaMonthViewHolder extends ClickableViewHolder<DateTime> {
    @BindView(4295)
    ImageView ivBackground;
    @BindView(4690)
    TextView tvDate;

    TypedArray drawableMonthOfYear;

    public AgendaMonthViewHolder(View itemView, FragmentActivity activity) {
        super(itemView, activity);
        // The array is kept for the holder's lifetime, so each bind only indexes into it and does
        // not reload it.
        drawableMonthOfYear = activity.getResources().obtainTypedArray(AppResources.ArrayRes.imageMonthOfYear);

        if (AppSession.getInstance().isGalaho()) {
            // When isGalaho is set, the title goes through ViewFocusHelper. Left focus is then
            // routed to the toolbar toggle frame and right focus to the fab.
            ViewFocusHelper.setViewEnableForGalaho(tvDate);

            tvDate.setNextFocusLeftId(jp.selrerex.android.renew.AppResources.Id.toolbar_toggle_frame);
            tvDate.setNextFocusRightId(jp.selrerex.android.renew.AppResources.Id.fab);
        }
    }

    @Override
    public void fillData(DateTime bindItem) {
        super.fillData(bindItem);

        tvDate.setText(CalendarUtil.getInstance().formatTitle(bindItem, false));
        // Joda's getMonthOfYear runs from 1 to 12, so subtracting 1 indexes the array from 0:
        // March (3) reads entry 2. An entry that is not a resource yields 0.
        int resId = drawableMonthOfYear.getResourceId(bindItem.getMonthOfYear() - 1, 0);
        GlideHelper.with(activity)
                .load(resId)
                .centerCrop()
                .into(ivBackground);
    }
}
