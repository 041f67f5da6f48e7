/*
 * Builds a settings screen that loads stored choices from the shared preferences in mAppPrefs,
 * shows them as check boxes, a scale radio group and pick-list rows, and writes the edited values
 * back when the Done button is pressed. internal_onCreate reads each preference into a field. It
 * picks the visible rows from the storage level, mode flags and auth type, and wires the
 * listeners. Pick-list rows open a modal activity whose request code is the row's PropertyItem id;
 * onActivityResult finds that id in mPropList, stores the chosen value and refreshes the row
 * label. isNeedUpdate compares fields and check boxes with the stored preferences: Back asks for
 * confirmation when it is true, and saveSetting skips writing when it is false. Container
 * visibility set during creation is read again at save time to decide which values are persisted.
 */
package jp.selrerex.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.state.ApnInfo;
import jp.selrerex.android.data.state.ApnManager;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.resources.AppResources;
import jp.selrerex.android.ui.util.AuthType;
import jp.selrerex.android.ui.util.BrowserLaunchUtil;
import jp.selrerex.android.ui.view.ChoiceItem;
import jp.selrerex.common.data.config.DefaultMailConfig;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;

public class AppSettingActivity extends TimerBaseActivity {

  public static final int         AppSettingActivityTopActivityRequest = 3001;

  public static final String      CallForUpdateApk                     = "CallForUpdateApk";

  public final static int         TimeZoneTypeNone                     = 1;
  public final static int         TimeZoneTypeMailAndSchedule          = 2;
  public final static int         TimeZoneTypeMail                     = 3;
  public final static int         TimeZoneTypeSchedule                 = 4;

  /**
   * Default storage level used when no level is stored; it has the same value, 0, as
   * STOREGE_LEVEL_NONE.
   */
  public final static int         NONE                                 = 0;
  public final static int         CERTIFICATION                        = 1;
  public final static int         CERTIFICATION_ID                     = 2;
  public final static int         CERTIFICATION_ID_PASSWORD            = 3;

  /**
   * Storage levels 0 to 3. The switch in internal_onCreate falls through from level 3 into level
   * 2, so each higher level shows the rows of the lower one as well.
   */
  protected static final int      STOREGE_LEVEL_NONE                   = 0;            //非保存

  protected static final int      STOREGE_LEVEL_AUTHKEY                = 1;            //認証ID保存

  protected static final int      STOREGE_LEVEL_AUTHKEY_USERID         = 2;            //認証ID＋UserID保存

  protected static final int      STOREGE_LEVEL_AUTHKEY_USERID_PASSWORD
                                                                           = 3;        //認証ID＋UserID＋Password保存

  /**
   * Bundle keys written in onSaveInstanceState; the ID and password text/value pairs are read back
   * in onRestoreInstanceState.
   */
  protected static final String   ID_SETTING_TEXT                      = "idSettingText";

  protected static final String   ID_SETTING_VALUE                     = "idSettingValue";

  protected static final String   PWD_SETTING_TEXT                     = "pwdSettingText";

  protected static final String   PWD_SETTING_VALUE                    = "pwdSettingValue";

  protected static final String   KEY_FIRST_OPEN_NAME                  = "firstOpenName";

  protected static final String   KEY_OMISSION_LEVEL                   = "omissionLevel";

  /**
   * First-open value meaning no screen is chosen. It is the default when reading the preference
   * and the value of the first choice built by makeFirstOpenItemString.
   */
  protected static final String   OPEN_NONE                            = "-1";

  /**
   * Omission levels use the same 0 to 3 numbering as the storage levels: internal_onCreate
   * compares a storage level with OMISSION_LEVEL_NONE and passes the storage level to
   * makeOmissionString.
   */
  public static final int         OMISSION_LEVEL_NONE                  = 0;

  public static final int         OMISSION_LEVEL_AUTHKEY               = 1;

  public static final int         OMISSION_LEVEL_AUTHKEY_USERID        = 2;

  public static final int         OMISSION_LEVEL_AUTHKEY_USERID_PASSWORD
                                                                           = 3;

  protected String                mLoggingTag;

  protected View                  idCheckBoxContainer;

  protected View                  passwordCheckBoxContainer;

  protected CheckBox              mIdCheckBox;

  protected CheckBox              mPasswordCheckBox;

  protected CheckBox              mApnCheckBox;

  private CheckBox                mBccOnOffCheckBox;

  /**
   * Holds the BCC check box state from its click listener until saveSetting; isNeedUpdate compares
   * it with the stored "BccState" flag.
   */
  private boolean                 mBccOnOffCheckValue                  = false;

  protected Button                mDoneBtn;

  protected Button                mBackBtn;

  protected Button                mMailSignetureBtn;

  /**
   * mSavePassword, mSaveId and mChangeApn are snapshots of the stored flags taken in
   * internal_onCreate. isNeedUpdate compares the live check boxes against them to detect edits.
   */
  protected boolean               mSavePassword;

  protected boolean               mSaveId;

  protected boolean               mChangeApn;

  /**
   * APN display name currently chosen: the stored name or the "unestablished" string at start,
   * then replaced by the dialog pick or reset when the APN box is unchecked.
   */
  protected String                mApnName;

  protected LayoutInflater        mInflater;

  /**
   * Every pick-list PropertyItem added on this screen (ids 0, 1 and 2); onActivityResult looks a
   * row up here by matching its id to the request code.
   */
  protected ArrayList<PropertyItem>
                                  mPropList;

  protected Context               mPackageContext;

  /**
   * Set to the omission row, then replaced by the first-open row when that row is built;
   * saveSetting stores the omission level only while this reference is non-null and visible.
   */
  protected ViewGroup             propContainer;

  protected ViewGroup             mParentContainer;

  protected ViewGroup             FirstnameLabel;

  protected ViewGroup             mailSettingLabel;

  protected ViewGroup             userMailPropContainer;

  protected ViewGroup             OmissionLabel;

  /**
   * Selected omission choice index, which is also the value string of its choice item, e.g. level
   * 1 matches the choice with value "1".
   */
  protected int                   mOmissionLevel;

  protected String                mFirstOpenName;

