package tv.telvaza.iptv.android.util.job;

/**
 * Receives a job's outcome on the main thread: onSuccess with the result, onUpdate with an error
 * or status code, onProgress with partial results. Nothing is delivered after deactivate.
 */
public abstract class ResultHandler<T> {

    volatile boolean active = true;

    protected abstract void onSuccess(T result);

    protected void onUpdate(T result, int code) {
    }

    protected void onProgress(T result, int progress) {
    }

    public void deactivate() {
        active = false;
    }
}
