/*
 * Runs a staged login for a user ID and password, with each stage started through startNetAccess
 * and handled when done in postNetAccess, which picks the next stage. GET_USER comes first; its
 * response fills fields such as storage level, time zone, display format, auto-open and pincode
 * settings. A version-up alert can lead to CONFIRM_VERSION, and a confirmation dialog can lead to
 * VALID_USER; either way the next step is VALID_USER or LOGIN_USER, which records the session.
 * After that, the STATUS_TOP stage fetches service, account, card and address data in doNetAccess,
 * publishes it as global objects, saves the held settings to shared preferences and opens the top
 * activity. When the server does not allow skipping the further login sequence, an IC card
 * password activity is started instead, and its result is handled in onActivityResult. The login
 * button first makes sure the phone state permission is granted.
 */
package jp.selrerex.android.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLException;

import jp.selrerex.android.data.exception.AuthStateException;
import jp.selrerex.android.data.exception.InvalidResponseException;
import jp.selrerex.android.data.exception.LoginRejectedException;
import jp.selrerex.android.data.exception.ServerErrorException;
import jp.selrerex.android.data.exception.SessionErrorException;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.data.appversion.AppVersionModel;
import jp.selrerex.android.data.appversion.AppVersionPresenter;
import jp.selrerex.android.res.AppResources.IdRes;
import jp.selrerex.android.res.AppResources.LayoutRes;
import jp.selrerex.android.res.AppResources.StringRes;
import jp.selrerex.android.ui.fragment.CertificateDialogFragment;
import jp.selrerex.android.ui.permission.PermissionHelper;
import jp.selrerex.android.ui.resource.ResourceManager;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.AppLogoHelper;
import jp.selrerex.android.ui.util.DeviceCheckType;
import jp.selrerex.android.ui.util.DeviceUtil;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.PushWsService;
import jp.selrerex.android.ui.util.SecurityChecker;
import jp.selrerex.android.ui.util.VersionUtils;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.account.AccountParams;
import jp.selrerex.common.data.account.AccountResponse;
import jp.selrerex.common.data.account.AccountService;
import jp.selrerex.common.data.mss.FolderNode;
import jp.selrerex.common.data.mss.GroupQuery;
import jp.selrerex.common.data.mss.MenuHolder;
import jp.selrerex.common.data.mss.MssService;
import jp.selrerex.common.data.card.CardGroup;
import jp.selrerex.common.data.card.CardGroupRequest;
import jp.selrerex.common.data.card.CardGroupResponse;
import jp.selrerex.common.data.card.CardService;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.preference.AccountListResponse;
import jp.selrerex.common.data.preference.AccountRequest;
import jp.selrerex.common.data.preference.PreferenceService;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.resource.ResourceRequest;
import jp.selrerex.common.data.resource.ResourceResponse;
import jp.selrerex.common.data.resource.ResourceService;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.HttpStatusException;
import jp.selrerex.common.exception.ReadTimeoutException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.android.data.error.ResponseException;
import jp.selrerex.common.exception.ResponseParseException;
import jp.selrerex.common.exception.SecureConnectionException;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.callback.Acceptor;

public class NsasLoginActivity extends BaseActivity
{
  /**
   * Request code for the IC card password activity; onActivityResult only handles the success case
   * when this code comes back.
   */
  protected static final int REQUEST_CODE_NSAS_IC_CARD_PASSWORD_INPUT = 1;
  /**
   * Stage identifiers passed from doLogin to startNetAccess and branched on in doNetAccess and
   * postNetAccess; CONFIRM_VERSION is only reached when the version-up alert calls postNetAccess
   * again, and STATUS_TOP is only started from postNetAccess.
   */
  protected static final int STATUS_GET_USER = 1;
  protected static final int STATUS_CONFIRM_VERSION = 3;
  protected static final int STATUS_VALID_USER = 4;
  protected static final int STATUS_LOGIN_USER = 5;
  protected static final int STATUS_TOP = 6;
  /**
   * Matched in onRequestPermissionsResult to continue the login once the permission request is
   * answered.
   */
  private static final int REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE = 2351;
  private static final String TAG = NsasLoginActivity.class.getSimpleName();
  /**
   * Holds one entry, READ_PHONE_STATE; the same list is used both to check the grant and to build
   * the request array.
   */
  private static final List<String> REQUIRED_PERMISSIONS = Collections.singletonList(Manifest.permission.READ_PHONE_STATE);
  /**
   * Set by onNetDialogCancelClicked so that any later doLogin call (for example, the LOGIN_USER
   * stage chained after GET_USER) returns at once; each login button press clears it.
   */
  protected boolean mCancel = false;
  /**
   * Taken from the VALID_USER/LOGIN_USER response and passed on as the "bPwdExpired" extra to the
   * result, the top activity and the IC card activity.
   */
  protected boolean mPwdExpired = false;
  /**
   * Set from the GET_USER response and multiplied by 60 before it reaches setLogoutTimerDuration,
   * so 15 becomes 900; 0 leads to a duration of 0.
   */
  protected int mAutoEndTime = 0;
  /**
   * The server settings below are held from the GET_USER response until saveDisplayFormat and
   * saveAutoOpen store them, or until they are put into the IC card activity's intent.
   */
  protected int displayFormat;
  protected int formatExtortion;
  protected String autoOpenStatus;
  protected int autoOpenProviderNo;
  private ImageView mAlertImage;
  /**
   * Created fresh in doPostNetGetUser for each GET_USER response, so it stays null until the first
   * one arrives.
   */
  private PincodeUtil pincodeUtli;
  private TextView mAlertMessage;
  /**
   * Storage level from the GET_USER response; saveUserInfo handles 3, 2 and 1 and treats any other
   * value like 0, and a shared terminal clamps it to 1.
   */
  private int storageLevel;
  private int timeZoneType;
  private EditText mUserIdEdit;
  private EditText mPasswordEdit;
  /**
   * These lists are filled by the STATUS_TOP helpers and published as global objects; the card and
   * address lists stay null when their services are not active.
   */
  private List<ServiceItem> mServiceList = null;
  private List<ServiceAccount> mAccountList = null;
  private List<FolderNode> mAddressMenu = null;
  private List<CardGroup> mCardGroupList = null;
  private List<ContactItem> mCardList = null;
  /**
   * Last non-null user status from a GET_USER or CONFIRM_VERSION response, used by
   * doPostNetGetUser when a response has no status of its own.
   */
  private String mTempUserStatus = null;

  /**
   * Gives the required permission list to callers outside this class and to the button handler.
   */
  public static List<String> permissions() {
    return REQUIRED_PERMISSIONS;
  }