  /**
   * Text scale: 0 small, 1 medium, 2 large, matching the radio ids in internal_onCreate.
   */
  protected int                   mScaleLevel;

  public static final int         AppSettingCalendarAppOld             = 1;

  public static final int         AppSettingMailAppOld                 = 1;

  public static final int         AppSettingAddressAppOld              = 1;

  public static final int         AppSettingCalendarAppNew             = 0;

  public static final int         AppSettingMailAppNew                 = 0;

  public static final int         AppSettingAddressAppNew              = 0;

  protected RadioGroup            mScaleGroup;

  private DefaultMailConfig       userSetting;

  /**
   * Read only in the storage level 3 branch of internal_onCreate; otherwise it stays null, which
   * counts as not WEB in the instance-state methods.
   */
  private AuthType                mMethod;

  /**
   * Mail provider chosen in the default-mail row; -1 is the value of that row's "none" choice.
   */
  private int                     providerNo                           = -1;

  // リソースＩＤ取得
  protected int getContentViewId() {
    // Layout passed to setContentView at the start of internal_onCreate; every view id looked up
    // afterwards must exist in it.
    return AppResources.layout.appsetting;
  }

  // スケールをShared Prefsから取得
  protected int getDefaultScale() {
    // With no stored value the default scale is 0 (small) in one mode and 1 (medium) otherwise.
    // isNeedUpdate calls this too, so an untouched screen compares equal.
    if (mApplication.isMcfgwMode()) {
      return this.mAppPrefs.getInt(getResources().getString(
          AppResources.string.AppSharedPref_ScaleLevel), 0);
    } else {
      return this.mAppPrefs.getInt(getResources().getString(
          AppResources.string.AppSharedPref_ScaleLevel), 1);
    }
  }

  /**
   * 現在のチェック状態に応じた文字列を取得
   * 
   * @param item 対象項目
   */
  private String getCheckedNameFromData(PropertyItem item) {
    // Finds the label of the choice whose value string equals the row's current field. Example:
    // mOmissionLevel 2 gives id "2" and returns the third choice's label. Returns null when the
    // row has no values or nothing matches.
    List<PropertyItem.PropertyValueItem> valueList = item.getValueList();
    if (valueList == null) {
      return null;
    }

    String checkedName = null;

    String id = null;
    // Rows are told apart by their title text; any title other than omission or first-open is
    // treated as the mail-provider row.
    if (item.getName().equals(getResources().getString(AppResources.string.Omission_Title))) {
      id = String.valueOf(mOmissionLevel);
    } else if (item.getName().equals(getResources().getString(AppResources.string.FirstOpen_Title))) {
      id = mFirstOpenName;
    } else {
      id = String.valueOf(providerNo);
    }

    for (PropertyItem.PropertyValueItem value : valueList) {
      if (value.getValue().equals(id)) {
        checkedName = value.getName();
        break;
      }
    }
    return checkedName;
  }

  // ラジオ表示用Viewの内容を初期化
  private void initContentForRadioView(ViewGroup selectView, PropertyItem prop,
      List<PropertyItem.PropertyValueItem> valueList) {
    TextView ttl = (TextView) selectView.findViewById(AppResources.id.PickListView_Title);
    if (prop.isRequire()) {
      ttl.setText(prop.getName());
    }
    TextView valueText = (TextView) selectView.findViewById(AppResources.id.PickListView_Content);

    // The label comes from the first choice flagged as checked when the row was built; it stays
    // null if none is flagged.
    String text;
    if (valueList != null) {
      text = null;
      for (PropertyItem.PropertyValueItem value : valueList) {
        if (value.isChecked()) {
          text = value.getName();
          break;
        }
      }
    } else {
      text = "";
    }
    valueText.setText(text);
  }

  /**
   * 選択肢リストからモーダル選択用のリストを作成
   * 
   * @param currentValue 現在選択中の値
   * @param values 選択肢リスト
   * @return モーダル選択用のリスト
   */
  private ArrayList<ChoiceItem> createModalSelectionItemList(String currentValue,
      List<PropertyItem.PropertyValueItem> values) {
    // Marks the one choice whose value equals currentValue, so the modal opens on the current
    // pick. currentValue must be non-null because equals is called on it. Example: "-1" marks the
    // "none" choice of the mail row.
    ArrayList<ChoiceItem> itemList = new ArrayList<ChoiceItem>(values.size());
    for (PropertyItem.PropertyValueItem nextItem : values) {
      boolean select2 = false;
      if (currentValue.equals(nextItem.getValue())) {
        select2 = true;
      }
      // アイテムの作成
      itemList.add(new ChoiceItem(nextItem.getName(), nextItem.getValue(), select2));
    }
    return itemList;
  }

  // 選択前にモーダルに渡すリストを作り、startActivityでモーダル表示
  private void moveToRadioModalActivity(ArrayList<ChoiceItem> items, PropertyItem prop) {
    // Uses the row's id as request code so onActivityResult can find which row the result belongs
    // to.
    Intent intent = new Intent(mPackageContext, RadioModalActivity.class);
    intent.putExtra("Title", prop.getName());
    intent.putExtra("SelectItemList", items);
    startActivityForResult(intent, prop.getId());
  }

  private void moveToMailRadioModalActivity(ArrayList<ChoiceItem> items, PropertyItem prop) {
    // Same as moveToRadioModalActivity but opens the mail-specific modal and also passes a
    // "moveCode" extra of 0.
    Intent intent = new Intent(mPackageContext, MailSettingRadioModalActivity.class);
    intent.putExtra("Title", prop.getName());
    intent.putExtra("SelectItemList", items);
    intent.putExtra("moveCode", 0);
    startActivityForResult(intent, prop.getId());
  }

  /**
   * 選択済みのラジオボタンの名称を表示
   * 
   * @param prop 対象のプロパティアイテム
   */
  private void updateRadioView(PropertyItem prop) {
    // Chooses the label view by the row title; the mail label is the fallback, so it must already
    // be inflated when a mail result arrives.
    ViewGroup target = null;
    if (prop.getName().equals(getResources().getString(AppResources.string.Omission_Title))) {
      target = OmissionLabel;
    } else if (prop.getName().equals(
          getResources().getString(AppResources.string.FirstOpen_Title))) {
      target = FirstnameLabel;
    } else {
      target = mailSettingLabel;
    }
    TextView valueText = (TextView) target.findViewById(AppResources.id.PickListView_Content);
    valueText.setText(getCheckedNameFromData(prop));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // All setup runs in internal_onCreate after the base class has been created.
    super.onCreate(savedInstanceState);
    internal_onCreate();
  }

