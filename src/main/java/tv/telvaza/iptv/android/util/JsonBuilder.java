/*
 * Builds JSON request bodies. The shared device block holds the user, the package name and the
 * device identifier. buildServiceInfo adds a service name, network type and SDK level.
 * buildResumePayload nests the device block next to a one-element "resume" array. A JSONException
 * is printed and the partly filled object is returned.
 */
package tv.telvaza.iptv.android.util;

import android.content.Context;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.telvaza.iptv.android.AppConfig;

public class JsonBuilder {
    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject jParams = new JSONObject();
        try {
            // Needs AppConfig to be initialised with middleware settings before the call.
            jParams.put("userId", AppConfig.getInstance().getMiddlewareSettings().getUsername());
            jParams.put("application", context.getPackageName());
            jParams.put("deviceUUID", DeviceInfo.getDeviceIdentifier(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jParams;
    }

    public static JSONObject buildServiceInfo(Context context, String serviceName) {
        JSONObject jParams = buildDeviceInfo(context);
        try {
            jParams.put("service", serviceName);
            jParams.put("networkType", DeviceInfo.getNetworkTypeName(context));
            // "os" is the numeric SDK level, not a version name.
            jParams.put("os", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jParams;
    }

    public static JSONObject buildResumePayload(Context context, String type, String container, long mediaId, long time) {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceInfo",buildDeviceInfo(context));
            JSONObject jResume = new JSONObject();
            // type must not be null, because calling toString on null throws a
            // NullPointerException that the JSONException handler does not catch.
            jResume.put("type", type.toString());
            jResume.put("container", container);
            jResume.put("contentId", mediaId);
            // The time argument is sent under the key "duration".
            jResume.put("duration", time);
            JSONArray jResumes = new JSONArray();
            jResumes.put(jResume);
            json.put("resume", jResumes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
