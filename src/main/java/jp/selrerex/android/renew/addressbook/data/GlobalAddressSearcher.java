/*
 * Searches the company-wide address book through a Notes or an Exchange service, chosen by the
 * action name set with setActionResponse, and wraps each search in a deferred Observable. A field
 * search and a full-text search each map their raw result into a pair of that result and its
 * address list. Loading more reuses the full-text search. The list conversion also stores whether
 * the response reports more results in a flag shared by both searches. filterSortGlobal puts a
 * whole list into one section titled with an upper-cased localized label.
 */
package jp.selrerex.android.renew.addressbook.data;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import jp.selrerex.android.renew.addressbook.R;
import jp.selrerex.android.renew.addressbook.api2.GlobalAddressDataSource;
import jp.selrerex.android.renew.addressbook.model.wrapper.ContactSection;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.mail.AddressListResult;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.MailAddress;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.SearchCondition;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;

/** 全社アドレスの検索リストデータソース */
public class GlobalAddressSearcher implements GlobalAddressDataSource {

    /** 続きから読み込める場合、True */
    private boolean mCanLoadMoreOver = true;
    /** 検索に使うサービスのアクション名 */
    private String mAction = "";

    /**
     * 全社アドレス一覧リクエストを実行したものを全社アドレス一覧に変換
     *
     * @param response {@link AddressListResult}
     * @return 全社アドレス一覧リスト
     */
    private List<MailAddress> convertResponseToGroup(final AddressListResult response) {
        // A response with a list copies its over flag into mCanLoadMoreOver; a null response or
        // null list clears the flag and yields a new empty list, so the caller never receives a
        // null list.
        if (response != null && response.getAddressList() != null) {
            mCanLoadMoreOver = response.isOver();
            return response.getAddressList();
        } else {
            mCanLoadMoreOver = false;
            return new ArrayList<>();
        }
    }

    /**
     * 項目検索結果の取得
     *
     * @param searchCondition 検索条件
     * @return {@link AddressListResult}
     * @throws McopException    McopException
     * @throws NetworkException NetworkException
     */
    private AddressListResult getSearchFieldListAction(SearchCondition searchCondition) throws McopException, NetworkException {
        AddressListResult response = null;
        // mAction starts as "", which matches no case and leaves the result null; a null action
        // set through setActionResponse would make this String switch throw NullPointerException.
        switch (mAction) {
            // Each case creates a new service through ServiceFactory on every search.
            case "Notes.do":
                // Notesサービス
                final NotesService notesService = ServiceFactory.createServiceAction(NotesService.class);
                response = notesService.searchFieldGlobalAddress(searchCondition);
                break;
            case "Exchange.do":
                // Exchangeサービス
                final ExchangeService exchangeService = ServiceFactory.createServiceAction(ExchangeService.class);
                response = exchangeService.searchFieldGlobalAddress(searchCondition);
                break;
        }
        // Null whenever the action is neither "Notes.do" nor "Exchange.do".
        return response;
    }

