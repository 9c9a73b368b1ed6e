/*
 * Maps a session log to the Log table and lists sessions that have been finished.
 */
package tv.telvaza.logger.db;

import android.content.ContentValues;
import android.database.Cursor;

import tv.telvaza.iptv.android.model.ChannelConfig;

public class LogTable extends DbTable {

    public LogTable() {
        super.setTableName("Log");
    }

    /**
     * The column mapping is startTime to contentId, title to contentInfo, and endTime (creation
     * uptime) to the startTime column. lastUpdated goes to the endTime column, description to
     * networkType, streamUrl to lang, logoUrl to cacheInfo, and the screen's text to service. The
     * screen must be non-null.
     */
    public ContentValues toValues (ChannelConfig ch) {
        ContentValues values = new ContentValues();
        values.put("contentId", ch.getStartTime());
        values.put("cacheInfo", ch.getLogoUrl());
        values.put("contentInfo", ch.getTitle());
        values.put("endTime", ch.getLastUpdated());
        values.put("networkType", ch.getDescription());
        values.put("service", ch.getScreen().toString());
        values.put("startTime", ch.getEndTime());
        values.put("lang", ch.getStreamUrl());
        return values;
    }

    /**
     * A row gets endTime only after finishLog sets lastUpdated, so this returns up to 100 finished
     * logs, in no set order.
     */
    public Cursor queryCompleted () {
        String query = String.format("select * from %s where %s is not null limit 100",
                "Log",
                "endTime");
        return database.rawQuery(query, null);
    }
}
