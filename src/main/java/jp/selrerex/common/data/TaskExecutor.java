/*
 * Runs submitted Runnables one at a time, in submission order, on a single background thread owned
 * by a lazily created instance. Each returned Future is also appended to a static list.
 */
package jp.selrerex.common.data;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskExecutor {
    private static TaskExecutor sInstance;
    private ExecutorService singleThreadExecutor;
    private static List<Future> futureList = new ArrayList<Future>();

    private TaskExecutor() {
        // With a single worker thread, a long-running task delays every task submitted after it.
        singleThreadExecutor = Executors.newSingleThreadExecutor();
    }

    public static TaskExecutor getInstance() {
        if (sInstance == null) {
            synchronized (TaskExecutor.class) {
                sInstance = new TaskExecutor();
            }
        }

        return sInstance;
    }

    public Future executorForSingleTask(Runnable runnable){
        Future future = singleThreadExecutor.submit(runnable);
        futureList.add(future);

        return future;
    }
}
