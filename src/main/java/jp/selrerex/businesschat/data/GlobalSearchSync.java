/*
 * Runs the search and member-list requests through the caller's request executor and passes each
 * answer to optional listeners: first the raw network reply, then a database-changed callback.
 * That callback is posted to the activity's UI thread once the found items are stored on an I/O
 * thread. Both entry points return an empty list at once, so results only ever arrive through the
 * callbacks. The toClear flag is passed along unchanged so listeners know whether to replace or
 * extend what they show.
 */
package jp.selrerex.businesschat.data;

import android.app.Activity;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.businesschat.data.requests.GlobalSearchRequests.GlobalSearchRequest;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.models.SearchItem;
import jp.selrerex.businesschat.models.SearchResponse;
import jp.selrerex.businesschat.models.Sort;
import jp.selrerex.businesschat.request.MemberRequests;
import jp.selrerex.businesschat.services.robospice.EmptyRequestListener;
import jp.selrerex.businesschat.sync.DatabaseSaver;

/**
 * Searches users, groups and rooms (/search/list) and the members of a chat or group (/member/list). Results reach
 * the network listener as they arrive; they are then kept in the local database and the database listener hears of it.
 */
public final class GlobalSearchSync {
    /**
     * Receives the raw search reply together with the caller's toClear flag.
     */
    public interface OnGlobalSearchNetworkListener {
        void onGlobalSearchNetworkResult(SearchResponse response, boolean toClear);
    }

    /**
     * Called on the UI thread after the found items are stored.
     */
    public interface OnGlobalSearchDbChangedListener {
        void onGlobalSearchDBChanged(List<SearchItem> items, boolean toClear);
    }

    /**
     * Receives the sort mode that the server reports with a successful search.
     */
    public interface OnGlobalSortModeResultListener {
        void onGlobalSortModeResult(Sort sort);
    }

    /**
     * Receives the raw member-list reply, or null when the request failed.
     */
    public interface OnGlobalMembersNetworkListener {
        void onGlobalMembersNetworkResult(SearchResponse response, boolean toClear);
    }

    /**
     * Called on the UI thread after the member items are stored.
     */
    public interface OnGlobalMembersDbChangedListener {
        void onGlobalMembersDBChanged(List<SearchItem> items, boolean toClear);
    }

    private GlobalSearchSync() {
    }

    /** Starts the search; the items returned now are none, the found ones come through the listeners. */
    public static List<SearchItem> GlobalSearch(final GlobalSearchRequest request) {
        // A database-only request skips the network and triggers no callbacks at all.
        if (request.isJustDatabase()) {
            return new ArrayList<>();
        }
        request.getSpiceManager().execute(new MemberRequests.MemberSearchRequest(request), new EmptyRequestListener<SearchResponse>() {
            @Override
            public void onRequestSuccess(SearchResponse response) {
                // Only code 2000 counts as success; any other code, or a missing body, goes to the
                // user callback alone.
                if (response == null || response.getCode() != 2000) {
                    failed(response);
                    return;
                }
                // On success the listeners run in this order: sort mode, network, user callback,
                // and last the database save with its listener.
                if (request.getOnGlobalSortModeResult() != null) {
                    request.getOnGlobalSortModeResult().onGlobalSortModeResult(response.getSort());
                }
                if (request.getNetworkListener() != null) {
                    request.getNetworkListener().onGlobalSearchNetworkResult(response, request.isToClear());
                }
                if (request.getUserCallBack() != null) {
                    request.getUserCallBack().onUsersResult(response);
                }
                // Nothing is saved unless a database listener is set.
                if (request.getDBChangeListener() != null) {
                    save(request.getActivity(), response.getModelsList(), () -> request.getDBChangeListener().onGlobalSearchDBChanged(response.getModelsList(), request.isToClear()));
                }
            }

            @Override
            public void onRequestFailure(SpiceException e) {
                // A transport failure reaches the user callback as null, so that callback must
                // accept a null response.
                failed(null);
            }

            private void failed(SearchResponse response) {
                if (request.getUserCallBack() != null) {
                    request.getUserCallBack().onUsersResult(response);
                }
            }
        });
        // The empty list is returned before the request completes.
        return new ArrayList<>();
    }

    public static List<SearchItem> GlobalMembers(final Activity activity, RequestExecutor spiceManager, int page, String chatId, String groupId, int type,
                                                 String search, final boolean isToClear, final OnGlobalMembersDbChangedListener onDBChangeListener,
                                                 final OnGlobalMembersNetworkListener onNetworkListener) {
        spiceManager.execute(new MemberRequests.MemberListRequest(page, chatId, groupId, type, search), new EmptyRequestListener<SearchResponse>() {
            @Override
            public void onRequestSuccess(SearchResponse response) {
                // The network listener hears every reply exactly as received, including one with a
                // failing code.
                if (onNetworkListener != null) {
                    onNetworkListener.onGlobalMembersNetworkResult(response, isToClear);
                }
                // The save runs only for a code 2000 reply when a database listener is set.
                if (response != null && response.getCode() == 2000 && onDBChangeListener != null) {
                    save(activity, response.getModelsList(), () -> onDBChangeListener.onGlobalMembersDBChanged(response.getModelsList(), isToClear));
                }
            }

            @Override
            public void onRequestFailure(SpiceException e) {
                if (onNetworkListener != null) {
                    onNetworkListener.onGlobalMembersNetworkResult(null, isToClear);
                }
            }
        });
        return new ArrayList<>();
    }

    /**
     * Stores the items, then runs the callback on the activity's UI thread. A null list stores
     * nothing and never calls back; a storage error is only printed, and the callback is not run.
     */
    private static void save(Activity activity, List<SearchItem> items, Runnable saved) {
        if (items == null) {
            return;
        }
        // Writes through the app's shared DAO session on the I/O scheduler.
        DatabaseSaver.getCompletable(SpikaEnterpriseApp.getDaoSession(), items).subscribeOn(Schedulers.io())
                .subscribe(() -> activity.runOnUiThread(saved), Throwable::printStackTrace);
    }
}
