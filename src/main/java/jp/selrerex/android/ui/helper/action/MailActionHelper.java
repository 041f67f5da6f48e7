/*
 * Handles a tap on a mail address. When UC mail links are on for the UnifiedCom.do provider, it
 * shows a sheet with an optional new-mail item and one item per enabled UC mail link. Otherwise it
 * runs a fallback action that opens the new-mail screen. MailAction is that fallback: execute
 * builds the intent through getPerformClickEmailIntent and lets a subclass adjust it before
 * starting it.
 */
package jp.selrerex.android.ui.helper.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.SchemeHelper;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.common.util.StringUtil;

/**
 * メールリンクタップ動作定義を共通化.
 *
 *
 */
public class MailActionHelper {

    public static abstract class MailAction implements LinkActionHelper.Action {
        private final TimerBaseActivity activity;
        private final String mailAddress;

        public MailAction(TimerBaseActivity activity, String address) {
            this.activity = activity;
            this.mailAddress = address;
        }

        public void execute() {
            long _p = PerfTimer.start();
            Intent mailIntent = getPerformClickEmailIntent(activity, mailAddress);
            // When no intent can be made, nothing is started, so subclasses only ever see non-null
            // intents in setupIntent.
            if (mailIntent != null) {
                setupIntent(mailIntent);
                activity.startActivity(mailIntent);
            }
            PerfTimer.end(_p);
        }

        protected abstract void setupIntent(Intent intent);
    }

    public static boolean enableUCMail(TimerBaseActivity activity, UcServiceAccount ucServiceAccount) {
        // Without a UnifiedCom.do provider UC mail is off, whatever the account holds. Otherwise
        // it is on when at least one mail entry is switched on. The account's mail list is
        // iterated directly.
        int ucProvideNo = activity.getProviderNo(activity.getServiceList(), "UnifiedCom.do");
        if (ucProvideNo == -1) {
            return false;
        }
        for (UcServiceAccount.UCServiceAccountMail mail : ucServiceAccount.getMail()) {
            if (mail.isOnoff()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 新規メールのIntentを作成する.
     *
     * @return null if failed to create Intent.
     */
    public static Intent getPerformClickEmailIntent(TimerBaseActivity activity, String mailAddress) {
        long _p = PerfTimer.start();
        try {
            // Null is returned for an empty address, or when new mail is not enabled for the
            // accounts and services. The finally block ends the timer on every path.
            if (StringUtil.isEmpty(mailAddress)) {
                return null;
            }
            if (!ServiceFilters.enableNewMail(activity.getAccountList(), activity.getServiceList())) {
                return null;
            }
            return SchemeHelper.getMailActivityIntent(activity, mailAddress);
        }
        finally {
            PerfTimer.end(_p);
        }
    }

    public static void showMailActionSheet(final TimerBaseActivity activity, String mailAddress, final OnActionFiredListener listener) {

        long _p = PerfTimer.start();
        // This fallback opens only the plain new-mail intent; its setupIntent adds nothing.
        showMailActionSheet(activity, mailAddress, listener, new MailAction(activity, mailAddress) {
            @Override
            protected void setupIntent(Intent intent) {
            }
        });
        PerfTimer.end(_p);
    }

    /**
     * UCメール連携が有効な場合は、メール送信アクションシートを表示する。
     *
     */
    public static void showMailActionSheet(final TimerBaseActivity activity, String mailAddress, final OnActionFiredListener listener, LinkActionHelper.Action action) {
        long _p = PerfTimer.start();
        if (StringUtil.isEmpty(mailAddress)) {
            return;
        }
        // Only one leading mailto: is removed, so mailto:x and x both become x.
        if (mailAddress.startsWith(LinkActionHelper.MAIL_PREFIX)) {
            mailAddress = mailAddress.substring(LinkActionHelper.MAIL_PREFIX.length());
        }

        int ucProvideNo = activity.getProviderNo(activity.getServiceList(), "UnifiedCom.do");
        final UcServiceAccount ucServiceAccount = UcServiceUtil.getUCServiceAccountList(ServiceAccountUtil.find(activity.getAccountList(), ucProvideNo));

        if (!enableUCMail(activity, ucServiceAccount)) {
            // With no action given, a MailAction with no extra setup is run, the same as in the
            // three-argument overload.
            if (action == null) {
                new MailAction(activity, mailAddress) {
                    protected void setupIntent(Intent intent) {
                    }
                }.execute();
            }
            else {
                action.execute();
            }
        }
        else {

            final Context context = activity.getApplicationContext();
            // The edit item, wired to the caller's listener, comes first and only when new mail is
            // enabled. Because UC mail is on here, at least one UC item follows, so the sheet is
            // never empty.
            final boolean enableNewMail = ServiceFilters.enableNewMail(activity.getAccountList(), activity.getServiceList());

            final ActionSheetDialog sheet = activity.createActionSheet();

            List<ActionSheetItem> mailActionList = new ArrayList<ActionSheetItem>();
            ActionSheetItem editActionItem = new ActionSheetItem(activity.getString(
                    AppResources.StringRes.AddressList_MailEditAction));

            editActionItem.setActinListener(listener);
            if (enableNewMail) {
                mailActionList.add(editActionItem);
            }

            for (UcServiceAccount.UCServiceAccountMail mail : ucServiceAccount.getMail()) {
                if (mail.isOnoff()) {
                    final String mailUrl = mail.getUrl();
                    ActionSheetItem item = new ActionSheetItem(mail.getLabel());

                    final String maddress = mailAddress;
                    item.setActinListener(new OnActionFiredListener() {
                        public void onActionFired() {
                            // The link URL is a template in which every #MADDRESS# is replaced by
                            // the address; for example, ...?to=#MADDRESS# with address x becomes
                            // ...?to=x.
                            Uri uri = Uri.parse(mailUrl.replaceAll("#MADDRESS#", maddress));

                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            // The intent is started from the application context, so the new-task
                            // flag is set. When checkImplicitIntent rejects the intent, an error
                            // alert is shown instead.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (BaseActivity.checkImplicitIntent(context, i)) {
                                context.startActivity(i);
                            }
                            else {
                                String title = activity.getString(AppResources.StringRes.Alert_AddressList_ErrorTitle);
                                String message = activity.getString(AppResources.StringRes.Alert_AddressList_Mail_App_ErrorMessage);
                                activity.showAlert(title, message);
                            }

                        }
                    });
                    mailActionList.add(item);
                }
            }

            sheet.setActionSheetItems(mailActionList);
//          ログアウトボタンを無効にする
            sheet.setLogoutButtonEnable(false);
            activity.showActionSheet(sheet);
            PerfTimer.end(_p);
        }

    }
}
