/*
 * Reuses the shared account response type and adds only Serializable with a fixed
 * serialVersionUID.
 */
package jp.selrerex.common.api.session.account;

import java.io.Serializable;

public class AccountResponse
		extends
			jp.selrerex.common.data.account.AccountResponse
		implements
			Serializable
{
	private static final long	serialVersionUID	= -7294407478068373792L;

}
