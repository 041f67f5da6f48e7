/*
 * Provides the screen that creates a new contact card, or edits one passed in through the
 * launching Intent, and sends it to the card service when the user saves. Each field row opens
 * TextBoxModalActivity, or CardGroupListActivity for the group, under its own request code.
 * onActivityResult then writes the returned value into both that row's TextView and mEditItem, so
 * the views and the item stay in step. mEditItem is the state everything shares: setContents
 * paints it, isCardItemEmpty inspects it to decide whether saving or a leave-without-saving prompt
 * happens, the save request carries it, and it is parked in the application's instance store
 * across state saves. A successful save stores the returned card list globally, sets RESULT_OK and
 * finishes.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.data.state.SelectedCardHolder;
import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.helper.DefaultSettings;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.card.CardGroup;
import jp.selrerex.common.data.card.CardItemConverter;
import jp.selrerex.common.data.card.CardService;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.util.StringUtil;

/**
 * Relies on the base activity for the network round trip: the save button calls startNetAccess,
 * the base calls doNetAccess and then postNetAccess, and requests other than STATUS_SAVE_CARD are
 * handed back to the base at each step.
 */
public class CardEditActivity extends TimerBaseActivity {
	/** 
	 * This Activity extends TimerBaseActivity.
	 */
	
	public static final int STATUS_SAVE_CARD = 1000;
	
	/**
	 * Intent extra key under which a caller passes the ContactItem to edit; when it is absent,
	 * onCreate builds a fresh item instead.
	 */
	public static final String CARD_ITEM_KEY = "CardItem";

	/**
	 * Read once by onCreate's setContentView, so every findViewById id used below must exist in
	 * the layout it names.
	 */
	protected int LAYOUT_ID = R.layout.cardedit;
	
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult's
	 * switch; each must stay unique, because a duplicate value would route a returned string into
	 * the wrong field.
	 */
	public static final int RESULT_FOR_LASTNAME = 10;
	public static final int RESULT_FOR_LASTNAME_KANA = 11;
	public static final int RESULT_FOR_FIRSTNAME = 12;
	public static final int RESULT_FOR_FIRSTNAME_KANA = 13;
	
	/**
	 * Handled before the switch in onActivityResult, because the group picker returns an int under
	 * "ResultGroupNo" rather than the "Result-String" text that every other code returns.
	 */
	public static final int RESULT_FOR_GROUP = 19;
	public static final int RESULT_FOR_PHONE1 = 20;
	public static final int RESULT_FOR_PHONE2 = 21;
	public static final int RESULT_FOR_PHONE3 = 22;
	public static final int RESULT_FOR_EMAIL1 = 25;
	public static final int RESULT_FOR_EMAIL2 = 26;
	public static final int RESULT_FOR_EMAIL3 = 27;
	public static final int RESULT_FOR_DISPLAYNAME = 30;
	public static final int RESULT_FOR_COMPANYNAME = 40;
	public static final int RESULT_FOR_COMPANYNAME_KANA = 41;
	public static final int RESULT_FOR_DEPARTMENT = 42;
	public static final int RESULT_FOR_POSITION = 43;
	public static final int RESULT_FOR_FAX = 49;
	public static final int RESULT_FOR_POSTALCODE = 50;
	public static final int RESULT_FOR_STATE = 51;
	public static final int RESULT_FOR_CITY = 52;
	public static final int RESULT_FOR_STREET = 53;
	public static final int RESULT_FOR_URL = 60;
	public static final int RESULT_FOR_MEMO = 70;
	public static final int RESULT_FOR_IMID = 80;
	
	/**
	 * The card being edited and the single source of truth for saving and for the emptiness check;
	 * the TextViews only mirror it and are never read back into it.
	 */
	private ContactItem mEditItem;
	
