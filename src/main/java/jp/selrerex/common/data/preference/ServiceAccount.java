/*
 * Serializable description of a service account: provider number, name, NewCheck flag, read-only
 * and visibility flags, and an ordered list of PropertyItem entries. The constructor sets only the
 * first three; readOnly starts false, visibleService starts true, and the list starts as an empty
 * Vector. getList exposes a read-only view, while addProperty and setProperty change the
 * underlying list in place.
 */
package jp.selrerex.common.data.preference;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class ServiceAccount implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 未定義（サービスアカウント番号）
	 */
    public static final int UNDEFINED_PROVIDER_NO = -1;

	/**
	 * 未定義（NewCheck）
	 */
	public static final boolean UNDEFINED_NEWCHECK = false;

	/**
	 * 未定義（ReadOnly）
	 */
	public static final boolean UNDEFINED_READONLY = false;

	/**
	 * サービスプロバイダ番号
	 */
	private int mProviderNo;

	/**
	 * サービス名称
	 */
    private String mName;

	/**
	 * NewCheck
	 */
    private boolean mNewCheck;

	/**
	 * ReadOnly
	 */
	private boolean readOnly;

	/**
	 * サービスが表示されるかどうか
	 */
	private boolean visibleService = true;


	/**
	 * プロパティリスト
	 */
	private List<PropertyItem> mList = new Vector<>();

	public ServiceAccount(int providerNo, String name, boolean newCheck) {
		mProviderNo = providerNo;
		mName = name;
		mNewCheck = newCheck;
	}

	/**
	 * プロパティを登録する
	 * @param propertyItem プロパティ
	 */
	public void addProperty(PropertyItem propertyItem) {
		// Appends to the end, so properties keep the order in which they were added.
		mList.add(propertyItem);
	}

	/**
	 * プロパティリストを取得する
	 * @return プロパティリスト
	 */
    public List<PropertyItem> getList() {
        // A view, not a copy: later addProperty or setProperty calls show through it, but callers
        // cannot modify the list via it.
        return Collections.unmodifiableList(mList);
    }

    /**
     * サービス名称を取得する
     * @return サービス名称
     */
    public String getName() {
        return mName;
    }

    /**
     * サービスプロバイダー番号を取得
     * @return サービスアカウント番号
     */
    public int getProviderNo() {
        return mProviderNo;
    }

    /**
     * NewCheckを取得する
     * @return NewCheck
     */
    public boolean isNewCheck() {
        return mNewCheck;
    }

	/**
	 * ReadOnlyを取得する
	 * @return ReadOnly
	 */
	public boolean isReadOnly() {
		return readOnly;
	}

	public boolean isVisibleService() {
		return visibleService;
	}

	/**
	 * 指定されたプロパティを設定する
	 * @param propertyItem プロパティ
	 * @param index インデックス
	 */
	public void setProperty(PropertyItem propertyItem, int index) {
		// Replaces an existing entry only; the index must lie from 0 to size - 1, or List.set
		// throws IndexOutOfBoundsException.
		mList.set(index, propertyItem);
	}

	/**
	 * ReadOnlyを設定する
	 * @param readOnly ReadOnly
	 */
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public void setVisibleService(boolean visibleService) {
		this.visibleService = visibleService;
	}
}
