/*
 * Declares the two account calls, user lookup and license lookup, that implementations send to
 * ACTION_FILE.
 */
package jp.selrerex.common.api.session.account;

import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.McopException;

public interface AccountApi
{

	/**
	 * Action file name that implementations pass to the requester.
	 */
	public static final String	ACTION_FILE	= "Account.do";

	public AccountResponse getMcopUser(AccountRequest request) throws McopBaseException;

	public AccountResponse getLicense(AccountRequest request) throws McopException;


}
