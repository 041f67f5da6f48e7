/*
 * Groups a list of MailAddress results with the provider number they belong to, so results from
 * several providers can be kept apart.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.mail.MailAddress;

/**
 * プロバイダ毎の検索結果リストを保持するクラスです。
 *
 */
public class ProviderSearchList implements Serializable {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Stays 0 until setProviderNo is called.
	 */
	private int							mProviderNo;
	/**
	 * Stored by reference and null until it is set, so later changes to the passed list show up
	 * here.
	 */
	private List<MailAddress>			mSearchList;
	
	/**
	 * プロバイダ識別子を取得します。
	 * @return プロバイダ識別子
	 */
	public int getProviderNo(){
		return mProviderNo;
	}
	
	/**
	 * メールアドレスリストを取得します。
	 * @return メールアドレスリスト
	 */
	public List<MailAddress>  getSearchList()
	{
		return mSearchList;
	}

	/**
	 * プロバイダ識別子を設定します。
	 * @param providerNo プロバイダ識別子
	 */
	public void setProviderNo(int providerNo)
	{
		mProviderNo = providerNo;
	}

	/**
	 * メールアドレスリストを設定します。
	 * @param mailAddresses メールアドレスリスト
	 */
	public void setSearchList(List<MailAddress> mailAddresses)
	{
		mSearchList = mailAddresses;
	}

}
