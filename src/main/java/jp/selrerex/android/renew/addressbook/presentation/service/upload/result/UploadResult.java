/*
 * Pairs an uploaded card model with either the server response or the error caught during its
 * upload.
 */
package jp.selrerex.android.renew.addressbook.presentation.service.upload.result;

import jp.selrerex.android.renew.addressbook.model.ScanCardChildModel;
import jp.selrerex.common.data.address2.AddressResult;

public class UploadResult {
    private final ScanCardChildModel model;
    private final AddressResult response;
    private Throwable error;

    public UploadResult(ScanCardChildModel model, AddressResult response, Throwable error) {
        this.model = model;
        this.response = response;
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public ScanCardChildModel getModel() {
        return model;
    }

    public AddressResult getResponse() {
        return response;
    }

    /**
     * Success depends only on a response being present; a result holding both a response and an
     * error still counts as successful.
     */
    public boolean isSuccess() {
        if (response == null) {
            return false;
        }
        return true;
    }
}
