package jp.selrerex.android.renew.addressbook.presentation.detectcard;

/**
 * The contract ScanBusinessCardPresenter implements: the bound presenter type of the scan screen.
 */
public interface ScanBusinessCardMvp {
    interface ScanBusinessCardContract extends jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardContract.Presenter {
    }
}
