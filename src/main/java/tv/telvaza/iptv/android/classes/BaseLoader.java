package tv.telvaza.iptv.android.classes;

import android.content.Context;

import tv.telvaza.iptv.android.AppConfig;

/**
 * Base of the app's log loader: one instance (set by the subclass), the app context, the request
 * payload of the subclass, and an error hook.
 */
public abstract class BaseLoader {
    public static BaseLoader instance;
    protected Context context = AppConfig.getInstance().getContext();

    protected abstract String getRequestTag();

    protected abstract void showError();

    public abstract void startLoading();
}
