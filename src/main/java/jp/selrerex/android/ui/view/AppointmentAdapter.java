/*
 * Lists appointments as rows showing a date-time period and a subject, with a delete button
 * visible on at most one row. setItemCanDelete picks that row, but only when the adapter was built
 * as editable and the position lies inside the list. Tapping the button passes that row's
 * appointment to the listener set with setOnDeleteButtonListener. setAppointmentList replaces the
 * data, while redraw repaints the current data and delete target.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.form.ActivityInfo2;

public class AppointmentAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ActivityInfo2> mList;
    private TextScaler.FontSize mScaleLevel;
    /**
     * A value of -1 means no row shows its delete button; getView compares each position against
     * this field.
     */
    private int mDeleteTargetPos = -1;
    private OnDeleteListener mDeleteBtnListener = null;
    private boolean mEditable = true;
    
    public interface OnDeleteListener {
    	void onClick(ActivityInfo2 info);
    }
    
    public AppointmentAdapter(Context context, List<ActivityInfo2> list, boolean editable, TextScaler.FontSize scaleLevel) {
    	mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = list;
    	mEditable = editable;
        mScaleLevel = scaleLevel;
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View row, ViewGroup parent) {
        ViewGroup inflated;
        if (row == null) {
        	inflated = (ViewGroup)mInflater.inflate(AppResources.layout.appointment_row, parent, false);
        } else {
        	inflated = (ViewGroup)row;
        }
        final ActivityInfo2 appointment = mList.get(position);
        Calendar st = appointment.getStartDate();
        Calendar et = appointment.getEndDate();
        
        Resources rs = parent.getResources();
        // Calendar months are zero-based, hence the +1. For example, a start of January 3 at 9:05
        // passes 1, 3, 9 and 5 as the first four format arguments, followed by the same four
        // values for the end.
        String period = rs.getString(AppResources.string.Appointment_PeriodLabel, st.get(Calendar.MONTH) + 1, st.get(Calendar.DAY_OF_MONTH), st.get(Calendar.HOUR_OF_DAY), st.get(Calendar.MINUTE),
        		et.get(Calendar.MONTH) + 1, et.get(Calendar.DAY_OF_MONTH), et.get(Calendar.HOUR_OF_DAY), et.get(Calendar.MINUTE));
        ((TextView)inflated.findViewById(AppResources.id.Appointment_Period)).setText(period);
        ((TextView)inflated.findViewById(AppResources.id.Appointment_Subject)).setText(appointment.getDisplayText());
        Button deleteBtn = (Button)inflated.findViewById(AppResources.id.AppointmentRow_DeleteBtn);
        // A new listener is attached on every call because a recycled button may have belonged to
        // another appointment; the final local variable binds it to this row's appointment.
        deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mDeleteBtnListener) {
					mDeleteBtnListener.onClick(appointment);
					// Clearing the target only hides the button on the next repaint, for example
					// after redraw or setAppointmentList.
					mDeleteTargetPos = -1;
				}
			}
		});
        deleteBtn.setVisibility(mDeleteTargetPos == position ? View.VISIBLE : View.GONE);
    	TextScaler.setScalableViewSize(inflated, mScaleLevel);
    	inflated.setBackgroundResource((position)%2 == 0 ? AppResources.drawable.crmlist_even : AppResources.drawable.crmlist_odd);
        return inflated;
    }
    
    public void redraw() {
    	notifyDataSetChanged();
    }
    public void setAppointmentList(List<ActivityInfo2> appointmentList) {
    	mList = appointmentList;
    	notifyDataSetChanged();
    }
    
    /**
     * Positions at or beyond the list size are ignored, as are all calls on an adapter built as
     * not editable; negative positions are not checked here.
     */
    public void setItemCanDelete(int position) {
    	if (null == mList) return;
    	if (!mEditable) return;
    	
    	if (position < mList.size()) {
    		mDeleteTargetPos = position;
    		notifyDataSetChanged();
    	}
    }
    
    /**
     * Without a listener, tapping a delete button does nothing and leaves the delete target
     * unchanged.
     */
    public void setOnDeleteButtonListener(OnDeleteListener listener) {
    	this.mDeleteBtnListener = listener;
    }
}