  private void resetStorageLevelForSharedTerminal() {
    // Only levels above 1 change, so 3 or 2 become 1; saveUserInfo then goes down its level-1
    // branch and stores an empty user ID and password.
    if (storageLevel > 1)
    {
      //共有端末時は、ユーザーID・パスワード記憶 を利用不可にする
      storageLevel = 1;
    }
  }

  /**
   * Removes the stored auth method, so getAuthMethod returns "" and the next GET_USER sends an
   * empty authMethod; commit writes it before returning.
   */
  private void clearAuthMethod(){
    final SharedPreferences.Editor editor = mAppPrefs.edit();
    editor.remove(getString(StringRes.AppSharedPref_AuthMethod));
    editor.commit();
  }

  /**
   * Reached only after the phone state permission is granted; it clears the cancel flag, the
   * timeout and security-violation marks and the warning views, then starts from GET_USER.
   */
  private void onOkBtnClicked()
  {
    mCancel = false;
    mApplication.resetTimeoutOccured();
    mApplication.resetSecurityViolation();
    mAlertImage.setVisibility(View.GONE);
    mAlertMessage.setVisibility(View.GONE);
    doLogin(STATUS_GET_USER);
  }

  /**
   * Copies the "AuthMethod" global object into preferences for later getAuthMethod calls; when it
   * is empty, the stored value is left as it is.
   */
  private void saveAuthMethod(){
    String authMethod = (String)getGlobalObject("AuthMethod");
    if (StringUtil.isEmpty(authMethod))
    {
      return;
    }
    final SharedPreferences.Editor editor = mAppPrefs.edit();
    editor.putString(getString(StringRes.AppSharedPref_AuthMethod), authMethod);
    editor.commit();
  }

  /**
   * Overridable hook for the view that receives the login click listener and focus links; the
   * default is the layout's login button.
   */
  protected View createLoginButton()
  {
    return findViewById(IdRes.Login_LoginBtn);
  }

  /**
   * Checks the credentials, builds the account parameters for the given stage and starts the
   * network call; a status other than GET_USER, VALID_USER or LOGIN_USER does nothing.
   */
  protected void doLogin(int status)
  {
    if (mCancel)
    {
      return;
    }
    String userId = getUserId_2();
    String password = getPassword();
    String authKey = getAuthKey();
    // With a non-zero screenMode, the credentials and auth key come from PincodeUtil's stored
    // values instead of the input fields.
    if (0 != screenMode) {
      userId = PincodeUtil.getUserId(mAppPrefs, this);
      password = PincodeUtil.getPassword(mAppPrefs, this);
      authKey = PincodeUtil.getAuthKey(mAppPrefs, this);
    }
    StringBuilder alertMessage = new StringBuilder();
    boolean valid = true;
    // The user ID is required only when the running class is exactly the one getNsasLoginActivity
    // returns; a subclass that returns a different class skips this check.
    if (getClass().equals(getNsasLoginActivity()) && (StringUtil.isEmpty(userId)))
    {
      valid = false;
      alertMessage.append(getString(StringRes.Login_NullUserId));
    }
    // The password is trimmed only for this test, so a password made only of spaces counts as
    // empty, but the untrimmed text is what gets sent.
    if (StringUtil.isEmpty(password.trim()))
    {
      valid = false;
      alertMessage.append(getString(StringRes.Login_NullPassword));
    }
    // The messages are joined in order, so if both fields are empty the alert shows the user ID
    // message, the password message and then the closing message.
    if (!valid)
    {
      String title = getString(StringRes.Alert_InputErrorTitle);
      alertMessage.append(getString(StringRes.Login_NullAlertMessage));
      showAlert(title, alertMessage.toString());
      return;
    }
    // Username, password and auth key go with every stage; the cases below add the parameters each
    // stage needs.
    final AccountParams query = new AccountParams();
    query.setParamter("username", userId);
    query.setParamter("password", password);
    query.setParamter("authKey", authKey);
    switch (status)
    {
      case STATUS_GET_USER: {
        /* getUser */
        String message = getString(StringRes.NetDialog_LoginUserMessage);
        query.setParamter("authMethod", getAuthMethod());
        showNetDialog(message);
        break;
      }
      case STATUS_VALID_USER: {
        /* validUser */
        String message = getString(StringRes.NetDialog_ValidUserMessage);
        showNetDialog(message);
        query.setParamter("version", mApplication.getAppVersion());
        query.setParamter("mobileID", getMobileId());
        query.setParamter("carrier", DeviceUtil.getCarrier(mApplication));
        query.setParamter("maker", DeviceUtil.getMaker());
        query.setParamter("modelName", DeviceUtil.getModelName());
        query.setParamter("osVersion", DeviceUtil.getOsVersion());
        query.setParamter("authMethod", getAuthMethod());
        break;
      }
      case STATUS_LOGIN_USER: {
        /* loginUser */
        String message = getString(StringRes.NetDialog_LoginUserMessage);
        updateNetDialogMessage(message);
        query.setParamter("version", mApplication.getAppVersion());
        query.setParamter("mobileID", getMobileId());
        query.setParamter("carrier", DeviceUtil.getCarrier(mApplication));
        query.setParamter("maker", DeviceUtil.getMaker());
        query.setParamter("modelName", DeviceUtil.getModelName());
        query.setParamter("osVersion", DeviceUtil.getOsVersion());
        query.setParamter("authMethod", getAuthMethod());
        break;
      }
      // CONFIRM_VERSION and STATUS_TOP are never started through doLogin; they return without any
      // network call.
      default: {
        return;
      }
    }
    // The status is passed along so that doNetAccess and postNetAccess can branch on the same
    // stage.
    startNetAccess(status, query);
  }

  @Override
  protected ApiResponse doNetAccess(final int status, final ApiRequest request)
          throws McopBaseException
  {
    ApiResponse response = null;
    // STATUS_TOP runs a fixed fetch sequence; getServiceList has to come first because the icon,
    // card and address steps all read mServiceList.
    switch (status)
    {
      case STATUS_TOP:
        LoginActivity.getConfigData(this);
        LoginActivity.getAttachConfig(this);
        getServiceList();
        getIconImage();
        getAccountList();
        ApkUpdateHelper.getApkInfos(this);
        // Card and address data are fetched only when the service list marks "Card.do" or "Mss.do"
        // as active.
        if (ServiceFilters.isServiceActive(mServiceList, "Card.do")) {
          getCardGroupList();
          getCardList();
        }
        if (ServiceFilters.isServiceActive(mServiceList, "Mss.do")) {
          getAddressMenuTree();
        }
        // Each helper checks its own response code, so reaching this point means they all passed;
        // a synthetic 200 "success" response stands in for the whole sequence.
        response = new ApiResponse();
        response.setCode(200);
        response.setText("success");
        break;
      default:
        {
          // The account stages map one-to-one onto AccountService calls; any other status leaves
          // the response null.
          AccountService service = (AccountService)getDataAccessInstance(AccountService.class);
          switch (status)
          {
            case STATUS_GET_USER:       response = service.getUser((AccountParams)request);
                                        break;
            case STATUS_VALID_USER:     response = service.validUser((AccountParams)request);
                                        break;
            case STATUS_LOGIN_USER:     response = service.loginUser((AccountParams)request);
                                        break;
            default:
                                        break;
          }
        }
    }
    return response;
  }

