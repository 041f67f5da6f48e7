/*
 * Dagger module that binds ExternalDomainCheckPresenter as the PresenterContracts.PresenterView
 * implementation, keeping one instance per fragment scope.
 */
package jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class ExternalDomainCheckModule
{
	@Binds
	@FragmentScoped
	public abstract PresenterContracts.PresenterView providePresenter(ExternalDomainCheckPresenter presenter);
}