	/**
	 * Display mirrors of mEditItem's fields; the three kana views are looked up only under a
	 * Japanese locale and otherwise stay null, which is why every use of them is null-guarded.
	 */
	private TextView mLastName;
	private TextView mLastNameKana;
	private TextView mFirstName;
	private TextView mFirstNameKana;
	private TextView mGroup;
	private TextView mPhone1;
	private TextView mPhone2;
	private TextView mPhone3;
	private TextView mEmail1;
	private TextView mEmail2;
	private TextView mEmail3;
	private TextView mDisplayName;
	private TextView mCompanyName;
	private TextView mCompanyNameKana;
	private TextView mDepartment;
	private TextView mPosition;
	private TextView mFax;
	private TextView mPostalCode;
	private TextView mState;
	private TextView mCity;
	private TextView mStreet;
	private TextView mUrl;
	private TextView mMemo;
	private TextView mImId;
	
	
	/**
	 * Builds the view, picks the item to edit, wires a click handler onto each field's container
	 * row and finally paints the item with setContents. The kana rows are wired only for a
	 * Japanese locale.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before any findViewById call below, since those lookups search the layout set
		// here.
		setContentView(LAYOUT_ID);
		
		// インスタンスデータ分離の設定
		setInstanceDataName();

		// 日本語ロケールの場合のみフリガナ（姓・名・会社名）を扱う
		if (DefaultSettings.isJapanLocale()) {
			// LastNameKana入力モーダルの準備
			mLastNameKana = (TextView) findViewById(R.id.CardEdit_LastNameKana);
			// Each click handler reads the view's current text at click time rather than at setup
			// time, so the modal always opens on the latest value.
			final ViewGroup lastNameKanaContainer = (ViewGroup) findViewById(R.id.CardEdit_LastNameKanaContainer);
			lastNameKanaContainer.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					String label = getString(R.string.Card_LastNameKana);
					String now = mLastNameKana.getText().toString();
					RequestParam param = RequestParam.lastnameKana;
					showTextBoxModal(label, now, param, RESULT_FOR_LASTNAME_KANA);
				}
			});
			
			// FirstNameKana入力モーダルの準備
			mFirstNameKana = (TextView) findViewById(R.id.CardEdit_FirstNameKana);
			final ViewGroup firstNameKanaContainer = (ViewGroup) findViewById(R.id.CardEdit_FirstNameKanaContainer);
			firstNameKanaContainer.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					String label = getString(R.string.Card_FirstNameKana);
					String now = mFirstNameKana.getText().toString();
					RequestParam param = RequestParam.firstnameKana;
					showTextBoxModal(label, now, param, RESULT_FOR_FIRSTNAME_KANA);
				}
			});
			
			// CompanyNameKana入力モーダルの準備
			mCompanyNameKana = (TextView) findViewById(R.id.CardEdit_CompanyNameKana);
			final ViewGroup companeNameKanaContainer = (ViewGroup) findViewById(R.id.CardEdit_CompanyNameKanaContainer);
			companeNameKanaContainer.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					String label = getString(R.string.Card_CompanyNameKana);
					String now = mCompanyNameKana.getText().toString();
					RequestParam param = RequestParam.companyKana;
					showTextBoxModal(label, now, param, RESULT_FOR_COMPANYNAME_KANA);
				}
			});
		}
		
		// まずCardItemを受け取る（新規作成時はnull）
		Intent args = getIntent();
		// The cast relies on the caller having put a ContactItem under CARD_ITEM_KEY; with no such
		// extra the result is null and the new-card branch runs.
		mEditItem = (ContactItem) args.getSerializableExtra(CARD_ITEM_KEY);
		if (mEditItem == null) {
			// 新規作成
			mEditItem = new ContactItem();
			// A new card starts with group number 0 and card number -1, so setContents shows the
			// name of group 0, or an empty string if the group list has no match.
			mEditItem.setGroupNo(0);
			mEditItem.setCardNo(-1);
		}
		
		/*
		 * 以下、入力項目毎の処理
		 */
		
