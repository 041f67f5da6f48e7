/*
 * Lists the schedule groups from the global "ScheduleGroupList" object; tapping one returns its
 * position to the caller and closes the screen.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.view.CalendarGroupAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;

public class CalendarGroupListActivity extends TimerBaseActivity {

	/**
	 * The result holds the tapped position plus one, so tapping the first group returns 1.
	 */
	public static final String RESULT_SELECTED_GROUP_INDEX_KEY  = "Result_ScheduleGroupIndex";
	
	private CalendarGroupAdapter mAdapter;
    /** スケジュールデータグループ */
    private List<ScheduleGroup> mGroupList;
    /** リストビュー */
    private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.calendargrouplist);
		
		// The list is null when no group list is stored, and the adapter then receives null.
		mGroupList = getScheduleGroup();
		mAdapter = new CalendarGroupAdapter(CalendarGroupListActivity.this, mGroupList, getScaleLevel());
		
		mListView = (ListView) findViewById(R.id.CalendarGroupList);
		// The footer is non-selectable, so taps on it return no result.
		mListView.addFooterView(new PaddingView(this), null, false);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra(RESULT_SELECTED_GROUP_INDEX_KEY, position + 1);
				CalendarGroupListActivity.this.setResult(RESULT_OK, intent);
				finish();				
			}
		});
		
	}

	/**
	 * スケジュールグループを取得する
	 * @return スケジュールグループ
	 */
	private List<ScheduleGroup> getScheduleGroup() {
		ScheduleGroupList groups = (ScheduleGroupList) getGlobalObject("ScheduleGroupList");
		return groups != null ? groups.getGroup(): null;
	}

}
