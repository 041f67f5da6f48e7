/*
 * Shows a SecureMatrix random-number table and a password field, and provides static checks and
 * error dialogs for SecureMatrix responses. onCreate reads the response and two login flags from
 * the intent, sets the layout, and wires the left and right title-bar buttons to overridable
 * handlers. Each button has a busy flag so only its first click is handled until unlockButton
 * clears the flag. Subclasses pass new responses to setResponse or setResponseAndUpdateTable. Both
 * store the response back into the intent and clear the password, and the second also redraws the
 * table through updateRandNumTable and RandNumTableBuilder. Other screens can call the static
 * checks to validate a response and show the same alerts.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import jp.selrerex.android.res.AppResources.DrawableRes;
import jp.selrerex.android.res.AppResources.IdRes;
import jp.selrerex.android.res.AppResources.LayoutRes;
import jp.selrerex.android.res.AppResources.StringRes;
import jp.selrerex.android.ui.view.RandNumTableBuilder;
import jp.selrerex.common.data.DataMarker;
import jp.selrerex.common.data.auth2.SecureMatrixInfo;

/**
 * セキュアマトリクスの乱数表とパスワード入力を扱う画面の基底クラス。
 */
public class SecureMatrixRandamTableActivity extends TimerBaseActivity
		implements DataMarker {
	/**
	 * Intent extra holding the serialized SecureMatrixInfo; onCreate reads it, and setResponse and
	 * setResponseAndUpdateTable write it back.
	 */
	public static final String SECUREMATRIX_RESPONSE_KEY = "securematrix_response";
	/**
	 * Boolean extra read into mBeforeLogin, defaulting to true when absent; it decides whether
	 * checkLogin runs the parent's check.
	 */
	public static final String SECUREMATRIX_BEFORELOGIN_KEY = "securematrix_beforelogin";
	/**
	 * Boolean extra read into mHasValidSession, defaulting to false when absent.
	 */
	public static final String SECUREMATRIX_HASVALIDSESSION_KEY = "securematrix_hasvalidsession";

	public static final String STARTTOPMENUACTIVITY_KEY = "securematrix_startTopMenuActivity";
	public static final boolean SECUREMATRIX_STARTTOPMENUACTIVITY_FALSE = false;

	// 戻り値用KEY
	public static final String AUTHKEY_KEY = "securematrix_authkey";
	public static final String SECUREMATRIXSESSIONCOOKIE_KEY = "securematrix_sessioncookie";
	public static final String SECUREMATRIX_RELOGIN_KEY = "securematrix_relogin";
	public static final String USERNAME_KEY = "securematrix_username";

	/**
	 * Drawable ids for the numbers 0 to 64, handed to the table builder. updateRandNumTable
	 * overwrites entries 0 to 9 in place on every call, so this single static array, shared by all
	 * instances, holds whichever digit set was chosen last.
	 */
	private static int[] NUMBER_IMAGE_RES_IDS = {
			DrawableRes.passlogic_number0, DrawableRes.passlogic_number1,
			DrawableRes.passlogic_number2, DrawableRes.passlogic_number3,
			DrawableRes.passlogic_number4, DrawableRes.passlogic_number5,
			DrawableRes.passlogic_number6, DrawableRes.passlogic_number7,
			DrawableRes.passlogic_number8, DrawableRes.passlogic_number9,
			DrawableRes.securematrix_number10,
			DrawableRes.securematrix_number11,
			DrawableRes.securematrix_number12,
			DrawableRes.securematrix_number13,
			DrawableRes.securematrix_number14,
			DrawableRes.securematrix_number15,
			DrawableRes.securematrix_number16,
			DrawableRes.securematrix_number17,
			DrawableRes.securematrix_number18,
			DrawableRes.securematrix_number19,
			DrawableRes.securematrix_number20,
			DrawableRes.securematrix_number21,
			DrawableRes.securematrix_number22,
			DrawableRes.securematrix_number23,
			DrawableRes.securematrix_number24,
			DrawableRes.securematrix_number25,
			DrawableRes.securematrix_number26,
			DrawableRes.securematrix_number27,
			DrawableRes.securematrix_number28,
			DrawableRes.securematrix_number29,
			DrawableRes.securematrix_number30,
			DrawableRes.securematrix_number31,
			DrawableRes.securematrix_number32,
			DrawableRes.securematrix_number33,
			DrawableRes.securematrix_number34,
			DrawableRes.securematrix_number35,
			DrawableRes.securematrix_number36,
			DrawableRes.securematrix_number37,
			DrawableRes.securematrix_number38,
			DrawableRes.securematrix_number39,
			DrawableRes.securematrix_number40,
			DrawableRes.securematrix_number41,
			DrawableRes.securematrix_number42,
			DrawableRes.securematrix_number43,
			DrawableRes.securematrix_number44,
			DrawableRes.securematrix_number45,
			DrawableRes.securematrix_number46,
			DrawableRes.securematrix_number47,
			DrawableRes.securematrix_number48,
			DrawableRes.securematrix_number49,
			DrawableRes.securematrix_number50,
			DrawableRes.securematrix_number51,
			DrawableRes.securematrix_number52,
			DrawableRes.securematrix_number53,
			DrawableRes.securematrix_number54,
			DrawableRes.securematrix_number55,
			DrawableRes.securematrix_number56,
			DrawableRes.securematrix_number57,
			DrawableRes.securematrix_number58,
			DrawableRes.securematrix_number59,
			DrawableRes.securematrix_number60,
			DrawableRes.securematrix_number61,
			DrawableRes.securematrix_number62,
			DrawableRes.securematrix_number63,
			DrawableRes.securematrix_number64 };

	/**
	 * Set when the left button's click is first handled so repeated taps are ignored; only
	 * unlockButton clears it.
	 */
	private boolean mLeftButtonEventProcessing;
	/**
	 * Same busy flag for the right button, also cleared only by unlockButton.
	 */
	private boolean mNextButtonEventProcessing;
	/**
	 * Built at field initialization with this activity, before onCreate runs; it gets its images
	 * and table layout only when updateRandNumTable runs.
	 */
	private RandNumTableBuilder mRandNumTableView = new RandNumTableBuilder(this);
	/**
	 * Lock that makes the test-and-set of each busy flag a single step in the click listeners.
	 */
	private Object mMutex = new Object();

	/**
	 * Latest SecureMatrix response, taken from the intent in onCreate or given to setResponse;
	 * null when the extra is absent.
	 */
	protected SecureMatrixInfo mResponse;

	/**
	 * Password field looked up at the end of onCreate; null before that, which clearPassword and
	 * getPasswordText allow for.
	 */
	protected TextView mPasswordTextView;

	protected boolean mBeforeLogin;
	protected boolean mHasValidSession;

	/**
	 * セキュアマトリクス問い合わせレスポンスの正常判定
	 * 
	 * @param activity
	 *            セキュアマトリクスログイン画面
	 * @param response
	 *            問い合わせレスポンス
	 * @return 正常:true, エラー:false
	 */
	public static boolean checkSecureMatrixResponse(
			final BaseActivity activity, SecureMatrixInfo response) {

		// A null response counts as normal here, so the caller gets true and no dialog is shown.
		if (response == null)
			return true;

		boolean secureMatrixSMXStatusPassCodeSuccess = response
				.isSMXStatusSuccess();
		boolean secureMatrixSMXStatusPassCodeChange = response
				.isSMXStatusPaswordchangeRequired();

		// A response is an error only when its status is neither success nor
		// password-change-required. For example, success=false with change=true returns true and
		// shows nothing.
		if (secureMatrixSMXStatusPassCodeSuccess == false
				&& secureMatrixSMXStatusPassCodeChange == false) {
			showSecureMatrixErrorDialog(activity, response);
			return false;
		}

		return true;
	}

	/**
	 * タイプ判定
	 * 
	 * @param activity
	 *            セキュアマトリクスログイン画面
	 * @param response
	 *            問い合わせレスポンス
	 * @return 対応タイプ:true, タイプ4またはレスポンスなし:false
	 */
	public static boolean checkSecureMatrixConfType(
			final BaseActivity activity, SecureMatrixInfo response) {

		if (response == null)
			return false;

		// Config type "4" is rejected with an alert, shown after the network dialog is dismissed;
		// any other value returns true. getConfType must not return null here, or the equals call
		// throws.
		if (response.getConfType().equals("4") == true) {
			String secureMatrixErrorTitle = activity
					.getString(StringRes.Alert_SecureMatrix_ErrorTitle);
			String notSupportConfType = activity
					.getString(StringRes.Alert_SecureMatrix_NotSupportConfType);

			activity.dismissNetDialog();
			activity.showAlert(secureMatrixErrorTitle, notSupportConfType);

			return false;
		}

		return true;
	}

	/**
	 * Shortcut that shows the error alert with no action attached to OK.
	 */
	public static void showSecureMatrixErrorDialog(
			final BaseActivity activity, SecureMatrixInfo response) {
		showSecureMatrixErrorDialog(activity, response, null);
	}

	public static void showSecureMatrixErrorDialog(
			final BaseActivity activity, SecureMatrixInfo response,
			final AlertAction alertAction) {

		// The message is the localized format string filled with the SMX status and then the
		// message text; response must not be null.
		String errorMessage = String.format(
				activity.getResources().getString(
						StringRes.Alert_SecureMatrix_ErrorMessage),
				response.getSmxStatus(), response.getMessage());
		String secureMatrixErrorTitle = activity
				.getString(StringRes.Alert_SecureMatrix_ErrorTitle);

		// The network dialog is dismissed first. Then the showAlert overload is chosen by whether
		// an action was given for OK.
		activity.dismissNetDialog();
		// Okを押したときに何かして欲しい場合（または画面遷移させたいとき）
		if (alertAction != null) {
			activity.showAlert(secureMatrixErrorTitle, errorMessage,
					alertAction);
		} else {
			activity.showAlert(secureMatrixErrorTitle, errorMessage);
		}
	}

	/**
	 * Instance shortcuts that show the same dialogs on this activity.
	 */
	public void showSecureMatrixErrorDialog(SecureMatrixInfo response) {
		showSecureMatrixErrorDialog(this, response, null);
	}

	public void showSecureMatrixErrorDialog(SecureMatrixInfo response,
			final AlertAction alertAction) {
		showSecureMatrixErrorDialog(this, response, alertAction);

	}

	/**
	 * Default left-button action: finishes with RESULT_CANCELED and no data; subclasses may
	 * override it.
	 */
	protected void OnLeftButtonClicked() {
		backToPreviousActivity(RESULT_CANCELED, null);
	}

	/**
	 * Empty by default, so a right-button click only sets its busy flag. That flag stays set until
	 * unlockButton runs.
	 */
	protected void OnRightButtonClicked() {
	}

	/**
	 * The title and both button labels default to empty; onCreate and refreshNavigationBar read
	 * these getters, so subclasses override them to label the bar.
	 */
	protected CharSequence getNavigationTitleName() {
		return "";
	}

	protected CharSequence getRightNavigationButtonName() {
		return "";
	}

	protected CharSequence getLeftNavigationButtonName() {
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras are read before the layout is set; a missing response extra leaves mResponse
		// null.
		mResponse = (SecureMatrixInfo) getIntent().getSerializableExtra(
				SECUREMATRIX_RESPONSE_KEY);
		mBeforeLogin = getIntent().getBooleanExtra(
				SecureMatrixRandamTableActivity.SECUREMATRIX_BEFORELOGIN_KEY,
				true);
		mHasValidSession = getIntent()
				.getBooleanExtra(
						SecureMatrixRandamTableActivity.SECUREMATRIX_HASVALIDSESSION_KEY,
						false);

		// The layout must be set before the findViewById lookups below, or they would find
		// nothing.
		setContentView(LayoutRes.passlogicauth_passwordinput);

		CharSequence titleName = getNavigationTitleName();
		((TextView) findViewById(IdRes.TitledNavigation_TitleLabel))
				.setText(titleName);

		final Button leftButton = (Button) findViewById(IdRes.TitledNavigation_LeftBtn);
		leftButton.setText(getLeftNavigationButtonName());
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// The flag is tested and set under mMutex, so only the first click gets through;
				// later clicks return early until unlockButton resets the flag.
				synchronized (mMutex) {
					if (mLeftButtonEventProcessing == true)
						return;

					mLeftButtonEventProcessing = true;
				}

				// The soft keyboard is hidden before the overridable handler runs.
				dismissInputMethodKey(v);
				OnLeftButtonClicked();
			}
		});

		final Button rightButton = (Button) findViewById(IdRes.TitledNavigation_RightBtn);
		rightButton.setText(getRightNavigationButtonName());
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Same single-pass guard as the left button, using the right button's own flag.
				synchronized (mMutex) {
					if (mNextButtonEventProcessing == true)
						return;

					mNextButtonEventProcessing = true;
				}
				dismissInputMethodKey(v);
				OnRightButtonClicked();
			}
		});

		// Assigned after the navigation setup; until then clearPassword and getPasswordText see
		// null.
		mPasswordTextView = (TextView) findViewById(IdRes.PasslogicAuthPasswordInput_Password);

	}

	protected void setResponse(SecureMatrixInfo response) {
		mResponse = response;

		// The response is written back into the intent, so onCreate, which reads this extra, gets
		// the latest response if the activity is created again from the same intent.
		getIntent().putExtra(
				SecureMatrixRandamTableActivity.SECUREMATRIX_RESPONSE_KEY,
				mResponse);

		// Empties and refocuses the password field for each new response.
		clearPassword();
	}

	/**
	 * Shortcut that redraws the table in normal display mode.
	 */
	protected void setResponseAndUpdateTable(SecureMatrixInfo response,
			String code1, String code2, String code3, String code4) {
		setResponseAndUpdateTable(response, code1, code2, code3, code4, false);
	}

	/**
	 * レスポンス更新してテーブル再描画
	 * 
	 * @param response
	 * @param code1
	 * @param code2
	 * @param code3
	 * @param code4
	 * @param checkilligalkey
	 *            true：確認用画像とCSV形式の座標で表示する false：通常表示
	 */
	protected void setResponseAndUpdateTable(SecureMatrixInfo response,
			String code1, String code2, String code3, String code4,
			boolean checkilligalkey) {
		// Same steps as setResponse, in the same order (store, write to the intent, clear the
		// password), followed by a redraw of the table.
		mResponse = response;

		getIntent().putExtra(
				SecureMatrixRandamTableActivity.SECUREMATRIX_RESPONSE_KEY,
				mResponse);

		clearPassword();
		updateRandNumTable(code1, code2, code3, code4, checkilligalkey);
	}

	/**
	 * Reapplies the title and button labels from the overridable getters after a subclass changes
	 * what they return; the click listeners set in onCreate stay as they are.
	 */
	protected void refreshNavigationBar() {
		CharSequence title = getNavigationTitleName();
		((TextView) findViewById(IdRes.TitledNavigation_TitleLabel))
				.setText(title);

		final Button leftButton = (Button) findViewById(IdRes.TitledNavigation_LeftBtn);
		leftButton.setText(getLeftNavigationButtonName());

		final Button rightButton = (Button) findViewById(IdRes.TitledNavigation_RightBtn);
		rightButton.setText(getRightNavigationButtonName());
	}

	/**
	 * Clears both busy flags so the next click of either button is handled again; subclasses call
	 * this when a handler's work ends. It writes the flags without taking mMutex.
	 */
	protected final void unlockButton() {
		mLeftButtonEventProcessing = false;
		mNextButtonEventProcessing = false;
	}

	/**
	 * The result is set before finish so that it reaches the calling activity.
	 */
	protected void backToPreviousActivity(int result, Intent intent) {
		setResult(result, intent);
		finish();
	}

	/**
	 * Shows an alert and only sets the result and finishes once the user confirms it through the
	 * AlertAction.
	 */
	protected void backToPreviousActivityAfterShowAlert(String title,
			String message, final int result, final Intent intent) {
		showAlert(title, message, new AlertAction() {

			@Override
			public void perform() {
				backToPreviousActivity(result, intent);
			}
		});
	}

	@Override
	protected void checkLogin() {
		// Before login, the parent's login check is skipped; instead the security violation state
		// is reset and the error app list is cleared. After login, the parent's check runs.
		if (mBeforeLogin) {
			mApplication.resetSecurityViolation();
			mApplication.setErrAppList(null);
		} else
			super.checkLogin();
	}

	protected void clearPassword() {
		if (mPasswordTextView != null) {
			mPasswordTextView.setText("");
			mPasswordTextView.requestFocus();
		}
	}

	/**
	 * Returns the entered password with surrounding whitespace trimmed, or null if the field has
	 * not been looked up yet.
	 */
	public String getPasswordText() {
		if (mPasswordTextView == null)
			return null;

		return mPasswordTextView.getText().toString().trim();
	}

	/**
	 * 乱数表の更新
	 * 
	 * @param code1
	 *            1行目
	 * @param code2
	 *            2行目
	 * @param code3
	 *            3行目
	 * @param code4
	 *            4行目
	 */
	protected void updateRandNumTable(String code1, String code2,
			String code3, String code4) {
		// Shortcut that redraws the table with the plain digit images.
		updateRandNumTable(code1, code2, code3, code4, false);
	}

	/**
	 * 乱数表の更新
	 * 
	 * @param code1
	 *            1行目
	 * @param code2
	 *            2行目
	 * @param code3
	 *            3行目
	 * @param code4
	 *            4行目
	 * @param checkilligalkey
	 *            true：確認用画像とCSV形式の座標で表示する false：通常表示
	 */
	protected void updateRandNumTable(String code1, String code2,
			String code3, String code4, boolean checkilligalkey) {

		int randNumTableId = IdRes.PasslogicAuth_RandNumTable_Table;

		// 確認用画像の設定
		int[] securematrixNumberImageResIds = NUMBER_IMAGE_RES_IDS;
		// Only slots 0 to 9 switch between the confirmation images and the plain digit images;
		// slots 10 to 64 always keep the securematrix_number images.
		if (checkilligalkey) {

			securematrixNumberImageResIds[0] = DrawableRes.securematrix_confirmnumber0;
			securematrixNumberImageResIds[1] = DrawableRes.securematrix_confirmnumber1;
			securematrixNumberImageResIds[2] = DrawableRes.securematrix_confirmnumber2;
			securematrixNumberImageResIds[3] = DrawableRes.securematrix_confirmnumber3;
			securematrixNumberImageResIds[4] = DrawableRes.securematrix_confirmnumber4;
			securematrixNumberImageResIds[5] = DrawableRes.securematrix_confirmnumber5;
			securematrixNumberImageResIds[6] = DrawableRes.securematrix_confirmnumber6;
			securematrixNumberImageResIds[7] = DrawableRes.securematrix_confirmnumber7;
			securematrixNumberImageResIds[8] = DrawableRes.securematrix_confirmnumber8;
			securematrixNumberImageResIds[9] = DrawableRes.securematrix_confirmnumber9;

		} else {
			securematrixNumberImageResIds[0] = DrawableRes.passlogic_number0;
			securematrixNumberImageResIds[1] = DrawableRes.passlogic_number1;
			securematrixNumberImageResIds[2] = DrawableRes.passlogic_number2;
			securematrixNumberImageResIds[3] = DrawableRes.passlogic_number3;
			securematrixNumberImageResIds[4] = DrawableRes.passlogic_number4;
			securematrixNumberImageResIds[5] = DrawableRes.passlogic_number5;
			securematrixNumberImageResIds[6] = DrawableRes.passlogic_number6;
			securematrixNumberImageResIds[7] = DrawableRes.passlogic_number7;
			securematrixNumberImageResIds[8] = DrawableRes.passlogic_number8;
			securematrixNumberImageResIds[9] = DrawableRes.passlogic_number9;
		}

		// The builder is given the image array and the table layout first; the updateRandNumTable
		// call at the end draws with them.
		mRandNumTableView.setNumberImageID(securematrixNumberImageResIds);
		mRandNumTableView.setTableLayout((TableLayout) findViewById(randNumTableId));

		// 各行ごとに配列に格納
		String[][] cordinate = new String[3][4];

		// 位表記を表４桁座標表記用に変える
		StringBuilder stringBuilder;
		// Pass i fills block i of each of the three code strings. With four passes, each code must
		// supply at least 16 entries (16 CSV fields in check mode, 16 characters otherwise), or
		// indexing throws.
		for (int i = 0; i < 4; i++) {

			// In check mode the codes are CSV: pass i takes fields 4i to 4i+3 and rejoins them
			// with commas. For example, at i=1, "0,1,2,3,4,5,6,7,..." gives "4,5,6,7". The three
			// splits are repeated on every pass.
			if (checkilligalkey) {

				// 位・行を表４桁座標表記に変える

				// １行目CSV分割
				String[] wkcord1 = code1.split(",");
				// ２行目CSV分割
				String[] wkcord2 = code2.split(",");
				// ３行目CSV分割
				String[] wkcord3 = code3.split(",");

				// 座標表記用
				// 行1
				stringBuilder = new StringBuilder();
				stringBuilder.append(wkcord1[(i * 4)]);
				stringBuilder.append(",");
				stringBuilder.append(wkcord1[(i * 4) + 1]);
				stringBuilder.append(",");
				stringBuilder.append(wkcord1[(i * 4) + 2]);
				stringBuilder.append(",");
				stringBuilder.append(wkcord1[(i * 4) + 3]);
				cordinate[0][i] = stringBuilder.toString();

				// 行2
				stringBuilder = new StringBuilder();
				stringBuilder.append(wkcord2[(i * 4)]);
				stringBuilder.append(",");
				stringBuilder.append(wkcord2[(i * 4) + 1]);
				stringBuilder.append(",");
				stringBuilder.append(wkcord2[(i * 4) + 2]);
				stringBuilder.append(",");
				stringBuilder.append(wkcord2[(i * 4) + 3]);
				cordinate[1][i] = stringBuilder.toString();

				// 行3
				stringBuilder = new StringBuilder();
				stringBuilder.append(wkcord3[(i * 4)]);
				stringBuilder.append(",");
				stringBuilder.append(wkcord3[(i * 4) + 1]);
				stringBuilder.append(",");
				stringBuilder.append(wkcord3[(i * 4) + 2]);
				stringBuilder.append(",");
				stringBuilder.append(wkcord3[(i * 4) + 3]);
				cordinate[2][i] = stringBuilder.toString();

			} else {
				// In normal mode, pass i takes characters 4i to 4i+3 of each code (at i=2,
				// characters 8 to 11) and passes each group through insertCommnaIfNeed.
				cordinate[0][i] = RandNumTableBuilder
						.insertCommnaIfNeed((String) code1.subSequence(
								(i * 4), (i * 4) + 4));
				cordinate[1][i] = RandNumTableBuilder
						.insertCommnaIfNeed((String) code2.subSequence(
								(i * 4), (i * 4) + 4));
				cordinate[2][i] = RandNumTableBuilder
						.insertCommnaIfNeed((String) code3.subSequence(
								(i * 4), (i * 4) + 4));
			}

		}

		// Row i joins block i of code1, code2 and code3 with ", ", so the three codes sit side by
		// side. In check mode row 0 reads "a,b,c,d, ,e,f,g,h, ,i,j,k,l", where the blank entries
		// separate the blocks.
		String[] rowData = { cordinate[0][0] + ", ," + cordinate[1][0] + ", ,"
				+ cordinate[2][0], cordinate[0][1] + ", ," + cordinate[1][1]
				+ ", ," + cordinate[2][1], cordinate[0][2] + ", ,"
				+ cordinate[1][2] + ", ," + cordinate[2][2],
				cordinate[0][3] + ", ," + cordinate[1][3] + ", ,"
						+ cordinate[2][3], };

		// The four row strings go to the builder, which draws them into the table layout it was
		// given above.
		mRandNumTableView.updateRandNumTable(rowData);
	}

}
