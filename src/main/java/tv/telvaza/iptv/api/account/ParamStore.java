/*
 * Holds a result code with a string-to-string map of parameters, filled one key at a time or
 * wholesale from a JSON object.
 */
package tv.telvaza.iptv.api.account;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamStore {
    /**
     * Null until putValue or loadFromJson first runs.
     */
    private HashMap<String, String> values;
    private int code;

    public int getCode() {
        return code;
    }

    public String getValue(String key) {
        return values.get(key);
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void putValue(String key, String value) {
        if (values == null)
            values = new HashMap<>();

        values.put(key, value);
    }

    public void loadFromJson(JSONObject jsonObject) throws JSONException {
        // Replaces any earlier entries instead of merging with them; each value is read through
        // getString.
        values = new HashMap<>();
        Iterator iterator = jsonObject.keys();
        while (iterator.hasNext()){
            String key = (String)iterator.next();
            values.put(key,jsonObject.getString(key));
        }
    }
}
