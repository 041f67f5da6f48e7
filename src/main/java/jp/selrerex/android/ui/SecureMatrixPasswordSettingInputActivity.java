/*
 * Runs the SecureMatrix password change as a four-step state machine: old password, new password,
 * new password again, then a confirmation matrix that cycles on a timer. The activity keeps the
 * current PasswordSettingState in currentState and also stores it as an Intent extra, and onCreate
 * rebuilds it from there. The navigation buttons and titles are delegated to that state, and its
 * button handlers call doSecureMatrix. doSecureMatrix builds a SecureMatrixRequest and starts an
 * asynchronous call, which doNetAccess sends to SecureMatrixAuthService. postNetAccess then reads
 * the reply and either moves to the next state or shows an error.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import jp.selrerex.android.resource.AppResources.StringRes;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.auth2.SecureMatrixAuthService;
import jp.selrerex.common.data.auth2.SecureMatrixInfo;
import jp.selrerex.common.data.auth2.SecureMatrixRequest;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

/**
 * Extends the random-table screen and relies on several inherited members: mResponse for the
 * matrix values, mPasswordTextView for the entry field, mHandler for posting work, and
 * mHasValidSession. Every request code used here is handled twice, once in
 * doNetAccess_SecureMatrix and again in postNetAccess, so a new code has to be added to both
 * switches.
 */
public class SecureMatrixPasswordSettingInputActivity extends SecureMatrixRandamTableActivity {

    // secure matrix API
    private static final int STATUS_SECUREMATRIX_GETMATRIXFORPASSWORDCHANGE = 1;
    /**
     * Each of these request codes goes into startNetAccess along with its request, and the same
     * value comes back to doNetAccess and postNetAccess. Codes with a BEFORELOGIN suffix send
     * username and authKey, while the others send the session id from getSessionId.
     */
    private static final int STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGEBEFORELOGIN = 2;
    private static final int STATUS_SECUREMATRIX_CHANGEPASSWORDBEFORELOGIN = 3;
    private static final int STATUS_SECUREMATRIX_FIXPASSWORDBEFORELOGIN = 4;
    private static final int STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGE = 5;
    private static final int STATUS_SECUREMATRIX_CHANGEPASSWORD = 6;
    private static final int STATUS_SECUREMATRIX_FIXPASSWORD = 7;


    /**
     * When this is true, doSecureMatrix returns at once without sending anything.
     */
    private boolean mCancel = false;
    /**
     * All three values come from Intent extras in onCreate and are copied into the request
     * parameters by doSecureMatrix.
     */
    private String mUserName;
    private String mAuthKey;
    private String mSecureMatrixSessionCookie;

    /**
     * Intent extra key under which the current state is stored each time it changes, so that
     * onCreate can restore that step.
     */
    public final static String SECUREMATRIX_PASSWORDSETTING_STATE_KEY = "securematrix_passwordsetting_state";

    /**
     * The active step. It drives the navigation labels and the button handlers, and it is null
     * only until onCreate assigns it.
     */
    PasswordSettingState currentState;

    /**
     * The first new password, saved when the user leaves FirstPasswordInputState and sent later as
     * newPassword1. It is reset to null whenever the first new-password step is entered again.
     */
    private String mPassword1 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These extras may be absent. An empty username is replaced by the login id only when
        // doSecureMatrix is validating input.
        mUserName = getIntent().getStringExtra("securematrix_username");
        mAuthKey = getIntent().getStringExtra("securematrix_authkey");
        mSecureMatrixSessionCookie = getIntent().getStringExtra("securematrix_sessioncookie");

        // A stored state is present only if one of the changeState methods ran earlier for this
        // Intent. Without one, the flow starts at old-password entry using the first matrix in
        // mResponse.
        PasswordSettingState state = (PasswordSettingState)getIntent().getSerializableExtra(SECUREMATRIX_PASSWORDSETTING_STATE_KEY);
        if (state == null) {
            // The old-password step uses the base matrix rands (getMatrixRand1 to 4), not the
            // matrix-1 or matrix-2 sets that the later steps use.
            state = new OldPasswordInputState(mResponse.getMatrixRand1(), mResponse.getMatrixRand2(), mResponse.getMatrixRand3(), mResponse.getMatrixRand4(), false);
        } else {
            // The state classes are inner classes, so each object is tied to the activity that
            // created it. Rebuilding the stored state with new ties it to this instance, and the
            // rebuilt object is stored back in the Intent.
            state = rebindState(state);
            getIntent().putExtra(SECUREMATRIX_PASSWORDSETTING_STATE_KEY, state);
        }
        currentState = state;
        // refreshNavigationBar runs only after currentState is set, so the labels come from the
        // restored step and not from the empty-string fallbacks.
        refreshNavigationBar();
        updateRandNumTable(state.getRand1(), state.getRand2(), state.getRand3(), state.getRand4(), state.isConfirmMatrix());