  /**
   * checkResponseCode throws before the assignment, so an error response leaves mServiceList as it
   * was.
   */
  private ServiceResponse getServiceList() throws InvalidResponseException, SessionErrorException, ServerErrorException, LoginRejectedException, AuthStateException, AccountException, ResponseException, RequestException, ConnectionException, CommunicationException, HttpStatusException, ResponseParseException, SecureConnectionException, ReadTimeoutException {
    String message = getString(StringRes.NetDialog_GetServiceListMessage);
    updateNetDialogMessage(message);
    ServiceApi service = (ServiceApi)getDataAccessInstance(ServiceApi.class);
    ServiceRequest data = new ServiceRequest(getSessionId());
    ServiceResponse response = service.getServiceList(data);
    checkResponseCode(response);
    mServiceList = response.getServiceItemList();
    return response;
  }

  /**
   * Replaces the local service icons: it clears the stored resources, asks for the icons the
   * manager lists, and returns null when there are no services, no icon IDs or the request fails.
   */
  private ResourceResponse getIconImage() {
    ResourceResponse response = null;
    if (mServiceList.size() > 0) {
      ResourceManager manager = new ResourceManager(this, mServiceList, getAuthKey());
      manager.removeResources();
      ResourceService service = (ResourceService)getDataAccessInstance(ResourceService.class);
      ResourceRequest request = new ResourceRequest(getSessionId());
      Resources resources = getResources();
      // 100 dp converted to pixels with rounding and capped at 200; density 1.5 gives 150.5, which
      // becomes 150, while density 3 gives 300, which is capped to 200.
      int size = (int)(100 * resources.getDisplayMetrics().density + 0.5F);
      size = Math.min(size, 200);
      request.setIconSize(size);
      List<String> iconList = manager.getIconIds();
      request.setIconList(iconList);
      if (iconList.size() > 0)
      {
        String message = getString(StringRes.NetDialog_SetResourceListMessage);
        updateNetDialogMessage(message);
        // A failed icon request is caught here, so it does not stop the STATUS_TOP sequence; the
        // method returns null and the manager gets no new resources.
        try
        {
          response = service.getResource(request);
        }
        catch (McopBaseException exception)
        {
          return response;
        }
        manager.setResources(response.getResourceItem());
      }
    }
    return response;
  }

  /**
   * Loads the account list for the session; as with the service list, an error response throws
   * before mAccountList is assigned.
   */
  private AccountListResponse getAccountList() throws InvalidResponseException, SessionErrorException, ServerErrorException, LoginRejectedException, AuthStateException, AccountException, ResponseException, RequestException, ConnectionException, CommunicationException, HttpStatusException, ResponseParseException, SecureConnectionException, ReadTimeoutException {
    String message = getString(StringRes.NetDialog_GetAccountListMessage);
    updateNetDialogMessage(message);
    PreferenceService service = (PreferenceService)getDataAccessInstance(PreferenceService.class);
    AccountRequest data = new AccountRequest(getSessionId());
    AccountListResponse response = service.getAccountList(data);
    checkResponseCode(response);
    mAccountList = response.getServiceAccountList();
    return response;
  }

  /**
   * Needs the "Mss.do" service entry for its provider number and throws the no-service message
   * when the list has none.
   */
  private MenuHolder getAddressMenuTree() throws McopBaseException
  {
    String message = getString(StringRes.NetDialog_AddressGetMenuTree);
    updateNetDialogMessage(message);
    ServiceItem service = ServiceFilters.getServiceItem(mServiceList, "Mss.do");
    if (service == null) {
      throw new McopBaseException(getString(StringRes.Alert_NoService));
    }
    GroupQuery data = new GroupQuery(getSessionId(), service.getProviderNo());
    MssService serv = (MssService)getDataAccessInstance(MssService.class);
    MenuHolder response = serv.getMenuTree(data);
    checkResponseCode(response);
    mAddressMenu = response.getMenuList();
    return response;
  }

  /**
   * Loads the card groups for the session into mCardGroupList once the response code passes the
   * check.
   */
  private CardGroupResponse getCardGroupList() throws InvalidResponseException, SessionErrorException, ServerErrorException, LoginRejectedException, AuthStateException, AccountException, ResponseException, RequestException, ConnectionException, CommunicationException, HttpStatusException, ResponseParseException, SecureConnectionException, ReadTimeoutException {
    String message = getString(StringRes.NetDialog_GetCardGroupList);
    updateNetDialogMessage(message);
    CardGroupRequest data = new CardGroupRequest(getSessionId());
    CardService service = (CardService)getDataAccessInstance(CardService.class);
    CardGroupResponse response = service.getCardGroupList(data);
    checkResponseCode(response);
    mCardGroupList = response.getGroupList();
    return response;
  }

  /**
   * Loads the card list into mCardList, using the session ID and a fixed second query argument of
   * 1.
   */
  private ContactListResult getCardList() throws InvalidResponseException, SessionErrorException, ServerErrorException, LoginRejectedException, AuthStateException, AccountException, ResponseException, RequestException, ConnectionException, CommunicationException, HttpStatusException, ResponseParseException, SecureConnectionException, ReadTimeoutException {
    String message = getString(StringRes.NetDialog_GetCardList);
    updateNetDialogMessage(message);
    ContactQuery data = new ContactQuery(getSessionId(), 1);
    CardService service = (CardService)getDataAccessInstance(CardService.class);
    ContactListResult response = service.getCardList(data);
    checkResponseCode(response);
    mCardList = response.getCardList();
    return response;
  }

  /**
   * The auth key input is hidden in internal_onCreate, so the key only ever comes from
   * preferences, with "" when nothing is stored.
   */
  protected String getAuthKey()
  {
    return mAppPrefs.getString(getString(StringRes.AppSharedPref_StoreAuthKey), "");
  }

