package jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist;

import jp.selrerex.android.renew.addressbook.presentation.adapter.contact.ContactItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact.TitleItem;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.ListContract;
import jp.selrerex.common.data.address2.AddressEntry;

/**
 * Groups the address-list contract types so callers refer to them as
 * AddressListContract.AddressListView.
 */
public interface AddressListContract {

    /**
     * The four type arguments fix the generic list API from ListContract to this screen's types.
     * Changing them changes the signatures every implementer inherits.
     */
    interface AddressListView extends ListContract.ListPresenterApi<String, AddressEntry, ContactItem, TitleItem>{
        /**
         * 第１階層のアドレス一覧の取得
         * @param userId ログインユーザーのID
         * @param userSeq ログインユーザーのseq
         * @param fields アドレス一覧に表示するフィールド
         */
        void getListContact(String userId, int userSeq, String fields);

        /**
         * アドレス一覧から有効なログインユーザーを取得
         * @param userId ログインユーザーのID
         * @param userSeq ログインユーザーのseq
         * @param fields アドレス一覧に表示するフィールド
         * @param password ユーザーのパスワード
         */
        void getMyContactLogin(String userId, int userSeq, String fields, String password);

        /**
         * 第２階層のアドレス一覧の取得
         * @param levelCode アドレス一覧で選択した項目のレベルコード
         * @param userSeq ログインユーザーのseq
         * @param fields アドレス一覧に表示するフィールド
         * @param listLength 現在の表示件数
         */
        void loadMoreListContact(String levelCode, int userSeq, String fields, int listLength);

        /**
         * アドレス検索一覧のフィールド検索の結果を取得
         * @param keyword 検索するキーワード
         * @param userSeq ログインユーザーコード
         * @param fields アドレス一覧に表示するフィールド
         * @param sort アドレス一覧に表示するソート順
         */
        void searchFieldAddress(String keyword, int userSeq, String fields, String sort, boolean autoComp);

        /**
         * アドレス一覧の全体検索(or検索)の結果を取得
         * @param keyword 検索するキーワード
         * @param userSeq ログインユーザーコード
         * @param fields アドレス一覧に表示するフィールド
         * @param sort アドレス一覧に表示するソート順
         */
        void searchListContact(String keyword,int userSeq, String fields, String sort, boolean autoComp);

        /**
         * 全体検索の結果一覧のロードアイテムをタップで階層が１つ深い一覧を取得
         * @param keyword 検索するキーワード
         * @param userSeq ログインユーザーコード
         * @param fields アドレス一覧に表示するフィールド
         * @param sort アドレス一覧に表示するソート順
         * @param listLength 現在の一覧の件数
         */
        void loadMoreSearchListContact(String keyword, int userSeq, String fields, String sort, int listLength);
    }
}
