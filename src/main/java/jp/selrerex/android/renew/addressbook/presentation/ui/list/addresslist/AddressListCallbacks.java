package jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.ListContract;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact.ContactItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact.TitleItem;
import jp.selrerex.common.data.address2.AddressEntry;

/**
 * このInterfaceはActivity、FragmentからのCallBackMethodを受け取るものとする。
 * アドレス一覧の取得
 */
public interface AddressListCallbacks extends ListContract.ListViewApi<String, AddressEntry, ContactItem, TitleItem>
{
}
