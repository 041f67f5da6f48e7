/*
 * Loads a contact or card detail in one of three modes and pairs the whole result with its first
 * card entry. getDetailCard defers to getDetailAction, which selects the mode. Mode 1 asks
 * CardService, and mode 2 asks ExchangeService or NotesService depending on the URL held in
 * AddressBookState. Mode 3 builds a result locally from the request and a supplied item. Services
 * come from ServiceFactory on each call.
 */
package jp.selrerex.android.renew.addressbook.data;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.android.renew.addressbook.api2.DetailCardDataSource;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.common.data.card.CardService;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.exception.McopBaseException;

public class CardRepositoryImpl implements DetailCardDataSource {

    /**
     * Obtenir l'information d'une carte detail
     *
     * @param request : モバイル名刺詳細入力情報
     * @return モバイル名刺詳細のレスポンス
     */
    private ContactListResult detailCardType(final ContactQuery request) {
        // Failures from getCard are printed and turned into null, which later ends the stream with
        // an error.
        CardService cardService = ServiceFactory.createServiceAction(CardService.class);
        try {
            return cardService.getCard(request);
        } catch (McopBaseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Obtenir l'information d'une contact detail
     *
     * @param request : 詳細入力
     * @return 詳細レスポンス情報
     */
    private ContactListResult detailContactType(final ContactQuery request) {
        // With no URL set, an empty ContactListResult is returned rather than null, so the stream
        // still emits a result.
        String url = AddressBookState.getInstance().getUrlService();
        if (url == null) {
            return new ContactListResult();
        }
        try {
            // Only these two exact URL values select a service; any other value falls through to
            // the final null, as does a McopBaseException.
            if ("Exchange.do".equals(url)) {
                ExchangeService exchangeService = ServiceFactory.createServiceAction(ExchangeService.class);
                return exchangeService.getContact(request);
            } else if ("Notes.do".equals(url)) {
                NotesService notesService = ServiceFactory.createServiceAction(NotesService.class);
                return notesService.getContact(request);
            }
        } catch (McopBaseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Makes no service call. It copies the provider, menu and folder ids from the request, the
     * stored URL and a code of 200 into a new result. Its card list holds info, or is empty when
     * info is null.
     */
    private ContactListResult detailGALContactType(ContactQuery request, ContactItem info) {
        String url = AddressBookState.getInstance().getUrlService();
        if (url == null) {
            return new ContactListResult();
        }
        ContactListResult result = new ContactListResult();
        List<ContactItem> list = new ArrayList<>();
        result.setProviderNo(request.getProviderNo());
        result.setMenuId(request.getMenuId());
        result.setFolderId(request.getFolderId());
        result.setUrl(url);
        result.setCode(200);
        if (info != null) {
            list.add(info);
        }
        result.setCardList(list);
        return result;
    }

    /**
     * Any mode other than 1, 2 or 3 gives null, and a null here makes getDetailCard's stream end
     * with an error.
     */
    private ContactListResult getDetailAction(final int mode, final ContactQuery request, final ContactItem info) {
        ContactListResult result;
        // 1: card, 2: contact, 3: GAL contact
        switch (mode) {
            case 1:
                result = detailCardType(request);
                break;
            case 2:
                result = detailContactType(request);
                break;
            case 3:
                result = detailGALContactType(request, info);
                break;
            default:
                result = null;
                break;
        }

        return result;
    }

    @Override
    public Observable<ConvertedPair<ContactListResult, ContactItem>> getDetailCard(final int mode, final ContactQuery request, final ContactItem info) {
        return Observable.defer(new Callable<ObservableSource<? extends ContactListResult>>() {
            @Override
            public ObservableSource<? extends ContactListResult> call() {
                // Runs only at subscription, so the service calls happen on whatever scheduler
                // subscribes.
                ContactListResult result = getDetailAction(mode, request, info);
                if (result != null) {
                    return Observable.just(result);
                }
                return null;
            }
        }).map(result -> {
            if (result == null) {
                return null;
            }
            ContactItem card = null;
            // The pair's second value is the card at index 0, such as the info item of a GAL
            // result, or null when the list is missing or empty.
            if (result.getCardList() != null) {
                if (!result.getCardList().isEmpty()) {
                    card = result.getCardList().get(0);
                }
            }
            return new ConvertedPair<>(result, card);
        });
    }
}
