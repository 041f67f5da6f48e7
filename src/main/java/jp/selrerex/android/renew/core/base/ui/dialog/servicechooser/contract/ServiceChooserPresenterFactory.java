package jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.contract;

import dagger.internal.Factory;

/**
 * Supplies presenters in Dagger's Factory shape: one shared factory instance, whose get method and
 * static helpers each build a new ServiceChooserPresenter with no dependencies.
 */
public final class ServiceChooserPresenterFactory implements Factory<ServiceChooserPresenter> {

    private static final ServiceChooserPresenterFactory INSTANCE = new ServiceChooserPresenterFactory();

    public static ServiceChooserPresenterFactory create() {
        return INSTANCE;
    }

    public static ServiceChooserPresenter newServiceChooserPresenter() {
        return new ServiceChooserPresenter();
    }

    public static ServiceChooserPresenter provideInstance() {
        return new ServiceChooserPresenter();
    }

    @Override
    public ServiceChooserPresenter get() {
        return provideInstance();
    }
}
