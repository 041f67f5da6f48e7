/*
 * Collects mail search conditions (sender, recipient, subject, body text and an optional start and
 * end date) and hands them back to the calling activity as extras on the result intent. Each text
 * field is edited in TextBoxModalActivity and each date in TimeBoxModalActivity, both started with
 * startActivityForResult. onActivityResult copies each returned value into the matching m-field
 * and its label. Those m-fields are the state shared by the listeners, the validation and the
 * result: an empty string or a null Calendar means the condition is not used. The conditions
 * survive recreation as a MailSearchFilter held by mApplication rather than in the Bundle.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Calendar;

import jp.selrerex.android.data.state.MailSearchFilter;
import jp.selrerex.android.resource.AppResources.DrawableRes;
import jp.selrerex.android.resource.AppResources.IdRes;
import jp.selrerex.android.resource.AppResources.LayoutRes;
import jp.selrerex.android.resource.AppResources.StringRes;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.mail.MailSearchDatePicker;
import jp.selrerex.common.util.StringUtil;

/**
 * mApplication, showAlert and addToolbarItems are not declared here and are inherited from the
 * superclass chain; the toolbar and the saved-state store both go through them.
 */
public class MailSearchActivity extends TimerBaseActivity {

	/**
	 * Extra names under which onActionFired puts the six conditions into the result intent; the
	 * caller must read them with these exact constants.
	 */
	public static final String RESULT_FROM_ADDR_KEY = "ResultFromAddr";
	public static final String RESULT_TO_ADDR_KEY   = "ResultToAddr";
	public static final String RESULT_SUBJECT_KEY   = "ResultSubject";
	public static final String RESULT_BODY_KEY      = "ResultBody";
	public static final String RESULT_FROM_DATE_KEY = " ResultFromDate"; // 先頭の空白もキーに含まれる
	public static final String RESULT_TO_DATE_KEY   = "ResultToDate";

	public static final int RESULT_FOR_FROM_DATE = 10;
	public static final int RESULT_FOR_TO_DATE   = 20;

	/**
	 * Request codes passed to startActivityForResult by the edit buttons and matched again in
	 * onActivityResult; 10 to 40 are the text editors, 110 and 120 the two date pickers.
	 */
	public static final int RESULT_FOR_FROMADDR = 10;
	public static final int RESULT_FOR_TOADDR   = 20;
	public static final int RESULT_FOR_SUBJECT  = 30;
	public static final int RESULT_FOR_BODY     = 40;
	public static final int RESULT_FOR_FROMDATE = 110;
	public static final int RESULT_FOR_TODATE   = 120;

	/**
	 * Marks an unset year, month or day; getDateString(int, int, int) returns an empty string if
	 * any argument equals it.
	 */
	public static final int UNDEFINED_DATE = -1;

	/**
	 * An empty string means the field is not a condition, which isValidInputValue tests with
	 * StringUtil.isEmpty.
	 */
	private String mFromAddr = "";
	private String mToAddr   = "";
	private String mSubject  = "";
	private String mBody     = "";
	/**
	 * A null value means no date bound. The checkbox listeners create or clear these, and a
	 * non-null value counts as a search condition on its own.
	 */
	private Calendar mFromDate = null;
	private Calendar mToDate   = null;

	/**
	 * Content labels that mirror the fields above; each path that changes a condition rewrites its
	 * label too, except getFromDate and getToDate.
	 */
	private TextView mFromAddrView;
	private TextView mToAddrView;
	private TextView mSubjectView;
	private TextView mBodyView;
	private TextView mFromDateView;
	private TextView mToDateView;

	/**
	 * An edit button is INVISIBLE, keeping its layout space and taking no clicks, while its date
	 * is null, so a picker opens only after the checkbox has set a date.
	 */
	private ImageButton mFromDateBtn;
	private ImageButton mToDateBtn;
	private CheckBox mFromDateCB;
	private CheckBox mToDateCB;

	/**
	 * 指定された年月日の文字列を返却する
	 *
	 * @param year 年
	 * @param month 月
	 * @param day 日
	 * @return 日付文字列。未定義の値を含む場合は空文字
	 */
	private String getDateString(int year, int month, int day) {
		if(year == UNDEFINED_DATE || month == UNDEFINED_DATE || day == UNDEFINED_DATE) {
			return "";

		} else {
			// Numbers are written without zero padding: year, 3, 5 gives the year, the
			// TimeBox_Year text, "3", the TimeBox_Month text, "5", then the TimeBox_Day text.
			return String.format(
					"%d%s%d%s%d%s",
					year,
					getResources().getString(StringRes.TimeBox_Year),
					month,
					getResources().getString(StringRes.TimeBox_Month),
					day,
					getResources().getString(StringRes.TimeBox_Day));
		}
	}