        killToolbar();
    }

    /**
     * Creates a copy of a stored state that belongs to this activity instance.
     */
    private PasswordSettingState rebindState(PasswordSettingState state) {
        // Subclasses are tested before their common fallback. Any state that is not a confirm,
        // second or first state is rebuilt as an OldPasswordInputState.
        if (state instanceof ConfirmMatrixState) {
            ConfirmMatrixState confirm = (ConfirmMatrixState) state;
            // The confirm state is rebuilt from its four vectors. Its count is not copied, so the
            // cycle starts again at index 0.
            return new ConfirmMatrixState(confirm.rand1Vector, confirm.rand2Vector, confirm.rand3Vector, confirm.rand4Vector, state.isConfirmMatrix());
        }
        if (state instanceof SecondPasswordInputState) {
            return new SecondPasswordInputState(state.getRand1(), state.getRand2(), state.getRand3(), state.getRand4(), state.isConfirmMatrix());
        }
        if (state instanceof FirstPasswordInputState) {
            return new FirstPasswordInputState(state.getRand1(), state.getRand2(), state.getRand3(), state.getRand4(), state.isConfirmMatrix());
        }
        return new OldPasswordInputState(state.getRand1(), state.getRand2(), state.getRand3(), state.getRand4(), state.isConfirmMatrix());
    }

    /**
     * The timer that cycles the confirmation matrix. It exists only while the confirm state is
     * active and the activity is in the foreground, and it is guarded by synchronizing on this
     * activity.
     */
    Timer mUpdateConfirmRandTimer = null;

    /**
     * タイマを止めます
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the timer here keeps the UI from updating while the activity is paused.
        // onResume starts a new one.
        stopTimer();
    }

    /**
     * 再開した時にボタンのロックを解除し、確認モードであればタイマを再開する
     */
    @Override
    protected void onResume() {
        super.onResume();
        unlockButton();
        // startTimer does nothing unless currentState is a ConfirmMatrixState, so this call is
        // harmless on the input steps.
        startTimer();
    }

    @Override
    protected CharSequence getNavigationTitleName() {
        // The navigation bar can be refreshed before onCreate sets currentState, so each of these
        // getters returns empty text in that case.
        if (currentState == null) {
            return "";
        }

        return currentState.getNavigationTitleName();
    }

    @Override
    protected CharSequence getLeftNavigationButtonName() {
        if (currentState == null) {
            return "";
        }

        return currentState.getLeftNavigationButtonName();
    }

    @Override
    protected CharSequence getRightNavigationButtonName() {
        if (currentState == null) {
            return "";
        }

        return currentState.getRightNavigationButtonName();
    }


    /**
     * SecureMatrixサービスアクセスします。
     *
     * @param requestCode サービスコード
     * @param request SecureMatrixRequest
     * @return サービスの応答
     * @throws SslConnectionException
     *             SSL通信の証明書で例外が発生した場合
     * @throws ValidationException
     *             入力にバリデーションエラーが発生した場合
     * @throws CommunicationException
     *             サーバ通信で例外が発生した場合
     * @throws ServerException
     *             リモートサーバで例外が発生した場合
     * @throws RequestException
     *             正しいリクエストデータが作成できない場合
     * @throws SessionException
     *             セッション取得、削除に失敗した場合
     * @throws ResourceException
     *             ファイル操作に異常が発生した場合
     */
    public ApiResponse doNetAccess_SecureMatrix(int requestCode, ApiRequest request) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {
        // The request is cast to SecureMatrixRequest without a check, which holds because
        // doNetAccess calls this method only for SecureMatrixRequest instances.
        SecureMatrixAuthService auth = (SecureMatrixAuthService) getDataAccessInstance(SecureMatrixAuthService.class);
        SecureMatrixRequest authRequest = (SecureMatrixRequest) request;
        // Maps each request code to one service call of the same name.
        switch (requestCode) {
        case STATUS_SECUREMATRIX_GETMATRIXFORPASSWORDCHANGE:
            return auth.getMatrixForPasswordChange(authRequest);
        case STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGEBEFORELOGIN:
            return auth.authenticateForPasswordChangeBeforeLogin(authRequest);
        case STATUS_SECUREMATRIX_CHANGEPASSWORDBEFORELOGIN:
            return auth.changePasswordBeforeLogin(authRequest);
        case STATUS_SECUREMATRIX_FIXPASSWORDBEFORELOGIN:
            return auth.fixPasswordBeforeLogin(authRequest);
        case STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGE:
            return auth.authenticateForPasswordChange(authRequest);
        case STATUS_SECUREMATRIX_CHANGEPASSWORD:
            return auth.changePassword(authRequest);
        case STATUS_SECUREMATRIX_FIXPASSWORD:
            return auth.fixPassword(authRequest);
        }

        // Any other request code gives a null response.
        return null;
    }

    /**
     * Enters the first new-password step. The masked, enabled field is cleared, and the state is
     * stored in the Intent so that a recreated activity resumes here.
     */
    private void changeStateToSMXPasswordChange_1(String rand1, String rand2, String rand3, String rand4, Boolean isConfirmMatrix) {
        currentState = new FirstPasswordInputState(rand1, rand2, rand3, rand4, isConfirmMatrix);
        getIntent().putExtra(SECUREMATRIX_PASSWORDSETTING_STATE_KEY, currentState);

        // Clearing the saved first entry means a return to this step always requires both new
        // passwords to be typed again.
        mPassword1 = null;

        mPasswordTextView.setTransformationMethod(new PasswordTransformationMethod());
        mPasswordTextView.setEnabled(true);
        clearPassword();

        refreshNavigationBar();
    }

    /**
     * Enters the re-entry step. mPassword1 is kept because doSecureMatrix sends it as newPassword1
     * together with the current text as newPassword2.
     */
    private void changeStateToSMXPasswordChange_2(String rand1, String rand2, String rand3, String rand4, Boolean isConfirmMatrix) {
        currentState = new SecondPasswordInputState(rand1, rand2, rand3, rand4, isConfirmMatrix);
        getIntent().putExtra(SECUREMATRIX_PASSWORDSETTING_STATE_KEY, currentState);

        mPasswordTextView.setTransformationMethod(new PasswordTransformationMethod());
        mPasswordTextView.setEnabled(true);
        clearPassword();

        refreshNavigationBar();
    }

    /**
     * Enters the confirmation step. The four vectors hold one rand per position, and
     * ConfirmMatrixState cycles through them.
     */
    private void changeStateToSMXPasswordChange_Confirm(Vector<String> rand1Vector, Vector<String> rand2Vector, Vector<String> rand3Vector, Vector<String> rand4Vector, Boolean isConfirmMatrix) {

        currentState = new ConfirmMatrixState(rand1Vector, rand2Vector, rand3Vector, rand4Vector, isConfirmMatrix);
        getIntent().putExtra(SECUREMATRIX_PASSWORDSETTING_STATE_KEY, currentState);

        // With no transformation method the field shows plain text, and it is disabled.
        // postNetAccess then puts the password info from the server into it for display.
        mPasswordTextView.setTransformationMethod(null);
        mPasswordTextView.setEnabled(false);
        clearPassword();

        // The timer must start after currentState is set, because startTimer checks for a
        // ConfirmMatrixState.
        startTimer();

        refreshNavigationBar();
    }


    /**
     * First step: checks the current password against the displayed matrix. Back cancels the
     * activity, and the right button sends an authenticate request.
     */
    private class OldPasswordInputState extends PasswordSettingState {
        /** シリアライズID */
        private static final long serialVersionUID = 5467731081570218147L;

        public OldPasswordInputState( String rand1, String rand2, String rand3, String rand4, Boolean isConfirmMatrix) {
            super(rand1, rand2, rand3, rand4, isConfirmMatrix);
        }

        @Override
        public CharSequence getNavigationTitleName() {
            return getString(StringRes.SecureMatrixRandamTable_TitleLabel_OldPasswordInput);
        }

        @Override
        public CharSequence getLeftNavigationButtonName() {
            return getString(StringRes.SecureMatrixRandamTable_BtnLabel_Back);
        }

        @Override
        public CharSequence getRightNavigationButtonName() {
            return getString(StringRes.SecureMatrixRandamTable_BtnLabel_Cert);
        }

        @Override
        public void OnLefButtonClicked() {
            backToPreviousActivity(Activity.RESULT_CANCELED, null);
        }

        @Override
        public void OnRightButtonClicked() {
            // Empty input shows an alert and stops here. The button is unlocked again when that
            // alert is dismissed.
            if ( !checkInput() ) {
                return;
            }

            // A valid session selects the logged-in variant. Otherwise the BEFORELOGIN variant is
            // used, which sends username and authKey.
            if ( isLogin() ) {
                doSecureMatrix(STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGE, true);
            } else {
                doSecureMatrix(STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGEBEFORELOGIN, true);
            }
        }

    }

    /**
     * Second step: the first entry of the new password, shown over the matrix-1 rands. It moves to
     * re-entry on the client without any network call.
     */
    private class FirstPasswordInputState extends PasswordSettingState {
        /** シリアライズID */
        private static final long serialVersionUID = -6781041485299174267L;

        public FirstPasswordInputState( String rand1, String rand2, String rand3, String rand4, Boolean isConfirmMatrix) {
            super(rand1, rand2, rand3, rand4, isConfirmMatrix);
        }

        @Override
        public CharSequence getNavigationTitleName() {
            return getString(StringRes.SecureMatrixRandamTable_TitleLabel_NewPasswordInput1);
        }

        @Override
        public CharSequence getLeftNavigationButtonName() {
            return getString(StringRes.SecureMatrixRandamTable_BtnLabel_Back);
        }

        @Override
        public CharSequence getRightNavigationButtonName() {
            return getString(StringRes.SecureMatrixRandamTable_BtnLabel_Next2);
        }

        @Override
        public void OnLefButtonClicked() {
            backToPreviousActivity(Activity.RESULT_CANCELED, null);
        }

        @Override
        public void OnRightButtonClicked() {
            if ( !checkInput() ) {
                return;
            }

            // The first entry is saved before changeStateToSMXPasswordChange_2 clears the field.
            mPassword1 = getPasswordText();

            // The re-entry step shows the matrix-2 rands from mResponse, which postNetAccess
            // stored when authentication succeeded.
            changeStateToSMXPasswordChange_2(mResponse.getMatrix2Rand1(), mResponse.getMatrix2Rand2(), mResponse.getMatrix2Rand3(), mResponse.getMatrix2Rand4(), false);
            refreshNavigationBar();
            clearPassword();
            unlockButton();

            updateRandNumTable(mResponse.getMatrix2Rand1(), mResponse.getMatrix2Rand2(), mResponse.getMatrix2Rand3(), mResponse.getMatrix2Rand4());
        }
    }

    /**
     * Third step: re-entry of the new password over the matrix-2 rands. Back returns to the first
     * entry, and the right button submits both entries.
     */
    private class SecondPasswordInputState extends PasswordSettingState {
        /** シリアライズID */
        private static final long serialVersionUID = -7841986294539021366L;

        public SecondPasswordInputState( String rand1, String rand2, String rand3, String rand4, Boolean isConfirmMatrix) {
            super(rand1, rand2, rand3, rand4, isConfirmMatrix);
        }

        @Override
        public CharSequence getNavigationTitleName() {
            return getString(StringRes.SecureMatrixRandamTable_TitleLabel_NewPasswordInput2);
        }

        @Override
        public CharSequence getLeftNavigationButtonName() {
            return getString(StringRes.SecureMatrixRandamTable_BtnLabel_Back);
        }

        @Override
        public CharSequence getRightNavigationButtonName() {
            return getString(StringRes.SecureMatrixRandamTable_BtnLabel_Edit);
        }

        @Override
        public void OnLefButtonClicked() {
            // Going back brings up the matrix-1 rands again, and the state change clears the saved
            // first entry.
            changeStateToSMXPasswordChange_1(mResponse.getMatrix1Rand1(), mResponse.getMatrix1Rand2(), mResponse.getMatrix1Rand3(), mResponse.getMatrix1Rand4(), false);
            unlockButton();

            updateRandNumTable(mResponse.getMatrix1Rand1(), mResponse.getMatrix1Rand2(), mResponse.getMatrix1Rand3(), mResponse.getMatrix1Rand4());
        }

        @Override
        public void OnRightButtonClicked() {
            if ( !checkInput() ) {
                return;
            }

            // Both variants send newPassword1 and newPassword2. The BEFORELOGIN variant also sends
            // username and authKey.
            if ( isLogin() ) {
                doSecureMatrix(STATUS_SECUREMATRIX_CHANGEPASSWORD, true);
            } else {
                doSecureMatrix(STATUS_SECUREMATRIX_CHANGEPASSWORDBEFORELOGIN, true);
            }
        }
    }

    /**
     * Final step: shows the confirmation matrices one after another. The right button completes
     * the change with input checks turned off, because the field is disabled in this step.
     */
    private class ConfirmMatrixState extends PasswordSettingState {
        /** シリアライズID */
        private static final long serialVersionUID = -6798695419207328022L;

        /**
         * Index into the four vectors, moved forward by increment on each timer tick.
         */
        private int count = 0;
        Vector<String> rand1Vector;
        Vector<String> rand2Vector;
        Vector<String> rand3Vector;
        Vector<String> rand4Vector;

        public ConfirmMatrixState(Vector<String> rand1Vector, Vector<String> rand2Vector, Vector<String> rand3Vector, Vector<String> rand4Vector, Boolean isConfirmMatrix) {
            // Uses the constructor that takes only the flag, so the single rand fields of the base
            // class stay null and the overridden getters read from the vectors instead.
            super(isConfirmMatrix);
            this.rand1Vector = rand1Vector;
            this.rand2Vector = rand2Vector;
            this.rand3Vector = rand3Vector;
            this.rand4Vector = rand4Vector;
        }

        @Override
        public CharSequence getNavigationTitleName() {
            return getString(StringRes.SecureMatrixRandamTable_TitleLabel_NewPasswordConfirm);
        }

        @Override
        public CharSequence getLeftNavigationButtonName() {
            return getString(StringRes.SecureMatrixRandamTable_BtnLabel_Back);
        }

        @Override
        public CharSequence getRightNavigationButtonName() {
            return getString(StringRes.SecureMatrixRandamTable_BtnLabel_Complete);
        }

        @Override
        public void OnLefButtonClicked() {
            backToPreviousActivity(Activity.RESULT_CANCELED, null);
        }

        @Override
        public void OnRightButtonClicked() {
            if ( isLogin() ) {
                doSecureMatrix(STATUS_SECUREMATRIX_FIXPASSWORD, false);
            } else {
                doSecureMatrix(STATUS_SECUREMATRIX_FIXPASSWORDBEFORELOGIN, false);
            }
        }

        @Override
        public String getRand1() {
            // An index beyond the vector's size gives an empty string, so a vector shorter than
            // rand1Vector shows blanks rather than throwing.
            return (rand1Vector.size() <= count) ? "" : rand1Vector.get(count);
        }

        @Override
        public String getRand2() {
            return (rand2Vector.size() <= count) ? "" : rand2Vector.get(count);
        }

        @Override
        public String getRand3() {
            return (rand3Vector.size() <= count) ? "" : rand3Vector.get(count);
        }

        @Override
        public String getRand4() {
            return (rand4Vector.size() <= count) ? "" : rand4Vector.get(count);
        }

        /**
         * Wraps using the size of rand1Vector only. For example, with three entries, successive
         * ticks show indices 0, 1, 2, 0 and so on.
         */
        public void increment() {
            count++;
            if ( (rand1Vector.size() <= count) ) {
                count = 0;
            }
        }
    }

    /**
     * SecureMatrix処理を行います。
     * @param requestCode リクエストコード
     */
    private void doSecureMatrix(final int requestCode, boolean input) {

        // mCancel is checked first, so nothing is validated or sent once it is set.
        if (mCancel) {
            return;
        }

        StringBuilder alertMessage = new StringBuilder();
        boolean validated = true;

        // password and password2 both read the current field. Authentication uses password as the
        // old password, and the change request uses password2 as the re-entry.
        String password = getPasswordText();
        String password1 = mPassword1;
        String password2 = getPasswordText();
        String username = mUserName;

        if (input) {
            if (StringUtil.isEmpty(password)) {
                alertMessage.append(getString(StringRes.Login_NullPassword));
                validated = false;
            }

            // The username is filled in from the login id only inside this input block. Calls with
            // input false send mUserName unchanged.
            if (StringUtil.isEmpty(username)) {
                username = mApplication.getLoginId();
            }

            if (!validated) {
                alertMessage.append(getString(StringRes.Login_NullAlertMessage));
                showAlert(getString(StringRes.Alert_InputErrorTitle), alertMessage.toString());
                unlockButton();
                return;
            }
        }

        String label = "";
        SecureMatrixRequest userReq = new SecureMatrixRequest();

        // Cases fall through on purpose. An empty label means no earlier case has run yet, so each
        // guarded block adds its session id or credentials only when its own code is the entry
        // point.
        switch (requestCode) {
        case STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGEBEFORELOGIN:
            label = getString(StringRes.SecureMatrixRandamTable_NetDlgMsg_AuthenticateForPasswordChange);
            userReq.setParamter("username", username);
            userReq.setParamter("authKey", mAuthKey);

        // When entered from the case above, the label is already set, so the session id is skipped
        // and the username and authKey already added are kept.
        case STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGE:
            if ( label.equals("") ) {
                label = getString(StringRes.SecureMatrixRandamTable_NetDlgMsg_AuthenticateForPasswordChange);
                userReq.updateSessionId(getSessionId());
                userReq.setParamter("authKey", mAuthKey);
            }

        // Both authenticate codes arrive here and add the old password and the matrix parameters
        // from mResponse before sending.
        case STATUS_SECUREMATRIX_GETMATRIXFORPASSWORDCHANGE:
            if ( label.equals("") ) {
                label = getString(StringRes.SecureMatrixRandamTable_NetDlgMsg_GetMatrixForPasswordChange);
                userReq.updateSessionId(getSessionId());
            }
            // Shared tail for authentication: the entered password plus the matrix seed, character
            // check and confirmation type from the current response.
            userReq.setParamter("password", password);
            userReq.setParamter("matrixSeed", mResponse.getMatrixSeed());
            userReq.setParamter("charCheck", mResponse.getCharCheck());
            userReq.setParamter("confType", mResponse.getConfType());
            userReq.setParamter("secureMatrixSessionCookie", mSecureMatrixSessionCookie);

            showNetDialog(label);
            startNetAccess(requestCode, userReq);
            return;

        // A change before login sets username and authKey, then falls through and also picks up
        // the new passwords and the cookie.
        case STATUS_SECUREMATRIX_CHANGEPASSWORDBEFORELOGIN:
            label = getString(StringRes.SecureMatrixRandamTable_NetDlgMsg_ChangePassword);
            userReq.setParamter("username", username);
            userReq.setParamter("authKey", mAuthKey);

        // For the logged-in change, only the session id is added here. The before-login case skips
        // it because its label is already set.
        case STATUS_SECUREMATRIX_CHANGEPASSWORD:
            if ( label.equals("") ) {
                label = getString(StringRes.SecureMatrixRandamTable_NetDlgMsg_ChangePassword);
                userReq.updateSessionId(getSessionId());
            }
            // newPassword1 comes from the first entry that FirstPasswordInputState saved, and
            // newPassword2 comes from the field as it is now.
            userReq.setParamter("newPassword1", password1);
            userReq.setParamter("newPassword2", password2);

        // Also reached by falling through from the change cases, where the non-empty label skips
        // adding the credentials a second time.
        case STATUS_SECUREMATRIX_FIXPASSWORDBEFORELOGIN:
            if ( label.equals("") ) {
                label = getString(StringRes.SecureMatrixRandamTable_NetDlgMsg_FixPassword);
                userReq.setParamter("username", username);
                userReq.setParamter("authKey", mAuthKey);
            }
        // Every change and fix code ends here, adding the SecureMatrix session cookie and sending
        // the request.
        case STATUS_SECUREMATRIX_FIXPASSWORD:
            if ( label.equals("") ) {
                label = getString(StringRes.SecureMatrixRandamTable_NetDlgMsg_FixPassword);
                userReq.updateSessionId(getSessionId());
            }
            // For example, CHANGEPASSWORD sends the session id, newPassword1, newPassword2 and
            // this cookie, while FIXPASSWORD sends only the session id and this cookie.
            userReq.setParamter("secureMatrixSessionCookie", mSecureMatrixSessionCookie);

            showNetDialog(label);
            startNetAccess(requestCode, userReq);
            return;
        }
    }



    /* (非 Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 非同期処理でのデータアクセスを行います。
     */
    @Override
    protected ApiResponse doNetAccess(int requestCode, ApiRequest request) throws McopBaseException {
        // Only SecureMatrix requests are sent to the service here. All other requests go to the
        // superclass.
        if (request instanceof SecureMatrixRequest) {
            return doNetAccess_SecureMatrix(requestCode, request);
        }
        return super.doNetAccess(requestCode, request);
    }

    /**
     * 非同期でデータアクセスを処理後に実行します。
     */
    @Override
    protected boolean postNetAccess(final int requestCode, final ApiResponse response) {

        // If the superclass rejects the response, nothing below runs and the dialog and button
        // stay as they are.
        if (!super.postNetAccess(requestCode, response)) {
            return false;
        }

        // info is null when the response is not a SecureMatrixInfo. The cases below read it
        // directly.
        SecureMatrixInfo info = (response instanceof SecureMatrixInfo) ? (SecureMatrixInfo)response : null;

        dismissNetDialog();
        unlockButton();

        switch (requestCode) {
        case STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGEBEFORELOGIN:
        case STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGE:
        {
            // Either a password-change-required status or a success status lets the flow go on to
            // new-password entry.
            boolean startMatrixInput = info.isSMXStatusPaswordchangeRequired() || info.isSMXStatusSuccess();

            if (!startMatrixInput) {
                // If the error reply includes a new matrix, dismissing the dialog shows that
                // matrix and clears the field so the user can try the old password again.
                if (info.isExistMatrixElement()) {
                    showSecureMatrixErrorDialog(info, new AlertAction() {
                        @Override
                        public void perform() {
                            setResponseAndUpdateTable((SecureMatrixInfo)response, ((SecureMatrixInfo)response).getMatrixRand1(), ((SecureMatrixInfo)response).getMatrixRand2(), ((SecureMatrixInfo)response).getMatrixRand3(), ((SecureMatrixInfo)response).getMatrixRand4());
                            clearPassword();
                        }

                    });
                } else {

                    showSecureMatrixErrorDialog(info);
                }
                return false;
            }

            // If the confirmation type check fails, the flow stays on the old-password step.
            if (!checkSecureMatrixConfType(this, info)) {
                return false;
            }

            SecureMatrixInfo matrix = (SecureMatrixInfo) response;

            // The state change runs before setResponseAndUpdateTable, so the table update follows
            // the new step. The later steps read their matrix-2 rands from mResponse.
            changeStateToSMXPasswordChange_1(matrix.getMatrix1Rand1(), matrix.getMatrix1Rand2(), matrix.getMatrix1Rand3(), matrix.getMatrix1Rand4(), false);
            setResponseAndUpdateTable(matrix, matrix.getMatrix1Rand1(), matrix.getMatrix1Rand2(), matrix.getMatrix1Rand3(), matrix.getMatrix1Rand4());
            break;
        }

        case STATUS_SECUREMATRIX_CHANGEPASSWORD:
        case STATUS_SECUREMATRIX_CHANGEPASSWORDBEFORELOGIN:{
            // A failed change that includes a matrix-1 element goes back to the first new-password
            // entry once the dialog is dismissed.
            if ( !info.isSMXStatusSuccess() ) {
                if (info.isExistMatrixOneElement()) {
                    showSecureMatrixErrorDialog(info, new AlertAction() {
                        @Override
                        public void perform() {
                            changeStateToSMXPasswordChange_1(((SecureMatrixInfo)response).getMatrix1Rand1(), ((SecureMatrixInfo)response).getMatrix1Rand2(), ((SecureMatrixInfo)response).getMatrix1Rand3(), ((SecureMatrixInfo)response).getMatrix1Rand4(), false);
                            setResponseAndUpdateTable((SecureMatrixInfo)response, ((SecureMatrixInfo)response).getMatrix1Rand1(), ((SecureMatrixInfo)response).getMatrix1Rand2(), ((SecureMatrixInfo)response).getMatrix1Rand3(), ((SecureMatrixInfo)response).getMatrix1Rand4());
                            clearPassword();
                        }

                    });
                } else {
                    showSecureMatrixErrorDialog(info);
                }
                return false;
            }

            SecureMatrixInfo matrix = (SecureMatrixInfo) response;

            // The confirm vectors come from the change response, and the flag is true here, unlike
            // the input steps.
            changeStateToSMXPasswordChange_Confirm(matrix.getConfirmMatrixRand1(), matrix.getConfirmMatrixRand2(),matrix.getConfirmMatrixRand3(), matrix.getConfirmMatrixRand4(),true);
            // currentState now holds the confirm state, so these getters return the entries at
            // index 0. Later ticks of the timer continue from there.
            setResponseAndUpdateTable(matrix, currentState.getRand1(), currentState.getRand2(), currentState.getRand3(), currentState.getRand4(), true);

            // Runs after the state change, because changeStateToSMXPasswordChange_Confirm clears
            // the field.
            mPasswordTextView.setText(matrix.getPasswordInfo());

            break;
        }

        case STATUS_SECUREMATRIX_FIXPASSWORD:
        case STATUS_SECUREMATRIX_FIXPASSWORDBEFORELOGIN:{
            if (!info.isSMXStatusSuccess()) {
                    showSecureMatrixErrorDialog(info);
                return false;
            }

            // The extra defaults to true, so the login activity starts unless the caller passed
            // false. In both cases this activity finishes with RESULT_OK.
            boolean startTopMenuActivity = getIntent().getBooleanExtra("securematrix_startTopMenuActivity", true);
            if (startTopMenuActivity) {
                startLoginActivity();
            }
            backToPreviousActivity(Activity.RESULT_OK, null);
            break;

        }
        default:break;
        }
        dismissNetDialog();
        return true;
    }

    /**
     * Checks only that the field is not empty. It shows the input alert and returns false when it
     * is.
     */
    private boolean checkInput() {
        StringBuilder message = new StringBuilder();
        boolean validated = true;
        String password = getPasswordText();

        if (StringUtil.isEmpty(password)) {
            message.append(getString(StringRes.Login_NullPassword));
            validated = false;
        }

        if (!validated) {
            message.append(getString(StringRes.Login_NullAlertMessage));
            showAlert(getString(StringRes.Alert_InputErrorTitle), message.toString());
            return false;
        }
        return true;
    }

    /**
     * Returns true only when the inherited mHasValidSession flag is set. This decides between the
     * logged-in and BEFORELOGIN request codes.
     */
    protected boolean isLogin() {
        if (mHasValidSession) {
            return true;
        }

        return false;
    }

    @Override
    protected void onDismissAlertDialog() {
        super.onDismissAlertDialog();
        // Unlocking the button here lets the user act again after any error or input alert.
        unlockButton();
    }

    @Override
    protected void onDismissYesNoDialog() {
        super.onDismissYesNoDialog();
        unlockButton();
    }

    private void stopTimer() {
        // Stops and drops the timer so that a later startTimer creates a new one.
        synchronized (this) {
            if (mUpdateConfirmRandTimer != null) {
                mUpdateConfirmRandTimer.cancel();
                mUpdateConfirmRandTimer = null;
            }
        }
    }

    private void startTimer() {
        // Only the confirmation step uses a timer.
        if (!(currentState instanceof ConfirmMatrixState)) {
            return;
        }

        synchronized (this) {
            // The null check keeps repeated onResume or state-change calls from starting a second
            // timer.
            if (mUpdateConfirmRandTimer == null) {
                mUpdateConfirmRandTimer = new Timer();
                // The first tick comes after one second and then every second after that. The task
                // itself only posts work to mHandler.
                mUpdateConfirmRandTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The state is checked again on the handler side, because the step may
                        // have changed between scheduling and running.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (currentState == null) {
                                    return;
                                }

                                // The current rands are shown before the index moves forward, so
                                // the first tick shows the same entry that postNetAccess already
                                // displayed.
                                if (currentState instanceof ConfirmMatrixState) {
                                    ConfirmMatrixState confirmMatrixState = ((ConfirmMatrixState)currentState);
                                    updateRandNumTable(confirmMatrixState.getRand1(), confirmMatrixState.getRand2(), confirmMatrixState.getRand3(), confirmMatrixState.getRand4(), true);
                                    confirmMatrixState.increment();
                                }
                            }
                        });
                    }
                }, 1000, 1000);
            }
        }
    }

    @Override
    protected void OnLeftButtonClicked() {
        // Button clicks are ignored until a state exists. Otherwise they go to the active state's
        // handler.
        if (currentState == null) {
            return;
        }
        currentState.OnLefButtonClicked();
    }

    @Override
    protected void OnRightButtonClicked() {
        if (currentState == null) {
            return;
        }
        currentState.OnRightButtonClicked();
    }

    /**
     * Base class of every step. It is Serializable so it can be stored as an Intent extra, and it
     * holds one set of four rands plus the confirm flag, which onCreate passes to
     * updateRandNumTable.
     */
    private abstract class PasswordSettingState implements Serializable {
        private static final long serialVersionUID = 258784879277622409L;

        private String rand1;
        private String rand2;
        private String rand3;
        private String rand4;
        private Boolean isConfirmMatrix;

        /**
         * Used only by ConfirmMatrixState, which leaves the four rand fields null and overrides
         * their getters.
         */
        public PasswordSettingState(Boolean isConfirmMatrix) {
            this.isConfirmMatrix = isConfirmMatrix;
        }

        public PasswordSettingState( String rand1, String rand2, String rand3, String rand4, Boolean isConfirmMatrix) {
            this.rand1 = rand1;
            this.rand2 = rand2;
            this.rand3 = rand3;
            this.rand4 = rand4;
            this.isConfirmMatrix = isConfirmMatrix;
        }

        public String getRand1() {
            return rand1;
        }

        public String getRand2() {
            return rand2;
        }

        public String getRand3() {
            return rand3;
        }

        public String getRand4() {
            return rand4;
        }

        public Boolean isConfirmMatrix() {
            return isConfirmMatrix;
        }

        public abstract CharSequence getNavigationTitleName();

        public abstract CharSequence getLeftNavigationButtonName();

        public abstract CharSequence getRightNavigationButtonName();

        public abstract void OnLefButtonClicked();

        public abstract void OnRightButtonClicked();
    }
}
