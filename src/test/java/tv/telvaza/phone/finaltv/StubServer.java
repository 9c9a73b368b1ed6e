package tv.telvaza.phone.finaltv;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.model.ResultCode;
import tv.telvaza.iptv.android.util.job.ResultHandler;
import tv.telvaza.iptv.android.util.job.ThreadPool;
import tv.telvaza.stubs.MiddlewareServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: one stubs/ middleware per JVM on 127.0.0.1:8098, the app pointed at it through its own
 * launcher settings (AppConfig's preferences and change listener), and waiting for job results on the
 * paused main looper.
 */
public final class StubServer {
    public static final String USER = "09120000001", PASSWORD = "1234";
    private static MiddlewareServer server;

    public static synchronized MiddlewareServer get() {
        try {
            if (server == null) server = new MiddlewareServer().start(8098);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return server;
    }

    /**
     * Starts the server and points the app at host:8098 as the given user ("" for none), then takes the
     * app's own step after a settings change (EventTracker.reset, as ActivityMain does).
     */
    public static MiddlewareServer point(String host, String user, String password) {
        get();
        awaitJobs(); // jobs an earlier test left would write their files into this test's folders
        AppConfig.sharedPreferences.edit().putString("middleware.server", host).putString("middleware.port2", "8098")
                .putString("middleware.analyticsServer", host).putString("middleware.username", user)
                .putString("middleware.password", password).commit();
        EventTracker.getInstance().reset(false);
        return server;
    }

    public static MiddlewareServer login() {
        return point("127.0.0.1", USER, PASSWORD);
    }

    /** The app's connect with the stored settings (modules, access server, login): its result. */
    public static ResultCode connect() {
        Result<ResultCode> r = new Result<>();
        EventTracker.getInstance().reconnect(r, true);
        return r.await();
    }

    /**
     * Idles the main looper until it and the shared job pool have nothing left (at most 20 s): two loads of
     * the same list write the same cover files, and Robolectric's BitmapFactory throws on a half-written one.
     */
    public static void awaitJobs() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPool.getBackgroundPool();
        try {
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && (pool.getActiveCount() > 0
                    || !pool.getQueue().isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle()); Thread.sleep(5))
                shadowOf(Looper.getMainLooper()).idle();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Idles the main looper until the condition holds; fails after 20 s. */
    public static void await(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!done.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("no result within 20 s");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A handler that keeps what a job delivers: the result, or the code of onUpdate. */
    public static class Result<T> extends ResultHandler<T> {
        public T value;
        public Integer code;
        public int calls;

        @Override
        protected void onSuccess(T result) {
            value = result;
            calls++;
        }

        @Override
        protected void onUpdate(T result, int code) {
            value = result;
            this.code = code;
            calls++;
        }

        /** Waits for the first delivery; returns the value. */
        public T await() {
            StubServer.await(() -> calls > 0);
            return value;
        }
    }
}
