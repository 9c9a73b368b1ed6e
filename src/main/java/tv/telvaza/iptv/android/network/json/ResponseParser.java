package tv.telvaza.iptv.android.network.json;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Reads a JSON reply into the given type, whole or from one member of the top object.
 */
public class ResponseParser {
    private static final Gson gson = new Gson();

    public static <T> T parseStream(Class<T> type, InputStream stream) {
        return gson.fromJson(new InputStreamReader(stream, Charset.forName("UTF-8")), type);
    }

    public static <T> T parseStream(Class<T> type, InputStream stream, String key) {
        return gson.fromJson(JsonParser.parseReader(new InputStreamReader(stream, Charset.forName("UTF-8"))).getAsJsonObject().get(key), type);
    }
}
