/*
 * Binds MailItemDetailFragmentPresenter as the screen's PresenterContracts.PresenterView.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class MailItemDetailModule {
	/**
	 * Binding is fragment-scoped, sharing one presenter per scoped component.
	 */
	@Binds
	@FragmentScoped
	public abstract PresenterContracts.PresenterView providePresenter(MailItemDetailFragmentPresenter presenter);
}
