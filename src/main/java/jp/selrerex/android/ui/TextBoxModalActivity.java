/*
 * Modal text editor that returns the entered string to its caller. The intent supplies the title,
 * a RequestParam property, an initial value, single-line or text-area mode, an optional
 * cursor-at-start flag and an optional InputValidator; the property picks the keyboard type and
 * drives the built-in checks. On done, the text is trimmed outside text-area mode, validated
 * either by the supplied validator or by the length and character checks, and returned under
 * RESULT_KEY with RESULT_OK. Over-long mail body text instead goes through a confirmation that
 * truncates it by bytes. Touches and each text change reset the logout timer.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.selrerex.android.res.AppResources.IdRes;
import jp.selrerex.android.res.AppResources.LayoutRes;
import jp.selrerex.android.res.AppResources.StringRes;
import jp.selrerex.android.ui.util.LimitValidator;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.view.SecureEditText;

/**
 * テキスト入力用のモーダル画面。
 */
public class TextBoxModalActivity extends TimerBaseActivity {

    /** EditViewのハンドル */
    private SecureEditText editView;

    /** 入力タイトル指定のstatic名 */
    public static final String TITLE_KEY = "TitleLabel";

    /** プロパティタイプstatic名 */
    public static final String PROPERTY_KEY = "PropertyType";

    /** 入力時の初期値static名 */
    public static final String INITIAL_VALUE_KEY = "InitialValue";

    /** TextAreaモード指定のstatic名 */
    public static final String TEXT_AREA_KEY = "InputAreaMode";

    /** 文字カーソルをテキストの先頭に合わせるか、キーのstatic名 */
    public static final String FOCUS_TOP_KEY = "BooleanFocusOnTop";

    /** テキスト入力画面のモード */
    public static final int INPUT_TEXT_MODE = 1;

    /** テキストエリア画面のモード */
    public static final int TEXT_AREA_MODE = 2;

    /** 戻りデータのstatic名 */
    public static final String RESULT_KEY = "Result-String";

    /** 入力後チェックをControl指定外で行うための拡張Validatorのstatic名 */
    public static final String EXTEND_VALIDATOR_KEY = "ExtendValidator";

    /** 入力後チェックの拡張Validator */
    public InputValidator extValidator = null;

    /**
     * 文字列の短縮に使うエンコードを返却する。引数は使用しない。
     * 
     * @param serverVersion サーババージョン
     * @param mcGwMode MCforGWの起動モード
     * @return エンコード文字列
     */
    private String getEncode(String serverVersion, boolean mcGwMode) {
        // Always returns the default_encoding string resource, which sets the byte encoding used
        // when truncating.
        return getApplicationContext().getString(StringRes.default_encoding);
    }


    /**
     * 文字数超過の確認ダイアログを表示する。<br>
     * OKの場合のみ、入力された本文を短縮して戻す。<br>
     * キャンセルの場合は何もしない。
     * 
     * @param text 確認用テキスト
     * @param errorKey プロパティタイプ
     * @param serverVersion サーババージョン
     * @param mcGwMode MCforGWの起動モード
     */
    private void showConfirmDialog(final String text, final RequestParam errorKey, final String serverVersion, final boolean mcGwMode) {
        // The dialog title comes from the same length-error helper as the plain alert, while the
        // message is the mail-body-specific one.
        showYesNoDialog(getInputLengthErrorTitle(), getApplicationContext().getString(StringRes.LimitProperties_OverMaxLength_MailBody), new YesNoListener() {

            @Override
            public void performYes() {
                // Truncates the text to the byte limit for errorKey, counted in the encoding from
                // getEncode, and returns the shortened string as the result, which ends the
                // screen.
                String resultStr = LimitValidator.doCutStringByte(text, errorKey, getEncode(serverVersion, mcGwMode));
                Intent newIntent = new Intent();
                newIntent.putExtra(RESULT_KEY, resultStr);

                // 実行結果を返却する
                setResult(RESULT_OK, newIntent);
                // 自画面の終了
                finish();
            }

            @Override
            public void performNo() {
                // 何もしない
            }
        });
    }

