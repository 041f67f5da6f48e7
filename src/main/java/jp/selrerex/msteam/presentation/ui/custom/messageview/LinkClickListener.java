/*
 * Receives the URL of a link tapped inside a message web view.
 */
package jp.selrerex.msteam.presentation.ui.custom.messageview;

public interface LinkClickListener {
    void clickLinkInWebView(String href);
}
