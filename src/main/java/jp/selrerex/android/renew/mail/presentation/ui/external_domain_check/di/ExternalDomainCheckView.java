/*
 * Adds nothing to ViewContracts.ErrorView, so the presenter's view exposes only that interface's
 * members.
 */
package jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di;

import jp.selrerex.android.renew.core.base.mvp.ViewContracts;

public interface ExternalDomainCheckView
		extends ViewContracts.ErrorView
{
}
