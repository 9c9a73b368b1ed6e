/*
 * Maps player events to rows of the Action table and reads back every action that belongs to one
 * log row.
 */
package tv.telvaza.logger.db;

import android.content.ContentValues;
import android.database.Cursor;

import tv.telvaza.iptv.android.model.ChannelEvent;

public class ActionTable extends DbTable {

    public ActionTable() {
        super.setTableName("Action");
    }

    /**
     * The column mapping that LogManager.loadActions reverses: label goes to description, position
     * (the owning log's row id) to logId, the action's text to name, and timestamp to actionDate.
     */
    public ContentValues toValues (ChannelEvent ev) {
        ContentValues values = new ContentValues();
        values.put("description", ev.getLabel());
        values.put("logId", ev.getPosition());
        // The action must be non-null. Its name is what loadActions parses back with valueOf.
        values.put("name", ev.getAction().toString());
        values.put("actionDate", ev.getTimestamp() );
        return values;
    }

    /**
     * With a null logId the query becomes logId=null, which SQL matches against no row. The caller
     * must close the returned cursor.
     */
    public Cursor queryByLogId (Integer logId) {
        String query = String.format("select * from %s where %s=%s",
                "Action",
                "logId",
                logId);
        return database.rawQuery(query, null);
    }

}
