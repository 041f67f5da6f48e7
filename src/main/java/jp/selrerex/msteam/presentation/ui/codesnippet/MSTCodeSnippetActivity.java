/*
 * Shows a code snippet attachment from the launching intent as a numbered, zoomable page in an
 * embedded web view, and lets the user copy the snippet or go back. onViewReady reads the
 * attachment once, escapes each line of its code array, wraps the lines in an HTML page with CSS
 * line numbering and loads it. The stored attachment is then reused by clickCopy, which copies a
 * separate HTML snippet field as plain text. The copy and back icons reach their handlers through
 * view binding.
 */
package jp.selrerex.msteam.presentation.ui.codesnippet;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

import jp.selrerex.android.ui.view.browser.WebMenuCtrlView;
import jp.selrerex.msteam.presentation.base.MSTBaseActivity;
import jp.selrerex.msteam.presentation.ui.utils.ClipboardHelper;
import jp.selrerex.msteam.repository.MSTAttachmentRes;
import jp.selrerex.resource.msteam.R;
import jp.selrerex.resource.msteam.R2;

public class MSTCodeSnippetActivity extends MSTBaseActivity<MSTCodeSnippetView, MSTCodeSnippetContract.Presenter> implements MSTCodeSnippetView {

    /**
     * Intent extra key; the sender must store a Serializable MSTAttachmentRes under it for
     * anything to be shown.
     */
    public static final String DATA = "ATTACHMENT_CODE_SNIPPET";
    @Inject MSTCodeSnippetPresenter presenter;
    @BindView(R2.id.webView) WebMenuCtrlView webMenuCtrlView;
    @BindView(R2.id.tv_page_name) TextView tvPageName;
    @BindView(R2.id.img_copy_snippet) ImageView imgCopy;

    /**
     * Set in onViewReady and read by clickCopy; stays null when the intent has no DATA extra, in
     * which case neither the page nor the copy does anything.
     */
    private MSTAttachmentRes mstAttachmentRes;

    /**
     * Returns null instead of failing when the extra is absent, so the caller must null-check.
     */
    private MSTAttachmentRes getDataIntent() {
        if (getIntent().hasExtra(DATA)) {
            return (MSTAttachmentRes) getIntent().getSerializableExtra(DATA);
        }
        return null;
    }

    /**
     * Gives the base class the presenter set by injection.
     */
    @Override protected MSTCodeSnippetContract.Presenter initPresenter() {
        return presenter;
    }

    @Override protected int getResourceLayout() {
        return R.layout.activity_code_snippet;
    }

    @Override protected void onViewReady(Bundle savedInstanceState) {
        tvPageName.setText(getString(R.string.snippet_code));
        // The copy icon is removed from layout, not just hidden, when the app's copy-and-paste
        // setting disables it, so clickCopy cannot be tapped then.
        imgCopy.setVisibility(mApplication.getCopyAndPasteConfig().isCopyAndPasteDisable ? View.GONE : View.VISIBLE);
        mstAttachmentRes = getDataIntent();
        // The page is built only when an attachment with a code array exists; otherwise the web
        // view is left empty.
        if (mstAttachmentRes != null && mstAttachmentRes.getContent().getCode() != null) {
            // 各行の「<」「>」をエスケープし、行番号表示用のspanで囲む
            String content = "";
            // One array element becomes one span, which is one numbered line. The CSS counter on
            // .cm-line numbers them from 1. Example: ["a<b", "c"] gives <span
            // class="cm-line">a&lt;b</span><span class="cm-line">c</span>.
            for (int i = 0; i < mstAttachmentRes.getContent().getCode().length; i++) {
                content += "<span class=\"cm-line\">"+mstAttachmentRes.getContent().getCode()[i].replaceAll("<","&lt;").replaceAll(">","&gt;")+"</span>";
            }
            // Each span becomes its own row because .CodeMirror is a grid, white-space: pre keeps
            // indentation, and long lines scroll sideways through overflow-x. The counter is reset
            // once on the code element and printed by the ::before rule at a fixed 2rem width
            // before each line.
            String htmlData ="<!DOCTYPE html>" +
                    "<html>" +
                    "<head>" +
                    "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" />" +
                    "<style>" +
                    "body{" +
                    "background:#dadada;" +
                    "margin: 0 !important;" +
                    "padding: 0 !important;" +
                    "}" +
                    " .CodeMirror.cm-s-eclipse {" +
                    "    background-color: #dadada;" +
                    "}" +
                    " .CodeMirror {" +
                    "    border: none!important;" +
                    "    border-radius: 0;" +
                    "    margin: 0;" +
                    "    padding: .8rem;" +
                    "    height: 100%;" +
                    "    overflow-x: auto;" +
                    "    counter-reset: line-numbers;" +
                    "    width: 100%;" +
                    "    white-space: pre;" +
                    "    display: -ms-grid;" +
                    "    display: grid;" +
                    "    position: relative;" +
                    "    background: #fff;" +
                    "}" +
                    "*, :after, :before {" +
                    "    box-sizing: border-box;" +
                    "}" +
                    ".CodeMirror .cm-line::before {" +
                    "    counter-increment: line-numbers;" +
                    "    content: counter(line-numbers);" +
                    "    margin-right: .5rem;" +
                    "    opacity: .5;" +
                    "    width: 2rem;" +
                    "    display: inline-block;" +
                    "    text-align: right;" +
                    "    padding-right: .8rem;" +
                    "}" +
                    "</style>" +
                    "</head>" +
                    "<body>" +
                    "<code class=\"CodeMirror cm-s-eclipse language-text\">"+content+"</code>" +
                    "</body>" +
                    "</html>";
            // Scroll bars are hidden and pinch zoom is allowed while the on-screen zoom buttons
            // stay off.
            webMenuCtrlView.setVerticalScrollBarEnabled(false);
            webMenuCtrlView.setHorizontalScrollBarEnabled(false);
            webMenuCtrlView.getSettings().setBuiltInZoomControls(true);
            webMenuCtrlView.getSettings().setSupportZoom(true);
            webMenuCtrlView.getSettings().setDisplayZoomControls(false);
            webMenuCtrlView.getSettings().setJavaScriptEnabled(true);
            // The page is passed as base64 so characters such as # in the CSS colours or % in the
            // code are not read as data URL syntax; the UTF-8 bytes match the declared charset, so
            // non-ASCII code shows correctly.
            webMenuCtrlView.loadData(Base64.encodeToString(htmlData.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "text/html; charset=utf-8", "base64");
        }
    }

    /**
     * Copies getCodeSnippetContent, not the code array shown on screen; Html.fromHtml turns its
     * markup into plain text, for example a&lt;b becomes a<b. Nothing happens when the attachment,
     * its content or that string is null or empty.
     */
    @OnClick(R2.id.img_copy_snippet)
    public void clickCopy() {
        if (mstAttachmentRes != null && mstAttachmentRes.getContent() != null  && !TextUtils.isEmpty(mstAttachmentRes.getContent().getCodeSnippetContent())) {
            String content =
                    Html.fromHtml(mstAttachmentRes.getContent().getCodeSnippetContent()).toString();
            ClipboardHelper.doCopy(this, content, getString(R.string.copy_code_success));
        }
    }

    /**
     * The back icon behaves like the system back key.
     */
    @OnClick(R2.id.iv_back)
    public void onBackButtonClick() {
        onBackPressed();
    }
}
