/*
 * Keeps one row per content in the LastView table, so a new view of the same content replaces the
 * earlier one.
 */
package tv.telvaza.logger.db;

import android.content.ContentValues;

import tv.telvaza.iptv.android.model.Timestamps;

public class LastViewTable extends DbTable {

    public LastViewTable() {
        super.setTableName("LastView");
    }

    /**
     * Update data when exists in the database or else insert
     */
    @Override
    public long insert(ContentValues values) {

        // Rows with a matching contentId are updated, and only when none match is a new row
        // inserted. The result is 0 after an update and the insert's row id (or -1) otherwise; for
        // example, a second view of content 42 returns 0.
        long result = 0;
        boolean isUpdated = updateWhere(values, String.format("%s=%s", "contentId", values.getAsLong("contentId")));

        if( !isUpdated )
            result = super.insert( values );

        return result;
    }

    /**
     * The Timestamps fields carry the view: startTime holds the content id, updatedAt the
     * duration, and endTime the view date.
     */
    public ContentValues toValues (Timestamps ts) {
        ContentValues values = new ContentValues();
        values.put("contentId", ts.getStartTime());
        values.put("duration", ts.getUpdatedAt());
        values.put("viewDate", ts.getEndTime());
        return values;
    }
}
