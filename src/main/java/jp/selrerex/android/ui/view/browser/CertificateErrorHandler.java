/*
 * Decides how the browser reacts to TLS certificate failures. Each hostname or trust failure
 * becomes an SslErrorInfo. Its error set is rebuilt from the chain by SslVerifier, and the
 * failure's own cause is added to it. ignoreError then lets the failure pass only when the
 * CertErrorManager already tolerates it. Otherwise the user is told: errors the manager deems
 * ignorable get a confirm dialog posted to the UI handler, and the rest get an alert whose
 * dismissal sends CANCEL to the button consumer.
 */
package jp.selrerex.android.ui.view.browser;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.EnumSet;

import jp.selrerex.android.data.state.CertificateErrors;
import jp.selrerex.android.res.Res.StringRes;
import jp.selrerex.android.certificate.SslErrorInfo;
import jp.selrerex.android.ui.ActivityHost;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.fragment.CertificateDialogFragment;
import jp.selrerex.common.ssl.CertError;
import jp.selrerex.common.ssl.CertErrorManager;
import jp.selrerex.common.ssl.CertificateInfo;
import jp.selrerex.common.ssl.SslVerifier;
import jp.selrerex.common.util.callback.Acceptor;

public class CertificateErrorHandler implements jp.co.allatro.android.ssl.CertificateErrorHandler {

    private final ActivityHost controller;
    private final FragmentManager fragmentManager;
    private final SslVerifier sslVerifier;
    private final CertErrorManager certificateValidator;
    /**
     * 確認ダイアログでのボタン押下
     */
    private final Acceptor<CertificateDialogFragment.ButtonEvent> consumer;

    /**
     * Class.toString() yields the word class, a space and the fully qualified name, so that whole
     * string is the log tag.
     */
    private final String TAG = CertificateErrorHandler.class.toString();

    public CertificateErrorHandler(ActivityHost controller, FragmentManager fragmentManager, CertErrorManager certificateValidator, Acceptor<CertificateDialogFragment.ButtonEvent> consumer) {
        this.controller = controller;
        this.fragmentManager = fragmentManager;
        sslVerifier = new SslVerifier();
        this.certificateValidator = certificateValidator;
        this.consumer = consumer;
    }

    /**
     * The whole chain goes to the verifier, but only chain[0], the server's own certificate, is
     * kept in the info. A null or empty chain gives an info with no certificate and the single
     * error NOT_EXPECTED.
     */
    private SslErrorInfo createErrorInfo(String host, java.security.cert.X509Certificate[] chain, String authType) {
        SslErrorInfo result;
        if (chain != null && chain.length > 0) {
            EnumSet<CertError> errors = sslVerifier.checkServerTrusted(chain, authType, host);
            result = new SslErrorInfo(host, new CertificateInfo(chain[0]), errors);
        } else {
            Log.e(TAG, "X509Certificate chain missing");
            result = new SslErrorInfo(host, null, EnumSet.of(CertError.NOT_EXPECTED));
        }
        return result;
    }

    private void notifyError(final SslErrorInfo errorInfo) {
        // A socket factory failure switches the application to the Java secure socket. When the
        // application was found and there is no certificate to show, handling stops there with no
        // dialog or alert.
        if (errorInfo != null && errorInfo.isSocketFactoryError) {
            SelrerexApplication app = controller.getSelrerexApplication();
            if (app != null) {
                app.setUseJavaSecureSocket(true);
                if (errorInfo.certificate == null) {
                    Log.d(TAG, "ignore null certificate");
                    return;
                }
            }
        }
        // errorInfo must be non-null from here, because the alert branch reads its errors
        // directly.
        if (certificateValidator.isIgnorable(errorInfo)) {
            // 許容可能なエラーは確認ダイアログを表示
            final String dataId = certificateValidator.reserveConfirmDialog(errorInfo, consumer);
            // A null id from reserveConfirmDialog means no dialog is shown and the consumer is not
            // called from here.
            if (dataId != null) {
                Runnable worker = new Runnable() {
                    @Override
                    public void run() {
                        // The finishing state is read when the posted runnable runs, not when it
                        // was posted.
                        if (!controller.isFinishing()) {
                            certificateValidator.createConfirmDialogFragment(dataId)
                                    .show(fragmentManager, "fragmentId_Certificate");
                        } else {
                            Log.d(TAG, "failed to create CertificateDialogFragment");
                        }
                    }
                };
                controller.getHandler().post(worker);
            }
        } else {
            // 重大なエラーの時
            CertError error = CertError.getMostImportant(errorInfo.errors);
            // Only the single error chosen by getMostImportant is described in the alert message.
            String title = controller.getString(StringRes.Certificate_Alert_Title);
            String message = CertificateErrors.createErrorMessage(controller.getResources(), errorInfo.getCertificateInfo(), error);

            controller.showAlert(title, message, new BaseActivity.AlertAction() {
                @Override
                public void perform() {
                    // キャンセルとして通知
                    if (consumer != null) {
                        consumer.accept(CertificateDialogFragment.ButtonEvent.CANCEL);
                    }
                }
            });
        }
    }

    @Override
    public boolean ignoreError(final SslErrorInfo errorInfo) {

        // Errors already accepted pass silently. Anything else returns false after notifying the
        // user, so it is not ignored on this call, and the user's choice arrives later through the
        // consumer.
        if (certificateValidator.isIgnoring(errorInfo)) {
            // 許容済みのエラー
            return true;
        }
        notifyError(errorInfo);
        return false;
    }

    @Override
    public boolean ignoreHostnameVerificationError(String server, String host, java.security.cert.X509Certificate[] chain) {
        // Hostname checks pass a null authType, and ID_MISMATCH is added to whatever the verifier
        // found. For example, a null chain yields NOT_EXPECTED plus ID_MISMATCH.
        SslErrorInfo errorInfo = createErrorInfo(host, chain, null);
        errorInfo.errors.add(CertError.ID_MISMATCH);
        return ignoreError(errorInfo);
    }

    @Override
    public boolean ignoreServerTrustException(String server, String host, java.security.cert.X509Certificate[] chain,
                                              String authType, CertificateException e) {
        SslErrorInfo errorInfo = createErrorInfo(host, chain, authType);
        // Errors derived from the thrown exception are merged into the verifier's set before
        // ignoreError decides.
        SslVerifier.addError(errorInfo.errors, e);
        return ignoreError(errorInfo);
    }
}