  /**
   * Returns "" when no auth method is stored, for example after clearAuthMethod.
   */
  protected String getAuthMethod() {
    return mAppPrefs.getString(getString(StringRes.AppSharedPref_AuthMethod), "");
  }

  /**
   * The mobile ID is derived by the application from the trimmed user ID currently in the input
   * field.
   */
  private String getMobileId()
  {
    return mApplication.getMobileId(getUserId_2());
  }

  /**
   * This hook and the two below can be overridden by subclasses; doLogin, doPostNetGetUser,
   * saveAuthKey and onResume compare their results with getClass() to pick behaviour.
   */
  protected Class<?> getNsasFirstPasswordInputActivity() {
    return NsasFirstPasswordInputActivity.class;
  }

  protected Class<?> getNsasIcCardPasswordInputActivity()
  {
    return NsasIcCardPasswordInputActivity.class;
  }

  protected Class<?> getNsasLoginActivity()
  {
    return NsasLoginActivity.class;
  }

  /**
   * Returned as typed, without trimming, unlike the user ID.
   */
  protected String getPassword()
  {
    return mPasswordEdit.getText().toString();
  }

  /**
   * Trimmed, so the ID sent, saved and used for the mobile ID never has leading or trailing
   * spaces.
   */
  protected String getUserId_2()
  {
    return mUserIdEdit.getText().toString().trim();
  }

  @Override
  protected void internal_onCreate()
  {
    // Builds the screen: logo, input fields pre-filled from preferences, keyboard focus order, the
    // permission-gated login button, and the hidden auth key, warning and navigation views.
    setContentView(getContentViewId());

    ImageView logo = (ImageView)findViewById(IdRes.Login_AppLogo);
    logo.setImageDrawable(AppLogoHelper.getApplicationLogo(this, mApplication));

    //ユーザID入力
    String uid = mAppPrefs.getString(getString(StringRes.AppSharedPref_StoreUserId), "");
    mUserIdEdit = (EditText)findViewById(IdRes.Login_Id);
    mUserIdEdit.setText(uid);
    mUserIdEdit.requestFocus();
    mUserIdEdit.setNextFocusUpId(-1); //None
    mUserIdEdit.setNextFocusLeftId(-1);
    mUserIdEdit.setNextFocusDownId(IdRes.Login_Password);
    mUserIdEdit.setNextFocusRightId(IdRes.Login_Password);

    //パスワード入力
    String pwd = mAppPrefs.getString(getString(StringRes.AppSharedPref_StorePassword), "");
    mPasswordEdit = (EditText)findViewById(IdRes.Login_Password);
    mPasswordEdit.setText(pwd);
    mPasswordEdit.setNextFocusUpId(IdRes.Login_Password);
    mPasswordEdit.setNextFocusLeftId(IdRes.Login_Password);
    mPasswordEdit.setNextFocusDownId(IdRes.Login_LoginBtn);
    mPasswordEdit.setNextFocusRightId(IdRes.Login_LoginBtn);
    // The password field's keyboard shows a Done action.
    mPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);

    //ログインボタン
    View btn = createLoginButton();
    btn.setNextFocusUpId(IdRes.Login_Id);
    btn.setNextFocusLeftId(IdRes.Login_Id);
    btn.setNextFocusDownId(-1); //None
    btn.setNextFocusRightId(-1);

