package jp.selrerex.android.renew.addressbook.presentation.detectcard;

/**
 * The presenter type that the scan screen's Dagger module binds.
 */
public interface ScanBusinessCardContract {
    interface Presenter extends jp.selrerex.android.renew.addressbook.presentation.detectcard.contract.ScanBusinessCardContract {
    }
}
