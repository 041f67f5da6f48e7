/*
 * Collects up to three search keywords, each in its own row with a title, a content view and an
 * edit button, and hands them back to the caller as a KeyTriple. Tapping a row's edit button opens
 * TextBoxModalActivity with the row's current text. The string it returns is written to both the
 * row's TextView and mKeyData, and mKeyData is what the toolbar search action and state saving
 * read. The search action stays on this screen while all three keys are empty; otherwise it
 * returns mKeyData under RESULT_KEY with RESULT_OK.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import jp.selrerex.android.data.state.KeyTriple;
import jp.selrerex.android.resource.AppResources.DrawableRes;
import jp.selrerex.android.resource.AppResources.IdRes;
import jp.selrerex.android.resource.AppResources.LayoutRes;
import jp.selrerex.android.resource.AppResources.StringRes;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.util.StringUtil;

public class GASearchActivity extends TimerBaseActivity {
	/**
	 * Extra name for the returned KeyTriple; GAddressListActivity reads the result with this same
	 * constant.
	 */
	public static final String RESULT_KEY		= "Searchkey";
	
	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them to decide
	 * which of the three rows receives the returned string.
	 */
	public static final int RESULT_FOR_KEY1		= 10;
	public static final int RESULT_FOR_KEY2		= 20;
	public static final int RESULT_FOR_KEY3		= 30;
	
	/**
	 * Display views for the three keys. The search action reads mKeyData, not these views, so both
	 * must be updated together.
	 */
	private TextView mKey1;
	private TextView mKey2;
	private TextView mKey3;
	
	/**
	 * Starts with every key null, so a fresh screen counts as having no condition until a modal
	 * returns a value; onRestoreInstanceState replaces it as a whole.
	 */
	KeyTriple mKeyData = new KeyTriple(null, null, null);
	
