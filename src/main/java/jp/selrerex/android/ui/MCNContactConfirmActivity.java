/*
 * Lets the user choose the device Google account and the group name for a contacts export, and
 * returns both to the caller. Granted permissions are checked first, because the account list is
 * read only when GET_ACCOUNTS, WRITE_CONTACTS and READ_CONTACTS are all granted. Google accounts
 * tied to a contacts sync adapter are shown as radio buttons when there are several; otherwise the
 * account section is hidden. The group name is prefilled from the application label or DEF_GROUP,
 * and it can be edited only while its checkbox is ticked. OK returns the account and group in
 * extras, and Cancel returns RESULT_CANCELED.
 */
package jp.selrerex.android.ui;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SyncAdapterType;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.permission.PermissionHelper;
import jp.selrerex.common.util.StringUtil;

/**
 * 連絡先のエクスポート先選択画面を表示する
 *
 */
public class MCNContactConfirmActivity extends TimerBaseActivity{

	/**
	 * Extra key for the chosen Account parcelable; the value is null when no Google account was
	 * found.
	 */
	public static final String CONTACT_EXPORT_ACCOUNT = "contactExportAccount";

	public static final String CONTACT_EXPORT_GROUP = "contactExportGroup";

	/**
	 * Account type kept by getGoogleAccounts; accounts of any other type are skipped.
	 */
	public static final String GOOGLE_ACCOUNT = "com.google";

	/**
	 * アプリケーション名が取得できない場合のグループ名
	 */
	public static final String DEF_GROUP = "Export";

	//選択された連絡先保存先アカウント
	private Account account = null;

	//選択されたGoogleグループ名称
	private EditText group = null;

	//権限が付与されているかどうかを確認するためのモノ
	private static final List<String> REQUIRED_PERMISSIONS = new ArrayList<String>(Arrays.asList(
			Manifest.permission.GET_ACCOUNTS,
			Manifest.permission.WRITE_CONTACTS,
			Manifest.permission.READ_CONTACTS

	));

	/**
	 * Null until updateGrantedPermissions runs; arePermissionForAccountGranted throws if it is
	 * called before that.
	 */
	private Set<String> grantedPermissions = null;

	/**
	 * 必要としているパーミッションをすべて含む、Stringのリストを返す
	 *
	 * @return
	 */
	public static List<String> permissions() {
		// Gives callers the same three permissions this screen checks, so they can request them
		// before starting it.
		return REQUIRED_PERMISSIONS;
	}

	/**
	 * 現在の許可を調べなおして、最新化する
	 */
	private void updateGrantedPermissions() {
		// すべてのパーミッションを取っているか調べる。
		grantedPermissions = PermissionHelper.currentGrantedPermissions(this, REQUIRED_PERMISSIONS);
	}

	/**
	 * アカウントのパーミッション許可を得ているかどうかを確認する
	 * @return
	 */
	private boolean arePermissionForAccountGranted() {
		if (grantedPermissions == null) {
			throw new IllegalStateException("needs initializing currentGrantedPermissions");
		}

		// All three permissions must be granted; GET_ACCOUNTS alone is not enough.
		return grantedPermissions.containsAll(REQUIRED_PERMISSIONS);
	}

