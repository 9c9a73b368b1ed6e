/*
 * Static helpers that describe the device, the app and the network, mostly as JSON text.
 * getDeviceIdentifier prefers the telephony device id and falls back to the secure Android id when
 * that lookup yields null. getBuildInfo and getAppInfo each serialize a fresh JSONObject to a
 * string. getAppInfo also reads the user and server from the shared AppConfig middleware settings.
 * The two network helpers both ask the application context's ConnectivityManager for the active
 * network.
 */
package tv.telvaza.iptv.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

import tv.telvaza.iptv.android.AppConfig;

public class DeviceInfo {
    public static String getTelephonyDeviceId(Context context) {
        TelephonyManager telephonyManager;
        String imei = null;
        // Any exception while getting the service or the id is printed and swallowed, so imei
        // stays null and the caller can fall back.
        try {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    public static String getDeviceIdentifier(Context context) {
        String deviceId = getTelephonyDeviceId(context);
        // A null telephony result, for any reason, selects Settings.Secure.ANDROID_ID instead.
        return deviceId == null ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : deviceId;
    }

    public static String getBuildInfo(Context context) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ID", android.os.Build.ID);
        jsonObject.put("BOARD", android.os.Build.BOARD);
        jsonObject.put("BOOTLOADER", android.os.Build.BOOTLOADER);
        jsonObject.put("BRAND", android.os.Build.BRAND);
        jsonObject.put("DEVICE", android.os.Build.DEVICE);
        jsonObject.put("DISPLAY", android.os.Build.DISPLAY);
        jsonObject.put("FINGERPRINT", android.os.Build.FINGERPRINT);
        jsonObject.put("HARDWARE", android.os.Build.HARDWARE);
        jsonObject.put("HOST", android.os.Build.HOST);
        jsonObject.put("MANUFACTURER", android.os.Build.MANUFACTURER);
        jsonObject.put("MODEL", android.os.Build.MODEL);
        jsonObject.put("PRODUCT", android.os.Build.PRODUCT);
        jsonObject.put("SERIAL", android.os.Build.SERIAL);
        jsonObject.put("TYPE", android.os.Build.TYPE);
        jsonObject.put("CODENAME", android.os.Build.VERSION.CODENAME);
        jsonObject.put("RELEASE", android.os.Build.VERSION.RELEASE);
        // SDK_INT is stored as a number, while every other entry is a string, so the JSON holds
        // {"SDK_INT":19} rather than "19".
        jsonObject.put("SDK_INT", android.os.Build.VERSION.SDK_INT);
        return jsonObject.toString();
    }

    public static String getAppInfo(Context context) throws PackageManager.NameNotFoundException, JSONException {
        // Throws NameNotFoundException if the package lookup fails; only versionCode is read from
        // the result.
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("PACKAGE", context.getPackageName());
        jsonObject.put("VERSION_CODE", packageInfo.versionCode);
        jsonObject.put("USER", AppConfig.getInstance().getMiddlewareSettings().getUsername());
        // Host, a colon, then port are joined, so the value reads like "host:port".
        jsonObject.put("SERVER", AppConfig.getInstance().getMiddlewareSettings().getHost() + ":" + AppConfig.getInstance().getMiddlewareSettings().getPort());
        return jsonObject.toString();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false both when there is no active network and when one exists but is not
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String getNetworkTypeName(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // An empty string, not null, stands for no active network.
        return (networkInfo != null ? networkInfo.getTypeName() : "");
    }
}
