package jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.contract;

import jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.contract.ServiceChooserContract.ServiceChooserPresenterContract;

/**
 * Declares a method that exposes a ServiceChooserPresenter as the presenter contract type the
 * chooser depends on.
 */
public interface ServiceChooserPresenterModule {

    ServiceChooserPresenterContract bindServiceChooserPresenter(ServiceChooserPresenter presenter);
}
