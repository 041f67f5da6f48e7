/*
 * Collects advanced mail-search criteria and hands them on as a SearchCondition: sender, receiver,
 * subject, body, and optional sent and received dates. Two Calendar fields hold the chosen dates
 * and stay null while their checkbox is unchecked. The checkbox listeners and one shared date-set
 * listener keep those fields in step with the date buttons' text. search() runs three checks in
 * order, then backs out of the screen and posts the condition through EventBusHelper. Toolbar and
 * floating-button setup is redone on onReopen, and errors go through the host MailActivity, so
 * they are dropped when the fragment is detached.
 */
package jp.selrerex.android.renew.mail.presentation.ui.advance_search;

import android.app.DatePickerDialog;
import android.content.res.Configuration;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.renew.core.ResourceIds;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.custom.floating_button.SubActionButton;
import jp.selrerex.android.renew.mail.R;
import jp.selrerex.android.renew.mail.R2;
import jp.selrerex.android.renew.mail.data.cache.MemoryCache;
import jp.selrerex.android.renew.mail.presentation.base.BaseMailFragment;
import jp.selrerex.android.renew.mail.presentation.theme.ThemeManager;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.adapter.AddressSuggestionAdapter;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.di.AdvanceSearchContract;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.di.AdvanceSearchPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.di.AdvanceSearchView;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.mail.util.EventBusHelper;
import jp.selrerex.android.renew.mail.util.MailUtils;
import jp.selrerex.android.renew.mail.util.MailViewHelper;
import jp.selrerex.android.renew.mail.util.MenuTreeState;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.LimitValidator;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.util.StringUtil;

import org.joda.time.DateTime;

