/*
 * Lazily creates one pool of four worker threads and hands out that same pool; synchronized so
 * concurrent first callers cannot create two.
 */
package tv.telvaza.iptv.android.util.job;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared worker threads for network and image jobs.
 */
public class ThreadPool {

    private static ExecutorService backgroundPool;

    public static synchronized ExecutorService getBackgroundPool() {
        if (backgroundPool == null)
            backgroundPool = Executors.newFixedThreadPool(4);
        return backgroundPool;
    }
}
