/*
 * Chat-screen base activity that adds link handling, clipboard copy, background formatting of
 * message lists and a resend confirmation dialog. actionClickAbleLink sends a tapped URL to the
 * first handler whose test matches. copyLink decodes the URL and strips a tel, mailto or unc
 * prefix before copying. replaceStrInListToHtmlFormat drops null entries and formats the list on
 * the thread pool, returning results through the given callback.
 */
package jp.selrerex.msteam.presentation.base;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.ui.helper.action.LinkActionHelper;
import jp.selrerex.android.ui.util.SchemeHelper;
import jp.selrerex.android.ui.util.SchemeUrls;
import jp.selrerex.businesschat.format.TagPreservingFormatTask;
import jp.selrerex.shared.resources.AppResources;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.msteam.presentation.ui.utils.ClipboardHelper;
import jp.selrerex.msteam.repository.MSTThreadMessage;

public abstract class MSTBaseChatActivity<V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>>
        extends MSTBaseActivity<V, P> {

    private TagPreservingFormatTask task;

    /**
     * URLからtel、mail、uncのスキームを除外する
     */
    private String replacePrefix(String url) {
        if (url.startsWith("tel:"))
            return jp.selrerex.android.ui.helper.action.StringUtil.excludeSchem(url, "tel:");

        if (url.startsWith("mailto:"))
            return url.replaceAll("mailto:", "");

        if (url.startsWith("unc:"))
            return url.replaceAll("unc:", "");

        return url;
    }

    public void actionClickAbleLink(String url) {
        if (StringUtil.isEmpty(url))
            return;
        // Branch order matters: custom scheme, then tel, mail, folder file, then a general URL.
        // Each later branch also needs an application flag, so a tel: URL whose flag is off falls
        // through to the folder-file and URL checks.
        if (SchemeUrls.isSchemeUrl(getSelrerexApplication().getCustomSchemeUrl(), url)) {
            // customURL処理
            boolean flag = SchemeHelper.isValid(getServiceList(), getAccountList(),
                    getSelrerexApplication().getCustomSchemeUrl(), url);
            // Only a valid custom-scheme URL is stored and closes this activity; an invalid one
            // does nothing.
            if (flag) {
                SchemeHelper.setUrlScheme(url);
                finish();
            }
        } else if (url.startsWith("tel:")
                && getSelrerexApplication().isTelLinkActionFlag()) {
            // tel処理
            LinkActionHelper.shouldOverrideUrlLoadingTel(url, this);
        } else if (url.startsWith("mailto:")
                && getSelrerexApplication().isMailLinkActionFlag()) {
            // mail処理
            LinkActionHelper.shouldOverrideUrlLoadingMail(url, this);
        } else if (LinkActionHelper.isFolderFile(url)
                && getSelrerexApplication().isFolderFileLinkActionFlag()) {
            // ファイルリンク処理
            shouldOverrideUrlLoadingFileLink(url);
        } else if (LinkActionHelper.isUrlLinkActionFlag(url, getSelrerexApplication())) {
            LinkActionHelper.shouldOverrideUrlLoadingURLNew(this, url,
                    getSelrerexApplication(), getWebLinkNetDelegate(), getSessionId());
        }
    }

    /**
     * リンクをコピーする
     */
    public void copyLink(String url) {
        if (StringUtil.isEmpty(url))
            return;

        try {
            // "+" is turned into "%2B" first so decoding keeps a literal plus instead of turning
            // it into a space; for example "a+b%20c" decodes to "a+b c".
            String txt = URLDecoder.decode(url.replace("+", "%2B"), "UTF-8");
            ClipboardHelper.doCopy(this, replacePrefix(txt));
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // Reached for a malformed escape, so this fallback copies the raw, undecoded URL.
            ClipboardHelper.doCopy(this, replacePrefix(url));
        }
    }

    /**
     * Removes null items from the list and runs the format task for it in the background.
     * 
     * @param list messages to be formatted
     * @param call callback of the format task
     */
    public void replaceStrInListToHtmlFormat(List<MSTThreadMessage> list,
            TagPreservingFormatTask.Callback call) {
        // This changes the caller's list in place, so the list passed in must be modifiable.
        list.removeAll(Collections.singleton(null)); // Remove null items
        this.task = new TagPreservingFormatTask(this, call, list);
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets format tasks run in parallel instead of
        // on AsyncTask's serial default executor.
        this.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds an untitled dialog from the yes/no layout. Both buttons dismiss it first, and only
     * Yes then calls resendMessage.
     */
    public void showResendDialog(final ResendCallback resendMessage) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(AppResources.Layout2.yesno_dialog);

        TextView dialogMessage = dialog.findViewById(AppResources.Id.YesNo_Message);
        dialogMessage.setText(getResources().getString(AppResources.StringRes.resend_message));

        Button yesBtn = dialog.findViewById(AppResources.Id.YesNo_YesBtn);
        Button noBtn = dialog.findViewById(AppResources.Id.YesNo_NoBtn);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                resendMessage.resendMessage();
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public interface ResendCallback {
        void resendMessage();
    }
}
