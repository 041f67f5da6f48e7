/*
 * Collects display-name and department conditions for a global address list contact search and
 * returns them to the caller. Each field is edited in TextBoxModalActivity, started for a result,
 * and onActivityResult copies the returned string into the field and its view. The toolbar search
 * button returns both values with RESULT_OK only when at least one of them is non-empty. Across
 * state save and restore, the two values are kept in the application as a MailSearchFilter, with
 * its subject holding the display name and its body holding the department.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import jp.selrerex.android.data.state.MailSearchFilter;
import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.util.StringUtil;

public class GALContactSearchActivity extends TimerBaseActivity {

	public static final String RESULT_DISPLAYNAME_KEY = "ResultDisplayName";
	public static final String RESULT_DEPARTMENT_KEY = "ResultDepartment";
	public static final int RESULT_FOR_DISPLAYNAME = 30;
	public static final int RESULT_FOR_DEPARTMENT = 40;
	public static final int UNDEFINED_DATE = -1;

	// Data
	private String mDisplayName = "";
	private String mDepartment = "";

	// View
	private TextView mDisplayNameView;
	private TextView mDepartmentView;

	/**
	 * True when at least one field is non-empty according to StringUtil.isEmpty. For example, an
	 * empty name with department "Sales" passes.
	 */
	private boolean isValidInputValue() {
		if (!StringUtil.isEmpty(mDisplayName)) {
			return true;
		} else return !StringUtil.isEmpty(mDepartment);
	}

	// Toolbar
	private void setToolbarItem() {
		//-------------------------
	    // Done Button
		//-------------------------
		ToolbarItem doneBtn = new ToolbarItem("search",
				getResources().getDrawable(AppResources.DrawableRes.toolbar_exec_search));
	    doneBtn.setActionListener(new ItemActionListener() {
			@Override
			public void onActionFired() {
				//Validation
				if (!isValidInputValue()) {
					String title = getResources().getString(AppResources.StringRes.Alert_InputErrorTitle);
					String message = getResources().getString(AppResources.StringRes.Alert_NoSearchCondition);
					// The screen stays open after this alert, so the user can add a condition and
					// try again.
					showAlert(title, message);
					//show alert
				} else {
					//result
					Intent intent = new Intent();
					// Both values are always returned, so a condition that was never set comes
					// back as an empty string.
					intent.putExtra(RESULT_DISPLAYNAME_KEY, mDisplayName);
					intent.putExtra(RESULT_DEPARTMENT_KEY, mDepartment);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		// The search button takes the third of three slots, and the first two slots are passed as
		// null.
		addToolbarItems(new ToolbarItem[]{null, null, doneBtn});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results for the two request codes are handled here. Every other result,
		// including a canceled one, goes to the superclass.
		if (resultCode == RESULT_OK) {
			//
			if (requestCode == RESULT_FOR_DISPLAYNAME) {
				// The modal returns its text under "Result-String". A null leaves the current
				// value unchanged, while an empty string replaces it.
				String displayName = data.getStringExtra("Result-String");
				if (displayName != null) {
					mDisplayName = displayName;
					mDisplayNameView.setText(mDisplayName);
				}
				return;
			}
			//
			if (requestCode == RESULT_FOR_DEPARTMENT) {
				String department = data.getStringExtra("Result-String");
				if (department != null) {
					mDepartment = department;
					mDepartmentView.setText(mDepartment);
				}
				return;
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	// UI
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// // Refer Layout
		setContentView(AppResources.LayoutRes.galcontactsearch);
		// InstanceDataName
		setInstanceDataName();

		// DisplayName
		View displayname = findViewById(AppResources.IdRes.GALContactSearch_DisplayName);
		TextView label = (TextView)displayname.findViewById(AppResources.IdRes.InputTextView_Title);
		label.setText(getResources().getString(AppResources.StringRes.GALContactSearch_DisplayNameLabel));
		mDisplayNameView = displayname.findViewById(AppResources.IdRes.InputTextView_Content);
		mDisplayNameView.setText(mDisplayName);
		ImageButton button = displayname.findViewById(AppResources.IdRes.InputTextView_EditBtn);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GALContactSearchActivity.this, TextBoxModalActivity.class);
				String topTitle = getResources().getString(AppResources.StringRes.GALContactSearch_DisplayNameLabel);
				intent.putExtra("TitleLabel", topTitle);
				// The display name is edited with RequestParam.subject as its property type, and
				// the department is edited with RequestParam.body.
				intent.putExtra("PropertyType", RequestParam.subject);
				// The current value is sent so the modal opens prefilled with it.
				intent.putExtra("InitialValue", mDisplayName);
				startActivityForResult(intent, RESULT_FOR_DISPLAYNAME);
			}
		});
		// View =========================================================================
		// department
		View department = findViewById(AppResources.IdRes.GALContactSearch_Department);
		TextView departmentTitle = (TextView)department.findViewById(AppResources.IdRes.InputTextView_Title);
		departmentTitle.setText(getResources().getString(AppResources.StringRes.GALContactSearch_DepartmentLabel));
		mDepartmentView = department.findViewById(AppResources.IdRes.InputTextView_Content);
		mDepartmentView.setText(mDepartment);
		ImageButton mTorewButton = department.findViewById(AppResources.IdRes.InputTextView_EditBtn);
		mTorewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GALContactSearchActivity.this, TextBoxModalActivity.class);
				String topTitle = getResources().getString(AppResources.StringRes.GALContactSearch_DepartmentLabel);
				intent.putExtra("TitleLabel", topTitle);
				intent.putExtra("PropertyType", RequestParam.body);
				intent.putExtra("InitialValue", mDepartment);
				startActivityForResult(intent, RESULT_FOR_DEPARTMENT);
			}
		});
			
		// set toolbat
		setToolbarItem();
	}
	
	// restore
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// restore search filter
		MailSearchFilter searchFilter
			= (MailSearchFilter)mApplication.restoreInstance(this.getClass());
		// This runs after onCreate, so both content views already exist. The filter is looked up
		// by this class, the same key onSaveInstanceState uses; when nothing was saved, the fields
		// keep their initial empty strings.
		if (searchFilter != null) {
			// DisplayName
			String displayname = searchFilter.getSubject();
			// Subject and body are copied without a null check, so a filter field that is null
			// becomes null here as well.
			mDisplayName = displayname;
			mDisplayNameView.setText(mDisplayName);
			// Department
			String department = searchFilter.getBody();
			mDepartment = department;
			mDepartmentView.setText(mDepartment);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		// save search filter
		MailSearchFilter searchFilter = new MailSearchFilter();
		// DisplayName
		searchFilter.setSubject(mDisplayName);
		// Department
		searchFilter.setBody(mDepartment);
		// The filter is held by the application object under this class rather than in the Bundle.
		mApplication.saveInstance(this.getClass(), searchFilter);
		super.onSaveInstanceState(savedInstanceState);
	}

}
