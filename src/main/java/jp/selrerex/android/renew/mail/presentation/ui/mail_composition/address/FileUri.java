/*
 * Pairs a Uri with a file extension string held separately from it, doing no checking or
 * derivation; both values can be replaced through setters.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address;

import android.net.Uri;

public class FileUri {
    private Uri uri;
    private String extension;
    public FileUri(Uri uri,String extension){
        this.uri = uri;
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }

    public Uri getUri() {
        return uri;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
