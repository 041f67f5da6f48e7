package jp.selrerex.businesschat.webrtc;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The thread a call's signalling runs on: one task at a time, in order. */
public class SignalingOptions implements Executor {
    private final ExecutorService thread = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable task) {
        if (!thread.isShutdown()) {
            thread.execute(task);
        }
    }

    public void shutdown() {
        thread.shutdown();
    }
}
