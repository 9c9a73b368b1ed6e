package tv.telvaza.iptv.android.util.job;

import java.util.concurrent.ExecutorService;

/**
 * A job whose compute runs on a pool and whose outcome reaches the handler on the main thread.
 * A cacheable job that finished with a result keeps it for ttl ms: run again within that time, it
 * hands the kept result to the new handler instead of computing again. An exception in compute, or
 * an onUpdate sent from it, ends the run with onUpdate and leaves nothing cached.
 */
public abstract class CachedJob<T> implements Runnable {

    public T result;
    private final boolean cacheable;
    private final long ttl;
    private long finishedAt;
    private boolean failed;
    private volatile JobState state = JobState.Pending;
    private volatile ResultHandler<T> handler;

    public CachedJob(boolean cacheable) {
        this(cacheable, Long.MAX_VALUE);
    }

    public CachedJob(boolean cacheable, long ttl) {
        this.cacheable = cacheable;
        this.ttl = ttl;
    }

    protected abstract Object compute() throws Exception;

    /**
     * postResult: a kept result is posted through the main looper; otherwise it is handed over at
     * once, in the caller's thread. A computed result is always posted.
     */
    public synchronized void run(ResultHandler<T> handler, boolean postResult, ExecutorService pool) {
        this.handler = handler;
        if (state == JobState.Running) return;
        if (state == JobState.Done && cacheable && result != null && System.currentTimeMillis() - finishedAt < ttl) {
            final T value = result;
            if (postResult) post(handler, value, 0, 0);
            else deliver(handler, value, 0, 0);
            return;
        }
        state = JobState.Running;
        failed = false;
        pool.submit(this);
    }

    @Override
    public void run() {
        Object value = null;
        try {
            value = compute();
        } catch (Exception e) {
            e.printStackTrace();
            onUpdate(null, 0);
        }
        synchronized (this) {
            if (state == JobState.Cancel) return;
            state = JobState.Done;
            if (failed) return;
            result = (T) value;
            finishedAt = System.currentTimeMillis();
        }
        post(handler, result, 0, 0);
    }

    protected void onProgress(T value, int progress) {
        post(handler, value, 1, progress);
    }

    protected void onUpdate(T value, int code) {
        failed = true;
        post(handler, value, 2, code);
    }

    public void cancel() {
        state = JobState.Cancel;
    }

    private void post(final ResultHandler<T> target, final T value, final int kind, final int code) {
        if (target == null) return;
        HandlerJob.MAIN.post(new Runnable() {
            public void run() {
                deliver(target, value, kind, code);
            }
        });
    }

    private void deliver(ResultHandler<T> target, T value, int kind, int code) {
        if (target == null || !target.active || state == JobState.Cancel) return;
        if (kind == 0) target.onSuccess(value);
        else if (kind == 1) target.onProgress(value, code);
        else target.onUpdate(value, code);
    }
}