    // The keyboard is hidden first; without the permission, the request is made and
    // onRequestPermissionsResult continues the login, otherwise the login starts at once.
    btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismissInputMethodKey(view);
        if (!PermissionHelper.hasPermissions(NsasLoginActivity.this, REQUIRED_PERMISSIONS)) {
          // Set before the system permission dialog appears, for the base class to read while it
          // is shown.
          setSkipSettingPrefData(true);
          ActivityCompat.requestPermissions(NsasLoginActivity.this, permissions().toArray(new String[0]), REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE);
        } else {
          onOkBtnClicked();
        }
      }
    });

    //証明書URI非表示
    EditText uri = (EditText)findViewById(IdRes.Login_AuthKey);
    uri.setVisibility(View.GONE);
    //証明書URI選択ダイアログ非表示
    View uriBtn = findViewById(IdRes.Login_EditUriBtn);
    uriBtn.setVisibility(View.GONE);

    //セキュリティ警告表示
    mAlertImage = (ImageView)findViewById(IdRes.Login_AlertImage);
    mAlertImage.setVisibility(View.GONE);
    mAlertMessage = (TextView)findViewById(IdRes.Login_AlertMessage);
    mAlertMessage.setVisibility(View.GONE);

    // The shared layout's navigation button is not used on this screen.
    View prevButton = findViewById(IdRes.PasslogicAuthPasswordInput_Navigation);
    prevButton.setVisibility(View.GONE);
  }

  /**
   * Overridable layout hook used by internal_onCreate.
   */
  protected int getContentViewId() {
    return LayoutRes.login;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // On success from the IC card activity, this saves the same settings as the STATUS_TOP path
    // and finishes; any other request or result goes to the base class.
    if (REQUEST_CODE_NSAS_IC_CARD_PASSWORD_INPUT == requestCode
            && Activity.RESULT_OK == resultCode) {
      //遷移先でログイン成功後
      Intent intent = new Intent();
      intent.putExtra("bPwdExpired", mPwdExpired);

      saveUserInfo(storageLevel);
      saveTimeZoneType();
      saveDisplayFormat();

      // Unlike the STATUS_TOP path, the pincode is saved without an auth key or user ID here.
      pincodeUtli.savePincode(mAppPrefs, this, mApplication, null, null);
      saveAutoOpen();

      setResult(Activity.RESULT_OK, intent);
      finish();

      // startLoginActivity runs when the returned data is missing or does not mark the password as
      // expired; the result intent still carries this activity's own mPwdExpired.
      if ((data == null) || !data.getBooleanExtra("bPwdExpired", false)) {
        //通常ログイン時
        startLoginActivity(); //次に表示されるログイン画面の表示処理を実行する
      }

      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Does the same resets as onOkBtnClicked and starts GET_USER, but without the permission check
   * that the button handler performs.
   */
  @Override
  protected void onClickLoginButton()
  {
    mCancel = false;
    mApplication.resetTimeoutOccured();
    mApplication.resetSecurityViolation();
    mAlertImage.setVisibility(View.GONE);
    mAlertMessage.setVisibility(View.GONE);
    doLogin(STATUS_GET_USER);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back marks the application for exit and finishes this screen, but the key event is still
    // passed to the base class.
    if (KeyEvent.KEYCODE_BACK == keyCode) {
      mApplication.setExitApplication(true);
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onNetAlertDataTimeout() {
    // Only offers APN selection when the APN manager allows changing it; choosing Yes opens the
    // selection dialog, and the dialog has no title.
    if (!mApnManager.isChangeApn()) {
      return;
    } else {

      YesNoListener yesNo = new YesNoListener()
      {
        public void performNo() {}

        public void performYes()
        {
          mApnManager.showApnSelectDialog(true);
        }
      };
      String title = null;
      String message = getString(StringRes.ChangeApn_SelectDialogErrorMessage);
      showYesNoDialog(title, message, yesNo);
    }
  }

  @Override
  protected void onNetDialogCancelClicked() {
    // The flag is set before the base handling so that any stage chained afterwards returns early
    // in doLogin.
    mCancel = true;
    super.onNetDialogCancelClicked();
  }

  @Override
  protected boolean postNetAccess(int status, ApiResponse response)
  {
    // The base class checks the response first; if it rejects it, no stage handling happens.
    if( !super.postNetAccess(status, response) )
    {
      return false;
    }
    if (status == STATUS_TOP) {
      dismissNetDialog();
      setGlobalObject("ServiceList", mServiceList);
      setGlobalObject("AccountList", mAccountList);
      setGlobalObject("CardGroupList", mCardGroupList);
      setGlobalObject("CardList", mCardList);
      setGlobalObject("AddressMenuList", mAddressMenu);
      setGlobalObject("autoopenservice_didloginflag", "true");
      // A positive auto-end time becomes the logout timer duration times 60, so 30 gives 1800;
      // zero or a negative value turns it into 0.
      if (mAutoEndTime > 0)
      {
        mApplication.setLogoutTimerDuration(mAutoEndTime * 60);
      }
      else
      {
        mApplication.setLogoutTimerDuration(0);
      }

      Intent intent = new Intent();
      intent.putExtra("bPwdExpired", mPwdExpired);

      // The order matters: user info, time zone, display format and auto-open are stored before
      // the pincode and credentials, and all of them are stored before the top activity starts.
      saveUserInfo(storageLevel);
      saveTimeZoneType();
      saveDisplayFormat();

      saveAutoOpen();
      pincodeUtli.savePincode(mAppPrefs, this, mApplication, getAuthKey(), getUserId_2());
      PincodeUtil.setUserInfo(mAppPrefs, mApplication.getApplicationContext(), getUserId_2(), getPassword(), getAuthKey());
      PushWsService.stop(this);

      setResult(Activity.RESULT_OK, intent);
      // The application picks the top activity class; NEW_TASK with CLEAR_TOP opens it as the new
      // entry, and this screen finishes afterwards.
      Class<?> top = ((SelrerexApplication)getApplication()).dispatchActivity(SelrerexApplication.ActivityDestination.TOP_ACTIVITY);
      Intent topIntent = new Intent(this, top);

      topIntent.putExtra("LaunchFromEntry", true);
      topIntent.putExtra("bPwdExpired", mPwdExpired);
      topIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(topIntent);

      finish();
    } else if ((status == STATUS_GET_USER) || (status == STATUS_CONFIRM_VERSION)) {
      // The status is cached before doPostNetGetUser, so a later CONFIRM_VERSION pass with a
      // status-less response can still use it.
      AccountResponse data = (AccountResponse)response;
      // keep the last known user status for responses without one
      String userStatus = data.getStatus();
      if (userStatus != null) {
        mTempUserStatus = userStatus;
      }
      return doPostNetGetUser(status, response);
    } else if ((status == STATUS_VALID_USER) || (status == STATUS_LOGIN_USER)) {
      AccountResponse data = (AccountResponse)response;
      String sessionId = data.getSessionId();
      String userId = getUserId_2();
      String authKey = getAuthKey();
      // The session is recorded under the trimmed user ID and the stored auth key before any
      // further stage runs.
      mApplication.setLoginSession(userId, authKey, sessionId);
      mApplication.updateLogoutTimer();
      mPwdExpired = data.isPwdExpired();

      mApplication.setSharedTerminal(data.isSharedTerminal());
      // On a shared terminal, storing credentials is limited, the first-open setting is cleared
      // and any pincode is reset; pincodeUtli is null if no GET_USER response has been handled
      // yet.
      if (data.isSharedTerminal())
      {
        resetStorageLevelForSharedTerminal();
        clearFirstOpenService(); //共有端末時は FirstOpen 領域を初期化
        if(pincodeUtli != null) {
          pincodeUtli.resetPincode();
        }
      }

      AppVersionModel impl = new AppVersionModel(this);
      AppVersionPresenter versionPresenterImpl = new AppVersionPresenter(impl);
      versionPresenterImpl.saveAppVersionCheck(response);

      // When the server allows skipping the further sequence, the auth method is stored and
      // STATUS_TOP starts with no request; otherwise the IC card activity opens, after an alert if
      // the server sent a message.
      if (data.isSkipOtherLoginSequense()) {
        saveAuthMethod();
        startNetAccess(STATUS_TOP, null);
      } else {
        String message = data.getSkipOtherLoginSequenseErrorMessage();
        if (message != null && message.length() != 0) {
          dismissNetDialog();
          String title = getString(StringRes.Generic_Error);
          AlertAction action = new BaseActivity.AlertAction()
          {
            public void perform()
            {
              showNsasIcCardPasswordInputActivity();
            }
          };
          showAlert(title, message, action);
        } else {
          showNsasIcCardPasswordInputActivity();
        }
      }

    }

    return true;
  }

  /**
   * The stored auth method is cleared before the alert appears; confirming sets
   * RESULT_AUTH_METHOD_CHANGED, restarts the login screen and finishes this one.
   */
  @Override
  protected void showAuthMethodChangedAlert(String title, String message){
    clearAuthMethod();
    AlertAction alert = new BaseActivity.AlertAction() {
      @Override
      public void perform() {
        setResult(RESULT_AUTH_METHOD_CHANGED, null);
        startLoginActivity();
        finish();
      }
    };
    showAlert(title, message, alert);
  }

  /**
   * Handles GET_USER and CONFIRM_VERSION responses: GET_USER first takes in server settings and
   * may stop for migration or a version alert, then both branch on the user status.
   */
  private boolean doPostNetGetUser(int state, final ApiResponse response)
  {
    switch (state) {
      case STATUS_GET_USER:
        // Code 298 reaches this point because checkResponseCode lets it through; migrate gets the
        // response's migration URL, and its callback runs GET_USER again.
        if( response.getCode() == 298 ){
          migrate(getAuthKey(), getUserId_2(), response.getMigrationURL(), new  BaseActivity.MigrateCallback() {
            @Override
            public void perform() {
              doLogin(STATUS_GET_USER);
            }
          });
          return true;
        }

        AccountResponse data = (AccountResponse)response;
        // Only the first-password class saves the auth key here; saveAuthKey makes the same class
        // check itself.
        if (getClass() == getNsasFirstPasswordInputActivity()) {
          saveAuthKey();
        }

        if (data.isAutoEnd())
        {
          mAutoEndTime = data.getAutoEndTime();
        }
        else
        {
          mAutoEndTime = 0;
        }
        mApplication.setPushServiceWebSocket(data.isEnableWebSocket());
        // This value may be clamped later by a shared-terminal response before saveUserInfo uses
        // it.
        storageLevel = data.getStorageLevel();
        mApplication.setEnableChangeApn(data.isChangeApn());

        timeZoneType = data.getmTimeZoneType();
        mApplication.setApiKey(data.getApiKey());
        mApplication.setCalendarUIDefault(data.getCalendarUIDefault());
        mApplication.setCalendarUISelectable(data.getCalendarUISelectable());
        mApplication.setAddressUIDefault(data.getAddressUIDefault());
        mApplication.setAddressUISelectable(data.getAddressUISelectable());
        mApplication.setMailUIDefault(data.getMailUIDefault());
        mApplication.setMailUISelectable(data.getMailUISelectable());

        displayFormat = data.getDisplayFormat();
        formatExtortion = data.getFormatExtortion();
        autoOpenStatus = data.getAutoOpenStatus();
        autoOpenProviderNo = data.getAutoOpenProviderNo();

        mApplication.setEnableAddressExport(data.isEnableAddressExport());
        mApplication.setEnableAddressImport(data.isEnableAddressImport());

        // A new PincodeUtil is created for every GET_USER response, so pincode settings from an
        // earlier attempt are not kept.
        pincodeUtli = new PincodeUtil();
        if(data.isPincode()) {
          mApplication.setGlobalObject( "PincodeSetting", "true");
          pincodeUtli.setIsPincode(true);
          pincodeUtli.setPincodeAppliLock(data.getPincodeAppliLock());
          pincodeUtli.setPincodeSimpleLogin(data.getPincodeSimpleLogin());
          pincodeUtli.setPincodeTouchID(data.getPincodeTouchID());
          pincodeUtli.setPincodeTouchIDRetry(data.getPincodeTouchIDRetry());
          pincodeUtli.setPincodeTouchIDUsedStandard(data.getPincodeTouchIDUsedStandard());
          pincodeUtli.setPincodeMaxLen(data.getPincodeMaxLen());
          pincodeUtli.setPincodeLogoutMax(data.getPincodeLogoutMax());
        } else {
          mApplication.setGlobalObject( "PincodeSetting", "false");
          pincodeUtli.setIsPincode(false);
        }

        if (data.getServerVersion() != null)
        {
          Log.i(getClass().getSimpleName(), "find server version:" + data.getServerVersion());
          mApplication.setServerVersion(data.getServerVersion());
        }
        else
        {
          mApplication.resetServerVersion();
        }

        // When VersionUtils.isOver reports the expected version as over the app version, the alert
        // pauses the login; its action reopens the dialog and calls postNetAccess again with
        // CONFIRM_VERSION and this same response, skipping the settings above.
        String expectedVersion = data.getVersion();
        if ((!StringUtil.isEmpty(expectedVersion)))
        {
          if (isDebugMode()) {
            Log.v(this.getClass().getSimpleName(), String.format(
                    "app Verson [%s] server expected version [%s]",
                    mApplication.getAppVersion(), data.getVersion()));
          }
          if (VersionUtils.isOver(data.getVersion(), mApplication.getAppVersion()))
          {
            String title = getString(StringRes.Login_VersionUpTitle);
            String message = String.format(getString(StringRes.Login_VersionUpMessage), data.getVersion());
            AlertAction action = new BaseActivity.AlertAction()
            {
              public void perform()
              {
                String message = getString(StringRes.NetDialog_LoginUserMessage);
                showNetDialog(message);
                postNetAccess(STATUS_CONFIRM_VERSION, response);
              }
            };
            dismissNetDialog();
            showAlert(title, message, action);
            // Returning here keeps the status check below from running until the version alert is
            // confirmed.
            return true;
          }
        }
        break;
      case STATUS_CONFIRM_VERSION:
        break;
      // Any other state returns true without checking the status.
      default:
        return true;
    }

    // A missing status falls back to the last cached one from mTempUserStatus.
    String status = ((AccountResponse)response).getStatus();
    if (status == null) {
      status = mTempUserStatus;
    }
    // "V" and "D" go straight to LOGIN_USER; "T" asks for confirmation and runs VALID_USER on Yes;
    // any other status starts no further stage.
    if (("V".equals(status)) || ("D".equals(status)))
    {
      doLogin(STATUS_LOGIN_USER);
      return true; }
    if ("T".equals(status)) {
      String title = getString(StringRes.Login_MobileIdConfirmTitle);
      String message = getString(StringRes.Login_MobileIdConfirmMessage);
      YesNoListener listener = new YesNoListener() {
        public void performYes() {
          doLogin(STATUS_VALID_USER);
        }

        public void performNo() {
        }
      };
      dismissNetDialog();
      showYesNoDialog(title, message, listener);
    }

    return true;
  }

  /**
   * The touch ID prompt is shown again before the base class handles the cancelled dialog.
   */
  @Override
  protected void postCanceledDialog()
  {
    touchidReDisplay();
    super.postCanceledDialog();
  }

  /**
   * Same as the cancel case: the touch ID prompt comes back before the base handling of the
   * network alert.
   */
  @Override
  protected void postNetAlertDialog()
  {
    touchidReDisplay();
    super.postNetAlertDialog();
  }

  @Override
  public void showCertificateDialog(String title, SSLException cause, String message, Acceptor<CertificateDialogFragment.ButtonEvent> callback)
  {
    // Wraps the caller's callback: the event is passed on first, and then the touch ID prompt is
    // shown again only for a non-null event.
    super.showCertificateDialog(title, cause, message, new Acceptor<CertificateDialogFragment.ButtonEvent>() {
      @Override
      public void accept(CertificateDialogFragment.ButtonEvent value) {
        if (callback != null)
        {
          callback.accept(value);
        }
        if (value == null)
        {
          return;
        }
        touchidReDisplay();
      }
    });
  }

  /**
   * Used only in the first-password class; it writes the currently stored auth key back under the
   * same preference key, and skips the write when the key is empty.
   */
  private void saveAuthKey()
  {
    if (getClass() != getNsasFirstPasswordInputActivity()) {
      return;
    }
    String authKey = getAuthKey();
    if (StringUtil.isEmpty(authKey)) {
      return;
    }
    SharedPreferences.Editor editor = this.mAppPrefs.edit();

    editor.putString(getString(StringRes.AppSharedPref_StoreAuthKey), authKey);
    editor.commit();
  }

  /**
   * "forcing" sets FirstOpen to the provider number (12 is stored as "12"), "none" sets it to
   * "-1", and other values leave it alone; any non-empty status is stored too.
   */
  private void saveAutoOpen()
  {
    SharedPreferences.Editor editor = this.mAppPrefs.edit();
    if (!StringUtil.isEmpty(autoOpenStatus))
    {
      if (autoOpenStatus.equals("forcing")) {
        editor.putString("FirstOpen", Integer.toString(autoOpenProviderNo));
      } else if (autoOpenStatus.equals("none")) {
        editor.putString("FirstOpen", "-1");
      }
    }
    if (!StringUtil.isEmpty(autoOpenStatus)) {
      editor.putString("autoOpenStatus", autoOpenStatus);
    }
    editor.commit();
  }

  /**
   * The server display format replaces the stored "UserInterface" when formatExtortion is 0 or
   * nothing is stored yet (999 is the default read back); with formatExtortion 1 and a stored 2,
   * the 2 is kept.
   */
  private void saveDisplayFormat()
  {
    SharedPreferences.Editor editor = this.mAppPrefs.edit();

    if ((formatExtortion == 0) || (mAppPrefs.getInt("UserInterface", 999) == 999))
    {
      editor.putInt("UserInterface", displayFormat);
    }

    editor.putInt("UserInterfaceSetting", formatExtortion);
    editor.commit();
  }

  private void saveTimeZoneType()
  {
    // 999 is the default read back when no time zone type is stored yet.
    int pst = mAppPrefs.getInt("TimeZoneType", 999);

    SharedPreferences.Editor editor = this.mAppPrefs.edit();

    // A stored 0 or a missing value takes the server type, and a server type of 0 always wins; for
    // example, stored 2 and server 1 keep 2, while stored 2 and server 0 give 0.
    if ((pst == 0) || (pst == 999))
      pst = timeZoneType;
    if (timeZoneType == 0)
      pst = timeZoneType;
    editor.putInt("TimeZoneType", pst);
    editor.commit();
  }

  /**
   * Stores the ID and password as allowed by the storage level and the user's save flags, lowers
   * the omission setting to fit the level, and clears any save flags the level does not allow.
   */
  private void saveUserInfo(int storageLevel)
  {
    SharedPreferences.Editor editor = mAppPrefs.edit();
    boolean saveId = mAppPrefs.getBoolean(getString(StringRes.AppSharedPref_SaveIdKey), false);
    boolean savePwd = mAppPrefs.getBoolean(getString(StringRes.AppSharedPref_SavePasswordKey), false);
    int omission = mAppPrefs.getInt(getString(StringRes.Omission), 0);
    String userId = "";
    String password = "";

    boolean resetSaveId = saveId;
    boolean resetSavePwd = savePwd;
    // For example, level 1 with both flags true and omission 3 stores an empty ID and password,
    // omission 1, and writes both flags as false.
    switch (storageLevel)
    {
      // Level 3 keeps whatever the flags allow, and clearing both reset flags means neither flag
      // is written.
      case 3:
        password = savePwd ? getPassword() : "";
        userId = saveId ? getUserId_2() : "";
        resetSavePwd = false;
        resetSaveId = false;
        break;
      // Level 2 can keep only the ID; an omission of 3 drops to 2, and a true password flag is
      // cleared.
      case 2:
        userId = saveId ? getUserId_2() : "";
        omission = (omission == 3) ? 2 : omission;
        resetSaveId = false;
        break;
      case 1:
        omission = (omission >= 2) ? 1 : omission;
        break;
      default:
        omission = (omission >= 1) ? 0 : omission;
        break;
    }

    editor.putString(getString(StringRes.AppSharedPref_StoreUserId), userId);
    editor.putString(getString(StringRes.AppSharedPref_StorePassword), password);
    editor.putInt(getString(StringRes.AppSharedPref_StorageLevelKey), storageLevel);
    editor.putInt(getString(StringRes.Omission), omission);
    if (resetSaveId) {
      editor.putBoolean(getString(StringRes.AppSharedPref_SaveIdKey), false);
    }
    if (resetSavePwd) {
      editor.putBoolean(getString(StringRes.AppSharedPref_SavePasswordKey), false);
    }
    editor.commit();
  }

  /**
   * "-1" is the same value saveAutoOpen stores for the "none" auto-open status.
   */
  private void clearFirstOpenService() {
    SharedPreferences.Editor editor = mAppPrefs.edit();
    editor.putString(getString(StringRes.FirstOpen), "-1");
    editor.commit();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Only when a pincode view exists and screenMode is non-zero is the pincode layout inflated
    // again and its views found, sized and reset; the base class then handles the change.
    if(null != pincodeView) {
      if (0 != screenMode) {
        setContentView(getLayoutInflater().inflate(LayoutRes.pincode, null));
        pincodeView = (PincodeNumberView) findViewById(IdRes.pincodeNumber);
        pincodeView.setCount(pincodeSize);

        title = (EditText) findViewById(IdRes.editPincodeTitle);
        subTitle = (EditText) findViewById(IdRes.editPincodeSubTitle);
        buttonNext = (Button) findViewById(IdRes.btnNext);

        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());
        subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());
        pincodeView.setCircleWidth(getEditFontPixelSize());

        setTitle(getString(StringRes.PincodeTitle), getString(StringRes.PincodeInputSubTitle));
        buttonNext.setText("Close");

        setupPushNumberButton();

        // The pincode entered so far is discarded after the layout is rebuilt.
        strPincode = "";
        pincodeView.addNumber(0);
        pincodeView.invalidate();
      }
    }

    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // internal_onCreate has to run after the base onCreate so that the preferences and application
    // fields it reads are ready.
    internal_onCreate();
  }

  /**
   * Square button size: (display height - (padding + font size)) / 6 - 10; with a height of 1920,
   * padding of 30 and font of 63, this is 1827 / 6 = 304, minus 10 gives 294.
   */
  private int getContentSize() {
    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    AndroidDeviceHelper.Dimension displaySize = AndroidDeviceHelper.getDisplaySize(wm.getDefaultDisplay());

    int padding = AndroidDeviceHelper.getDpiXPixel(getResources().getDisplayMetrics(), 10.0F);
    int viewHeight = (displaySize.y - (padding + getEditFontPixelSize())) / 6;
    viewHeight = viewHeight - 10;

    return viewHeight;
  }

  /**
   * Integer division comes before scaling; with a height of 1920 and padding of 30, (1890 / 6) *
   * 0.2 = 315 * 0.2 = 63.
   */
  private int getEditFontPixelSize() {
    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    AndroidDeviceHelper.Dimension displaySize = AndroidDeviceHelper.getDisplaySize(wm.getDefaultDisplay());

    int padding = AndroidDeviceHelper.getDpiXPixel(getResources().getDisplayMetrics(), 10.0F);
    int size = displaySize.y - padding;
    size = (int) ((size / 6) * 0.2);
    return size;
  }

  private void setupPushNumberButton() {
    long startTime = PerfTimer.start();
    // Each number button is made square at the same computed size and given the shared click
    // listener; the whole loop is timed with PerfTimer.
    for (int buttonId : PincodeActivity.numberPushButton) {
      int numberHeight = getContentSize();
      View view = findViewById(buttonId);
      ViewGroup.LayoutParams params = view.getLayoutParams();
      params.width = numberHeight;
      params.height = numberHeight;
      view.setLayoutParams(params);
      view.setOnClickListener(pushNumberButtonClickListner);
    }
    PerfTimer.end(startTime);
  }

  /**
   * title and subTitle must already be found, as they are in onConfigurationChanged before this is
   * called.
   */
  private void setTitle(String title_sub, String subTitle_sub) {
    title.setText(title_sub);
    subTitle.setText(subTitle_sub);
  }

  private void showNsasIcCardPasswordInputActivity()
  {
    // Passes the credentials and all held server settings to the IC card activity; the result
    // comes back to onActivityResult with request code 1.
    Intent intent = new Intent(
            this, getNsasIcCardPasswordInputActivity());
    intent.putExtra("bPwdExpired", mPwdExpired);
    intent.putExtra("autoEndTime", mAutoEndTime);
    intent.putExtra("storageLevel", storageLevel);
    intent.putExtra("userID", getUserId_2());
    intent.putExtra("password", getPassword());
    intent.putExtra("authKey",getAuthKey());
    intent.putExtra("timezoneType", timeZoneType);
    intent.putExtra("displayFormat", displayFormat);
    intent.putExtra("formatExtortion", formatExtortion);
    intent.putExtra("autoOpenStatus", autoOpenStatus);
    intent.putExtra("autoOpenProviderNo", autoOpenProviderNo);
    
    // The pincode flag is sent only when a GET_USER response has created pincodeUtli, and the
    // detailed settings only when the pincode is enabled.
    if( null != pincodeUtli ) {
      intent.putExtra("ispincode", pincodeUtli.isPincode());
      if( pincodeUtli.isPincode() ){
        intent.putExtra("pincodeApplilock", pincodeUtli.getPincodeAppliLock());
        intent.putExtra("pincodeSimpleLogin", pincodeUtli.getPincodeSimpleLogin());
        intent.putExtra("pincodeTouchID", pincodeUtli.getPincodeTouchID());
        intent.putExtra("pincodeTouchIDRetry", pincodeUtli.getPincodeTouchIDRetry());
        intent.putExtra("pincodeTouchIDUsedStandard", pincodeUtli.getPincodeTouchIDUsedStandard());
        intent.putExtra("pincodeMaxLen", pincodeUtli.getPincodeMaxLen());
        intent.putExtra("pincodeLogoutMax", pincodeUtli.getPincodeLogoutMax());
      }
    }
    startActivityForResult(intent, REQUEST_CODE_NSAS_IC_CARD_PASSWORD_INPUT);
  }

  @Override
  protected void checkResponseCode(ApiResponse response) throws InvalidResponseException, SessionErrorException, ServerErrorException, LoginRejectedException, AuthStateException, ResponseException {
    // Account responses with code 298 skip the base checks so that doPostNetGetUser can handle
    // them; every other response goes through the base class.
    if (298 == response.getCode() && response instanceof AccountResponse) {
      // catch 298 code at first inside of postNetAccess.
      // skip error handling
      return;
    }
    super.checkResponseCode(response);
  }

  @Override
  protected void onResume() {

    // When the login screen mode is 5, the global mode object is set to "0"; in any other mode it
    // is set to null. This happens before the base onResume runs.
    int loginMode = getLoginScreenMode();
    if(5 == loginMode ) {
      setGlobalObject("FujitsuAuthMode", "0");
    } else {
      setGlobalObject("FujitsuAuthMode", null);
    }

    super.onResume();
    String showStatus = null;
    // The warning area is updated only when the running class is exactly the login class.
    if (!getClass().equals(getNsasLoginActivity())) {
      return;
    }

    String menuButtonSet = mAppPrefs.getString("TOPBUTTON", null);

    int simpleLogin = mAppPrefs.getInt("PincodeSimpleLogin", 99);

    // The warning is evaluated when the top button preference is "ON" or the simple-login setting
    // is anything other than 1 or 3, including the default 99; a security violation takes priority
    // over the auto-logout message.
    if(((null != menuButtonSet) && menuButtonSet.equals("ON"))
            || ((simpleLogin != 1) && (simpleLogin != 3))) {
      DeviceCheckType securityViolation = mApplication.getSecurityViolation();
      if (securityViolation != DeviceCheckType.SAFETY) {
        showStatus = SecurityChecker.getAlertMessage(securityViolation, this,
                mApplication);
      } else if (mApplication.isTimeoutOccured()) {
        showStatus = getString(StringRes.Login_AutoLogoutMessage);
      }

      if (showStatus != null) {
        mAlertMessage.setText(showStatus);
        mAlertImage.setVisibility(View.VISIBLE);
        mAlertMessage.setVisibility(View.VISIBLE);
      } else {
        mAlertImage.setVisibility(View.GONE);
        mAlertMessage.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    switch (requestCode) {
      case REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE: {
        if (PermissionHelper.hasValidFeatureWithGrantedPermissions(
                PermissionHelper.grantedPermissionsFromResult(permissions, grantResults), REQUIRED_PERMISSIONS)) {
          onOkBtnClicked();
        } else {
          showAlert(getResources().getString(StringRes.notice_permission_is_required_title), PermissionHelper.
                          getPermissionRequiredNotice(this, Manifest.permission.READ_PHONE_STATE),
                  new AlertAction() {
                    @Override
                    public void perform() {
                      PermissionHelper.gotoAppSetting(NsasLoginActivity.this);
                    }
                  }
          );
          // detect permission is denied with Never Ask Again!
          PermissionHelper.deniedPermissionsByNeverAskedAgain(this, permissions, grantResults);
          Log.d(TAG, "permission denied");
        }
        break;
      }
    }
  }

}
