/*
 * Collects a dialled number and optional contact details, and build turns them into a listener
 * that records an outgoing-call history entry through CallHistoryActions each time it fires. The
 * setters return the builder so they can be chained before build. Values that were never set stay
 * null in the entry.
 */
package jp.selrerex.android.ui.helper.action;

import android.util.Log;

import java.util.Date;

import jp.selrerex.android.data.state.CallHistoryEntry;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.common.data.ac.CallHistoryActions;

/**
 * 履歴を保存するリスナーを作成するビルダー
 *
 */
public class CallHistoryBuilder {
    private TimerBaseActivity activity;
    private String phoneNumber;
    private String name;
    private String contactId;
    private Integer contactProviderId;


    public CallHistoryBuilder(TimerBaseActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Copies the current fields into final locals, so setters called after build do not change
     * listeners already made. Each listener is tied to the provideNo it was built with.
     */
    public OnActionFiredListener build(final int provideNo) {
        final TimerBaseActivity activity = this.activity;
        final String phoneNumber = this.phoneNumber;
        final String name = this.name;
        final String contactId = this.contactId;
        final Integer contactProviderId = this.contactProviderId;

        OnActionFiredListener listener = new OnActionFiredListener() {
            public void onActionFired() {
                Log.d("saveHistory", "provideNo=" + provideNo + " phoneNumber=" + phoneNumber);
                CallHistoryEntry entry = new CallHistoryEntry();
                entry.setProvideNo(provideNo);
                entry.setName(name);
                entry.setContactId(contactId);
                entry.setPhoneNumber(phoneNumber);
                // The start time is taken when the action fires, not when the listener is built.
                entry.setStartDate(new Date());
                entry.setContactProviderId(contactProviderId);
                CallHistoryActions.regstCallOriginationHistory(activity, entry);

            }
        };

        return listener;
    }

    public CallHistoryBuilder name(String name) {
        this.name = name;
        return this;
    }

    public CallHistoryBuilder contactIdWithProviderId(String id, Integer contactProviderId) {
        this.contactId = id;
        this.contactProviderId = contactProviderId;
        return this;
    }
}
