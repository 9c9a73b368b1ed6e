/*
 * Registers itself as the shared BaseLoader instance, whose request tag is the log payload JSON
 * built by LogManager.
 */
package tv.telvaza.phone.finaltv.utils;

import org.json.JSONException;

import tv.telvaza.iptv.android.classes.BaseLoader;
import tv.telvaza.logger.cache.LogManager;

public class JsonLogger extends BaseLoader {

    public static void init() {
        BaseLoader.instance = new JsonLogger();
    }

    @Override
    protected String getRequestTag() {

        String res = null;
        // On JSONException the stack trace is printed and null is returned as the tag.
        try {
            res = LogManager.getInstance(context).buildPayload(false).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return res;
    }

    @Override
    protected void showError() {

    }

    @Override
    public void startLoading() {

    }
}
