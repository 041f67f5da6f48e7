/*
 * Handles a VIEW intent whose URL carries the call parameters. It stores the URL in the
 * application, reads extensionNum and remoteNum from the parsed parameters, and posts a callback
 * request to the call-control server. The activity finishes at the end of onCreate whatever the
 * intent's action was.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.Map;

import jp.selrerex.android.ui.util.CucmCallbackUtil;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.SslConnectionException;

/**
 * CUCMコールバックアクティビティ
 */
public class CucmCallBackActivity extends BaseActivity implements ActivityHost {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = getIntent().getAction();
        // Other actions skip the callback and go straight to finish.
        if (Intent.ACTION_VIEW.equals(action)) {
            String url = getIntent().getDataString();
            Log.i("CucmCallBackActivity", "url : " + url);
            mApplication.setUrlScheme(url);
            Map<String, String> params = mApplication.getUrlSchemeParams();
            // A missing key yields null, which is passed to postCallBack as it is.
            String extensionNum = params.get("extensionNum");
            String remoteNum = params.get("remoteNum");
            Log.d("CucmCallBackActivity", "extensionNum : " + extensionNum);
            Log.d("CucmCallBackActivity", "remoteNum : " + remoteNum);
            // コールバック発信
            String callctlBaseUrl = mApplication.getCallCtlServerUrl();
            CucmCallbackUtil callbackUtil = new CucmCallbackUtil(callctlBaseUrl);
            try {
                callbackUtil.postCallBack(extensionNum, remoteNum);
            } catch(SslConnectionException e) {
                showCertificateDialog(e.getDestDomain(), e.getSSLException(), selrerexCertificateId, null);
            } catch(McopBaseException e) {
                showAlert("error", "コールバック発信に失敗しました");
            }
        }
        // Reached on every path, including after an error dialog has been requested.
        finish();
    }

    @Override
    public void showActionSheet(ActionSheetDialog actionSheet) {
    }

    @Override
    public ActionSheetDialog createActionSheet() {
        return null;
    }

    @Override
    public Handler getHandler() {
        return null;
    }
}
