package jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.ListContract;

/**
 * このInterfaceはActivity、FragmentからのCallBackMethodを受け取るものとする。
 * アドレス一覧の取得
 */
public interface AddressListCallbacks extends ListContract.ListViewApi
{
}