  /**
   * 上から渡ってきた保存値を読み込む
   */
  @Override
  protected void internal_onCreate() {
    // Must come before every findViewById below, which reads from this layout.
    setContentView(getContentViewId());
    mLoggingTag = getClass().getSimpleName();

    // ラジオボタンのコントロール生成のため、インタンスを取得
    killToolbar();
    mPackageContext = this;
    mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    mMailSignetureBtn =
        (Button) findViewById(AppResources.id.AppSetting_MailSignatureBtn);
    mMailSignetureBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        doMailSignetureSetting();
      }
    });
    // The signature button stays visible only when both application flags are set.
    if (!mApplication.isConfigSupportServer() || !mApplication.isSignatureBlockEnable()) {
      mMailSignetureBtn.setVisibility(View.GONE);
    }

    // 保存情報種別取得
    int storageLevel =
        mAppPrefs.getInt(getResources()
            .getString(AppResources.string.AppSharedPref_StorageLevelKey), NONE);

    // The mode overrides the stored level: in mcfgw mode with a browser launch it becomes 0, in
    // mcfgw mode otherwise it becomes 2.
    if (mApplication.isMcfgwMode()) {
      if (mApplication.isBrowserLanchMode()) {
        storageLevel = STOREGE_LEVEL_NONE;
      } else {
        storageLevel = STOREGE_LEVEL_AUTHKEY_USERID;
      }
    }

    // 一部の認証方式では保存情報を持たない
    int authType = mApplication.getAuthType();
    // Applied after the mode override, so these auth type values force level 0 in every mode.
    if (authType == 6
        || authType == 5
        || authType == 7
        || authType == 8
        || authType == 9) {
      storageLevel = STOREGE_LEVEL_NONE;
    }

    // 詳細はレイアウトリソースを確認すること
    final View authKeyPasswordTitleView =
        findViewById(AppResources.id.AppSetting_IDSetting);
    TextView authKeyPasswordTextview =
        (TextView) authKeyPasswordTitleView.findViewById(AppResources.id.CBOnOff_Title);
    authKeyPasswordTextview.setVisibility(View.GONE);
    final View mOnOffPassToPassView =
        findViewById(AppResources.id.AppSetting_PassworddSetting);
    TextView mOnOffPassToPassTextview =
        (TextView) mOnOffPassToPassView.findViewById(AppResources.id.CBOnOff_Title);
    mOnOffPassToPassTextview.setVisibility(View.GONE);
    final View mOnOffChangeView =
        findViewById(AppResources.id.AppSetting_ChangeApnSetting);
    TextView mOnOffChangeTextview =
        (TextView) mOnOffChangeView.findViewById(AppResources.id.CBOnOff_Title);
    mOnOffChangeTextview.setVisibility(View.GONE);

    // UserID保存
    idCheckBoxContainer = findViewById(AppResources.id.AppSetting_IDSetting);
    idCheckBoxContainer.setVisibility(View.GONE);
    mIdCheckBox =
        (CheckBox) findViewById(AppResources.id.AppSetting_IDSetting).findViewById(
            AppResources.id.CBOnOff_cb);

    // Password保存
    passwordCheckBoxContainer = findViewById(AppResources.id.AppSetting_PassworddSetting);
    passwordCheckBoxContainer.setVisibility(View.GONE);
    mPasswordCheckBox =
        (CheckBox) findViewById(AppResources.id.AppSetting_PassworddSetting).findViewById(
            AppResources.id.CBOnOff_cb);

    // APN変更
    View changeContainer = findViewById(AppResources.id.AppSetting_ChangeApnSetting);
    changeContainer.setVisibility(View.GONE);
    mApnCheckBox =
        (CheckBox) findViewById(AppResources.id.AppSetting_ChangeApnSetting).findViewById(
            AppResources.id.CBOnOff_cb);

    // 上から渡ってきた保持情報をもとに自身を更新
    // スコープとプレファレンスの保存対応状態をもとに自身のOnOff可能範囲を更新
    mSavePassword =
        mAppPrefs.getBoolean(getResources().getString(
            AppResources.string.AppSharedPref_SavePasswordKey), false);
    mSaveId =
        mAppPrefs.getBoolean(
            getResources().getString(AppResources.string.AppSharedPref_SaveIdKey), false);
    mChangeApn =
        mAppPrefs.getBoolean(
            getResources().getString(AppResources.string.AppSharedPref_ChangeApnKey), false);
    mApnName =
        mAppPrefs.getString(
            getResources().getString(AppResources.string.AppSharedPref_StoreApnIdKey),
            getString(AppResources.string.ChangeApn_Unestablished));

    // Level 3 has no break, so after the password row it falls into the level 2 case and also
    // shows the ID row. Levels 0, 1 and any other value leave both rows hidden.
    switch (storageLevel) {
    case STOREGE_LEVEL_AUTHKEY_USERID_PASSWORD:
      // 3つ分の対応状態に差がある場合、ＵＩ状態が矛盾するケースがあるので注意

      // 認証方式を取得する。
      mMethod =
          AuthType.fromValue(mAppPrefs.getString(getResources().getString(
              AppResources.string.AppSharedPref_AuthMethod), ""));

      // 認証方式がウェブ認証の場合、パスワード保存はない。
      if (mMethod != AuthType.WEB) {
        // Password保存状態
        String namePStored = getResources().getString(AppResources.string.AppSetting_SavePassword);
        mPasswordCheckBox.setText(namePStored);
        mPasswordCheckBox.setChecked(mSavePassword);
        passwordCheckBoxContainer.setVisibility(View.VISIBLE);
      }
    case STOREGE_LEVEL_AUTHKEY_USERID:
      // UserID保存状態
      String nameStored = getResources().getString(AppResources.string.AppSetting_SaveId);
      mIdCheckBox.setText(nameStored);
      mIdCheckBox.setChecked(mSaveId);
      idCheckBoxContainer.setVisibility(View.VISIBLE);
      break;

    case STOREGE_LEVEL_AUTHKEY:
    case STOREGE_LEVEL_NONE:
    default:
      // 状態をそのまま使用
      break;
    }

    // The SIM operator name decides, together with the APN flag, whether the APN row is offered.
    TelephonyManager telManager =
        (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    String operatorName = telManager.getSimOperatorName();

    // APN変更
    // APN表示名の設定
    if (mApplication.isChangeApn() && !operatorName.equals("KDDI")) {
      TextView apnNameView =
          (TextView) findViewById(AppResources.id.AppSetting_ApnNameText);
      apnNameView.setText(mApnName);

      // 設定アプリの実行権限の有無によりテキストを切換
      String nameStored;
      // Without write permission the same box is labeled as a check rather than a change.
      if (mApnManager.isWriteApnSettingPermission()) {
        nameStored = getResources().getString(AppResources.string.AppSetting_ChangeApn);
      } else {
        nameStored = getResources().getString(AppResources.string.AppSetting_CheckApn);
      }
      mApnCheckBox.setText(nameStored);
      mApnCheckBox.setChecked(mChangeApn);
      changeContainer.setVisibility(View.VISIBLE);

      // APN変更チェックボックスのイベント定義
      mApnCheckBox.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // Checking opens the selection dialog. Cancelling it leaves the box checked and mApnName
          // unchanged; unchecking resets the name and its label.
          if (mApnCheckBox.isChecked() == true) {
            showApnDialog();
          } else {
            // チェックをはずしたときはAPNの表示を初期化
            mApnName = getString(AppResources.string.ChangeApn_Unestablished);
            TextView apnNameView =
                (TextView) findViewById(AppResources.id.AppSetting_ApnNameText);
            apnNameView.setText(mApnName);
          }
        }

        // Kept in the listener so the dialog's item callback can index the same list that was read
        // when the dialog opened; it is fetched again on every open.
        private List<ApnInfo> apnList;

        // APN複数選択時のダイアログ表示
        private void showApnDialog() {
          AlertDialog.Builder builder = new AlertDialog.Builder(mPackageContext);
          ApnManager ApnMgr = new ApnManager(mPackageContext);

          apnList = ApnMgr.getApnList();

          // APN表示名をセレクトリストから選択
          CharSequence[] items = new CharSequence[apnList.size()];
          {
            int idx = 0;
            for (ApnInfo info : apnList) {
              items[idx] = info.getName();
              idx++;
            }
          }
          builder.setTitle(getString(AppResources.string.ChangeApn_SelectDialogTitle));
          builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
              // The modulo keeps the index within the list; for an index below the size it returns
              // it unchanged, e.g. 1 of 3 gives 1.
              mApnName = apnList.get(which % apnList.size()).getName();
              TextView apnNameView =
                  (TextView) findViewById(AppResources.id.AppSetting_ApnNameText);
              apnNameView.setText(mApnName);
            }
          });
          builder.setCancelable(true);
          builder.create().show();
        }
      });
    } else {
      // APN設定を非表示
      TextView apnNameView =
          (TextView) findViewById(AppResources.id.AppSetting_ApnNameText);
      mApnCheckBox.setEnabled(false);

      changeContainer.setVisibility(View.GONE);
      apnNameView.setVisibility(View.GONE); // ApnName非表示

      findViewById(AppResources.id.AppSetting_ChangeApnSetting).setVisibility(View.GONE);// APN変更View非表示
      findViewById(AppResources.id.AppSetting_ApnNameText).setVisibility(View.GONE);// ApnName非表示(上記に含まれるが明示するため)
      findViewById(AppResources.id.linearLayout1).setVisibility(View.GONE);
      findViewById(AppResources.id.linearLayout2).setVisibility(View.GONE);
      findViewById(AppResources.id.linearLayout3).setVisibility(View.GONE);

      // ブラウザから起動された場合は非表示にする。
      if (BrowserLaunchUtil.isLaunchFromBrowser(mApplication)) {
        findViewById(AppResources.id.AppSetting_PassworddSetting).setVisibility(View.GONE);
        findViewById(AppResources.id.AppSetting_IDSetting).setVisibility(View.GONE);
      }
    }

    // モーダル表示用のリストアイテム一式をもつViewGroup
    mParentContainer =
        (ViewGroup) findViewById(AppResources.id.omissionSavedEntry_Container);
    mPropList = new ArrayList<PropertyItem>();

    // 省略レベルを取得
    mOmissionLevel =
        mAppPrefs.getInt(getString(AppResources.string.Omission), OMISSION_LEVEL_NONE);

    // モーダル表示用のリストを生成
    if (storageLevel > OMISSION_LEVEL_NONE
        && !mApplication.isMcfgwMode()) {

      PropertyItem prop =
          new PropertyItem(0, "", getResources().getString(AppResources.string.Omission_Title),
              "radio", true, true, false);

      // Each choice's value is its index as a string, parsed back to an int in onActivityResult.
      String[] omissionValues = makeOmissionString(storageLevel);
      // A stored level inside the choice range checks that index. Otherwise the last choice is
      // checked, e.g. two choices with stored level 2 check index 1, while mOmissionLevel itself
      // is left at 2.
      if (omissionValues.length > mOmissionLevel) {
        for (int idx = 0; omissionValues.length > idx; idx++) {
          if (mOmissionLevel == idx) {
            prop.addValueItem(omissionValues[idx], true, Integer.toString(idx));
          } else {
            prop.addValueItem(omissionValues[idx], false, Integer.toString(idx));
          }
        }
      } else {
        for (int idx = 0; omissionValues.length > idx; idx++) {
          if (omissionValues.length - 1 == idx) {
            prop.addValueItem(omissionValues[idx], true, Integer.toString(idx));
          } else {
            prop.addValueItem(omissionValues[idx], false, Integer.toString(idx));
          }
        }
      }

      mPropList.add(prop);
      propContainer = getOmissionRadioView(prop);
      mParentContainer.addView(propContainer);
    }

    // 起動項目
    mFirstOpenName = mAppPrefs.getString(getString(AppResources.string.FirstOpen), OPEN_NONE);
    if (!mApplication.isMcfgwMode()) {
      if (!mApplication.isSharedTerminal()) {
        if (mAppPrefs.getString("autoOpenStatus", "any").equals("any")) {
          PropertyItem firstOpenProp =
              new PropertyItem(1, "", getResources()
                  .getString(AppResources.string.FirstOpen_Title), "radio", true, true, false);
          for (ChoiceItem item : makeFirstOpenItemString()) {
            firstOpenProp.addValueItem(item.getName(), item.isChecked(), item.getValue());
          }
          mPropList.add(firstOpenProp);
          // From here propContainer refers to the first-open row, so saveSetting's omission check
          // reads this row's visibility.
          propContainer = null;
          propContainer = getFirstItemRadioView(firstOpenProp);
          mParentContainer.addView(propContainer);
        }
      }
    }

    // ユーザー標準メールアカウントの項目追加
    userSetting = mApplication.getUserSettingConfig();
    boolean defaultFlg = userSetting.isDefaultMailProviderNoEnable();
    List<ServiceAccount> serviceAccountList =
        ServiceFilters.getMailServiceList(this.getAccountList(), this.getServiceList());
    if (defaultFlg && serviceAccountList != null && serviceAccountList.size() > 1) {
      showUserMailSetting();
    }

    // スケール設定
    mScaleGroup = (RadioGroup) findViewById(AppResources.id.AppliSetting_ScaleGroup);

    // Maps the scale to its radio id. An unknown value selects medium and logs a warning, but
    // mScaleLevel keeps the unknown value until the user picks one.
    mScaleLevel = getDefaultScale();
    int checked = 0;
    switch (mScaleLevel) {
    case 0:
      if (isDebugMode()) {
        Log.d(mLoggingTag, "Set Small Scale");
      }
      checked = AppResources.id.AppSetting_ScaleSmall;
      break;
    case 1:
      if (isDebugMode()) {
        Log.d(mLoggingTag, "Set Medium Scale");
      }
      checked = AppResources.id.AppSetting_ScaleMedium;
      break;
    case 2:
      if (isDebugMode()) {
        Log.d(mLoggingTag, "Set Large Scale");
      }
      checked = AppResources.id.AppSetting_ScaleLarge;
      break;
    default:
      Log.w(mLoggingTag, String.format("Unknown scale level [%d]", mScaleLevel));
      checked = AppResources.id.AppSetting_ScaleMedium;
      break;
    }
    // Checked before the listener is attached, so setting the initial selection does not run the
    // listener.
    mScaleGroup.check(checked);
    // Maps the selected radio id back to 0, 1 or 2; an unknown id falls back to 1.
    mScaleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == AppResources.id.AppSetting_ScaleLarge) {
          if (isDebugMode()) {
            Log.d(mLoggingTag, "Large Scale selected.");
          }
          mScaleLevel = 2;
        } else if (checkedId == AppResources.id.AppSetting_ScaleMedium) {
          if (isDebugMode()) {
            Log.d(mLoggingTag, "Medium Scale selected.");
          }
          mScaleLevel = 1;
        } else if (checkedId == AppResources.id.AppSetting_ScaleSmall) {
          if (isDebugMode()) {
            Log.d(mLoggingTag, "Small Scale selected.");
          }
          mScaleLevel = 0;
        } else {
          Log.w(mLoggingTag, String.format("Unknown scale selected. checkid[%d]", checkedId));
          mScaleLevel = 1;
        }
      }
    });
    // 完了ボタン
    mDoneBtn =
        (Button) this.findViewById(AppResources.id.AppSetting_Navigation).findViewById(
            AppResources.id.Navigation_DoneBtn);
    // Done always saves (saveSetting returns early if nothing changed) and then closes the screen.
    mDoneBtn.setOnClickListener(new Button.OnClickListener() {

      public void onClick(View v) {
        saveSetting();
        AppSettingActivity.this.finish();
      }

    });

    // 戻るボタン
    mBackBtn =
        (Button) this.findViewById(AppResources.id.AppSetting_Navigation).findViewById(
            AppResources.id.Navigation_BackBtn);
    // Back closes at once only when nothing changed; otherwise the confirmation dialog decides.
    mBackBtn.setOnClickListener(new Button.OnClickListener() {

      public void onClick(View v) {
        if (isBackActionOK()) {
          AppSettingActivity.this.finish();
        }
      }
    });

    // The BCC box starts from "BccState" (false when missing), and each click copies the new state
    // into mBccOnOffCheckValue.
    mBccOnOffCheckBox = (CheckBox) findViewById(AppResources.id.CBOnOff_bcc);
    mBccOnOffCheckValue = mAppPrefs.getBoolean("BccState", false);
    mBccOnOffCheckBox.setChecked(mBccOnOffCheckValue);
    mBccOnOffCheckBox.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        mBccOnOffCheckValue = checkBox.isChecked();
      }
    });

    // プライバシーポリシーボタン
    Button privacyPolicyBtn = (Button) findViewById(AppResources.id.AppSetting_PrivacyPolicyBtn);
    // The button may be absent from the layout; when present it is shown only for a non-null,
    // non-empty URL.
    if (privacyPolicyBtn != null) {
      final String privacyPolicyUrl = mApplication.getPrivacyPolicyUrl();
      if (privacyPolicyUrl != null && !privacyPolicyUrl.isEmpty()) {
        // プライバシーポリシーURLが設定されている場合のみ配置する
        privacyPolicyBtn.setVisibility(View.VISIBLE);
        // プライバシーポリシー表示
        privacyPolicyBtn.setOnClickListener(new Button.OnClickListener() {
          public void onClick(View v) {
            showPrivacyPolicy(privacyPolicyUrl);
          }
        });
      } else {
        // URLが設定されていない場合は非表示とする
        privacyPolicyBtn.setVisibility(View.GONE);
      }
    }

    // バージョン表記
    // バージョンコード表示用
    TextView versionView =
        (TextView) this.findViewById(AppResources.id.AppSetting_Version);

    // A "D" suffix marks debug builds in the version text.
    String releaseLevel = "";
    if (isDebugMode()) {
      releaseLevel = "D";
    }

    // Shows app version, version code and suffix; if the package lookup fails, the alternate
    // format omits the version code.
    try {
      PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
      versionView.setText(String.format(
          getString(AppResources.string.AppSetting_VersionFormat), mApplication.getAppVersion(),
          packageInfo.versionCode, releaseLevel));
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(this.getClass().getSimpleName(), "Cannot load version/versioncode");
      versionView.setText(String.format(
          getString(AppResources.string.AppSetting_VersionFormatAlternate),
          mApplication.getAppVersion(), releaseLevel));
    }
    Log.d(getClass().getSimpleName(), "onCreate");
  }

  /**
   * Activity復帰時の処理 Note:このメソッドはonResume直前で呼び出される
   */
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // Restores the ID box text and state. The password box is restored only when mMethod is not
    // WEB, mirroring onSaveInstanceState. mMethod is already set because internal_onCreate ran in
    // onCreate.
    super.onRestoreInstanceState(savedInstanceState);
    mIdCheckBox.setText(savedInstanceState.getString(ID_SETTING_TEXT));
    mIdCheckBox.setChecked(savedInstanceState.getBoolean(ID_SETTING_VALUE));

    // Webログイン方式の場合は更新しない
    if (mMethod != AuthType.WEB) {
      mPasswordCheckBox.setText(savedInstanceState.getString(PWD_SETTING_TEXT));
      mPasswordCheckBox.setChecked(savedInstanceState.getBoolean(PWD_SETTING_VALUE));
    }

    Log.d(this.getClass().getSimpleName(), "onRestoreInstanceState");

  }

  /**
   * Activity状態保存時の処理
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // The password box is skipped for WEB, matching what onRestoreInstanceState reads; the
    // omission level and first-open name are stored as well.
    outState.putString(ID_SETTING_TEXT, mIdCheckBox.getText().toString());
    outState.putBoolean(ID_SETTING_VALUE, mIdCheckBox.isChecked());

    // Webログイン方式の場合は更新しない
    if (mMethod != AuthType.WEB) {
      outState.putString(PWD_SETTING_TEXT, mPasswordCheckBox.getText().toString());
      outState.putBoolean(PWD_SETTING_VALUE, mPasswordCheckBox.isChecked());
    }

    outState.putInt(KEY_OMISSION_LEVEL, mOmissionLevel);
    outState.putString(KEY_FIRST_OPEN_NAME, mFirstOpenName);
    Log.d(this.getClass().getSimpleName(), "onSaveInstanceState");
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only RESULT_OK results are handled. Request codes that match no row id in mPropList are
    // ignored, and super is always called.
    if (resultCode == RESULT_OK) {
      PropertyItem targetProp = null;
      for (PropertyItem prop : mPropList) {
        if (prop.getId() == requestCode) {
          targetProp = prop;
          break;
        }
      }
      if (targetProp == null) {
        // 登録されているアイテムでなければスルー
      } else {
        switch (targetProp.getType()) {
        case RADIO:
          // The pick arrives as a ChoiceItem under "ResultValue". Omission and provider values are
          // parsed to int (e.g. "-1" becomes -1); the first-open value is kept as a string.
          ChoiceItem selected = (ChoiceItem) data.getSerializableExtra("ResultValue");
          if (targetProp.getName().equals(
              getResources().getString(AppResources.string.Omission_Title))) {
            mOmissionLevel = Integer.parseInt(selected.getValue());
          } else if (targetProp.getName().equals(
              getResources().getString(AppResources.string.FirstOpen_Title))) {
            mFirstOpenName = selected.getValue();
          } else if (targetProp.getName().equals(
              getString(AppResources.string.user_mai_setting))) {
            providerNo = Integer.parseInt(selected.getValue());
          }
          updateRadioView(targetProp);

          break;
        default:
          // ここにきたら対応漏れ
          break;
        }
      }
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // While changes are pending, the back key returns false without calling super, so the default
    // back handling is skipped and the dialog decides.
    if (KeyEvent.KEYCODE_BACK == keyCode) {
      if (!isBackActionOK()) {
        return false;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  protected boolean isBackActionOK() {
    // Yes closes the screen without saving and No keeps it open. This returns false so the caller
    // does not close it while the dialog is up.
    if (isNeedUpdate()) {
      showYesNoDialog(getString(AppResources.string.YesNo_NoticeTitle), getString(AppResources.string.YesNo_CancelBeforeSave),
          new YesNoListener() {

            @Override
            public void performYes() {
              AppSettingActivity.this.finish();
            }

            @Override
            public void performNo() {
              // 何もしない
            }
          });
      return false;
    } else {
      return true;
    }
  }

  /**
   * スコープとプレファレンスの結果をもとに、更新必要の有無を判定
   */
  protected boolean isNeedUpdate() {
    // check
    if (idCheckBoxContainer.getVisibility() == View.VISIBLE
        && mSaveId != mIdCheckBox.isChecked()) {
      return true;
    }
    if (passwordCheckBoxContainer.getVisibility() == View.VISIBLE
        && mSavePassword != mPasswordCheckBox.isChecked()) {
      return true;
    }
    // Visibility is read from the APN check box itself. Even with the box unchanged, a different
    // mApnName counts as a change.
    if (mApplication.isChangeApn()
        && mApnCheckBox.getVisibility() == View.VISIBLE) {
      // ApnCheckBoxを切り替えた場合は更新が発生
      if (mChangeApn != mApnCheckBox.isChecked()) {
        return true;
      }
      // ApnCheckBoxを変更しなかった場合でも前回の足場Idと異なると更新必要
      String backupApnName =
          mAppPrefs.getString(
              getResources().getString(AppResources.string.AppSharedPref_StoreApnIdKey),
              getString(AppResources.string.ChangeApn_Unestablished));
      if (!mApnName.equals(backupApnName)) {
        return true;
      }
    }
    // Example: stored level 1, user picks "2", mOmissionLevel 2 differs from 1, so an update is
    // needed.
    int omissionlevel = mAppPrefs.getInt(getString(AppResources.string.Omission), OMISSION_LEVEL_NONE);
    if (mOmissionLevel != omissionlevel) {
      return true;
    }
    if (!mFirstOpenName.equals(mAppPrefs.getString(
        getString(AppResources.string.FirstOpen), OPEN_NONE))) {
      return true;
    }
    if (mScaleLevel != getDefaultScale()) {
      return true;
    }
    // BCC counts only when its check box exists in the layout.
    return mBccOnOffCheckBox != null
        && mBccOnOffCheckValue != mAppPrefs.getBoolean("BccState", false);
  }

  // 保存情報種別に応じた省略選択肢を作成
  protected String[] makeOmissionString(int level) {
    // Array size is level + 1 capped at 3: level 1 gives two choices, levels 2 and 3 give three.
    // Level 0 gets one slot that the switch leaves unset.
    int length = level + 1;
    String[] omission = new String[length >= 3 ? 3 : length];

    switch (level) {
    case (OMISSION_LEVEL_AUTHKEY):
      omission[1] =
          getResources().getString(AppResources.string.Omission1);
      omission[0] =
          getResources().getString(AppResources.string.Omission0);
      break;

    case (OMISSION_LEVEL_AUTHKEY_USERID):
    case (OMISSION_LEVEL_AUTHKEY_USERID_PASSWORD):
      omission[2] =
          getResources().getString(AppResources.string.Omission2);
      omission[1] =
          getResources().getString(AppResources.string.Omission1);
      omission[0] =
          getResources().getString(AppResources.string.Omission0);
      break;

    default:
      break;
    }

    // For auth type 2 the result is replaced by exactly two choices: the Omission0 label and a
    // fixed literal label.
    if (mApplication.getAuthType() == 2) {
      omission =
          new String[] { getResources().getString(AppResources.string.Omission0),
              "\u30e6\u30fc\u30b6\u30fcID\u306e\u307f\u7701\u7565" };
    }

    return omission;
  }

  /**
   * 起動項目リストを作成します。
   */
  protected List<ChoiceItem> makeFirstOpenItemString() {
    // The first choice is "none" with value OPEN_NONE, checked when mFirstOpenName equals it. Each
    // visible service then adds its provider number as value, checked when it matches.
    List<ChoiceItem> initList = new ArrayList<ChoiceItem>();
    initList.add(new ChoiceItem(getResources()
        .getString(AppResources.string.FirstOpen1), OPEN_NONE,
        mFirstOpenName.equals(OPEN_NONE)));

    // Services are listed only when the account list is non-null; otherwise only the "none" choice
    // is returned.
    if (getAccountList() != null) {
      for (ServiceItem service : getServiceList()) {
        if (service.isVisibleService()) {
          initList.add(new ChoiceItem(service.getName(), Integer
              .toString(service.getProviderNo()), mFirstOpenName.equals(Integer
              .toString(service.getProviderNo()))));
        }
      }
    }
    return initList;
  }

  // 省略レベルのView生成
  protected ViewGroup getOmissionRadioView(PropertyItem prop) {

    // Inflated with attachToRoot false so the caller adds it. It is kept in OmissionLabel for
    // updateRadioView, and the edit button builds its choices from mOmissionLevel at click time,
    // so a second edit opens on the latest pick.
    OmissionLabel =
        (ViewGroup) mInflater.inflate(AppResources.layout.picklist_view,
            mParentContainer, false);

    final List<PropertyItem.PropertyValueItem> valueList = prop.getValueList();
    initContentForRadioView(OmissionLabel, prop, valueList);
    if (valueList != null) {

      // 編集ボタン
      ImageButton editBtn =
          (ImageButton) OmissionLabel
              .findViewById(AppResources.id.PickListView_EditBtn);
      editBtn.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // ラジオボタン選択前のデータをもとにここで生成
          moveToRadioModalActivity(
              createModalSelectionItemList(String.valueOf(mOmissionLevel), valueList), prop);
        }

      });
    }

    return OmissionLabel;
  }

  // 起動項目のView生成
  protected ViewGroup getFirstItemRadioView(PropertyItem prop) {

    // Same pattern as the omission row, kept in FirstnameLabel and built from mFirstOpenName when
    // the edit button is clicked.
    FirstnameLabel =
        (ViewGroup) mInflater.inflate(AppResources.layout.picklist_view,
            mParentContainer, false);

    final List<PropertyItem.PropertyValueItem> valueList = prop.getValueList();
    initContentForRadioView(FirstnameLabel, prop, valueList);
    if (valueList != null) {
      // 編集ボタン
      ImageButton editBtn =
          (ImageButton) FirstnameLabel
              .findViewById(AppResources.id.PickListView_EditBtn);
      editBtn.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // ラジオボタン選択前のデータをもとにここで生成
          moveToRadioModalActivity(
              createModalSelectionItemList(mFirstOpenName, valueList), prop);
        }

      });
    }

    return FirstnameLabel;
  }

  // 標準メール設定のView生成
  protected ViewGroup getMailSettingRadioView(PropertyItem prop) {

    // Same pattern again, kept in mailSettingLabel and built from providerNo, but it opens the
    // mail-specific modal.
    mailSettingLabel =
        (ViewGroup) mInflater.inflate(AppResources.layout.picklist_view,
            mParentContainer, false);

    final List<PropertyItem.PropertyValueItem> valueList = prop.getValueList();
    initContentForRadioView(mailSettingLabel, prop, valueList);
    if (valueList != null) {
      // 編集ボタン
      ImageButton editBtn =
          (ImageButton) mailSettingLabel
              .findViewById(AppResources.id.PickListView_EditBtn);
      editBtn.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // ラジオボタン選択前のデータをもとにここで生成
          moveToMailRadioModalActivity(
              createModalSelectionItemList(String.valueOf(providerNo), valueList), prop);
        }

      });
    }
    return mailSettingLabel;
  }

  /**
   * Holder view for the default-mail row, filled in showUserMailSetting.
   */
  protected ViewGroup mParentUserMailDefault;

  /**
   * ユーザーデフォルトメールアドレスの設定項目追加
   */
  private void showUserMailSetting() {
    String mailProviderHint = "";
    // Reset to -1 so the "none" choice is current unless a listed account matches the stored
    // default.
    providerNo = -1;
    PropertyItem prop =
        new PropertyItem(2, "", getResources()
            .getString(AppResources.string.user_mai_setting), "radio", true, true, false);

    boolean checked = false;

    if (userSetting.getDefaultMailProviderNo() == providerNo) {
      checked = true;
    }
    // The "none" choice has value "-1" and is checked only when the stored default is -1.
    prop.addValueItem(this.getResources().getString(AppResources.string.Omission0), checked, Integer
        .toString(providerNo));

    List<ServiceAccount> serviceAccountList =
        ServiceFilters.getMailServiceList(this.getAccountList(), this.getServiceList());
    if (serviceAccountList != null) {
      // Each account is checked when its provider number equals the stored default, and providerNo
      // takes that number. Example: default 5 with accounts 3 and 5 checks only "5" and sets
      // providerNo to 5.
      for (int i = 0; i < serviceAccountList.size(); i++) {
        checked = false;
        if (serviceAccountList.get(i).getProviderNo() == userSetting.getDefaultMailProviderNo()) {
          providerNo = userSetting.getDefaultMailProviderNo();
          checked = true;
        }
        ServiceItem item = this.getServiceItem(serviceAccountList.get(i).getProviderNo());

        // The label is the service's mail address, a newline and the account name, or just the
        // account name when there is no address.
        mailProviderHint = item.getMailAddress();
        if (mailProviderHint == null) {
          mailProviderHint = serviceAccountList.get(i).getName();
        } else {
          mailProviderHint =
              mailProviderHint + "\n" + serviceAccountList.get(i).getName();
        }
        prop.addValueItem(mailProviderHint, checked, Integer.toString(serviceAccountList.get(i)
            .getProviderNo()));

      }
    }
    mPropList.add(prop);
    mParentUserMailDefault =
        (ViewGroup) this.findViewById(AppResources.id.user_mail_default);
    userMailPropContainer = getMailSettingRadioView(prop);
    mParentUserMailDefault.addView(userMailPropContainer);

  }

  /**
   * Opens the policy page in the in-app web view, passing the address as the "url" extra.
   */
  private void showPrivacyPolicy(String url) {
    Intent intent = new Intent(this, FixedWebViewActivity.class);
    intent.putExtra("url", url);
    startActivity(intent);
  }

  /**
   * メールシグネチャ設定 Activityを開く
   */
  protected void doMailSignetureSetting() {
    // The signature screen is started without a request code, so no result comes back here.
    startActivity(new Intent(mPackageContext, MailSignatureSettingActivity.class));
  }

  protected void saveSetting() {
    if (isDebugMode()) {
      Log.d(mLoggingTag, "saveSetting called");
    }

    // When nothing differs from the stored values, no preference is written at all.
    if (!isNeedUpdate()) {
      // 何もしない
      if (isDebugMode()) {
        Log.d(mLoggingTag, "no need to update");
      }
      return;
    }

    // All changes go into one editor and are written by a single commit at the end, which runs
    // synchronously; its result is not checked.
    SharedPreferences.Editor edForSaveId = mAppPrefs.edit();

    // An out-of-range scale, such as an unknown stored value that was never re-picked, is saved as
    // 1 (medium).
    if (mScaleLevel < 0 || mScaleLevel > 2) {
      Log.w(this.getClass().getSimpleName(), String.format("Illegal scale level [%d]",
          mScaleLevel));
      mScaleLevel = 1;
    }

    edForSaveId.putInt(getResources().getString(AppResources.string.AppSharedPref_ScaleLevel),
        mScaleLevel);

    boolean resultValue;

    // Id入力が必要な構成ならば設定を保存
    if (idCheckBoxContainer.getVisibility() == View.VISIBLE) {

      resultValue = mIdCheckBox.isChecked();
      edForSaveId.putBoolean(
          getResources().getString(AppResources.string.AppSharedPref_SaveIdKey), resultValue);

      // 解除ならば保持スコープの値も破棄
      if (resultValue == false) {
        edForSaveId.putString(getResources()
            .getString(AppResources.string.AppSharedPref_StoreUserId), "");
      }
    }

    // パスワード入力が必要な構成ならば設定を保存
    if (passwordCheckBoxContainer.getVisibility() == View.VISIBLE) {

      resultValue = mPasswordCheckBox.isChecked();
      edForSaveId.putBoolean(
          getResources().getString(AppResources.string.AppSharedPref_SavePasswordKey),
          resultValue);

      // 解除ならば保持スコープの値も破棄
      if (resultValue == false) {
        edForSaveId.putString(getResources().getString(
            AppResources.string.AppSharedPref_StorePassword), "");
      }
    }

    // Stored only while propContainer is non-null and visible; when the first-open row exists,
    // propContainer refers to that row.
    if (propContainer != null
        && propContainer.getVisibility() == View.VISIBLE) {
      edForSaveId.putInt(getString(AppResources.string.Omission), mOmissionLevel);
    }
    // Once any change exists, the first-open name is written unconditionally under the literal key
    // "FirstOpen".
    edForSaveId.putString("FirstOpen", mFirstOpenName);

    // APNを変更するが構成ならば設定を保存
    if (mApplication.isChangeApn()
        && mApnCheckBox.getVisibility() == View.VISIBLE) {

      resultValue = mApnCheckBox.isChecked();
      edForSaveId.putBoolean(
          getResources().getString(AppResources.string.AppSharedPref_ChangeApnKey), resultValue);

      // 有効ならばAPN名を保存
      if (resultValue == true) {
        edForSaveId.putString(getResources()
            .getString(AppResources.string.AppSharedPref_StoreApnIdKey), mApnName);
      }
    }

    if (mBccOnOffCheckBox != null) {
      edForSaveId.putBoolean("BccState", mBccOnOffCheckValue);
      // BCC state is saved with the rest, and "BccConfirm" is set to true the first time this runs
      // with the box present.
      if (!mAppPrefs.getBoolean("BccConfirm", false)) {
        edForSaveId.putBoolean("BccConfirm", true);
      }

    }

    // 設定内容を保存
    edForSaveId.commit();
  }
}
