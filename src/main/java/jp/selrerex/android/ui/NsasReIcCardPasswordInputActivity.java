/*
 * Collects an IC card password on a re-authentication screen, sends it to the server and closes
 * with RESULT_OK when the call succeeds. The login button clears mCancel and calls
 * doNsasAuthenticate, which checks the input, shows the network dialog and passes an AuthRequest2
 * with status 1 to startNetAccess. The doNetAccess override runs Authenticator.authenticate for
 * that status, and the postNetAccess override handles the reply. On success, the "AuthMethod"
 * global value is saved to shared preferences before the screen finishes. mCancel is shared by the
 * dialog cancel handler and the send path.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import jp.selrerex.android.resources.AppResources;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.DataMarker;
import jp.selrerex.common.data.auth.AuthRequest2;
import jp.selrerex.common.data.auth.Authenticator;
import jp.selrerex.common.data.businesschat.BusinessChatInterface;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

/**
 * 再ICカード認証パスワード入力画面.
 */
public class NsasReIcCardPasswordInputActivity extends TimerBaseActivity implements DataMarker {

    /** ステータス:NSAS再認証 */
    private static final int STATUS_NSAS_AUTENTICATE = 1;

    /** NETDIALOGでキャンセルが押されたかどうか. */
    private boolean mCancel = false;

    /* 入力フォーム:パスワード */
    private EditText mIcCardPasswordEdit;

    /**
     * NSAS再認証.
     */
    private void doNsasAuthenticate() {
        // キャンセルで未送信の場合は送信しない
        if (mCancel) {
            // Nothing is sent while mCancel is true. Only a cancel on the network dialog sets it,
            // and the login button clears it just before calling here.
            return;
        }

        // ログインパスワード
        String password = mIcCardPasswordEdit.getText().toString();

        // 必須チェック
        if (StringUtil.isEmpty(password.trim())) {
            // Whitespace-only input such as "   " trims to empty and is rejected here with an
            // alert built from two joined messages, before any dialog or request is created.
            showAlert(getString(AppResources.StringRes.Alert_InputErrorTitle),
                    getString(AppResources.StringRes.NsasIcCardPasswordInput_NullPassword) + getString(AppResources.StringRes.Login_NullAlertMessage));
            return;
        }

        // Only the emptiness check uses the trimmed text. The password is sent as entered, so
        // leading and trailing spaces are kept.
        AuthRequest2 req = new AuthRequest2(mApplication.getLoginSession(), password);
        // On success, postNetAccess dismisses this dialog before finishing.
        showNetDialog(getString(AppResources.StringRes.NetDialog_NsasAutenticate));

        // 通信開始
        startNetAccess(STATUS_NSAS_AUTENTICATE, req);
    }

    /**
     * 前回の設定状態を保存.
     */
    private void saveAuthMethod() {
        // The cast assumes the global object under "AuthMethod" is a String or null. Any other
        // type would throw ClassCastException.
        String authMethod = (String) getGlobalObject("AuthMethod");

        // When StringUtil.isEmpty reports the value empty, the stored preference is left
        // unchanged.
        if (StringUtil.isEmpty(authMethod)) {
            return;
        }

        SharedPreferences.Editor edit = mAppPrefs.edit();
        edit.putString(getString(AppResources.StringRes.AppSharedPref_AuthMethod), authMethod);

        // commit writes synchronously, so the value is stored before postNetAccess calls finish.
        edit.commit();
    }

    /*
     * (非 Javadoc)
     * 【通信】データアクセス
     * 
     * @see jp.selrerex.android.ui.BaseActivity#doNetAccess(int,
     * jp.selrerex.common.data.ApiRequest)
     */
    @Override
    protected ApiResponse doNetAccess(int resno, ApiRequest req) throws AccountException, CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException, SessionException {

        ApiResponse res = null;

        // Only status 1 is handled. Any other resno returns a null response.
        switch (resno) {
        case STATUS_NSAS_AUTENTICATE:
            // 認証
            Authenticator auth = (Authenticator) getDataAccessInstance(Authenticator.class);
            // The cast relies on status 1 requests being built as AuthRequest2, as
            // doNsasAuthenticate does.
            res = auth.authenticate((AuthRequest2) req);
            break;
        }
        return res;
    }

