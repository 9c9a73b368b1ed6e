package tv.telvaza.iptv.android.util.job;

import android.os.Handler;
import android.os.Looper;

/**
 * A job submitted to a pool: compute runs on the worker, onPostExecute gets its value on the main
 * thread unless the job was cancelled meanwhile.
 */
public abstract class HandlerJob<T> implements Runnable {

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected volatile JobState state = JobState.Pending;

    protected abstract T compute();

    protected void onPostExecute(T result) {
    }

    @Override
    public void run() {
        if (state == JobState.Cancel) return;
        state = JobState.Running;
        final T value = compute();
        if (state == JobState.Cancel) return;
        state = JobState.Done;
        MAIN.post(new Runnable() {
            public void run() {
                onPostExecute(value);
            }
        });
    }
}
