/*
 * Reuses the shared account parameter type unchanged as this API's request.
 */
package jp.selrerex.common.api.session.account;

public class AccountRequest
		extends
			jp.selrerex.common.data.account.AccountParams
{

}
