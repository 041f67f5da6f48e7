/*
 * Declares an empty presenter contract that fixes PresenterContracts.PresenterView to
 * ExternalDomainCheckView; ExternalDomainCheckPresenter implements it.
 */
package jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public interface ExternalDomainCheckContract
{
	interface ExternalDomainCheckPresenterContract
			extends PresenterContracts.PresenterView<ExternalDomainCheckView>
	{

	}

}
