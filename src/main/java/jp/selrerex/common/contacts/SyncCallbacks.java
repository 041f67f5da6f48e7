/*
 * start runs on the worker thread, complete on the requesting handler's thread; ProgressCallback
 * adds insert and delete progress.
 */
package jp.selrerex.common.contacts;

public class SyncCallbacks {
    public interface SyncCallback {
        void start();
        void complete(JsonResult result);
    }

    public interface ProgressCallback extends SyncCallback {
        void progressInsert(int count, int maxCount);
        void progressDelete(int count, int maxCount);
    }

}