    /**
     * タッチイベントをフックしてログアウトタイマーを更新する
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Resets the logout timer on every touch anywhere in the window, timed by PerfTimer,
        // before the event is dispatched normally.
        long start = PerfTimer.start();
        // タイマーのリセット
        updateLogoutTimer();
        PerfTimer.end(start);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 画面を構築する(スタート時初期化)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // インテントからデータを取得する。
        Intent intent = getIntent();
        final String titleLabel = intent.getStringExtra(TITLE_KEY);
        // Sets the input type below and, when no external validator is given, the built-in length
        // and character checks.
        final RequestParam property = (RequestParam) intent.getSerializableExtra(PROPERTY_KEY);
        String initialValue = intent.getStringExtra(INITIAL_VALUE_KEY);
        // The mode defaults to single-line input; only TEXT_AREA_MODE selects the text-area
        // layout, the multi-line IME flag and the untrimmed result.
        final int focusType = intent.getIntExtra(TEXT_AREA_KEY, INPUT_TEXT_MODE);
        // When present, this validator replaces the built-in length and character checks entirely.
        extValidator = (InputValidator) intent.getSerializableExtra(EXTEND_VALIDATOR_KEY);

        // メインのLayoutを適用。
        int layoutResId = LayoutRes.textbox_modal;
        if (focusType == TEXT_AREA_MODE) {
            layoutResId = LayoutRes.textarea_modal;
        }

        boolean onTop = intent.getBooleanExtra(FOCUS_TOP_KEY, false);

        // The layout must be set before any findViewById call below.
        setContentView(layoutResId);

        ((TextView)findViewById(IdRes.TextBoxModal_Title)).setText(titleLabel);

        editView = (SecureEditText)findViewById(IdRes.TextBoxModal_Edit);
        // The listener is added before setText, so the initial fill also counts as a text change
        // and resets the timer.
        editView.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // 処理なし
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 処理なし
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                long startTime = PerfTimer.start();
                // タイマーのリセット
                updateLogoutTimer();
                PerfTimer.end(startTime);
            }
        });
        editView.setText(initialValue);
        // プロパティタイプに応じた入力タイプを適用。
        int inputType = InputType.TYPE_CLASS_TEXT;
        // Starts from plain text and narrows by the property's input kind: Digit gives a decimal
        // number keyboard, and the four other listed kinds stay plain text unless the property is
        // servItemPassword.
        switch (getInputType(property)) {
        case Digit:
            inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            break;
        case ASCII:
        case ASdig:
        case Alpha:
        case Alnum:
            if (property == RequestParam.servItemPassword) {
                // パスワード入力
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                // setInputType also switches the field to masked display; the later
                // setRawInputType only changes the type value passed to the IME.
                editView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            break;
        default:
            break;
        }
        // The multi-line flag is added on top of whichever class was chosen, including the number
        // class.
        if (focusType == TEXT_AREA_MODE) {
            // テキスト領域を表す
            inputType |= InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE;
        }

        editView.setRawInputType(inputType);

        // ナビバーのコントロール実装
        Button backButton = (Button)findViewById(IdRes.TextBoxModal_Navigation)
                .findViewById(IdRes.Navigation_BackBtn);
        backButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // キャンセルを返却
                setResult(RESULT_CANCELED);
                // 自画面の終了
                finish();
            }
        });

        // Focus moves from the done button to the edit field when navigating down or right.
        Button doneButton = (Button)findViewById(IdRes.TextBoxModal_Navigation)
                .findViewById(IdRes.Navigation_DoneBtn);

        // 完了ボタンからのフォーカスの移動先
        doneButton.setNextFocusDownId(IdRes.TextBoxModal_Edit);
        doneButton.setNextFocusRightId(IdRes.TextBoxModal_Edit);

        doneButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // IMEを隠す
                dismissInputMethodKey(v);
                // Example: "  abc  " becomes "abc" in single-line mode but is returned as typed in
                // text-area mode.
                String result = editView.getText().toString();
                // テキストエリア以外では前後の空白を除く
                if (focusType != TEXT_AREA_MODE) {
                    result = result.trim();
                }
                // バリデーションチェックを行う。
                // 外部からのvalidatorがあればそれを使う。なければControlからデフォルトのValidatorを取得。
                if (extValidator != null) {
                    // On failure, the validator's own message is shown and the screen stays open
                    // with focus back on the field.
                    if (!extValidator.isValid(result, getApplicationContext())) {
                        String errorMessage = extValidator.getInvalidMessage();
                        showAlert(getInputStringErrorTitle(), errorMessage);
                        editView.requestFocus();
                        return;
                    }
                } else {
                    // 以下、Control内のValidationロジックをここで行う。
                    if (!checkInputLength(property, result)) {
                        // Length is checked before characters; an over-long body opens the
                        // truncation confirmation, while any other property gets a plain length
                        // alert.
                        if (property.equals(RequestParam.body)) {
                            // 本文
                            // サーバのバージョン、MCforGWの起動モード取得
                            String serverVersion = mApplication.getServerVersion();
                            boolean mcGwMode = mApplication.isMcForGwLanchMode();
                            // The screen ends only if the user accepts truncation in that dialog;
                            // returning here keeps the untruncated text from being returned.
                            showConfirmDialog(result, property, serverVersion, mcGwMode);
                            editView.requestFocus();
                            return;
                        }
                        String errorTitle = getInputLengthErrorTitle();
                        String errorMessage = getInputLengthErrorMessage(property);
                        showAlert(errorTitle, errorMessage);
                        editView.requestFocus();
                        return;
                    }
                    // The character check runs only after the length check passes.
                    if (!checkInputString(property, result)) {
                        String errorTitle = getInputStringErrorTitle();
                        String errorMessage = getInputStringErrorMessage(property);
                        showAlert(errorTitle, errorMessage);
                        editView.requestFocus();
                        return;
                    }
                }

                // データを付加しOKを返却
                Intent newIntent = new Intent();
                // Reached only when every applicable check passed.
                newIntent.putExtra(RESULT_KEY, result);

                // 実行結果を返却する
                setResult(RESULT_OK, newIntent);
                // 自画面の終了
                finish();

            }
        });

        killToolbar();
        // Focus goes to the field; with FOCUS_TOP_KEY set, the cursor is placed at the start of
        // the initial text.
        editView.requestFocus();
        if (onTop) {
            editView.setSelection(0);
        }
    }

    /**
     * 再表示時のイベント処理
     */
    @Override
    protected void onResume() {
        // Checks the spell-checking setting on every resume and adds or removes the no-suggestion
        // setting on the field to match, before the base onResume runs.
        if (isSpellChecking()) {
            setNoSuggestion(editView);
        } else {
            removeNoSuggestion(editView);
        }

        super.onResume();
    }
}