	/**
	 * Calendarオブジェクトで指定された日付を文字列で返却する
	 * nullの場合は空文字を返却する
	 */
	private String getDateString(Calendar cal) {
		if(cal != null) {
			// Calendar.MONTH counts from zero, so the +1 turns January's 0 into 1; Calendar.DATE
			// is the day of the month.
			return getDateString(
					cal.get(Calendar.YEAR),
					(cal.get(Calendar.MONTH) + 1),
					cal.get(Calendar.DATE));

		} else {
			return "";
		}
	}

	/**
	 * 入力された日付が妥当であるかチェックを行う
	 *
	 * @return 終了年月日が開始年月日より後、またはいずれかが未設定の場合、true
	 */
	private boolean isValidDateValue() {
		// Order is checked only when both bounds are set. after() is strict, so identical instants
		// are rejected. Checking both boxes on one day gives 00:00:00 and 23:59:59, which passes.
		if(mFromDate != null && mToDate != null) {
			if(mToDate.after(mFromDate)) {
				return true;
			} else {
				return false;
			}
		}

		return true;
	}

	/**
	 * 入力項目が１つ以上入力されているかチェックを行う
	 *
	 * @return　１項目以上入力されている場合、true
	 */
	private boolean isValidInputValue() {
		// Returns at the first condition found, so the order of the checks does not change the
		// result; a checked date with every text field empty is still enough.
		if(StringUtil.isEmpty(mFromAddr)==false) {
			return true;
		}

		if(StringUtil.isEmpty(mToAddr)==false) {
			return true;
		}

		if(StringUtil.isEmpty(mSubject)==false) {
			return true;
		}
		if(StringUtil.isEmpty(mBody)==false) {
			return true;
		}

		if(mFromDate != null) {
			return true;
		}

		if(mToDate != null) {
			return true;
		}

		return false;
	}

