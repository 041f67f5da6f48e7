/*
 * Shows a modal search form in which the user types a keyword and picks a search target by radio
 * button, then hands both back to the caller as the activity result. onCreate reads the
 * company-search flag from the launching intent, hides the department option when that flag is
 * false, and wires the back and done buttons. The done handler maps the checked radio id to a
 * SearchTarget and converts it to a RequestParam for the inherited input checks. Only when every
 * check passes does it return the trimmed keyword and the target with RESULT_OK; back returns
 * RESULT_CANCELED.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.res.AppResources.IdRes;
import jp.selrerex.android.res.AppResources.LayoutRes;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.common.data.mss.SearchTarget;
import jp.selrerex.common.util.StringUtil;

/**
 * 住所録検索画面（モーダルウィンドウ）
 */
public class MssSearchModalActivity extends TimerBaseActivity {

	/**
	 * [OUT] FOR_RESULT 住所録検索の種別。
	 */
	public static final String RESULT_MODE_KEY   = "ResultMode";
	/**
	 * [OUT] FOR_RESULT 住所録検索のキーワード。
	 */
	public static final String RESULT_STRING_KEY = "Result-String";

	/**
	 * [IN] 会社検索の可否。 <code>true</code> のときのみ会社を検索できる。
	 */
	public static final String COMPANY_SEARCH = "BooleanIsCompanySearch";

	/**
	 * Set once in onCreate from the COMPANY_SEARCH extra, false when the extra is absent; it only
	 * controls whether the department option is shown.
	 */
	private boolean mIsCompanySearch;

	/**
	 * SearchTarget のenumをRequestParamに変換
	 */
	private RequestParam getPropertyType(SearchTarget target) {
		// Starting from the "any" parameter means a target the switch does not list still maps to
		// an any-field request.
		RequestParam type = RequestParam.addrsearch_any;
		switch (target) {
		case ANY:
			type = RequestParam.addrsearch_any;
            break;

		case NAME:
			type = RequestParam.addrsearch_name;
            break;

		case KANA:
			type = RequestParam.addrsearch_kana;
            break;

		case DEPARTMENT:
			type = RequestParam.addrsearch_department;
            break;

		case TEL_PREFIX:
			type = RequestParam.addrsearch_tel_prefix;
            break;

		case TEL_SUFFIX:
			type = RequestParam.addrsearch_tel_suffix;
            break;

		}

		return type;
	}

	/**
	 * RadioButtonのIDからSearchTarget enumを得る。
	 */
	private SearchTarget getSearchMode(int checkedId) {
		// An unmatched id, including the -1 a RadioGroup reports when nothing is checked, falls
		// back to ANY.
		SearchTarget mode = SearchTarget.ANY;
		if (checkedId == IdRes.AddressSearch_Any) {
			mode = SearchTarget.ANY ;
		} else if (checkedId == IdRes.AddressSearch_Name) {
			mode = SearchTarget.NAME ;
		} else if (checkedId == IdRes.AddressSearch_Kana) {
			mode = SearchTarget.KANA ;
		} else if (checkedId == IdRes.AddressSearch_Department) {
			mode = SearchTarget.DEPARTMENT ;
		} else if (checkedId == IdRes.AddressSearch_TelPrefix) {
			mode = SearchTarget.TEL_PREFIX ;
		} else if (checkedId == IdRes.AddressSearch_TelSuffix) {
			mode = SearchTarget.TEL_SUFFIX ;
		}
		return mode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.msssearch_modal);

		Intent intent = getIntent();
		mIsCompanySearch = intent.getBooleanExtra(COMPANY_SEARCH, false);

		final EditText editView = (EditText) findViewById(IdRes.AddressSearch_Keyword);
        final RadioGroup radioGroup = (RadioGroup) findViewById(IdRes.AddressSearch_RadioGroup);

        // 会社検索でない場合、部署のRadioを消す
        if (!mIsCompanySearch) {
        	RadioButton departmentRadio = (RadioButton) findViewById(IdRes.AddressSearch_Department);
        	// GONE removes the button from the layout entirely, so the remaining options close up.
        	departmentRadio.setVisibility(View.GONE);
        }

        // nav backBtn
        View baseView = findViewById(IdRes.AddressSearch_Navigation);
        // Both navigation buttons live inside the navigation bar view, so they are looked up from
        // it rather than from the activity root.
        Button backBtn = (Button) baseView.findViewById(IdRes.Navigation_BackBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// No intent is attached, so the caller receives neither keyword nor mode.
				setResult(RESULT_CANCELED);
				finish();
			}
		});

        Button doneBtn = (Button) baseView.findViewById(IdRes.Navigation_DoneBtn);

        // 検索事のネクストフォーカス
        doneBtn.setNextFocusDownId(IdRes.AddressSearch_Keyword);
        doneBtn.setNextFocusRightId(IdRes.AddressSearch_Keyword);

        doneBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The target is read on every press, so a radio change between presses is
				// honoured.
				SearchTarget searchTarget = getSearchMode(radioGroup.getCheckedRadioButtonId());

				// RequestParamに変換する。
				RequestParam reqParam = getPropertyType(searchTarget);
				// The keyboard is dismissed before any alert or finish.
				dismissInputMethodKey(v);

				// Trimming makes an all-blank entry such as "  " count as empty, and the trimmed
				// text is what gets checked and returned.
				String keyword = editView.getText().toString().trim();
				if(StringUtil.isEmpty(keyword)) {
					// 空検索の場合はエラーを出して検索しない

					String title   = getString(AppResources.StringRes.Alert_InputErrorTitle);
	                String message = getString(AppResources.StringRes.Alert_NoSearchCondition);

	                showAlert(title, message);
	    			editView.requestFocus();
				} else if (!checkInputLength(reqParam, keyword)) {
					// 入力チェックEROR
					String title   = getInputLengthErrorTitle();
					// The message depends on the RequestParam, so each search target can report
					// its own rule; every failure branch keeps the activity open and refocuses the
					// field.
					String message = getInputLengthErrorMessage(reqParam);

	                showAlert(title, message);
	    			editView.requestFocus();
				} else if (!checkInputString(reqParam, keyword)) {
					// 入力チェックEROR
					String title   = getInputStringErrorTitle();
					String message = getInputStringErrorMessage(reqParam);

	                showAlert(title, message);
	    			editView.requestFocus();
				} else {
					Intent resultIntent = new Intent();
	                resultIntent.putExtra(RESULT_STRING_KEY, keyword);
	                // The enum goes in as a Serializable extra, so the caller reads it back under
	                // RESULT_MODE_KEY.
	                resultIntent.putExtra(RESULT_MODE_KEY,    searchTarget);

	                // 呼び出し元にキーワードとモードを返し、終了。
	                setResult(RESULT_OK, resultIntent);
	                finish();
				}
			}
		});

        killToolbar();

        // Initial focus on the keyword field lets typing start at once.
        editView.requestFocus();
	}
}