public class AdvanceSearchFragment extends BaseMailFragment<AdvanceSearchView, AdvanceSearchContract.Presenter>
        implements AdvanceSearchView {

    @Inject
    AdvanceSearchPresenter advanceSearchPresenter;

    @BindView(R2.id.edtAsSender)
    AppCompatAutoCompleteTextView edtSender;

    @BindView(R2.id.edtAsReceiver)
    AppCompatAutoCompleteTextView edtReceiver;

    @BindView(R2.id.edtAsSubject)
    EditText edtSubject;

    @BindView(R2.id.edtAsContent)
    EditText edtContent;

    @BindView(R2.id.cbAsSentDate)
    CheckBox cbSentDate;

    @BindView(R2.id.cbAsReceivedDate)
    CheckBox cbReceivedDate;

    @BindView(R2.id.btnAsSentDate)
    Button btnSentDate;

    @BindView(R2.id.btnAsReceivedDate)
    Button btnReceivedDate;

    @BindView(R2.id.btnAsSearch)
    Button btSearch;

    @BindView(R2.id.advance_search_container)
    LinearLayout advanceSearchContainer;

    @BindView(R2.id.iv_toolbar_search)
    ImageView ivSearch;

    @BindView(R2.id.tv_toolbar_title)
    TextView tvToolbarListTitle;

    @BindView(R2.id.iv_toggle)
    ImageView ivToggle;

    /**
     * Last orientation seen. It starts at 0, so the first configuration change that has a defined
     * orientation counts as a change.
     */
    private int oldOrientation;

    /**
     * Chosen sent date, null while its checkbox is unchecked; search() passes it as the from-date.
     */
    private Calendar sentDateCalendar;
    /**
     * Chosen received date, null while unchecked; search() passes it as the to-date, and
     * isValidDateValue requires it to be after the sent date.
     */
    private Calendar receivedDateCalendar;

    /**
     * Both pickers share this listener and are told apart only by the Boolean tag on btnSentDate,
     * which pickSentDate sets to true and pickReceivedDate sets to false. A null tag falls to the
     * received branch.
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker pickerView, int year, int monthOfYear, int dayOfMonth) {
            Boolean isSentPicker = (Boolean) btnSentDate.getTag();
            String formattedDate = MailUtils.formatMailPickDate(year, monthOfYear + 1, dayOfMonth);  // DatePicker の月は 0 ~ 11 のため +1
            if (isSentPicker != null && isSentPicker) {
                btnSentDate.setText(formattedDate);
                // The calendar is parsed back from the button text, so it matches exactly what the
                // button shows; the sent and received sides pass different flags to
                // getCalendarFromText.
                sentDateCalendar = MailUtils.getCalendarFromText(formattedDate, false);
            } else {
                btnReceivedDate.setText(formattedDate);
                receivedDateCalendar = MailUtils.getCalendarFromText(formattedDate, true);
            }
        }
    };

    /**
     * Holds the most recently opened picker so that an orientation change can dismiss it; each
     * pick method replaces it.
     */
    private DatePickerDialog datePickerDialog;

    /**
     * The argument Bundle is empty, so the fragment starts with no passed-in state.
     */
    public static AdvanceSearchFragment getInstance() {
        Bundle arguments = new Bundle();
        AdvanceSearchFragment fragment = new AdvanceSearchFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected AdvanceSearchContract.Presenter initPresenter() {
        return advanceSearchPresenter;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_advance_search;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Other configuration changes leave an open picker alone; only a new orientation closes
        // it.
        if (oldOrientation == newConfig.orientation) {
            return;
        }
        oldOrientation = newConfig.orientation;

        dismissDialogDateTimePicker();
    }

    @OnClick(R2.id.btnAsSentDate)
    public void pickSentDate() {
        // 日付入力項目
        String sentDate = btnSentDate.getText().toString();
        // The picker opens on whatever date the button shows, which onViewReady sets to today.
        DateTime sentDateTime = MailUtils.getDateTimeFromPicker(sentDate);

        // 日付ピッカーを初期化 (DatePicker の月は 0 ~ 11 のため -1)
        datePickerDialog = new DatePickerDialog(getContext(),
                ResourceIds.DialogThemeStyles.PickerDialogTheme_Blue,
                onDateSetListener,
                sentDateTime.getYear(),
                sentDateTime.getMonthOfYear() - 1,
                sentDateTime.getDayOfMonth()
        );
        // 日付選択ボタンのタグに 送信日時かどうかを設定
        btnSentDate.setTag(true);
        datePickerDialog.setTitle(null);
        datePickerDialog.show();
    }

    @OnClick(R2.id.btnAsReceivedDate)
    public void pickReceivedDate() {
        // 日付入力項目
        String receivedDate = btnReceivedDate.getText().toString();
        // Same flow as pickSentDate, but the tag on btnSentDate is set to false, so onDateSet
        // writes the received button and calendar.
        DateTime receivedDateTime = MailUtils.getDateTimeFromPicker(receivedDate);

        // 日付ピッカーを初期化 (DatePicker の月は 0 ~ 11 のため -1)
        datePickerDialog = new DatePickerDialog(getContext(),
                ResourceIds.DialogThemeStyles.PickerDialogTheme_Blue,
                onDateSetListener,
                receivedDateTime.getYear(),
                receivedDateTime.getMonthOfYear() - 1,
                receivedDateTime.getDayOfMonth()
        );
        // 日付選択ボタンのタグに 送信日時かどうかを設定
        btnSentDate.setTag(false);
        datePickerDialog.setTitle(null);
        datePickerDialog.show();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @OnClick(R2.id.btnAsSearch)
    public void search() {
        // checkEmptyConditional returns true when at least one criterion is present. With every
        // text field blank and both date boxes unchecked it returns false, and this error is
        // shown.
        if (!checkEmptyConditional()) {
            showError(getResources().getString(R.string.Alert_InputErrorTitle),
                    getResources().getString(R.string.Alert_NoSearchCondition),
                    false
            );
            return;
        }

        // Reached only when some criterion is present; it fails only when both dates are set and
        // the received date is not after the sent date.
        if (!isValidDateValue()) {
            showError(getResources().getString(R.string.Alert_InputErrorTitle),
                    getResources().getString(R.string.Alert_InvalidDateOrder),
                    false
            );
            return;
        }

        // checkInputRange shows its own error, or none when there is no activity, so this branch
        // only returns.
        if (!checkInputRange()) {
            return;
        }

        String sender = edtSender.getText().toString();
        String receiver = edtReceiver.getText().toString();
        String subject = edtSubject.getText().toString();
        String body = edtContent.getText().toString();

        SearchCondition searchCondition = new SearchCondition();
        // Blank text fields are stored as null rather than as text.
        searchCondition.setSearchFromAddr(StringUtil.isEmpty(sender) ? null : sender);
        searchCondition.setSearchToAddr(StringUtil.isEmpty(receiver) ? null : receiver);
        searchCondition.setSearchSubject(StringUtil.isEmpty(subject) ? null : subject);
        searchCondition.setSearchBody(StringUtil.isEmpty(body) ? null : body);
        // The dates come straight from the fields, so an unchecked box passes null.
        searchCondition.setSearchToDate(receivedDateCalendar);
        searchCondition.setSearchFromDate(sentDateCalendar);
        searchCondition.setSearchMode(20);

        // The screen is backed out of before the condition is posted, and the post happens even
        // when no activity is attached.
        if (getMailActivity() != null) {
            getMailActivity().onBackPressed();
        }

        EventBusHelper.post(searchCondition);
    }

    private boolean checkEmptyConditional() {
        String sender = edtSender.getText().toString();
        String receiver = edtReceiver.getText().toString();
        String subject = edtSubject.getText().toString();
        String body = edtContent.getText().toString();

        return !StringUtil.isEmpty(sender) || !StringUtil.isEmpty(receiver) || !StringUtil.isEmpty(subject)
                || !StringUtil.isEmpty(body) || (receivedDateCalendar != null) || (sentDateCalendar != null);
    }

    /**
     * Returns true when either date is null. For example, a sent date with no received date
     * passes. When both are set to the same instant it returns false, because after() is strict.
     */
    private boolean isValidDateValue() {
        // 「sentDateCalendar」 よりも 「receivedDateCalendar」 が後の時刻が正しい日付
        if ((receivedDateCalendar == null)
                || (sentDateCalendar == null)) {
            return true;
        }
        return receivedDateCalendar.after(sentDateCalendar);
    }

    /**
     * Returns false without any message when the fragment has no MailActivity. Only the sender and
     * receiver lengths are checked here.
     */
    private boolean checkInputRange() {
        MailActivity mailActivity = getMailActivity();
        if (mailActivity == null) {
            return false;
        }
        String sender = edtSender.getText().toString();
        String receiver = edtReceiver.getText().toString();

        RequestParam param;
        // Each check assigns param before it runs, and || stops at the first failure, so param
        // names the check that failed. If the first check fails, param is toAddr; if only the
        // second fails, it is fromAddr.
        if (!mailActivity.checkInputLength(param = RequestParam.toAddr, sender)
                || !mailActivity.checkInputLength(param = RequestParam.fromAddr, receiver)) {
            showError(getResources().getString(R.string.LimitProperties_Title),
                    mailActivity.getInputLengthErrorMessage(param),
                    false
            );
            return false;
        }
        return true;
    }

    @Override
    protected List<SubActionButton> getSubActionButtonList() {
        return getMailActivity().createDefaultSubActionButtonList();
    }

    @Override
    protected void onSetMenuToolbar() {
        super.onSetMenuToolbar();
        MailActivity mailActivity = getMailActivity();
        if (mailActivity == null) {
            return;
        }
        tvToolbarListTitle.setText(getResources().getString(R.string.advance_search));

        // Sets level 1 on the toggle icon's LevelListDrawable; the cast throws if the layout gives
        // the icon another drawable type.
        LevelListDrawable toggleDrawable = (LevelListDrawable) ivToggle.getDrawable();
        toggleDrawable.setLevel(1);

        // INVISIBLE keeps the icon's space in the toolbar, unlike the GONE used for the drop-down
        // below.
        ivSearch.setVisibility(View.INVISIBLE);

        // Throws NullPointerException here if the view is not yet created or is already destroyed,
        // before any lookup runs.
        Objects.requireNonNull(getView());
        View iv = getView().findViewById(R.id.iv_toolbar_drop_down);
        if (iv != null) {
            iv.setVisibility(View.GONE);
        }

        // Navigation is turned off, and the floating button is cleared and rebuilt with the
        // activity's default sub-actions.
        mailActivity.disableNavigation();
        mailActivity.clearFloatingButton();
        mailActivity.setupFloatingButton(false, false, getSubActionButtonList());
    }

    /**
     * Does nothing when no picker has been opened or the last one is already closed.
     */
    private void dismissDialogDateTimePicker() {
        if ((datePickerDialog != null) && datePickerDialog.isShowing()) {
            datePickerDialog.dismiss();
        }
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        MailViewHelper.setThemeForMailCheckBox(getContext(), cbSentDate, cbReceivedDate);
        MailViewHelper.setThemeForRectDrawable(getContext(), btSearch.getBackground());

        // 現在の調べる時間を初期化
        DateTime currentDate = new DateTime();
        // Joda months run from 1 to 12, so unlike the picker path no month adjustment is needed
        // here.
        String dateHyphen = MailUtils.formatMailPickDate(
                currentDate.getYear(),
                currentDate.getMonthOfYear(),
                currentDate.getDayOfMonth());
        // Both buttons start at today's date, but the calendars stay null until a checkbox is
        // checked, so a date only counts as a criterion from then on.
        btnReceivedDate.setText(dateHyphen);
        btnSentDate.setText(dateHyphen);

        cbSentDate.setOnCheckedChangeListener((buttonView, isChecked) -> {
            btnSentDate.setVisibility((isChecked) ? View.VISIBLE : View.GONE);
            // Unchecking clears the calendar but leaves the button text. Rechecking parses that
            // text again, so an earlier pick is kept.
            sentDateCalendar = !isChecked ? null
                    : MailUtils.getCalendarFromText(btnSentDate.getText().toString(), false);
        });
        cbReceivedDate.setOnCheckedChangeListener((buttonView, isChecked) -> {
            btnReceivedDate.setVisibility((isChecked) ? View.VISIBLE : View.GONE);
            receivedDateCalendar = !isChecked ? null
                    : MailUtils.getCalendarFromText(btnReceivedDate.getText().toString(), true);
        });

        setupAdapterForAutoCompleteTextView();
        // Applies the text scale level from MenuTreeState to the views under the form container.
        TextScaler.setTextSizeForTextView(advanceSearchContainer, MenuTreeState.getInstance().getScaleLevel());
    }

    @Override
    public void onReopen() {
        // 再度 ToolBar の作成をする
        onSetMenuToolbar();
    }

    /**
     * The clicked view is not used; the toggle acts as back navigation through the activity.
     */
    @OnClick(R2.id.iv_toggle)
    public void toggle(ImageView iv) {
        getMailActivity().performBackPressed();
    }

    @Override
    public void showError(String title, String message, boolean hasRetry) {
        MailActivity mailActivity = getMailActivity();
        if (mailActivity != null) {
            mailActivity.showError(title, message, hasRetry);
        }
    }

    @Override
    public void onReLogin() {

    }

    private void setupAdapterForAutoCompleteTextView() {
        // Suggestions come from the values of the cached address map. With no cache entry or an
        // empty map, no adapter is set and the fields offer no suggestions.
        HashMap cache = (HashMap) MemoryCache.getInstance().getCacheForKey("key_cache_mail_address");
        if ((cache != null) && (cache.size() >= 1)) {
            ArrayList userList = new ArrayList<>(cache.values());
            AddressSuggestionAdapter adapter = new AddressSuggestionAdapter(getContext(),
                    R.layout.item_mail_address_suggestion,
                    userList);

            // A threshold of 1 starts suggesting after the first typed character; both fields
            // share one adapter.
            edtSender.setThreshold(1);
            edtReceiver.setThreshold(1);

            edtSender.setAdapter(adapter);
            edtReceiver.setAdapter(adapter);
        }
    }

    /**
     * "Yes" cuts the body text to the byte limit for RequestParam.body in the application's
     * default encoding, writes it back and runs search() again. "No" only dismisses the dialog.
     */
    private void showConfirmDialog(String content) {
        MailActivity mailActivity = getMailActivity();
        SelrerexApplication selrerexApplication = mailActivity.getSelrerexApplication();
        String msgTitle = mailActivity.getInputLengthErrorTitle();
        String msgContent = mailActivity.getApplicationContext().getString(R.string.LimitProperties_OverMaxLength_MailBody);
        DialogUtil.showSimply(DialogUtil.getConfirmDialog(getActivity(), msgTitle, msgContent,
                AppResources.getString(R.string.YesNo_YesBtnLabel),
                AppResources.getString(R.string.YesNo_NoBtnLabel),
                (dialogInterface, which) -> {
                    edtContent.setText(LimitValidator.doCutStringByte(content, RequestParam.body, selrerexApplication.getString(R.string.default_encoding)));
                    search();
                },
                (dialogInterface, which) -> dialogInterface.dismiss(),
                false,
                null,
                ThemeManager.getInstance().getDialogDatePickerTheme()
        ));
    }
}