    /**
     * レイアウトID
     * 
     * @return レイアウトID
     */
    protected int getContentViewId() {
        return AppResources.LayoutRes.passwordinput;
    }

    /**
     * Activity起動時処理.
     */
    @Override
    protected void internal_onCreate() {
        // 画面の表示
        setContentView(getContentViewId());

        // レイアウト部品の設定
        mIcCardPasswordEdit = (EditText) findViewById(AppResources.IdRes.PasswordInput_Password);
        // The shared password layout is reused, with the hint replaced by IC card text.
        mIcCardPasswordEdit.setHint(getString(AppResources.StringRes.NsasIcCardPasswordInput_PasswordHint));

        Button backBtn = (Button) findViewById(AppResources.IdRes.Navigation_BackBtn);
        backBtn.setText(getString(AppResources.StringRes.NsasIcCardPasswordInput_BackBtnLabel));
        Button loginBtn = (Button) findViewById(AppResources.IdRes.Navigation_DoneBtn);
        loginBtn.setText(getString(AppResources.StringRes.NsasIcCardPasswordInput_LoginBtnLabel));

        // 前へボタン
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissInputMethodKey(v);
                // The screen closes without calling setResult, so the caller receives the Activity
                // default result rather than RESULT_OK.
                finish();
            }
        });

        // ログインボタン
        loginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the flag lets a retry send after an earlier cancel on the network
                // dialog.
                mCancel = false;
                dismissInputMethodKey(v);
                doNsasAuthenticate();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and listeners are built after the base class onCreate has run.
        internal_onCreate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen, and the event is still passed on to super.onKeyDown
        // afterwards.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * ネットワークダイアログのキャンセルボタン.
     */
    @Override
    protected void onNetDialogCancelClicked() {
        // The flag is set before the base handler runs, so doNsasAuthenticate skips sending until
        // the login button clears it again.
        mCancel = true;
        super.onNetDialogCancelClicked();
    }

    /**
     * 通信結果処理.
     * 
     * @param resno STATUS
     * @param res レスポンス
     * @return 通信エラーがない場合
     */
    @Override
    protected boolean postNetAccess(int resno, ApiResponse res) {
        // 通信エラーチェック
        if (!super.postNetAccess(resno, res)) {
            // When the base check reports an error, this returns false without saving or closing,
            // so the password screen stays open.
            return false;
        }
        switch (resno) {
        case STATUS_NSAS_AUTENTICATE:
            // 前回の設定状態を保存
            saveAuthMethod();

            // 成功した場合は現状の画面をクローズして戻る
            dismissNetDialog();
            // RESULT_OK with no data intent tells the caller that re-authentication succeeded.
            setResult(Activity.RESULT_OK, null);
            finish();
            break;
        }
        return true;
    }

    /**
     * 再ログイン表示.
     * 
     * @param title タイトル
     * @param message メッセージ
     */
    @Override
    protected void showReLogin(final String title, final String message) {
        // spika側のセッションタイムアウト
        BusinessChatInterface spika = ((SelrerexApplication) getApplication()).getSpikaManager();
        // If no chat manager is present, the chat-side timeout notice is skipped.
        if (spika != null) {
            spika.sessionTimeout(this);
        }

        // セッションタイムアウト時
        this.showAlert(title, getString(AppResources.StringRes.NsasIcCardPasswordInput_SessionTimeout), new AlertAction() {
            // The title argument is shown, but the message argument is replaced by a fixed
            // session-timeout string. Pressing the alert only closes this screen.
            @Override
            public void perform() {
                // 画面を閉じる
                finish();
            }
        });
    }
}
