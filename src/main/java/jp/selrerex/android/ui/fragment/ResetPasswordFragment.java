/*
 * Collects the input for one step of a password-reset flow, with the step chosen by the screen
 * type argument. Each instance shows only the label and field pairs for its step: authentication
 * key and user ID, mail, verification code, or new password and confirmation. It prefills them
 * from values kept on the hosting ResetPasswordActivity and writes the typed values back on pause
 * and before moving on. The host also serves as MailDetailFragmentListener: the right button
 * reports the step's action through onNext and the left button calls onPrevious, so moving between
 * steps is up to the host.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.ResetPasswordActivity;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.util.StringUtil;

public class ResetPasswordFragment extends Fragment {
    /**
     * Lint-time constraint that limits mAction to the four ACTION_ constants; SOURCE retention
     * keeps it out of the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ACTION_SEND_MAIL, ACTION_AUTH, ACTION_VERIFY_CODE, ACTION_RESET_PASSWORD})
    public @interface ResetPasswordFragmentAction {
    }

    /**
     * Action codes passed to onNext. initView maps each known screen type to exactly one of them.
     */
    public static final int ACTION_SEND_MAIL = 10001;
    public static final int ACTION_AUTH = 10002;
    public static final int ACTION_VERIFY_CODE = 10003;
    public static final int ACTION_RESET_PASSWORD = 10004;

    /**
     * Of these keys, this class itself writes and reads only KEY_SCREEN_TYPE.
     */
    public static final String KEY_SCREEN_TYPE = "key_screen_type";
    public static final String KEY_AUTH_KEY = "key_auth_key";
    public static final String KEY_USER_ID = "key_user_id";
    public static final String KEY_MAIL = "key_mail";
    public static final String KEY_VERIFY_CODE = "key_verify_code";
    public static final String KEY_PASSWORD = "key_password";
    public static final String KEY_PASSWORD_CONFIRM = "key_password_confirm";
    public static final String KEY_AUTH_SESSION_ID = "authSessionID";

    /**
     * Starts at 1001, but initData replaces it with the argument, or with 0 when the bundle lacks
     * the key. 0 matches no case in initView, _setData or saveData.
     */
    private int mScreenType = 1001;

    private MailDetailFragmentListener mCallback;

    /**
     * Overwritten in initView from the screen type. For an unknown type it stays ACTION_AUTH, so
     * the right button reports ACTION_AUTH.
     */
    private @ResetPasswordFragmentAction int mAction = ACTION_AUTH;

    private TextView mTvAuthKey;
    private EditText mEdtAuthKey;
    private TextView mTvAUserId;
    private EditText mEdtUserId;

    private TextView mTvEmail;
    private EditText mEdtEmail;

    private TextView mTvVerifyCode;
    private EditText mEdtVerifyCode;

    private TextView mTvPassword;
    private EditText mEdtPassword;
    private TextView mTvVerifyPassword;
    private EditText mEdtVerifyPassword;
    /**
     * Holds the entered values across steps. It is null when the host is another activity type,
     * and then _setData, saveData and showKeyBoard return at once.
     */
    private ResetPasswordActivity mResetPasswordActivity;
    private TextView mTvDescription;
    private Button mBtLeft;
    private Button mBtRight;


    /**
     * Example: newInstance(1003) stores 1003 under KEY_SCREEN_TYPE. initData reads it back,
     * initView shows the verification-code views, and a right-button click calls onNext(10003).
     */
    public static ResetPasswordFragment newInstance(int screenType) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SCREEN_TYPE, screenType);

        ResetPasswordFragment instance = new ResetPasswordFragment();
        instance.setArguments(bundle);

        return instance;
    }

    private void initView() {
        // Stays empty for an unknown screen type, so the description text is cleared.
        String description = "";
        // Only the chosen step's views are made visible; the others keep whatever visibility the
        // layout gives them.
        switch (mScreenType) {
            case 1001:
                mAction = ACTION_AUTH;
                showView(mTvAuthKey);
                showView(mEdtAuthKey);
                showView(mTvAUserId);
                showView(mEdtUserId);

                String authId = mResetPasswordActivity.getAuthId();
                // Only non-empty stored values are prefilled; otherwise the field keeps its
                // inflated content.
                if (!StringUtil.isEmpty(authId)) {
                    mEdtAuthKey.setText(authId);
                }

                String id = mResetPasswordActivity.getId();
                if (!StringUtil.isEmpty(id)) {
                    mEdtUserId.setText(id);
                }

                description = getString(AppResources.StringRes.reset_password_input_authentication_description);
                mEdtAuthKey.requestFocus();
                break;
            case 1002:
                mAction = ACTION_SEND_MAIL;
                showView(mTvEmail);
                showView(mEdtEmail);

                String mail = mResetPasswordActivity.getMail();
                if (!StringUtil.isEmpty(mail)) {
                    mEdtEmail.setText(mail);
                }
                description = getString(AppResources.StringRes.reset_password_input_mail_description);
                mEdtEmail.requestFocus();
                break;
            case 1003:
                mAction = ACTION_VERIFY_CODE;
                showView(mTvVerifyCode);
                showView(mEdtVerifyCode);

                String code = mResetPasswordActivity.getVerifyCode();
                if (!StringUtil.isEmpty(code)) {
                    mEdtVerifyCode.setText(code);
                }

                description = getString(AppResources.StringRes.reset_password_input_auth_code_description);
                mEdtVerifyCode.requestFocus();
                break;
            case 1004:
                mAction = ACTION_RESET_PASSWORD;
                showView(mTvPassword);
                showView(mEdtPassword);
                showView(mTvVerifyPassword);
                showView(mEdtVerifyPassword);

                // Both password values come from the activity, where saveData or _setData stored
                // them on an earlier pass through this step.
                String password = mResetPasswordActivity.getPassword();
                String verifyPassword = mResetPasswordActivity.getPasswordConfirm();

                if (!StringUtil.isEmpty(password)) {
                    mEdtPassword.setText(password);
                }

                if (!StringUtil.isEmpty(verifyPassword)) {
                    mEdtVerifyPassword.setText(verifyPassword);
                }

                description = getString(AppResources.StringRes.reset_password_input_new_password_description);
                mEdtPassword.requestFocus();
                break;
            default:
                break;
        }
        mTvDescription.setText(description);
        // Copies the current input to the activity before calling onNext, so the host already
        // holds this step's values when it handles the action. With no listener the click does
        // nothing.
        mBtRight.setOnClickListener((v) -> {
            if (mCallback != null) {
                _setData();
                mCallback.onNext(mAction);
            }
        });
        // Going back does not copy input here; saveData in onPause stores it when the fragment is
        // paused.
        mBtLeft.setOnClickListener((v) -> {
            if (mCallback != null) {
                mCallback.onPrevious();
            }
        });
    }

    /**
     * Writes the visible step's fields to the activity. A step whose edit fields are missing from
     * the layout is skipped rather than throwing.
     */
    private void _setData() {
        if(mResetPasswordActivity == null) return;

        switch (mScreenType) {
            case 1001:
                if (_isViewNull(mEdtAuthKey, mEdtUserId))
                    break;

                String authKey = mEdtAuthKey.getText().toString();
                String id = mEdtUserId.getText().toString();
                mResetPasswordActivity.setAuthKey(authKey);
                mResetPasswordActivity.setUserId(id);
                break;
            case 1002:
                if (_isViewNull(mEdtEmail))
                    break;

                String mail = mEdtEmail.getText().toString();
                mResetPasswordActivity.setMail(mail);
                break;
            case 1003:
                if (_isViewNull(mEdtVerifyCode))
                    break;

                String code = mEdtVerifyCode.getText().toString();
                mResetPasswordActivity.setVerifyCode(code);
                break;
            case 1004:
                if (_isViewNull(mEdtPassword, mEdtVerifyPassword))
                    break;

                String password = mEdtPassword.getText().toString();
                String verifyPassword = mEdtVerifyPassword.getText().toString();

                mResetPasswordActivity.setPassword(password);
                mResetPasswordActivity.setPasswordConfirm(verifyPassword);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true if any argument is null; an empty argument list returns false.
     */
    private boolean _isViewNull(View... views) {
        for (View view : views) {
            if (view == null)
                return true;
        }
        return false;
    }

    private void showView(View view) {
        // Views missing from the layout are ignored.
        if (view == null)
            return;

        view.setVisibility(View.VISIBLE);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle == null)
            return;

        // Defaults to 0 when the key is absent, which falls through to every default branch.
        mScreenType = bundle.getInt(KEY_SCREEN_TYPE, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();

        // Runs after onAttach, so mResetPasswordActivity is already set; the keyboard is requested
        // before onCreateView builds the fields.
        showKeyBoard();
    }

    private void showKeyBoard() {
        if(mResetPasswordActivity == null) return;

        InputMethodManager imm = (InputMethodManager) mResetPasswordActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // This toggles rather than just shows: with SHOW_FORCED it opens a hidden keyboard,
            // but an already open keyboard can be closed by this call.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The activity reference is set only for a ResetPasswordActivity host. The listener
            // cast is separate, so either can succeed without the other.
            if (context instanceof ResetPasswordActivity)
                mResetPasswordActivity = (ResetPasswordActivity) context;
            mCallback = (MailDetailFragmentListener) context;
        } catch (ClassCastException e) {
            // A host that does not implement MailDetailFragmentListener ends up here: mCallback
            // stays null and both buttons ignore clicks.
            PerfTimer.debug("ClassCastException " + e.getMessage());
        }
    }

    @Override
    public void onDetach() {
        // Cleared so that clicks after detach are no longer forwarded.
        mCallback = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.fragment_reset_password, container, false);

        // Binding must come before initView, which dereferences the bound fields.
        bindView(view);

        initView();

        return view;
    }

    private void bindView(View view) {
        mTvAuthKey = view.findViewById(AppResources.IdRes.tv_auth_key);
        mEdtAuthKey = view.findViewById(AppResources.IdRes.edt_auth_key);
        mTvAUserId = view.findViewById(AppResources.IdRes.tv_id);
        mEdtUserId = view.findViewById(AppResources.IdRes.edt_id);

        mTvPassword = view.findViewById(AppResources.IdRes.tv_password);
        mEdtPassword = view.findViewById(AppResources.IdRes.edt_password);
        mTvVerifyPassword = view.findViewById(AppResources.IdRes.tv_verify_password);
        mEdtVerifyPassword = view.findViewById(AppResources.IdRes.edt_verify_password);

        mTvEmail = view.findViewById(AppResources.IdRes.tv_email);
        mEdtEmail = view.findViewById(AppResources.IdRes.edt_email);

        mTvVerifyCode = view.findViewById(AppResources.IdRes.tv_verify_code);
        mEdtVerifyCode = view.findViewById(AppResources.IdRes.edt_verify_code);

        mTvDescription = view.findViewById(AppResources.IdRes.tv_description);
        mBtLeft = view.findViewById(AppResources.IdRes.bt_left);
        mBtRight = view.findViewById(AppResources.IdRes.bt_right);
    }

    @Override
    public void onPause() {
        // Saved before super.onPause, so the activity keeps the current input when the step is
        // left or replaced; initView prefills it the next time the view is created.
        saveData();
        super.onPause();
    }

    private void saveData() {

        // Here the fields are read without null checks, so each step's edit fields must exist in
        // the layout.
        if(mResetPasswordActivity == null) return;

        switch (mScreenType) {
            case 1001:
                String authKey = mEdtAuthKey.getText().toString();
                String id = mEdtUserId.getText().toString();
                mResetPasswordActivity.setAuthKey(authKey);
                mResetPasswordActivity.setUserId(id);
                break;
            case 1002:
                String mail = mEdtEmail.getText().toString();
                mResetPasswordActivity.setMail(mail);
                break;
            case 1003:
                String code = mEdtVerifyCode.getText().toString();
                mResetPasswordActivity.setVerifyCode(code);
                break;
            case 1004:
                String password = mEdtPassword.getText().toString();
                String verifyPassword = mEdtVerifyPassword.getText().toString();

                mResetPasswordActivity.setPassword(password);
                mResetPasswordActivity.setPasswordConfirm(verifyPassword);
                break;
            default:
                break;
        }
    }
}