    /**
     * 全文検索結果の取得
     *
     * @param searchCondition 検索条件
     * @return {@link AddressListResult}
     * @throws AccountException       AccountException
     * @throws CommunicationException CommunicationException
     * @throws ServerException        ServerException
     * @throws RequestException       RequestException
     * @throws ResourceException      ResourceException
     * @throws SslConnectionException SslConnectionException
     * @throws ValidationException    ValidationException
     * @throws SessionException       SessionException
     */
    private AddressListResult getSearchListAction(SearchCondition searchCondition) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        AddressListResult response = null;
        // Same dispatch as the field search, but it calls each service's full-text search method
        // instead.
        switch (mAction) {
            case "Notes.do":
                // Notesサービス
                final NotesService notesService = ServiceFactory.createServiceAction(NotesService.class);
                response = notesService.searchGlobalAddress(searchCondition);
                break;
            case "Exchange.do":
                // Exchangeサービス
                final ExchangeService exchangeService = ServiceFactory.createServiceAction(ExchangeService.class);
                response = exchangeService.searchGlobalAddress(searchCondition);
                break;
        }
        return response;
    }

    /**
     * 全社アドレス検索結果をグループに変換
     *
     * @param addresses 全社アドレス結果リスト
     * @return 全社アドレスのグループリスト
     */
    private List<ContactSection<String, MailAddress>> groupFilterSortGlobal(final List<MailAddress> addresses) {
        // A LinkedHashMap keeps insertion order; since only one key is put, exactly one section is
        // produced.
        final Map<String, List<MailAddress>> convertedMap = new LinkedHashMap<>();
        final List<ContactSection<String, MailAddress>> addressGroups = new ArrayList<>();
        // 全社アドレスの検索
        final String searchResult = SelrerexRenewApplicationCore.getInstance().getApplicationContext().getString(R.string.CardList_SearchGroup).toUpperCase();
        // The whole input list goes under this single key; no filtering or sorting is applied
        // here.
        convertedMap.put(searchResult, addresses);

        for (final Map.Entry<String, List<MailAddress>> entry : convertedMap.entrySet()) {
            // nameはentryのキーと同じ
            addressGroups.add(new ContactSection<>(entry.getKey(), entry.getKey(), entry.getValue()));
        }
        return addressGroups;
    }

    /** {@inheritDoc} */
    @Override
    public boolean canLoadMore() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public Observable<List<ContactSection<String, MailAddress>>> filterSortGlobal(final List<MailAddress> originList, final List<String> hiddenList, final boolean keepSortedSequence) {
        // 遅延生成
        return Observable.defer(new Callable<ObservableSource<? extends List<ContactSection<String, MailAddress>>>>() {
            @Override
            public ObservableSource<? extends List<ContactSection<String, MailAddress>>> call() {
                // The grouping runs at subscription, so the resource lookup happens then and not
                // when filterSortGlobal is called.
                return Observable.just(groupFilterSortGlobal(originList));
            }
        });
    }

    /** {@inheritDoc} */
    @Override
    public Observable<ConvertedPair<AddressListResult, List<MailAddress>>> loadMoreSearchGlobalAddress(final SearchCondition request) {
        // 通常の検索と同じ処理
        return searchGlobalAddress(request);
    }

    /** {@inheritDoc} */
    @Override
    public Observable<ConvertedPair<AddressListResult, List<MailAddress>>> searchFieldGlobalAddress(final SearchCondition request) {
        // 遅延生成
        return Observable.defer(new Callable<ObservableSource<? extends AddressListResult>>() {
            @Override
            public ObservableSource<? extends AddressListResult> call() throws McopException, NetworkException {
                // mAction is read here, at subscription, so the action in force when subscribing
                // decides the service, not the one set when the Observable was built.
                final AddressListResult result = getSearchFieldListAction(request);
                // A null result is handed to defer as the source, which reports an error, so the
                // map step below does not run.
                if (result != null) {
                    return Observable.just(result);
                } else {
                    return null;
                }
            }
        }).map(new io.reactivex.functions.Function<AddressListResult, ConvertedPair<AddressListResult, List<MailAddress>>>() {
            // convertResponseToGroup updates mCanLoadMoreOver each time a result passes, so the
            // flag reflects the latest response handled by either search on this instance.
            @Override
            public ConvertedPair<AddressListResult, List<MailAddress>> apply(final AddressListResult response) {
                // 全社アドレスのレスポンスをリストに格納
                final List<MailAddress> gloabaList = convertResponseToGroup(response);
                return new ConvertedPair<>(response, gloabaList);
            }
        });
    }

    /** {@inheritDoc} */
    @Override
    public Observable<ConvertedPair<AddressListResult, List<MailAddress>>> searchGlobalAddress(final SearchCondition request) {
        // 遅延生成
        return Observable.defer(new Callable<ObservableSource<? extends AddressListResult>>() {
            @Override
            public ObservableSource<? extends AddressListResult> call() throws AccountException, CommunicationException, ServerException,
                    RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                // Exceptions declared on this callable are passed by defer to the subscriber as
                // errors.
                final AddressListResult result = getSearchListAction(request);
                if (result != null) {
                    return Observable.just(result);
                } else {
                    return null;
                }
            }
        }).map(new io.reactivex.functions.Function<AddressListResult, ConvertedPair<AddressListResult, List<MailAddress>>>() {
            // Same conversion as the field search, so both searches write the same shared flag.
            @Override
            public ConvertedPair<AddressListResult, List<MailAddress>> apply(final AddressListResult response) {
                // 全社アドレスのレスポンスをリストに格納
                final List<MailAddress> gloabaList = convertResponseToGroup(response);
                return new ConvertedPair<>(response, gloabaList);
            }
        });
    }

    /** {@inheritDoc} */
    @Override
    public void setActionResponse(final String action) {
        // Stored without checks; only the exact strings "Notes.do" and "Exchange.do" lead to a
        // search.
        this.mAction = action;
    }
}
