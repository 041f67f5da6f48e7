/*
 * Plain data holder for one UC service account: its provider number, call-server settings, and
 * lists of phone and mail link entries. Each entry is an on/off flag, a label and a URL. The
 * provider number is fixed at construction; the other parts are set later and stay null until
 * then.
 */
package jp.selrerex.android.ui.helper.action;

import java.util.List;

public class UcServiceAccount {

    private int mProvideNo;
    private UCServiceAccountSetting mSetting;
    /**
     * Phone entries use the same entry type as mail entries.
     */
    private List<UCServiceAccountMail> mPhone;
    /**
     * MailActionHelper iterates this list without a null check, so it has to be set before UC mail
     * is checked.
     */
    private List<UCServiceAccountMail> mMail;
    
    public UcServiceAccount(int providerNo) {
        mProvideNo = providerNo;
    }

    public List<UCServiceAccountMail> getMail() {
        return mMail;
    }

    public List<UCServiceAccountMail> getPhone() {
        return mPhone;
    }

    public int getProviderNo() {
        return mProvideNo;
    }

    public UCServiceAccountSetting getSetting() {
        return mSetting;
    }

    public void setMail(List<UCServiceAccountMail> mail) {
        mMail = mail;
    }

    public void setPhone(List<UCServiceAccountMail> phone) {
        mPhone = phone;
    }

    public void setSetting(UCServiceAccountSetting setting) {
        mSetting = setting;
    }

    @Override
    public String toString() {
        String text = "UCServiceAccountList{providerNo=" + mProvideNo + "  setting=" + mSetting + ", phone=" + mPhone + ", mail="
                + mMail + "}";
        return text;
    }

    /**
     * A single link entry. MailActionHelper offers only entries whose onoff is true, and replaces
     * #MADDRESS# in their URL with the address.
     */
    public static class UCServiceAccountMail {
        private boolean onoff;
        private String label;
        private String url;

        public String getLabel() {
            return label;
        }

        public String getUrl() {
            return url;
        }

        public boolean isOnoff() {
            return onoff;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "UCServiceAccount{onoff=" + onoff + ", label='" + label + "', url='" + url + "'}";
        }
    }

    /**
     * Stores the extension and call server URL as plain strings, both null until set.
     */
    public static class UCServiceAccountSetting {
        private String cucmExtension;
        private String callserverUrl;

        public String getCallserverUrl() {
            return callserverUrl;
        }

        public String getCucmExtension() {
            return cucmExtension;
        }

        public void setCallserverUrl(String callserverUrl) {
            this.callserverUrl = callserverUrl;
        }

        public void setCucmExtension(String cucmExtension) {
            this.cucmExtension = cucmExtension;
        }

        @Override
        public String toString() {
            return "UCServiceAccountSetting{" + "cucmExtension='" + cucmExtension + '\'' + ", callserverUrl='" + callserverUrl + '\'' + '}';
        }
    }
}