		// LastName入力モーダルの準備
		mLastName = (TextView) findViewById(R.id.CardEdit_LastName);
		// Same pattern for every text field below: label from resources, current TextView text,
		// the RequestParam for the property, and the field's request code, all passed to
		// showTextBoxModal.
		final ViewGroup lastNameContainer = (ViewGroup) findViewById(R.id.CardEdit_LastNameContainer);
		lastNameContainer.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String label = getString(R.string.Card_LastName);
				String now = mLastName.getText().toString();
				RequestParam param = RequestParam.lastname;
				showTextBoxModal(label, now, param, RESULT_FOR_LASTNAME);
			}
		});
		
		// FirstName入力モーダルの準備
		mFirstName = (TextView) findViewById(R.id.CardEdit_FirstName);
		final ViewGroup firstNameContainer = (ViewGroup) findViewById(R.id.CardEdit_FirstNameContainer);
		firstNameContainer.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String label = getString(R.string.Card_FirstName);
				String now = mFirstName.getText().toString();
				RequestParam param = RequestParam.firstname;
				showTextBoxModal(label, now, param, RESULT_FOR_FIRSTNAME);
			}
		});
		
		// GroupName選択画面の準備
		mGroup = (TextView) findViewById(R.id.CardEdit_GroupName);
		final ViewGroup groupContainer = (ViewGroup) findViewById(R.id.CardEdit_GroupContainer);
		groupContainer.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent i = new Intent(CardEditActivity.this, CardGroupListActivity.class);
				// The picker's reply is read in onActivityResult from the "ResultGroupNo" extra; a
				// reply of -1 leaves the group unchanged.
				i.putExtra("SelectOrModify", 50);
				startActivityForResult(i, RESULT_FOR_GROUP);
			}
		});
		
		// Phone1入力モーダルの準備
		mPhone1 = (TextView) findViewById(R.id.CardEdit_Phone1);
		final ViewGroup phone1Container = (ViewGroup) findViewById(R.id.CardEdit_Phone1Container);
		phone1Container.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String label = getString(R.string.Card_Phone1);
				String now = mPhone1.getText().toString();
				RequestParam param = RequestParam.phone1;
				showTextBoxModal(label, now, param, RESULT_FOR_PHONE1);
			}
		});
		
		// Phone2入力モーダルの準備
		mPhone2 = (TextView) findViewById(R.id.CardEdit_Phone2);
		final ViewGroup phone2Container = (ViewGroup) findViewById(R.id.CardEdit_Phone2Container);
		phone2Container.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String label = getString(R.string.Card_Phone2);
				String now = mPhone2.getText().toString();
				RequestParam param = RequestParam.phone2;
				showTextBoxModal(label, now, param, RESULT_FOR_PHONE2);
			}
		});
		
		// Phone3入力モーダルの準備
		mPhone3 = (TextView) findViewById(R.id.CardEdit_Phone3);
		final ViewGroup phone3Container = (ViewGroup) findViewById(R.id.CardEdit_Phone3Container);
		phone3Container.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String label = getString(R.string.Card_Phone3);
				String now = mPhone3.getText().toString();
				RequestParam param = RequestParam.phone3;
				showTextBoxModal(label, now, param, RESULT_FOR_PHONE3);
			}
		});
		
		// Email1入力モーダルの準備
		mEmail1 = (TextView) findViewById(R.id.CardEdit_Email1);
		final ViewGroup email1Container = (ViewGroup) findViewById(R.id.CardEdit_Email1Container);
		email1Container.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String label = getString(R.string.Card_Email1);
				String now = mEmail1.getText().toString();
				RequestParam param = RequestParam.email1;
				showTextBoxModal(label, now, param, RESULT_FOR_EMAIL1);
			}
		});
		
		// Email2入力モーダルの準備
		mEmail2 = (TextView) findViewById(R.id.CardEdit_Email2);
		final ViewGroup email2Container = (ViewGroup) findViewById(R.id.CardEdit_Email2Container);
		email2Container.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String label = getString(R.string.Card_Email2);
				String now = mEmail2.getText().toString();
				RequestParam param = RequestParam.email2;
				showTextBoxModal(label, now, param, RESULT_FOR_EMAIL2);
			}
		});
		
		// Email3入力モーダルの準備
		mEmail3 = (TextView) findViewById(R.id.CardEdit_Email3);
		final ViewGroup email3Container = (ViewGroup) findViewById(R.id.CardEdit_Email3Container);
		email3Container.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String label = getString(R.string.Card_Email3);
				String now = mEmail3.getText().toString();
				RequestParam param = RequestParam.email3;
				showTextBoxModal(label, now, param, RESULT_FOR_EMAIL3);
			}
		});
		
		// DisplayName入力モーダルの準備
		mDisplayName = (TextView) findViewById(R.id.CardEdit_DisplayName);
		final ViewGroup displayNameContainer = (ViewGroup) findViewById(R.id.CardEdit_DisplayNameContainer);
		displayNameContainer.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String label = getString(R.string.Card_DisplayName);
				String now = mDisplayName.getText().toString();
				RequestParam param = RequestParam.displayName;
				showTextBoxModal(label, now, param, RESULT_FOR_DISPLAYNAME);
			}
		});
		
		// CompanyName入力モーダルの準備
		mCompanyName = (TextView) findViewById(R.id.CardEdit_CompanyName);
		final ViewGroup companyNameContainer = (ViewGroup) findViewById(R.id.CardEdit_CompanyNameContainer);
		companyNameContainer.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String label = getString(R.string.Card_CompanyName);
				String now = mCompanyName.getText().toString();
				RequestParam param = RequestParam.company;
				showTextBoxModal(label, now, param, RESULT_FOR_COMPANYNAME);
			}
		});
		
		// Department入力モーダルの準備
		mDepartment = (TextView) findViewById(R.id.CardEdit_Department);
		final ViewGroup departmentContainer = (ViewGroup) findViewById(R.id.CardEdit_DepartmentContainer);
		departmentContainer.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String label = getString(R.string.Card_Department);
				String now = mDepartment.getText().toString();
				RequestParam param = RequestParam.department;
				showTextBoxModal(label, now, param, RESULT_FOR_DEPARTMENT);
			}
		});
		
		// Position入力モーダルの準備
		mPosition = (TextView) findViewById(R.id.CardEdit_Position);
		final ViewGroup positionContainer = (ViewGroup) findViewById(R.id.CardEdit_PositionContainer);
		positionContainer.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String label = getString(R.string.Card_Position);
				String now = mPosition.getText().toString();
				RequestParam param = RequestParam.position;
				showTextBoxModal(label, now, param, RESULT_FOR_POSITION);
			}
		});
		
		// Fax入力モーダルの準備
		mFax = (TextView) findViewById(R.id.CardEdit_Fax);
		final ViewGroup faxContainer = (ViewGroup) findViewById(R.id.CardEdit_FaxContainer);
		faxContainer.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String label = getString(R.string.Card_Fax);
				String now = mFax.getText().toString();
				RequestParam param = RequestParam.fax;
				showTextBoxModal(label, now, param, RESULT_FOR_FAX);
			}
		});
		
		// PostalCode入力モーダルの準備
		mPostalCode = (TextView) findViewById(R.id.CardEdit_PostalCode);
		final ViewGroup postalCodeContainer = (ViewGroup) findViewById(R.id.CardEdit_PostalCodeContainer);
		postalCodeContainer.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String label = getString(R.string.Card_PostalCode);
				String now = mPostalCode.getText().toString();
				RequestParam param = RequestParam.postalcode;
				showTextBoxModal(label, now, param, RESULT_FOR_POSTALCODE);
			}
		});
		
		// State入力モーダルの準備
		mState = (TextView) findViewById(R.id.CardEdit_State);
		final ViewGroup stateContainer = (ViewGroup) findViewById(R.id.CardEdit_StateContainer);
		stateContainer.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String label = getString(R.string.Card_State);
				String now = mState.getText().toString();
				RequestParam param = RequestParam.state;
				showTextBoxModal(label, now, param, RESULT_FOR_STATE);
			}
		});
		
		// City入力モーダルの準備
		mCity = (TextView) findViewById(R.id.CardEdit_City);
		final ViewGroup cityContainer = (ViewGroup) findViewById(R.id.CardEdit_CityContainer);
		cityContainer.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String label = getString(R.string.Card_City);
				String now = mCity.getText().toString();
				RequestParam param = RequestParam.city;
				showTextBoxModal(label, now, param, RESULT_FOR_CITY);
			}
		});
		
		// Street入力モーダルの準備
		mStreet = (TextView) findViewById(R.id.CardEdit_Street);
		final ViewGroup streetContainer = (ViewGroup) findViewById(R.id.CardEdit_StreetContainer);
		streetContainer.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String label = getString(R.string.Card_Street);
				String now = mStreet.getText().toString();
				RequestParam param = RequestParam.street;
				showTextBoxModal(label, now, param, RESULT_FOR_STREET);
			}
		});
		
		// Url入力モーダルの準備
		mUrl = (TextView) findViewById(R.id.CardEdit_Url);
		final ViewGroup urlContainer = (ViewGroup) findViewById(R.id.CardEdit_UrlContainer);
		urlContainer.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String label = getString(R.string.Card_Url);
				String now = mUrl.getText().toString();
				RequestParam param = RequestParam.url;
				showTextBoxModal(label, now, param, RESULT_FOR_URL);
			}
		});
		
		// Memo入力モーダルの準備
		mMemo = (TextView) findViewById(R.id.CardEdit_Memo);
		final ViewGroup memoContainer = (ViewGroup) findViewById(R.id.CardEdit_MemoContainer);
		memoContainer.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String label = getString(R.string.Card_Memo);
				String now = mMemo.getText().toString();
				RequestParam param = RequestParam.about;
				showTextBoxModal(label, now, param, RESULT_FOR_MEMO);
			}
		});
		
		// ImId入力モーダルの準備
		mImId = (TextView) findViewById(R.id.CardEdit_ImId);
		final ViewGroup imIdContainer = (ViewGroup) findViewById(R.id.CardEdit_ImIdContainer);
		imIdContainer.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String label = getString(R.string.Card_ImId);
				String now = mImId.getText().toString();
				RequestParam param = RequestParam.imID;
				showTextBoxModal(label, now, param, RESULT_FOR_IMID);
			}
		});

		// CardItemの内容をセットする
		setContents();
		
		// ツールバーの準備
		prepareToolbar();
	}
	
	/**
	 * Back via the activity's own back action: with nothing entered, the base handling runs as
	 * usual; otherwise the confirm dialog is shown and false is returned instead of the base
	 * result.
	 */
	@Override
	protected boolean onBackActionFired() {
		// 入力項目がすべて未入力の場合は確認ダイアログを出さずに親の処理に任せる
		if (isCardItemEmpty()) {
			return super.onBackActionFired();
		}
		
		// 入力項目がある場合は保存せずに終了するかを確認する
		showUnsaveConfirmDialog();
		return false;
	}
	
	/**
	 * Same rule as onBackActionFired, applied to the hardware back key: only KEYCODE_BACK with
	 * some content entered is intercepted.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key other than back goes straight to the base handling, unaffected by the card
		// contents.
		if (KeyEvent.KEYCODE_BACK != keyCode) {
			return super.onKeyDown(keyCode, event);
		}
		
		// 入力項目がすべて未入力の場合は確認ダイアログを出さずに親の処理に任せる
		if (isCardItemEmpty()) {
			return super.onKeyDown(keyCode, event);
		}
		
		// 入力項目がある場合は保存せずに終了するかを確認する
		showUnsaveConfirmDialog();
		// Returns without calling super, so the base back handling does not run; leaving now
		// depends on the user answering yes in the dialog.
		return false;
	}
	
	/**
	 * 保存せずに終了するかを確認するダイアログを表示する。<br>
	 * 「はい」を押したときは本Activityを終了する
	 */
	private void showUnsaveConfirmDialog() {
		// On "yes" the activity finishes without calling setResult, so the caller does not get the
		// RESULT_OK that a successful save sets; on "no" nothing happens and editing continues.
		showYesNoDialog(getString(R.string.YesNo_NoticeTitle)
				, getString(R.string.YesNo_CancelBeforeSave)
				, new BaseActivity.YesNoListener() {
					
					public void performYes() {
						finish();
					}
					
					public void performNo() {
					}
				});
	}
	
	/**
	 * Stores mEditItem in the application-level instance store keyed by this class, not in the
	 * Bundle, so the edited item need not be written into outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		SelectedCardHolder holder = new SelectedCardHolder();
		// 編集中のContactItemをholderにセット
		holder.setCardItem(mEditItem);
		
		// The key is this.getClass(), so a subclass instance saves and restores under its own
		// class rather than CardEditActivity.
		mApplication.saveInstance(this.getClass(), holder);
		
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * By the Android lifecycle this runs after onCreate, so the restored item replaces whatever
	 * onCreate took from the Intent or created fresh, and setContents repaints the views with it.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		SelectedCardHolder holder = (SelectedCardHolder) mApplication.restoreInstance(this.getClass());
		// When nothing was stored for this class, the item and views built in onCreate are kept as
		// they are.
		if (holder != null) {
			mEditItem = holder.getCardItem();
			setContents();
		}
	}
	
	/**
	 * CardItemの全項目をビューに反映する。
	 */
	protected void setContents() {
		// Views are filled straight from mEditItem; the kana views are skipped when null, outside
		// a Japanese locale, while the item's kana values stay untouched.
		mLastName.setText(mEditItem.getLastName());
		if (mLastNameKana != null) {
			mLastNameKana.setText(mEditItem.getLastNameKana());
		}
		
		mFirstName.setText(mEditItem.getFirstName());
		if (mFirstNameKana != null) {
			mFirstNameKana.setText(mEditItem.getFirstNameKana());
		}
		
		// The group is stored as a number and shown as a name looked up in the global group list;
		// an unknown number shows as an empty string.
		mGroup.setText(getGroupName(mEditItem.getGroupNo()));
		
		mPhone1.setText(mEditItem.getPhone1());
		mPhone2.setText(mEditItem.getPhone2());
		mPhone3.setText(mEditItem.getPhone3());
		
		mEmail1.setText(mEditItem.getEmail1());
		mEmail2.setText(mEditItem.getEmail2());
		mEmail3.setText(mEditItem.getEmail3());
		
		mDisplayName.setText(mEditItem.getDisplayName());
		
		mCompanyName.setText(mEditItem.getCompanyName());
		if (mCompanyNameKana != null) {
			mCompanyNameKana.setText(mEditItem.getCompanyNameKana());
		}
		mDepartment.setText(mEditItem.getDepartment());
		mPosition.setText(mEditItem.getPosition());
		
		mFax.setText(mEditItem.getFax());
		mPostalCode.setText(mEditItem.getPostalCode());
		mState.setText(mEditItem.getState());
		
		mCity.setText(mEditItem.getCity());
		mStreet.setText(mEditItem.getStreet());
		
		mUrl.setText(mEditItem.getUrl());
		
		mMemo.setText(mEditItem.getAbout());
		
		mImId.setText(mEditItem.getImId());

	}
	
	/**
	 * Builds the toolbar with a single save action.
	 */
	protected void prepareToolbar() {
		// The save item goes into index 2 of a three-slot array; indexes 0 and 1 are left null
		// when the array is handed to addToolbarItems.
		ToolbarItem[] items = new ToolbarItem[3];
		
		/* Save */
		
		Drawable image = getResources().getDrawable(R.drawable.toolbar_exec_save);
		ToolbarItem saveItem = new ToolbarItem("Save", image);
		saveItem.setActionListener(new ItemActionListener() {
			
			public void onActionFired() {
				// 入力項目がすべて未入力の場合はCard保存の処理を行わない
				if (isCardItemEmpty()) {
					return;
				}
				
				String message = getString(R.string.NetDialog_SaveCard);
				// The query holds mEditItem itself together with the session id, so the save sends
				// exactly what onActivityResult has written into the item.
				ContactQuery query = new ContactQuery(getSessionId(), mEditItem);
				// 処理中ダイアログの表示
				showNetDialog(message);
				// 通信処理の実行
				startNetAccess(STATUS_SAVE_CARD, query);
			}
		});
		items[2] = saveItem;
		
		addToolbarItems(items);
	}
	
	@Override
	protected ApiResponse doNetAccess(int requestId, ApiRequest data) throws McopBaseException {
		// The service is fetched before the request id is checked, so it is obtained even when the
		// request is passed on to the base class.
		CardService service = (CardService) getDataAccessInstance(CardService.class);
		
		// Only the save request is handled here; any other id goes to the base implementation.
		if (requestId != STATUS_SAVE_CARD) {
			return super.doNetAccess(requestId, data);
		}
		
		ContactQuery query = (ContactQuery) data;
		// Runs inside the base class's network handling; a failure surfaces as McopBaseException
		// thrown to that caller, and the response reaches postNetAccess.
		return service.saveCard(query);
	}
	
	/**
	 * Finishes the save flow once the base class has accepted the response.
	 */
	@Override
	protected boolean postNetAccess(int requestId, ApiResponse response) {
		// When the base rejects the response, this returns at once, so nothing is stored, the
		// activity stays open and this method does not dismiss the progress dialog.
		if (! super.postNetAccess(requestId, response)) {
			return false;
		}
		
		if (requestId == STATUS_SAVE_CARD) {
			// 正常に保存できたら返ってきたcardListをGlobal領域に設定
			ContactListResult result = (ContactListResult) response;
			List<ContactItem> cardList = result.getCardList();
			setGlobalObject("CardList", cardList);
			
			// RESULT_OK付きで終了する
			setResult(RESULT_OK);
			
			// 当活動を終了
			finish();
		}
		
		// ダイアログの解除
		dismissNetDialog();
		// Reached for every accepted response; the progress dialog is dismissed even after
		// finish() has been called on a successful save, because finish does not stop this method.
		return true;
	}
	
	/**
	 * Copies each returned value into both its TextView and mEditItem, so the next save or
	 * emptiness check sees it. Any result other than RESULT_OK changes nothing, and super is
	 * called in every case.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 選択・入力結果を各項目に設定した後、親の処理を呼び出す
		
		if (resultCode == RESULT_OK && requestCode == RESULT_FOR_GROUP) {
			// Default -1 covers a reply without the extra; only a real group number updates both
			// the shown name and the item.
			int selectedGroupNo = data.getIntExtra("ResultGroupNo", -1);
			if (selectedGroupNo != -1) {
				mGroup.setText(getGroupName(selectedGroupNo));
				mEditItem.setGroupNo(selectedGroupNo);
			}
			
		} else if (resultCode == RESULT_OK) {
			// Every text modal started by showTextBoxModal is read back under this same extra key,
			// whichever field it edited.
			final String RESULT_KEY = "Result-String";
			String value = data.getStringExtra(RESULT_KEY);
			switch (requestCode) {
			case RESULT_FOR_LASTNAME:
				mLastName.setText(value);
				mEditItem.setLastName(value);
				break;
				
			// The kana cases update neither view nor item when the kana view is null, so outside a
			// Japanese locale a stray kana result is dropped.
			case RESULT_FOR_LASTNAME_KANA:
				if (mLastNameKana != null) {
					mLastNameKana.setText(value);
					mEditItem.setLastNameKana(value);
				}
				break;
				
			case RESULT_FOR_FIRSTNAME:
				mFirstName.setText(value);
				mEditItem.setFirstName(value);
				break;
				
			case RESULT_FOR_FIRSTNAME_KANA:
				if (mFirstNameKana != null) {
					mFirstNameKana.setText(value);
					mEditItem.setFirstNameKana(value);
				}
				break;
				
			case RESULT_FOR_PHONE1:
				mPhone1.setText(value);
				mEditItem.setPhone1(value);
				break;
				
			case RESULT_FOR_PHONE2:
				mPhone2.setText(value);
				mEditItem.setPhone2(value);
				break;
				
			case RESULT_FOR_PHONE3:
				mPhone3.setText(value);
				mEditItem.setPhone3(value);
				break;
				
			case RESULT_FOR_EMAIL1:
				mEmail1.setText(value);
				mEditItem.setEmail1(value);
				break;
				
			case RESULT_FOR_EMAIL2:
				mEmail2.setText(value);
				mEditItem.setEmail2(value);
				break;
				
			case RESULT_FOR_EMAIL3:
				mEmail3.setText(value);
				mEditItem.setEmail3(value);
				break;
				
			case RESULT_FOR_DISPLAYNAME:
				mDisplayName.setText(value);
				mEditItem.setDisplayName(value);
				break;
				
			case RESULT_FOR_COMPANYNAME:
				mCompanyName.setText(value);
				mEditItem.setCompanyName(value);
				break;
				
			case RESULT_FOR_COMPANYNAME_KANA:
				if (mCompanyNameKana != null) {
					mCompanyNameKana.setText(value);
					mEditItem.setCompanyNameKana(value);
				}
				break;
				
			case RESULT_FOR_DEPARTMENT:
				mDepartment.setText(value);
				mEditItem.setDepartment(value);
				break;
				
			case RESULT_FOR_POSITION:
				mPosition.setText(value);
				mEditItem.setPosition(value);
				break;
				
			case RESULT_FOR_FAX:
				mFax.setText(value);
				mEditItem.setFax(value);
				break;
				
			case RESULT_FOR_POSTALCODE:
				mPostalCode.setText(value);
				mEditItem.setPostalCode(value);
				break;
				
			case RESULT_FOR_STATE:
				mState.setText(value);
				mEditItem.setState(value);
				break;

			case RESULT_FOR_CITY:
				mCity.setText(value);
				mEditItem.setCity(value);
				break;
				
			case RESULT_FOR_STREET:
				mStreet.setText(value);
				mEditItem.setStreet(value);
				break;
				
			case RESULT_FOR_URL:
				mUrl.setText(value);
				mEditItem.setUrl(value);
				break;
				
			case RESULT_FOR_MEMO:
				mMemo.setText(value);
				mEditItem.setAbout(value);
				break;
				
			case RESULT_FOR_IMID:
				mImId.setText(value);
				mEditItem.setImId(value);
				break;
				
			// Request codes not listed here, including those owned by the base class, are left for
			// the super call below.
			default:
				break;
			}
		}
		
		// 親の処理を呼び出す
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 各項目を編集するためのTextBoxModalActivityを起動する。
	 * Memoの場合は複数行入力モードで起動する。
	 */
	protected void showTextBoxModal(String label, String now, RequestParam param
			, int requestCode) {
		// Packs the title, the current value and the property type into the Intent; the returned
		// text comes back in onActivityResult under "Result-String" with the same request code.
		Intent i = new Intent(this, TextBoxModalActivity.class);
		i.putExtra("TitleLabel", label);
		i.putExtra("InitialValue", now);
		i.putExtra("PropertyType", param);
		
		// Memo is recognised by its request code, not by the RequestParam, so a new multi-line
		// field would need its own check here.
		if (requestCode == RESULT_FOR_MEMO) {
			i.putExtra("InputAreaMode"
					, 2);
		}
		
		startActivityForResult(i, requestCode);
	}
	
	/**
	 * mEditItemの全項目が空欄であればtrueを返す。
	 * 一項目でも空欄でなければfalseを返す。
	 */
	private boolean isCardItemEmpty() {
		// Checks the 23 text properties of mEditItem and returns false at the first one that is
		// not empty. The group number is not checked, so a card where only the group was changed
		// still counts as empty: back leaves without the prompt and save does nothing. Kana values
		// are checked even when the kana rows are hidden.
		if (! StringUtil.isEmpty(mEditItem.getLastName())) {
			return false;
		}
		if (! StringUtil.isEmpty(mEditItem.getLastNameKana())) {
			return false;
		}
		if (! StringUtil.isEmpty(mEditItem.getFirstName())) {
			return false;
		}
		if (! StringUtil.isEmpty(mEditItem.getFirstNameKana())) {
			return false;
		}
		if (! StringUtil.isEmpty(mEditItem.getPhone1())) {
			return false;
		}
		if (! StringUtil.isEmpty(mEditItem.getPhone2())) {
			return false;
		}
		if (! StringUtil.isEmpty(mEditItem.getPhone3())) {
			return false;
		}
		if (! StringUtil.isEmpty(mEditItem.getEmail1())) {
			return false;
		}
		if (! StringUtil.isEmpty(mEditItem.getEmail2())) {
			return false;
		}
		if (! StringUtil.isEmpty(mEditItem.getEmail3())) {
			return false;
		}
		if (! StringUtil.isEmpty(mEditItem.getDisplayName())) {
			return false;
		}
		if (! StringUtil.isEmpty(mEditItem.getCompanyName())) {
			return false;
		}
		if (! StringUtil.isEmpty(mEditItem.getCompanyNameKana())) {
			return false;
		}
		if (! StringUtil.isEmpty(mEditItem.getDepartment())) {
			return false;
		}
		if (! StringUtil.isEmpty(mEditItem.getPosition())) {
			return false;
		}
		if (! StringUtil.isEmpty(mEditItem.getFax())) {
			return false;
		}
		if (! StringUtil.isEmpty(mEditItem.getPostalCode())) {
			return false;
		}
		if (! StringUtil.isEmpty(mEditItem.getState())) {
			return false;
		}
		if (! StringUtil.isEmpty(mEditItem.getCity())) {
			return false;
		}
		if (! StringUtil.isEmpty(mEditItem.getStreet())) {
			return false;
		}
		if (! StringUtil.isEmpty(mEditItem.getUrl())) {
			return false;
		}
		if (! StringUtil.isEmpty(mEditItem.getAbout())) {
			return false;
		}
		if (! StringUtil.isEmpty(mEditItem.getImId())) {
			return false;
		}
		
		// Reached only when every checked property passed StringUtil.isEmpty.
		return true;
	}
	
	/*
	 * 以下、CardGroup関連
	 */
	
	/**
	 * Global領域に保持されている「カードグループリスト」を返す。
	 */
	@SuppressWarnings("unchecked")
	private List<CardGroup> getGroupList() {
		// Unchecked cast of whatever is stored under "CardGroupList"; getGroupName passes the
		// result on to the converter unchecked.
		return (List<CardGroup>) getGlobalObject("CardGroupList");
	}
	
	/**
	 * groupNo属性からCardGroupを特定し、groupName属性の値を返す。
	 * @return CardGroupのnameとなる文字列（見つからない場合は空文字）
	 */
	private String getGroupName(int groupNo) {
		// For a new card with groupNo 0, this searches the global list for group 0; when
		// getCardGroup returns null the caller shows an empty string.
		CardGroup group = CardItemConverter.getCardGroup(groupNo, getGroupList());
		if (group == null) {
			return "";
		}
		return group.getGroupName();
	}
	
}
