/*
 * Shows the pre-send check screen for a mail, built from a map of check results carried in the
 * fragment arguments. onViewReady reads that data, wires the two attachment lists and calls
 * initViews. initViews then hides, auto-approves or opens for confirmation each of the BCC,
 * recipient-address and attachment checks. The checkbox and radio listeners are attached before
 * any state is set, so every change made while filling the screen, and every later tap, is written
 * into the injected presenter. Pressing send runs checkCheckboxState, which only when all three
 * boxes are ticked returns the send and move-to-BCC choice to the composition fragment and leaves
 * the screen.
 */
package jp.selrerex.android.renew.mail.presentation.ui.external_domain_check;

import static jp.selrerex.common.data.mail.CheckResult.CheckType.NO_CHECK_FILE_PASSWORD;
import static jp.selrerex.common.data.mail.CheckResult.CheckStatus.CHECK_OK;
import static jp.selrerex.common.data.mail.CheckResult.CheckStatus.NO_CHECK;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import jp.selrerex.android.resources.AppResources;
import jp.selrerex.android.renew.core.custom.floating_button.SubActionButton;
import jp.selrerex.android.renew.mail.R;
import jp.selrerex.android.renew.mail.presentation.base.BaseMailFragment;
import jp.selrerex.android.renew.mail.presentation.custom.token_edittext.EmailTokenTextView;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.adapter.AttachCheckAdapter;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di.ExternalDomainCheckContract;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di.ExternalDomainCheckPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di.ExternalDomainCheckView;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address.AddressToken;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.mail.util.MailViewHelper;
import jp.selrerex.android.renew.mail.util.MenuTreeState;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.mail.CheckResult;
import jp.selrerex.common.data.mail.MailListResult2;
import jp.selrerex.common.util.StringUtil;

/**
 * メール誤送信防止のチェック画面
 *
 */

public class ExternalDomainCheckFragment extends BaseMailFragment<ExternalDomainCheckView, ExternalDomainCheckContract.ExternalDomainCheckPresenterContract> implements ExternalDomainCheckView {
    /**
     * Keys into the check result map from the confirmation data; a key with no entry hides its
     * section.
     */
    private static final String SCREEN_MESSAGE = "NudgeScreenMessage";
    private static final String BBC_CHECK = "BccCheck";
    private static final String MISTRANSMISSION_CHECK = "MistransmissionCheck";
    private static final String ATTACHED_FILE_CHECK = "AttachedFileCheck";
    /**
     * Argument key under which getInstance stores the confirmation data and onViewReady reads it
     * back.
     */
    private static final String EXTERNAL_CONFIRM_DATA = "EXTERNAL_CONFIRM_DATA";
    /**
     * Views bound by ButterKnife from the layout returned by getResourceLayout.
     */
    @BindView(R.id.cbAddressCheck) CheckBox cbAddressCheck;
    @BindView(R.id.composeMailTitle) TextView composeMailTitle;
    @BindView(R.id.ivToolbarAttachFile) ImageView ivToolbarAttachFile;
    @BindView(R.id.tvCurrentEmail) TextView tvCurrentEmail;
    @BindView(R.id.cbAttachCheck) CheckBox cbAttachCheck;
    @BindView(R.id.cbBccCheck) CheckBox cbBccCheck;
    @BindView(R.id.rgBccGroup) RadioGroup rgBccGroup;
    @BindView(R.id.rbCbbNoCheck) RadioButton rbCbbNoCheck;
    @BindView(R.id.rbBccCheck) RadioButton rbBccCheck;
    @BindView(R.id.tvScreenMessage) TextView tvScreenMessage;
    @BindView(R.id.lnAddressCheckSection) LinearLayout lnAddressCheckSection;
    @BindView(R.id.lnAttachCheckSection) LinearLayout lnAttachCheckSection;
    @BindView(R.id.lnBccCheckSection) LinearLayout lnBccCheckSection;
    @BindView(R.id.tokenAddressCheckAddresses) EmailTokenTextView tokenAddressCheckAddresses;
    @BindView(R.id.tokenAddressToBccCheck) EmailTokenTextView tokenAddressToBccCheck;
    @BindView(R.id.tvAddressCheckMessage) TextView tvAddressCheckMessage;
    @BindView(R.id.tvAttachFileMessage) TextView tvAttachFileMessage;
    @BindView(R.id.tvBccCheckMessage) TextView tvBccCheckMessage;
    @BindView(R.id.tvAttachFileNoCheckPassword) TextView tvAttachFileNoCheckPassword;
    @BindView(R.id.tvAttachFileNoPassword) TextView tvAttachFileNoPassword;
    @BindView(R.id.rvAttachFileNoPasswordList) RecyclerView rvAttachFileNoPasswordList;
    @BindView(R.id.rvAttachFileNoCheckPasswordList) RecyclerView rvAttachFileNoCheckPasswordList;
    @BindView(R.id.rlToolbarComposition) RelativeLayout rlToolbarComposition;
    @BindView(R.id.contentLayout) LinearLayout contentLayout;