	//TODO ID重複するかも
	@Override
	protected void internal_onCreate() {
		// Must run before getGoogleAccounts below, which depends on grantedPermissions being set.
		updateGrantedPermissions();
		killToolbar();
		setContentView(AppResources.LayoutRes.contact_export_confirm);

		//GoogleアカウントがPhoneに登録されているかどうか
		Account[] accounts = getGoogleAccounts();

		//アカウントが複数存在する場合はラジオボタンを作成
		if(accounts.length > 1){

			RadioGroup rg = (RadioGroup)findViewById(AppResources.IdRes.Contact_Export_Account_RadioGroup);

		    int i = 0;
		    for(Account a : accounts){
		    	RadioButton rb = new RadioButton(this);
		        // Radio button IDs run from 1 to n so the listener can map checkedId - 1 back to
		        // the array index.
		        rb.setId(i + 1);
		        rb.setText(a.name);
		        rb.setTextSize(14);
		        rb.setTag(getString(AppResources.StringRes.Scalable));

		        //先頭をデフォルトにチュート―
		        if( i == 0 ){
		            rb.setChecked(true);
		            // The first account is preselected, so account is set even if the user never
		            // touches the radio group.
		            account = a;
		        }
		        rg.addView(rb);
		        i++;
		    }

		    rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		        @Override
		        public void onCheckedChanged(RadioGroup group, int checkedId) {
		        	// For example, tapping the second button (ID 2) selects accounts[1].
		        	account = accounts[checkedId - 1];
		        }
		    });
		}else{

			// With zero accounts, account stays null and the section is still hidden, so OK
			// returns a null account.
			if(accounts.length == 1){
				account = accounts[0];
			}
			LinearLayout layout = (LinearLayout)findViewById(AppResources.IdRes.Contact_Export_Account);
			layout.setVisibility(View.GONE);
		}

		group = (EditText)findViewById(AppResources.IdRes.Contact_Export_Group_Name);
		// The field starts disabled and is enabled only by the checkbox listener below.
		group.setEnabled(false);
        //アプリケーション名を取得
        String appName = getAPPName();
        // getAPPName returns null when the package lookup fails, and that case falls back to
        // DEF_GROUP.
        if(StringUtil.isEmpty(appName)){
        	 group.setText(DEF_GROUP);
        }else{
        	group.setText(String.format(getString(AppResources.StringRes.Contact_Export_Confirm_Group_Name), appName));
        }

		CheckBox cb = (CheckBox)findViewById(AppResources.IdRes.Contact_Export_Group_CB);
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Ticking the box enables editing and moves focus to the field; unticking only
				// disables it.
				group.setEnabled(isChecked);
				if( isChecked ){
					group.requestFocus();
				}
			}
		});

		Button ok = (Button)findViewById(AppResources.IdRes.Contct_Export_Body_OK);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle extras = new Bundle();
				// The text is read at click time, so any edits the user made are included.
				extras.putString(CONTACT_EXPORT_GROUP,  group.getText().toString());
				extras.putParcelable(CONTACT_EXPORT_ACCOUNT,  account);
				intent.putExtras(extras);

				MCNContactConfirmActivity.this.setResult(RESULT_OK, intent);
				finish();
			}
		});

		Button cancel = (Button)findViewById(AppResources.IdRes.Contact_Export_Cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				MCNContactConfirmActivity.this.setResult(RESULT_CANCELED, intent);
				finish();
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		internal_onCreate();
	}

	private Account[] getGoogleAccounts() {
		// 許可が得られているかどうかを確認する
		if (!arePermissionForAccountGranted()) {
			if (isDebugMode()) {
				throw new RuntimeException("program error");
			}
			return new Account[]{};
		}

		List<Account> ret = new ArrayList<Account>();
		// Walks every sync adapter for the contacts authority, lists the accounts of each
		// adapter's account type, and keeps only Google ones.
		SyncAdapterType[] types = ContentResolver.getSyncAdapterTypes();

		for(SyncAdapterType type : types){
			if(ContactsContract.AUTHORITY.equals(type.authority)){

				for(Account a : AccountManager.get(this).getAccountsByType(type.accountType)){
					if(a.type.equals(GOOGLE_ACCOUNT)){
						ret.add(a);
					}
				}
			}
		}

		return ret.toArray(new Account[0]);
	}

    private String getAPPName(){
        PackageManager pm = getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(getApplicationInfo().packageName, 0);
        } catch(final PackageManager.NameNotFoundException e) {
            ai = null;
        }
        final String applicationName =
            (String) (ai != null ? pm.getApplicationLabel(ai) : null);
        return applicationName;
    }
}
