/*
 * Holds a provider's display name, provider number and checked flag as one mutable selectable
 * entry. Every field is set in the constructor and can be changed afterwards through its setter.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address;

public class SelectableProvider {
    private String displayName;
    private int providerNo;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Read by isCheck and written by setCheck above. It is declared after those accessors but is
     * always given a value by the constructor.
     */
    private boolean isCheck;
    public SelectableProvider(String displayName,int providerNo,boolean isCheck){
        this.displayName = displayName;
        this.providerNo = providerNo;
        this.isCheck = isCheck;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getProviderNo() {
        return providerNo;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }
}
