/*
 * Runs contacts import and group export on one background thread shared by all instances and
 * reports back on the looper of the thread that constructed this handler. fetch and sync store the
 * callback and queue a SyncRequest to the worker, which calls start, does the work, stores a
 * JsonResult in the request and posts it back here, where handleMessage passes it to complete.
 * Both requests use one message code, so cancelOperation drops any not yet begun.
 */
package jp.selrerex.common.contacts;

import android.content.AsyncQueryHandler;
import android.content.ContentUris;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import org.json.JSONException;

import java.util.List;

import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.util.StringUtil;

public class ContactsQueryHandler extends Handler {
    private static final String HANDLER_THREAD_NAME = "AsyncQueryHandler";
    private static final int TOKEN = 5;
    private static final int EVENT_ARG_EXPORT = 1;
    private static final int EVENT_ARG_IMPORT = 2;
    /**
     * Shared by all instances: the first constructor call starts one HandlerThread and every later
     * instance queues onto its looper, so requests from all handlers run one at a time in order.
     */
    private static Looper sLooper = null;

    private GroupListDbHelper sqlHelper;
    private ContactSyncer contactsHelper;
    /**
     * Overwritten by each fetch and sync and read only when a request runs or replies, so a later
     * call also receives start, progress and complete for requests queued earlier.
     */
    private SyncCallbacks.SyncCallback callback;

    private Handler worker;

    protected static final class SyncRequest {
        public Handler handler;
        public String groupName;
        public JsonResult result;
        public List<AddressEntry> addresses;
    }

    protected class WorkerHandler extends Handler {
        WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Stays false unless a group was created or deleteUser succeeded, so the insert only
            // follows one of those; it then becomes the insert's outcome.
            boolean bUpdate = false;
            SyncRequest request = (SyncRequest)msg.obj;
            int event = msg.arg1;
            // Called on the worker thread, not the thread that called fetch or sync.
            callback.start();
            switch (event) {
                case EVENT_ARG_EXPORT:
                    String group_id = null;
                    try {
                        // Prunes stored ids whose group is gone and stops at the first existing id
                        // matching the requested name; ids after it are not checked. E.g. ids [3,
                        // 7] with group 3 gone and 7 matching: 3 is deleted from the store and
                        // group_id becomes 7.
                        String[] ids = sqlHelper.getGroupIds();
                        for (String id : ids) {
                            if (! contactsHelper.isExistGroup(id)) {
                                sqlHelper.delete(id);
                            }
                            else {
                                if(contactsHelper.isExistGroup(id, request.groupName)) {
                                    group_id = id;
                                    break;
                                }
                            }
                        }
                        // No match: create the group and record its row id; if creation returns
                        // null, group_id stays empty, bUpdate stays false and the result is false.
                        if (StringUtil.isEmpty(group_id)) {
                            Uri uri = contactsHelper.createGroup(request.groupName);
                            if (uri != null) {
                                group_id = "" + ContentUris.parseId(uri);
                                sqlHelper.insert(group_id);
                                bUpdate = true;
                            }
                        }
                        else {
                            // Progress is reported only while the current callback is a
                            // ProgressCallback. A plain SyncCallback from fetch gets none.
                            ContactSyncer.ProgressListener listener = new ContactSyncer.ProgressListener() {
                                @Override
                                public void progress(int cur, int max) {
                                    SyncCallbacks.SyncCallback cb = callback;
                                    if (cb instanceof SyncCallbacks.ProgressCallback) {
                                        ((SyncCallbacks.ProgressCallback)cb).progressDelete(cur, max);
                                    }
                                }
                            };
                            // Existing group: deleteUser runs on it, and only a true return lets
                            // the insert below run.
                            bUpdate = contactsHelper.deleteUser(group_id, listener);
                        }
                        if (bUpdate) {
                            ContactSyncer.ProgressListener listener = new ContactSyncer.ProgressListener() {
                                @Override
                                public void progress(int cur, int max) {
                                    SyncCallbacks.SyncCallback cb = callback;
                                    if (cb instanceof SyncCallbacks.ProgressCallback) {
                                        ((SyncCallbacks.ProgressCallback)cb).progressInsert(cur, max);
                                    }
                                }
                            };
                            bUpdate = contactsHelper.insertUser(group_id, request.addresses, listener);
                        }
                    } catch (RemoteException e) {
                        bUpdate = false;
                    } catch (OperationApplicationException e) {
                        bUpdate = false;
                    }
                    request.result = new JsonResult(bUpdate);
                    break;
                // A JSONException from getContacts gives a false result with null json.
                case EVENT_ARG_IMPORT:
                    try {
                        String json = contactsHelper.getContacts();
                        request.result = new JsonResult(true, json);
                    } catch (JSONException e) {
                        request.result = new JsonResult(false, null);
                    }
                    break;
            }
            // An event outside the two cases leaves request.result null. The reply goes to
            // request.handler with arg1 copied, though handleMessage reads only the result.
            Message reply = request.handler.obtainMessage(ContactsQueryHandler.TOKEN);
            reply.obj = request;
            reply.arg1 = msg.arg1;
            reply.sendToTarget();
        }
    }

    ContactsQueryHandler(GroupListDbHelper sqlHelper, ContactSyncer contactsHelper) {
        this.sqlHelper = sqlHelper;
        this.contactsHelper = contactsHelper;
        // Locks on a shared class object so constructors on different threads cannot each start a
        // thread.
        synchronized (AsyncQueryHandler.class) {
            if (sLooper == null) {
                HandlerThread thread = new HandlerThread(HANDLER_THREAD_NAME);
                thread.start();
                sLooper = thread.getLooper();
            }
        }
        // Each instance gets its own WorkerHandler on the shared looper, so removeMessages in
        // cancelOperation affects only this instance's queued requests.
        worker = createHandler(sLooper);
    }

    private Handler createHandler(Looper looper) {
        return new WorkerHandler(looper);
    }

    private void onComplete(JsonResult result) {
        callback.complete(result);
    }

    public final void cancelOperation() {
       // Only requests still waiting are removed; one already running finishes and replies.
       // Removed requests never reach complete.
       worker.removeMessages(TOKEN);
    }

    public void fetch(SyncCallbacks.SyncCallback callback) {
        this.callback = callback;

        // Use the token as what so cancelOperations works properly
        Message message = worker.obtainMessage(TOKEN);
        message.arg1 = EVENT_ARG_IMPORT;

        SyncRequest request = new SyncRequest();
        request.handler = this;

        message.obj = request;
        worker.sendMessage(message);
    }

    @Override
    public void handleMessage(Message msg) {
        SyncRequest request = (SyncRequest)msg.obj;
        onComplete(request.result);
    }

    /**
     * 連絡先に登録
     */
    public void sync(String groupName, List<AddressEntry> addresses, SyncCallbacks.ProgressCallback callback) {
        this.callback = callback;

        // Use the token as what so cancelOperations works properly
        Message message = worker.obtainMessage(TOKEN);
        message.arg1 = EVENT_ARG_EXPORT;

        SyncRequest request = new SyncRequest();
        request.handler = this;
        request.groupName = groupName;
        request.addresses = addresses;

        message.obj = request;
        worker.sendMessage(message);
    }
}