	/**
	 * 実行ツールバーアイテムの設定を行う
	 */
	private void setToolbarItem() {

		// The search item sits at index 2 behind two null slots, and items[2] below depends on
		// that position.
		ToolbarItem [] items = new ToolbarItem[] {null,null,
				new ToolbarItem(
						"search",
						getResources().getDrawable(DrawableRes.toolbar_exec_search))
		};
		items[2].setActionListener(new ItemActionListener() {

			/**
			 * 実行ツールバーアイテムを選択した際に、結果を戻り値にセットする
			 * @see jp.selrerex.android.ui.view.ItemActionListener#onActionFired()
			 */
			public void onActionFired() {

				// Emptiness is tested before date order, so a form with nothing entered always
				// gets the no-condition alert. Each failure shows an alert and returns, leaving
				// the activity open with its state unchanged.
				if(isValidInputValue()==false) {
					String title = getResources().getString(StringRes.Alert_InputErrorTitle);
					String message = getResources().getString(StringRes.Alert_NoSearchCondition);
					showAlert(title, message);
					return;
				}
				if(isValidDateValue()==false) {
					String title = getResources().getString(StringRes.Alert_InputErrorTitle);
					String message = getResources().getString(StringRes.Alert_InvalidDateOrder);
					showAlert(title, message);
					return;
				}

				// All six extras are put every time: unused text as empty strings, dates as
				// Serializable Calendars or null when unchecked.
				Intent intent = new Intent();
				intent.putExtra(RESULT_FROM_ADDR_KEY, mFromAddr);
				intent.putExtra(RESULT_TO_ADDR_KEY,   mToAddr);
				intent.putExtra(RESULT_SUBJECT_KEY,   mSubject);
				intent.putExtra(RESULT_BODY_KEY,      mBody);
				intent.putExtra(RESULT_FROM_DATE_KEY, mFromDate);
				intent.putExtra(RESULT_TO_DATE_KEY,   mToDate);

				// RESULT_OK followed by finish delivers this intent to the activity that started
				// this one.
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		addToolbarItems(items);
	}

	/**
	 * 開始年月日を返却する。
	 * 未設定の場合、システム時刻から00:00:00とする
	 */
	public Calendar getFromDate() {
		// Creates today at 00:00:00 and stores it, leaving the milliseconds at the current time.
		// After the call mFromDate is non-null and counts as a condition, but its label, checkbox
		// and button are not updated.
		if(mFromDate == null) {
			mFromDate = Calendar.getInstance();
			mFromDate.set(Calendar.HOUR_OF_DAY, 0);
			mFromDate.set(Calendar.MINUTE, 0);
			mFromDate.set(Calendar.SECOND, 0);
		}
		return mFromDate;
	}

	/**
	 * 終了年月日を返却する。
	 * 未設定の場合、システム時刻から23:59:59とする
	 */
	public Calendar getToDate() {
		// Creates and stores today at 23:59:59, so a lone end bound covers the rest of the current
		// day; the label, checkbox and button are left as they are.
		if(mToDate == null) {
			mToDate = Calendar.getInstance();
			mToDate.set(Calendar.HOUR_OF_DAY, 23);
			mToDate.set(Calendar.MINUTE, 59);
			mToDate.set(Calendar.SECOND, 59);
		}
		return mToDate;
	}

	/**
	 * テキスト入力結果の場合は親クラスの処理を呼ばずに終了する
	 * @see jp.selrerex.android.ui.TimerBaseActivity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A result other than RESULT_OK skips all handling here and goes straight to
		// super.onActivityResult.
		if (resultCode == RESULT_OK) {

			// Text editors return their value as "Result-String"; a null extra leaves the field
			// and label unchanged. Each text branch returns without calling
			// super.onActivityResult.
			if(requestCode == RESULT_FOR_FROMADDR) {
				String result = data.getStringExtra("Result-String");
				if(result != null) {
					mFromAddr = result;
					mFromAddrView.setText(result);
				}
				return;

			} else if(requestCode == RESULT_FOR_TOADDR) {
				String result = data.getStringExtra("Result-String");
				if(result != null) {
					mToAddr = result;
					mToAddrView.setText(result);
				}
				return;

			} else if(requestCode == RESULT_FOR_SUBJECT) {
				String result = data.getStringExtra("Result-String");
				if(result != null) {
					mSubject = result;
					mSubjectView.setText(result);
				}
				return;
			} else if(requestCode == RESULT_FOR_BODY) {
				String result = data.getStringExtra("Result-String");
				if(result != null) {
					mBody = result;
					mBodyView.setText(result);
				}
				return;
			} else if(requestCode == RESULT_FOR_FROMDATE) {
				// The date is assigned even when "ResultCal" is absent, which clears the bound and
				// blanks the label. Unlike the text branches, date results fall through to
				// super.onActivityResult.
				Calendar cal = (Calendar)data.getSerializableExtra("ResultCal");
				mFromDate = cal;
				mFromDateView.setText(getDateString(cal));

			} else if(requestCode == RESULT_FOR_TODATE) {
				Calendar cal = (Calendar)data.getSerializableExtra("ResultCal");
				mToDate = cal;
				mToDateView.setText(getDateString(cal));
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * @see jp.selrerex.android.ui.TimerBaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before the lookups below. Each row finds its container by id,
		// then the shared child ids inside it, so the same inner ids serve all four text rows.
		setContentView(LayoutRes.mailsearch);
		setInstanceDataName();

		// #########################
		// 送信アドレス
		// #########################

		TextView title = (TextView)findViewById(IdRes.MailSearch_FromAddr).findViewById(IdRes.InputTextView_Title);
		title.setText(getResources().getString(StringRes.MailSearch_FromLabel));

		mFromAddrView = (TextView)findViewById(IdRes.MailSearch_FromAddr).findViewById(IdRes.InputTextView_Content);
		// Here the fields still hold their initial empty strings or nulls; saved values are
		// applied later by onRestoreInstanceState, which Android calls after onCreate.
		mFromAddrView.setText(mFromAddr);

		ImageButton fromAddrEditBtn = (ImageButton)findViewById(IdRes.MailSearch_FromAddr).findViewById(IdRes.InputTextView_EditBtn);
		fromAddrEditBtn.setOnClickListener(new View.OnClickListener() {

			/**
			 * 送信アドレス編集ボタン押下後に表示されるダイアログの指定
			 * @see android.view.View.OnClickListener#onClick(android.view.View)
			 */
			public void onClick(View v) {
				// The current value goes as "InitialValue" so the editor opens pre-filled, and the
				// request code routes the answer back to this field.
				Intent intent = new Intent(MailSearchActivity.this, TextBoxModalActivity.class);
				intent.putExtra("TitleLabel",    getResources().getString(StringRes.MailSearch_FromLabel));
				intent.putExtra("PropertyType",  RequestParam.fromAddr);
				intent.putExtra("InitialValue",  mFromAddr);

				startActivityForResult(intent, RESULT_FOR_FROMADDR);
			}
		});

		// #########################
		// 宛先アドレス
		// #########################

		TextView title2 = (TextView)findViewById(IdRes.MailSearch_ToAddr).findViewById(IdRes.InputTextView_Title);
		title2.setText(getResources().getString(StringRes.MailSearch_ToLabel));

		mToAddrView = (TextView)findViewById(IdRes.MailSearch_ToAddr).findViewById(IdRes.InputTextView_Content);
		mToAddrView.setText(mToAddr);

		ImageButton editBtn = (ImageButton)findViewById(IdRes.MailSearch_ToAddr).findViewById(IdRes.InputTextView_EditBtn);
		editBtn.setOnClickListener(new View.OnClickListener() {

			/**
			 * 宛先アドレス編集ボタン押下後に表示されるダイアログの指定
			 * @see android.view.View.OnClickListener#onClick(android.view.View)
			 */
			public void onClick(View v) {
				Intent intent = new Intent(MailSearchActivity.this, TextBoxModalActivity.class);
				intent.putExtra("TitleLabel",    getResources().getString(StringRes.MailSearch_ToLabel));
				intent.putExtra("PropertyType",  RequestParam.toAddr);
				intent.putExtra("InitialValue",  mToAddr);

				startActivityForResult(intent, RESULT_FOR_TOADDR);
			}
		});

		// #########################
		// 件名
		// #########################

		TextView subjectTitle = (TextView)findViewById(IdRes.MailSearch_Subject).findViewById(IdRes.InputTextView_Title);
		subjectTitle.setText(getResources().getString(StringRes.MailSearch_SubjectLabel));

		mSubjectView = (TextView)findViewById(IdRes.MailSearch_Subject).findViewById(IdRes.InputTextView_Content);
		mSubjectView.setText(mSubject);

		ImageButton subjectEditBtn = (ImageButton)findViewById(IdRes.MailSearch_Subject).findViewById(IdRes.InputTextView_EditBtn);
		subjectEditBtn.setOnClickListener(new View.OnClickListener() {

			/**
			 * 件名編集ボタン押下後に表示されるダイアログの指定
			 * @see android.view.View.OnClickListener#onClick(android.view.View)
			 */
			public void onClick(View v) {
				Intent intent = new Intent(MailSearchActivity.this, TextBoxModalActivity.class);
				intent.putExtra("TitleLabel",    getResources().getString(StringRes.MailSearch_SubjectLabel));
				intent.putExtra("PropertyType",  RequestParam.subject);
				intent.putExtra("InitialValue",  mSubject);

				startActivityForResult(intent, RESULT_FOR_SUBJECT);
			}
		});

		// #########################
		// 本文
		// #########################

		TextView bodyTitle = (TextView)findViewById(IdRes.MailSearch_Body).findViewById(IdRes.InputTextView_Title);
		bodyTitle.setText(getResources().getString(StringRes.MailSearch_BodyLabel));

		mBodyView = (TextView)findViewById(IdRes.MailSearch_Body).findViewById(IdRes.InputTextView_Content);
		mBodyView.setText(mBody);

		ImageButton bodyEditBtn = (ImageButton)findViewById(IdRes.MailSearch_Body).findViewById(IdRes.InputTextView_EditBtn);
		bodyEditBtn.setOnClickListener(new View.OnClickListener() {

			/**
			 * 本文編集ボタン押下後に表示されるダイアログの指定
			 * @see android.view.View.OnClickListener#onClick(android.view.View)
			 */
			public void onClick(View v) {
				Intent intent = new Intent(MailSearchActivity.this, TextBoxModalActivity.class);
				intent.putExtra("TitleLabel",    getResources().getString(StringRes.MailSearch_BodyLabel));
				intent.putExtra("PropertyType",  RequestParam.body);
				intent.putExtra("InitialValue",  mBody);

				startActivityForResult(intent, RESULT_FOR_BODY);
			}
		});

		// #########################
		// 開始年月日
		// #########################

		ViewGroup dateTimeContainer = (ViewGroup)findViewById(IdRes.MailSearch_FromDate).findViewById(IdRes.DateTimeView_Container);
		dateTimeContainer.setBackgroundDrawable(null);

		TextView mailSearchFromDate = (TextView)findViewById(IdRes.MailSearch_FromDate).findViewById(IdRes.DateTimeView_Title);
		mailSearchFromDate.setText(getResources().getString(StringRes.MailSearch_FromDateLabel));

		mFromDateView = (TextView)findViewById(IdRes.MailSearch_FromDate).findViewById(IdRes.DateTimeView_DateLabel);
		mFromDateView.setText(getDateString(mFromDate));

		TextView timeLabel = (TextView)findViewById(IdRes.MailSearch_FromDate).findViewById(IdRes.DateTimeView_TimeLabel);
		// Only the date part is shown and edited, so the time label is removed from the layout
		// entirely.
		timeLabel.setVisibility(View.GONE);

		mFromDateBtn = (ImageButton)findViewById(IdRes.MailSearch_FromDate).findViewById(IdRes.DateTimeView_EditBtn);
		mFromDateBtn.setOnClickListener(new View.OnClickListener() {

			/**
			 * 開始年月日編集ボタン押下後に表示される画面の指定。
			 * @see android.view.View.OnClickListener#onClick(android.view.View)
			 */
			public void onClick(View v) {
				Intent intent = new Intent(MailSearchActivity.this, TimeBoxModalActivity.class);

				intent.putExtra("TitleLabel", getResources().getString(StringRes.MailSearch_FromDateLabel));
				intent.putExtra("Mode", 1);
				// InitValue is sent only when a date exists; with no date the extra is omitted.
				if(mFromDate != null) {
					intent.putExtra("InitValue", mFromDate);
				}

				startActivityForResult(intent, RESULT_FOR_FROMDATE);
			}
		});
		// Sets the button's starting visibility to match the date.
		if(mFromDate==null) {
			mFromDateBtn.setVisibility(View.INVISIBLE);
		}

		mFromDateCB = (CheckBox)findViewById(IdRes.MailSearch_FromDateCB);
		mFromDateCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			/**
			 * 開始年月日チェックボックスのチェック状態の変更毎に呼び出される。
			 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
			 */
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unchecking drops the bound and hides the button. Checking starts the bound at
				// today 00:00:00, the same default as getFromDate, and shows the button. The label
				// is refreshed either way.
				if(isChecked==false) {
					mFromDate = null;
					mFromDateBtn.setVisibility(View.INVISIBLE);
				} else {
					mFromDate = Calendar.getInstance();
					mFromDate.set(Calendar.HOUR_OF_DAY, 0);
					mFromDate.set(Calendar.MINUTE, 0);
					mFromDate.set(Calendar.SECOND, 0);
					mFromDateBtn.setVisibility(View.VISIBLE);
				}

				mFromDateView.setText(getDateString(mFromDate));
			}
		});

		// #########################
		// 終了年月日
		// #########################

		ViewGroup dateTimeContainer2 = (ViewGroup)findViewById(IdRes.MailSearch_ToDate).findViewById(IdRes.DateTimeView_Container);
		dateTimeContainer2.setBackgroundDrawable(null);

		TextView mailSearchToDate = (TextView)findViewById(IdRes.MailSearch_ToDate).findViewById(IdRes.DateTimeView_Title);
		mailSearchToDate.setText(getResources().getString(StringRes.MailSearch_ToDateLabel));

		mToDateView = (TextView)findViewById(IdRes.MailSearch_ToDate).findViewById(IdRes.DateTimeView_DateLabel);
		mToDateView.setText(getDateString(mToDate));

		TextView timeLabel2 = (TextView)findViewById(IdRes.MailSearch_ToDate).findViewById(IdRes.DateTimeView_TimeLabel);
		timeLabel2.setVisibility(View.GONE);

		mToDateBtn = (ImageButton)findViewById(IdRes.MailSearch_ToDate).findViewById(IdRes.DateTimeView_EditBtn);
		mToDateBtn.setOnClickListener(new View.OnClickListener() {

			/**
			 * 終了年月日編集ボタン押下後に表示される画面の指定。
			 * @see android.view.View.OnClickListener#onClick(android.view.View)
			 */
			public void onClick(View v) {
				Intent intent = new Intent(MailSearchActivity.this, TimeBoxModalActivity.class);

				intent.putExtra("TitleLabel", getResources().getString(StringRes.MailSearch_ToDateLabel));
				intent.putExtra("Mode", 1);
				if(mToDate != null) {
					intent.putExtra("InitValue", mToDate);
				}

				startActivityForResult(intent, RESULT_FOR_TODATE);
			}
		});
		if(mToDate==null) {
			mToDateBtn.setVisibility(View.INVISIBLE);
		}

		mToDateCB = (CheckBox)findViewById(IdRes.MailSearch_ToDateCB);
		mToDateCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			/**
			 * 終了年月日チェックボックスのチェック状態の変更毎に呼び出される。
			 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
			 */
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Same as the start date, except that checking starts the bound at today 23:59:59,
				// the same default as getToDate.
				if(isChecked==false) {
					mToDate = null;
					mToDateBtn.setVisibility(View.INVISIBLE);
				} else {
					mToDate = Calendar.getInstance();
					mToDate.set(Calendar.HOUR_OF_DAY, 23);
					mToDate.set(Calendar.MINUTE, 59);
					mToDate.set(Calendar.SECOND, 59);
					mToDateBtn.setVisibility(View.VISIBLE);
				}

				mToDateView.setText(getDateString(mToDate));
			}
		});

		if(mApplication.isGalaho()) {
			new MailSearchDatePicker(this).resetIconEvent();
		}

		this.setToolbarItem();
	}

	/**
	 * @see jp.selrerex.android.ui.TimerBaseActivity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Conditions are read back from mApplication under this class, not from
		// savedInstanceState. A null result means nothing was stored, and the fields keep their
		// defaults.
		MailSearchFilter lastFilter = (MailSearchFilter)mApplication.restoreInstance(this.getClass());

		if(lastFilter != null) {

			mFromAddr = lastFilter.getFromAddr();
			mFromAddrView.setText(mFromAddr);

			mToAddr = lastFilter.getToAddr();
			mToAddrView.setText(mToAddr);

			mSubject = lastFilter.getSubject();
			mSubjectView.setText(mSubject);

			mBody = lastFilter.getBody();
			mBodyView.setText(mBody);

			mFromDate = lastFilter.getFromDate();
			mFromDateView.setText(getDateString(mFromDate));
			// The checkbox and the button visibility are both set from the restored date, so the
			// checkbox, the button and the date agree again.
			mFromDateCB.setChecked(mFromDate!=null);
			if(mFromDate!=null) {
				mFromDateBtn.setVisibility(View.VISIBLE);
			} else {
				mFromDateBtn.setVisibility(View.INVISIBLE);
			}

			mToDate = lastFilter.getToDate();
			mToDateView.setText(getDateString(mToDate));
			mToDateCB.setChecked(mToDate!=null);
			if(mToDate!=null) {
				mToDateBtn.setVisibility(View.VISIBLE);
			} else {
				mToDateBtn.setVisibility(View.INVISIBLE);
			}

		}
	}

	/**
	 * @see jp.selrerex.android.ui.TimerBaseActivity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// Snapshots the current conditions into mApplication under this class before calling
		// super; nothing from this method goes into outState.
		MailSearchFilter lastFilter = new MailSearchFilter();
		lastFilter.setFromAddr(mFromAddr);
		lastFilter.setToAddr(mToAddr);
		lastFilter.setSubject(mSubject);
		lastFilter.setBody(mBody);
		lastFilter.setFromDate(mFromDate);
		lastFilter.setToDate(mToDate);
		mApplication.saveInstance(this.getClass(), lastFilter);

		super.onSaveInstanceState(outState);
	}

	/**
	 * Replaces the start date and refreshes its label, blank for null; the checkbox and button
	 * visibility are left as they are.
	 */
	public void setFromDate(Calendar mFromDate) {
		this.mFromDate = mFromDate;
		mFromDateView.setText(getDateString(mFromDate));
	}

	/**
	 * Replaces the end date and refreshes its label, blank for null; the checkbox and button
	 * visibility are left as they are.
	 */
	public void setToDate(Calendar mToDate) {
		this.mToDate = mToDate;
		mToDateView.setText(getDateString(mToDate));
	}

}