/* *****************************************
 * Override Methods
 ***************************************** */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.gasearch);
		
		TextView title = null;
		
		// Each key row is an included layout, so the row id is looked up first and the shared
		// inner ids resolve inside that row only; rows 2 and 3 reuse the same inner ids.
		title = (TextView)findViewById(IdRes.GASearch_Key1).findViewById(IdRes.InputTextView_Title);
		title.setText(getString(StringRes.GASearch_Key1Title));
		mKey1 = (TextView)findViewById(IdRes.GASearch_Key1).findViewById(IdRes.InputTextView_Content);
		ImageButton ibtn = (ImageButton)findViewById(IdRes.GASearch_Key1).findViewById(IdRes.InputTextView_EditBtn);
		ibtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String label = getString(StringRes.GASearch_Key1Title);
				RequestParam type = RequestParam.keyword;
				// The row's current text becomes the modal's initial value, so editing starts from
				// what is already shown.
				String value = mKey1.getText().toString();
				
				Intent intent = new Intent(GASearchActivity.this, TextBoxModalActivity.class);
				intent.putExtra("TitleLabel", label);
				intent.putExtra("PropertyType", type);
				intent.putExtra("InitialValue", value);
				startActivityForResult(intent, RESULT_FOR_KEY1);
			}
		});
		
		title = (TextView)findViewById(IdRes.GASearch_Key2).findViewById(IdRes.InputTextView_Title);
		title.setText(getString(StringRes.GASearch_Key2Title));
		mKey2 = (TextView)findViewById(IdRes.GASearch_Key2).findViewById(IdRes.InputTextView_Content);
		ibtn = (ImageButton)findViewById(IdRes.GASearch_Key2).findViewById(IdRes.InputTextView_EditBtn);
		ibtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String label = getString(StringRes.GASearch_Key2Title);
				RequestParam type = RequestParam.keyword;
				String value = mKey2.getText().toString();
				
				Intent intent = new Intent(GASearchActivity.this, TextBoxModalActivity.class);
				intent.putExtra("TitleLabel", label);
				intent.putExtra("PropertyType", type);
				intent.putExtra("InitialValue", value);
				startActivityForResult(intent, RESULT_FOR_KEY2);
			}
		});
		
		title = (TextView)findViewById(IdRes.GASearch_Key3).findViewById(IdRes.InputTextView_Title);
		title.setText(getString(StringRes.GASearch_Key3Title));
		mKey3 = (TextView)findViewById(IdRes.GASearch_Key3).findViewById(IdRes.InputTextView_Content);
		ibtn = (ImageButton)findViewById(IdRes.GASearch_Key3).findViewById(IdRes.InputTextView_EditBtn);
		ibtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String label = getString(StringRes.GASearch_Key3Title);
				RequestParam type = RequestParam.keyword;
				String value = mKey3.getText().toString();
				
				Intent intent = new Intent(GASearchActivity.this, TextBoxModalActivity.class);
				intent.putExtra("TitleLabel", label);
				intent.putExtra("PropertyType", type);
				intent.putExtra("InitialValue", value);
				startActivityForResult(intent, RESULT_FOR_KEY3);
			}
		});
		
		this.prepareToolbar();
	}
	
	// 状態復元
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		// Fetches the KeyTriple that onSaveInstanceState stored under this class; when nothing is
		// stored, the empty default triple and blank views remain.
		KeyTriple keyData = (KeyTriple)mApplication.restoreInstance(getClass());
		if (keyData != null) {
			mKeyData = keyData;
			// The views are refilled here because onCreate builds them empty.
			mKey1.setText(keyData.getKey1());
			mKey2.setText(keyData.getKey2());
			mKey3.setText(keyData.getKey3());
		}
	}

	// 状態保存
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The triple goes to the application object before the superclass call and is not put in
		// outState, so restoring depends on that object still holding it.
		mApplication.saveInstance(getClass(), mKeyData);
		
		super.onSaveInstanceState(outState);
	}
	
	// 他画面より戻ってきたとき
	// ※Stringのみ受け取る想定のため文字列型しか考慮しない
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result leaves both the views and mKeyData unchanged; a request code matching
		// no case is only passed on to super.
		if (resultCode == RESULT_OK) {
			// Only this string extra is read; if the modal returned none, the chosen key is set to
			// null.
			String result = data.getStringExtra("Result-String");
			
			switch (requestCode) {
			case RESULT_FOR_KEY1:
				mKey1.setText(result);
				mKeyData.setKey1(result);
				break;
			case RESULT_FOR_KEY2:
				mKey2.setText(result);
				mKeyData.setKey2(result);
				break;
			case RESULT_FOR_KEY3:
				mKey3.setText(result);
				mKeyData.setKey3(result);
				break;
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
/* *****************************************
 * Methods
 ***************************************** */
	
	private void prepareToolbar() {
		// Only index 2 is filled, so the search button sits in the third toolbar slot and the
		// first two slots stay null.
		ToolbarItem[] items = new ToolbarItem[3];
		
		items[2] = new ToolbarItem("Search", this.getResources().getDrawable(DrawableRes.toolbar_exec_search));
		items[2].setActionListener(new ItemActionListener() {
			@Override
			public void onActionFired() {
				// パラメータが全て非入力の場合はエラー
				if (StringUtil.isEmpty(mKeyData.getKey1())
						&& StringUtil.isEmpty(mKeyData.getKey2())
						&& StringUtil.isEmpty(mKeyData.getKey3())) {
					// Reached only when all three keys are empty; the alert is shown and the
					// screen stays open for input.
					String title   = getString(StringRes.Alert_InputErrorTitle);
					String message = getString(StringRes.Alert_NoSearchCondition);
					
					showAlert(title, message);
					return;
				}

				Intent result = new Intent();
				// The whole triple is returned, including empty keys; for example key1 "abc" with
				// the others null passes the check and is sent as ("abc", null, null).
				result.putExtra(GASearchActivity.RESULT_KEY, mKeyData);
				
				setResult(RESULT_OK, result);
				finish();
			}
		});
		
		this.addToolbarItems(items);
	}
}
