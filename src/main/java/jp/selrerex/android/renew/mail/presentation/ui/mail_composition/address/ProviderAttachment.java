/*
 * An action sheet entry built from a name and drawable resource id passed to the superclass. It
 * also carries a provider number that can be changed later.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address;

public class ProviderAttachment extends ActionSheetItem {
    private int providerNo;
    public ProviderAttachment(String name, int drawResId,int providerNo){
        super(name,drawResId);
        this.providerNo = providerNo;
    }

    public int getProviderNo() {
        return providerNo;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }
}
