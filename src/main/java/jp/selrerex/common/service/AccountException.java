/*
 * Unchecked account error that carries only a message, since McopException reaches
 * RuntimeException through McopBaseException.
 */
package jp.selrerex.common.service;

import jp.selrerex.common.exception.McopException;

public class AccountException extends McopException
{
	private static final long	serialVersionUID	= -6610889541511259814L;

	/**
	 * コンストラクタ
	 * 
	 * @param message エラーメッセージ
	 */
	public AccountException(final String message)
	{
		super(message);
	}

}