    /**
     * Holds the tick and move-to-BCC states; initViews restores boxes from it and the listeners
     * write changes back into it.
     */
    @Inject ExternalDomainCheckPresenter externalMailCheckPresenter;

    /**
     * Created in onViewReady before initViews runs; they stay null when the arguments lack the
     * confirmation data.
     */
    private AttachCheckAdapter attachCheckAdapterNoCheck;
    private AttachCheckAdapter attachCheckAdapterCheck;

    /**
     * ExternalDomainCheckFragment のインスタンス生成
     *
     * @param externalData 確認メールデータ
     * @return ExternalDomainCheckFragment
     */
    public static ExternalDomainCheckFragment getInstance(MailListResult2 externalData) {
        Bundle args = new Bundle();
        // The data travels in the bundle as a Serializable; onViewReady skips all setup if the
        // stored value is not a MailListResult2.
        args.putSerializable(EXTERNAL_CONFIRM_DATA, externalData);
        ExternalDomainCheckFragment fragment = new ExternalDomainCheckFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * チェック項目の設定
     *
     * @param externalData 確認メールデータ
     */
    private void initViews(MailListResult2 externalData) {
        // Listeners come first so that the setChecked calls later in this method also update the
        // presenter; a CompoundButton calls its listener only when its state actually changes.
        rgBccGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Move-to-BCC is true only when the BCC radio button is the selected one.
                externalMailCheckPresenter.setMoveBcc(i == R.id.rbBccCheck);
            }
        });
        cbBccCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                externalMailCheckPresenter.setBccCheck(b);
            }
        });
        cbAddressCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                externalMailCheckPresenter.setPreventMistransmissionCheck(b);
            }
        });
        cbAttachCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                externalMailCheckPresenter.setAttachFileCheck(b);
            }
        });

        Map<String, CheckResult> checkResultMap = externalData.getPreventMistransmissionCheckResultMap();

        CheckResult screenMessageCheck = checkResultMap.get(SCREEN_MESSAGE);
        CheckResult bccCheck = checkResultMap.get(BBC_CHECK);
        CheckResult mistransmissionCheck = checkResultMap.get(MISTRANSMISSION_CHECK);
        CheckResult attachedFileCheck = checkResultMap.get(ATTACHED_FILE_CHECK);
        // A missing screen-message entry is treated as an empty message.
        String scrMessage = screenMessageCheck != null ? screenMessageCheck.getMessage() : null;
        if(StringUtil.isEmpty(scrMessage)) {
            scrMessage = "";
        }
        tvScreenMessage.setText(scrMessage);

        // BCCチェック
        if(bccCheck != null && !NO_CHECK.cmp(bccCheck.getResult())) {
            // The address tokens in this section are shown for reading only.
            tokenAddressToBccCheck.setEnabled(false);
            lnBccCheckSection.setVisibility(View.VISIBLE);
            String message = bccCheck.getMessage();
            // An empty screen message also blanks the BCC message, so with no screen message this
            // section shows no text.
            if(StringUtil.isEmpty(scrMessage)){
                // 画面メッセージ表示なし時
                message = "";
            }
            tvBccCheckMessage.setText(message);
            // A passed check is ticked and locked; ticking it here also reports true to the
            // presenter through the listener.
            if(CHECK_OK.cmp(bccCheck.getResult())) {
                // チェックOKならチェックボックスを無効化し、ラジオボタンを表示しない
                cbBccCheck.setEnabled(false);
                cbBccCheck.setChecked(true);
                rbBccCheck.setVisibility(View.GONE);
                rbCbbNoCheck.setVisibility(View.GONE);
            } else {
                cbBccCheck.setEnabled(true);
                // An open BCC check always starts unticked, so the user must tick it before
                // sending succeeds; unticking an already unticked box does not reach the listener.
                cbBccCheck.setChecked(false);
                rbBccCheck.setVisibility(View.VISIBLE);
                rbCbbNoCheck.setVisibility(View.VISIBLE);
                Map<String, String> bccAddress = bccCheck.getCheckItems();
                // Only the keys of the check items become address tokens; the values are not
                // shown. With no items the token field is hidden.
                if(bccAddress != null && bccAddress.size() > 0) {
                    for(Map.Entry<String, String> address : bccAddress.entrySet()) {
                        tokenAddressToBccCheck.addObjectAsync(AddressToken.createAddressToken(address.getKey()));
                    }
                } else {
                    tokenAddressToBccCheck.setVisibility(View.GONE);
                }
                // ラジオボタンが未選択ならプレゼンターの状態から選択する
                if(!rbBccCheck.isChecked() && !rbCbbNoCheck.isChecked()) {
                    if (externalMailCheckPresenter.isMoveBcc()) {
                        rbBccCheck.setChecked(true);
                    } else {
                        rbCbbNoCheck.setChecked(true);
                    }
                }
            }
        } else {
            lnBccCheckSection.setVisibility(View.GONE);
            // Ticked so that checkCheckboxState treats a hidden BCC check as passed.
            cbBccCheck.setChecked(true);
        }
        // 誤送信防止チェック
        if(mistransmissionCheck != null && !NO_CHECK.cmp(mistransmissionCheck.getResult())) {
            lnAddressCheckSection.setVisibility(View.VISIBLE);
            String message = mistransmissionCheck.getMessage();
            // A null or empty message is shown as empty text.
            if(StringUtil.isEmpty(message)){
                message = "";
            }
            tvAddressCheckMessage.setText(message);
            if(CHECK_OK.cmp(mistransmissionCheck.getResult())) {
                cbAddressCheck.setEnabled(false);
                cbAddressCheck.setChecked(true);
            } else {
                cbAddressCheck.setEnabled(true);
                // Restores the earlier choice from the presenter instead of always starting
                // unticked as the BCC box does.
                cbAddressCheck.setChecked(externalMailCheckPresenter.isPreventMistransmissionCheck());
                Map<String, String> checkAddresses = mistransmissionCheck.getCheckItems();
                if(checkAddresses != null && checkAddresses.size() > 0) {
                    for(Map.Entry<String, String> address : checkAddresses.entrySet()) {
                        tokenAddressCheckAddresses.addObjectAsync(AddressToken.createAddressToken(address.getKey()));
                    }
                    // The token field is locked only when it received addresses.
                    tokenAddressCheckAddresses.setEnabled(false);
                }
            }
        } else {
            lnAddressCheckSection.setVisibility(View.GONE);
            cbAddressCheck.setChecked(true);
        }

        // ファイル添付
        List<String> addressesNoPassword = new ArrayList<>();
        List<String> addressesPassword = new ArrayList<>();
        if(attachedFileCheck != null && !NO_CHECK.cmp(attachedFileCheck.getResult())) {
            lnAttachCheckSection.setVisibility(View.VISIBLE);
            String message = attachedFileCheck.getMessage();
            if(StringUtil.isEmpty(message)){
                message = "";
            }
            tvAttachFileMessage.setText(message);
            if(CHECK_OK.cmp(attachedFileCheck.getResult())) {
                cbAttachCheck.setEnabled(false);
                cbAttachCheck.setChecked(true);
            } else {
                cbAttachCheck.setEnabled(true);
                cbAttachCheck.setChecked(externalMailCheckPresenter.isAttachFileCheck());
                Map<String, String> checkAddresses = attachedFileCheck.getCheckItems();
                if(checkAddresses != null) {
                    for(Map.Entry<String, String> address : checkAddresses.entrySet()) {
                        // Keys whose value matches NO_CHECK_FILE_PASSWORD go to the no-check list;
                        // every other value goes to the password list. Items {A:
                        // NO_CHECK_FILE_PASSWORD, B: any other value} put A in the first list and
                        // B in the second.
                        if(NO_CHECK_FILE_PASSWORD.cmp(address.getValue())) {
                            addressesNoPassword.add(address.getKey());
                        } else {
                            addressesPassword.add(address.getKey());
                        }
                    }
                }
            }
        } else {
            lnAttachCheckSection.setVisibility(View.GONE);
            cbAttachCheck.setChecked(true);
        }

        // Relies on the adapters made in onViewReady; each list and its heading are hidden when it
        // has no entries.
        if(addressesNoPassword.size() > 0) {
            attachCheckAdapterNoCheck.setFileNameList(addressesNoPassword);
            attachCheckAdapterNoCheck.notifyDataSetChanged();
            tvAttachFileNoCheckPassword.setText(AppResources.StringRes.MailNudgeScreen_AttachFileCheck_NoCheckPassword);
        } else {
            rvAttachFileNoCheckPasswordList.setVisibility(View.GONE);
            tvAttachFileNoCheckPassword.setVisibility(View.GONE);
        }
        // These keys feed attachCheckAdapterCheck, the adapter that onViewReady attached to
        // rvAttachFileNoPasswordList.
        if(addressesPassword.size() > 0) {
            attachCheckAdapterCheck.setFileNameList(addressesPassword);
            attachCheckAdapterCheck.notifyDataSetChanged();
            tvAttachFileNoPassword.setText(AppResources.StringRes.MailNudgeScreen_AttachFileCheck_NoPassword);
        } else {
            rvAttachFileNoPasswordList.setVisibility(View.GONE);
            tvAttachFileNoPassword.setVisibility(View.GONE);
        }
    }

    /**
     * チェックボックスのチェックが全量か確認して、結果を返す
     */
    public void checkCheckboxState() {
        // All three boxes must be ticked; hidden or passed checks were ticked in initViews, so
        // only open checks can block.
        if(cbBccCheck.isChecked() && cbAddressCheck.isChecked() && cbAttachCheck.isChecked()) {
            Fragment fragment = getTargetFragment();
            // The result goes only to a composition target fragment, by calling its
            // onActivityResult directly with request code 5000 and RESULT_OK; the screen closes
            // whatever the target is.
            if (fragment instanceof MailCompositionFragment) {
                MailCompositionFragment compositionFragment = (MailCompositionFragment) fragment;
                Intent intent = new Intent();
                intent.putExtra("NudgeScreenResultIsSend", true);
                // Carries the BCC radio selection as it stands when send is pressed.
                intent.putExtra("NudgeScreenResultIsMoveBcc", rbBccCheck.isChecked());
                compositionFragment.onActivityResult(5000, Activity.RESULT_OK, intent);
            }
            getMailActivity().performBackPressed();
        } else {
            // Otherwise the screen stays open and shows an error with the permission-required
            // title and the unticked-check message.
            showError(getResources().getString(R.string.notice_permission_is_required_title),
                    getString(AppResources.StringRes.MailNudgeScreen_NoCheck_PrevMistransmissonCheckResult), false);
        }
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_external_domain_check;
    }

    @Override
    protected List<SubActionButton> getSubActionButtonList() {
        return getMailActivity().createDefaultSubActionButtonList();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected ExternalDomainCheckContract.ExternalDomainCheckPresenterContract initPresenter() {
        // Hands the field-injected presenter to the base class.
        return externalMailCheckPresenter;
    }

    @OnClick(R.id.ivToolbarBack)
    public void onBackCompositionClick() {
        // The toolbar back arrow uses the activity's onBackPressed, while a passed check closes
        // through performBackPressed.
        getMailActivity().onBackPressed();
    }

    @Override
    public void onReLogin() {

    }

    @Override
    public void onReopen() {

    }

    @Override
    protected void onSetMenuToolbar() {
        super.onSetMenuToolbar();
        MailActivity activity = getMailActivity();
        // Returns early, leaving the toolbar untouched, when there is no activity.
        if (activity == null) {
            return;
        }
        composeMailTitle.setText(getContext().getResources().getString(R.string.prevent_sending_incorrect_mail_title));
        // The shared compose toolbar is reused, so its attach icon, current account address and
        // floating buttons are hidden here.
        ivToolbarAttachFile.setVisibility(View.GONE);
        setTvCurrentEmailVisible(false);
        activity.setAllFabVisible(false);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Checkboxes are styled before the data is read, so they are themed even when the
        // arguments are missing.
        MailViewHelper.setThemeForMailCheckBox(getContext(), cbAddressCheck, cbAttachCheck, cbBccCheck);

        Bundle bundle = getArguments();
        // Without confirmation data, no lists, checks or text scaling are set up.
        if (bundle != null && bundle.getSerializable(EXTERNAL_CONFIRM_DATA) instanceof MailListResult2) {

            MailListResult2 externalData = (MailListResult2) bundle.getSerializable(EXTERNAL_CONFIRM_DATA);

            LinearLayoutManager nameLayoutManager = new LinearLayoutManager(getContext());
            nameLayoutManager.setOrientation(RecyclerView.VERTICAL);
            LinearLayoutManager nameCheckLayoutManager = new LinearLayoutManager(getContext());
            nameCheckLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rvAttachFileNoPasswordList.setLayoutManager(nameLayoutManager);
            rvAttachFileNoCheckPasswordList.setLayoutManager(nameCheckLayoutManager);
            // Adapters must exist before initViews, which fills them with file keys.
            attachCheckAdapterCheck = new AttachCheckAdapter(new ArrayList<>());
            attachCheckAdapterNoCheck = new AttachCheckAdapter(new ArrayList<>());

            // The password list view gets the adapter for keys with other values; the no-check
            // list view gets the adapter for NO_CHECK_FILE_PASSWORD keys.
            rvAttachFileNoPasswordList.setAdapter(attachCheckAdapterCheck);
            rvAttachFileNoCheckPasswordList.setAdapter(attachCheckAdapterNoCheck);

            initViews(externalData);

            TextScaler.FontSize scaleLevel = MenuTreeState.getInstance().getScaleLevel();// ツールバーは LARGE の場合 MEDIUM に抑える
            TextScaler.setTextSizeForTextView(rlToolbarComposition,
                    scaleLevel == TextScaler.FontSize.LARGE ? TextScaler.FontSize.MEDIUM : scaleLevel);
            // The content area is tagged, then its text and view sizes follow the full scale
            // level, without the cap the toolbar gets.
            TextScaler.addScaleTag(contentLayout);
            TextScaler.setTextSizeForTextView(contentLayout, scaleLevel);
            TextScaler.setScalableViewSize(contentLayout, scaleLevel);
        }
    }
    @OnClick(R.id.ivToolbarSend)
    public void sendMail(ImageView imageView) {
        // Send only runs the tick check; this screen sends nothing itself.
        checkCheckboxState();
    }

    public void setTvCurrentEmailVisible(boolean isVisible) {
        // Hiding uses GONE, so the toolbar lays out without the address.
        tvCurrentEmail.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String title, String message, boolean showLoadingError) {
        MailActivity activity = getMailActivity();
        // Errors are dropped silently when the fragment has no activity.
        if (activity != null) {
            activity.showError(title, message, showLoadingError);
        }
    }

    @Override
    public void showLoading() {

    }
}
