package jp.selrerex.common.data;

import java.io.Serializable;

import jp.selrerex.common.util.EnumLookup;

/**
 * メニューのリンク情報です。
 *<br>
 * イベントが含まれる場合、EventMailItemプロパティにイベントを表すMailSummaryが設定されます。
 *
 */
public class MenuLinkInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Marker for no provider. The field itself starts at 0 until setProviderNo is called.
	 */
	public static final int UNDEFINED_PROVIDER_NO = -1;

	/**
	 * Stays null unless the link carries an event.
	 */
	private MailSummary mEventMailItem = null;
	/**
	 * Null until setMenuId is called.
	 */
	private FolderType mMenuId;
	private int mProviderNo;
	private String mType;
	private String mUrl;

	/**
	 * イベント種別　を取得をします。
	 * @return {@link MailSummary}
	 * @see MailSummary
	 */
	public MailSummary getEventMailItem (){

		return mEventMailItem;
	}

	/**
	 * メニュー種別　を取得します。
	 * @return {@link FolderType}
	 * @see FolderType
	 */
	public FolderType getMenuId (){

		return mMenuId;
	}

	/**
     * プロバイダ番号を取得します。
     * @return プロバイダ番号
     */
    public int getProviderNo() {
        return mProviderNo;
    }

	/**
	 * 表示タイプを取得します。
	 * @return
	 */
	public String getType (){

		return mType;
	}

	/**
	 * URL を取得します。
	 * @return URL
	 */
	public String getUrl (){

		return mUrl;
	}

	/**
	 * イベント種別を設定します。
	 * @param mailItem {@link MailSummary}
	 */
	public void setEventMailItem ( MailSummary mailItem){

		mEventMailItem = mailItem;
	}

	/**
	 * {@link FolderType}に対応する文字列を設定します。
	 * @param folderTypeString
	 */
	public void setMenuId ( String folderTypeString ) {

		// The string is converted, so getMenuId returns a FolderType, not the text passed in.
		mMenuId = EnumLookup.getFolderType( folderTypeString );
	}

    /**
     * プロバイダ番号を設定します。<br>
     *
     * @param providerNo     プロバイダ番号
     */
    public void setProviderNo(int providerNo) {
        this.mProviderNo = providerNo;
    }

	/**
	 * 表示タイプを設定します。
	 * @param type
	 */
	public void setType ( String type ){

		mType = type;
	}

	/**
	 * URL を設定します。
	 * 
	 * @param url
	 */
	public void setUrl ( String url ){

		mUrl = url;
	}
}
