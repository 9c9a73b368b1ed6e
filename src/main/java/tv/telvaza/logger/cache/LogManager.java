/*
 * Reads the completed LogTable rows into JSON, optionally attaches each log's actions, and uploads
 * the array through EventTracker. buildPayload collects each row's id in a ChannelConfig list in
 * the same order as the JSON array. sendToServer passes that list along and deletes the ids that
 * come back in onSuccess. Rows are removed only there, so until onSuccess runs with a list they
 * stay for the next call.
 */
package tv.telvaza.logger.cache;

import android.content.Context;
import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.model.ChannelConfig;
import tv.telvaza.iptv.android.model.ChannelEvent;
import tv.telvaza.iptv.android.util.job.ResultHandler;
import tv.telvaza.logger.db.LogTable;

/**
 * Uploads the finished logs: a JSON array of their Log rows (keys = column names), each with its
 * "actions" (name, description, actionDate). Logs the server accepted are deleted (their actions
 * go with them by the foreign key).
 */
public class LogManager {

    private static LogManager instance;
    private final Context context;

    private LogManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LogManager getInstance(Context context) {
        // A new instance is made if the application context differs from the one held.
        if (instance == null || instance.context != context.getApplicationContext())
            instance = new LogManager(context);
        return instance;
    }

    /**
     * With withActions false the array holds only the row fields.
     */
    public JSONArray buildPayload(boolean withActions) throws JSONException {
        return buildPayload(withActions, new ArrayList<ChannelConfig>());
    }

    private JSONArray buildPayload(boolean withActions, List<ChannelConfig> entries) throws JSONException {
        JSONArray logs = new JSONArray();
        LogTable table = new LogTable();
        table.open(context);
        Cursor rows = table.queryCompleted();
        try {
            while (rows.moveToNext()) {
                JSONObject log = new JSONObject();
                for (int i = 0; i < rows.getColumnCount(); i++)
                    if (!rows.isNull(i))
                        log.put(rows.getColumnName(i), rows.getType(i) == Cursor.FIELD_TYPE_INTEGER ? (Object) rows.getLong(i) : rows.getString(i));
                ChannelConfig ch = new ChannelConfig();
                // ChannelConfig carries the row's _id in its channel id.
                ch.setChannelId(rows.getInt(rows.getColumnIndex("_id")));
                entries.add(ch);
                logs.put(log);
            }
        } finally {
            // Closed in finally so an exception while reading rows still frees the cursor and the
            // table; actions are loaded after this.
            rows.close();
            table.close();
        }
        for (int i = 0; withActions && i < entries.size(); i++) {
            // Entry i and JSON object i come from the same row, so the actions land on the right
            // log. The name is fully qualified because that class shares this one's simple name.
            tv.telvaza.logger.service.LogManager.loadActions(context, entries.get(i));
            JSONArray actions = new JSONArray();
            for (ChannelEvent ev : entries.get(i).getEvents())
                actions.put(new JSONObject().put("name", ev.getAction().name())
                        .put("description", ev.getLabel()).put("actionDate", ev.getTimestamp()));
            logs.getJSONObject(i).put("actions", actions);
        }
        return logs;
    }

    public void sendToServer() throws JSONException {
        List<ChannelConfig> entries = new ArrayList<>();
        JSONArray payload = buildPayload(true, entries);
        // With no completed log, no request is sent.
        if (entries.isEmpty())
            return;
        EventTracker.getInstance().sendLogs(new ResultHandler<List<ChannelConfig>>() {
            @Override
            protected void onSuccess(List<ChannelConfig> sent) {
                // null: the server refused the batch, so the logs stay for the next upload
                if (sent == null)
                    return;
                LogTable table = new LogTable();
                table.open(context);
                try {
                    // Each returned entry's id names a row to delete.
                    for (ChannelConfig ch : sent)
                        table.deleteById(ch.getChannelId());
                } finally {
                    table.close();
                }
            }
        }, true, payload.toString(), entries);
    }
}
