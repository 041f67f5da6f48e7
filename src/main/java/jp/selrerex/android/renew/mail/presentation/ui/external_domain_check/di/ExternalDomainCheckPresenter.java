/*
 * Holds a MailListResult2 and four boolean flags as screen state, each reached through a plain
 * getter and setter that has no side effects. Nothing here reads or combines these values. The
 * request fetcher comes from BaseApiPresenter and is injected after construction.
 */
package jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.common.data.mail.MailListResult2;

public class ExternalDomainCheckPresenter
		extends BaseApiPresenter<ExternalDomainCheckView>
		implements ExternalDomainCheckContract.ExternalDomainCheckPresenterContract
{
	/**
	 * Starts true, while the other three flags start false until their setters run.
	 */
	private  boolean isMoveBcc = true;

	/**
	 * Stays null until setNewMailResponse is called, so getNewMailResponse can return null.
	 */
	private MailListResult2 newMailResponse;

	private boolean preventMistransmissionCheck;

	private boolean attachFileCheck;

	private boolean bccCheck;

	@Inject
	public ExternalDomainCheckPresenter()
	{

	}

	public MailListResult2 getNewMailResponse()
	{
		return newMailResponse;
	}

	public boolean isAttachFileCheck()
	{
		return attachFileCheck;
	}

	public boolean isBccCheck()
	{
		return bccCheck;
	}

	public boolean isMoveBcc()
	{
		return isMoveBcc;
	}

	public boolean isPreventMistransmissionCheck()
	{
		return preventMistransmissionCheck;
	}

	public void setAttachFileCheck(boolean attachFileCheck)
	{
		this.attachFileCheck = attachFileCheck;
	}

	public void setBccCheck(boolean bccCheck)
	{
		this.bccCheck = bccCheck;
	}

	public void setMoveBcc(boolean moveBcc)
	{
		isMoveBcc = moveBcc;
	}

	public void setNewMailResponse(MailListResult2 newMailResponse)
	{
		this.newMailResponse = newMailResponse;
	}

	public void setPreventMistransmissionCheck(boolean preventMistransmissionCheck)
	{
		this.preventMistransmissionCheck = preventMistransmissionCheck;
	}
}
