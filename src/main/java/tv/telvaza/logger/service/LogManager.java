/*
 * Records viewing sessions in three SQLite tables through static methods. createLog or
 * createLogDetailed builds a ChannelConfig holding the screen, content, language, uptime and
 * network type, and saves it. addAction stores ChannelEvent rows keyed by that log's row id, and
 * finishLog stamps the end uptime and saves again, which also saves every event held in the
 * object. createView records one content view. Each save opens its own table connection and closes
 * it afterwards. A null row id means insert, and a set one means update that row.
 */
package tv.telvaza.logger.service;

import android.content.Context;
import android.database.Cursor;

import org.json.JSONException;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.model.ChannelConfig;
import tv.telvaza.iptv.android.model.ChannelEvent;
import tv.telvaza.iptv.android.model.Timestamps;
import tv.telvaza.iptv.android.type.PlayerAction;
import tv.telvaza.iptv.android.type.ScreenType;
import tv.telvaza.iptv.android.util.DeviceInfo;
import tv.telvaza.iptv.android.util.TextFormat;
import tv.telvaza.logger.db.ActionTable;
import tv.telvaza.logger.db.LastViewTable;
import tv.telvaza.logger.db.LogTable;

public class LogManager {

    /**
     * Inserts when the event has no id and stores the new row id back on it, so the next save of
     * the same event updates instead. The int cast keeps the low bits of the long row id, and a
     * failed insert stores -1.
     */
    private static int saveAction (Context context, ChannelEvent ev) {
        ActionTable table = new ActionTable(); table.open(context);
        try {
            // either add new, or update existing in the database
            if( ev.getEventId() == null ) {
                ev.setEventId((int) table.insert(table.toValues(ev)));
            }
            else {
                String where = String.format("_id = %s", ev.getEventId());
                table.updateWhere(table.toValues(ev), where);
            }
        }
        finally {
            table.close();
        }

        return ev.getEventId();
    }

    /**
     * Same insert-or-update choice as saveAction, keyed on the sequence. The insert goes through
     * LastViewTable, which may instead update a row with the same contentId.
     */
    private static int saveView (Context context, Timestamps vw) {
        LastViewTable table = new LastViewTable(); table.open(context);

        if( vw.getSequence() == null ) {
            vw.setSequence((int) table.insert(table.toValues(vw)));
        }
        else {
            String where = String.format("_id=%s", vw.getSequence());
            table.updateWhere(table.toValues(vw), where);
        }
        table.close();
        return vw.getSequence();
    }

    /**
     * Shortcut that records no content id and no content info.
     */
    public static ChannelConfig createLog(Context context, ScreenType screen) {
        return createLogDetailed( context, screen, null, null );
    }

    /**
     * Creates new LOG object in the database.
     * @param context Current context of the application
     * @param screen Screen name for which log will be created
     * @param contentId Content ID of playing event
     * @param contentInfo Extra information stored with the log
     */
    public static ChannelConfig createLogDetailed(Context context,
                                                  ScreenType screen,
                                                  Long contentId,
                                                  String contentInfo ) {
        // Without a screen no log is made and the caller gets null.
        if( screen == null ) {
            return null;
        }

        ChannelConfig ch = new ChannelConfig();
        ch.setScreen (screen);
        // The content id travels as start time and the info as title; LogTable.toValues puts them
        // into contentId and contentInfo.
        ch.setStartTime( contentId );
        ch.setTitle( contentInfo );

        String lang = AppConfig.getInstance().getLanguage();
        ch.setStreamUrl(lang);

        // The uptime at creation reaches the startTime column through setEndTime, while finishLog
        // later fills endTime through setLastUpdated.
        long uptime = AppConfig.getInstance().getElapsedTime();
        ch.setEndTime( uptime );

        String networkType = DeviceInfo.getNetworkTypeName(context);
        String networkInfo = TextFormat.capitalize( networkType );
        ch.setDescription(networkInfo);

        // Saving assigns the new row id to ch as its channel id, which addAction and loadActions
        // then use as the events' logId.
        saveLog( context, ch );

        return ch;
    }
    /**
     * duration is kept as updatedAt and contentId as startTime, and the current uptime becomes
     * viewDate.
     */
    public static Timestamps createView(Context context, Long contentId, Long duration ) {
        Timestamps ts = new Timestamps();
        ts.setUpdatedAt( duration );
        ts.setStartTime(contentId);
        ts.setEndTime( AppConfig.getInstance().getElapsedTime() );

        saveView( context, ts );

        return ts;
    }
    /**
     * Pack the log to send to server
     */
    public static void uploadLogs (Context context) {
        // Sending is handed to the cache package's LogManager singleton; a JSON error is printed
        // and dropped.
        try {
            tv.telvaza.logger.cache.LogManager.getInstance(context).sendToServer();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches recorded actions directly from the database
     */
    public static void loadActions (Context context, ChannelConfig ch ) {
        // A log without a row id has no stored actions to look up.
        if( ch == null || ch.getChannelId() == null )
            return;

        ActionTable actionTable = new ActionTable();
        actionTable.open(context);

        Cursor dataSet = actionTable.queryByLogId(ch.getChannelId());

        try {
            if (dataSet != null) {
                if (dataSet.moveToFirst()) {
                    do {
                        ChannelEvent ev = new ChannelEvent();

                        // The event is added before its fields are filled; it is the same object,
                        // so the values set below show up in ch's list.
                        ch.addEvent( ev );

                        ev.setEventId(dataSet.getInt(dataSet.getColumnIndex("_id")));

                        ev.setTimestamp(dataSet.getLong(dataSet.getColumnIndex("actionDate")));
                        ev.setLabel(dataSet.getString(dataSet.getColumnIndex("description")));
                        String action = dataSet.getString(dataSet.getColumnIndex("name"));
                        // valueOf throws IllegalArgumentException unless the stored name matches a
                        // PlayerAction constant name exactly.
                        ev.setAction(PlayerAction.valueOf(action));
                        // The logId column is not read; ch's id is used instead, which equals it
                        // because the query filtered on it.
                        ev.setPosition( ch.getChannelId() );

                    } while (dataSet.moveToNext());
                }
            }
        }
        finally {
            // Both the cursor and the connection are closed even when reading a row throws.
            dataSet.close();
            actionTable.close();
        }

    }

    public static void addAction(Context context, ChannelConfig ch, PlayerAction action) {
        addActionWithNote(context, ch, action, null);
    }


    /**
     * The event's position is ch's channel id, which stays null if ch was never saved. The event
     * is saved at once but not added to ch's events, so a later saveLog does not save it again.
     */
    public static void addActionWithNote(Context context, ChannelConfig ch, PlayerAction action, String note) {
        if( ch == null )
            return;

        ChannelEvent ev = new ChannelEvent();

        ev.setPosition( ch.getChannelId() );
        ev.setAction(action);
        ev.setLabel(note);
        ev.setTimestamp( AppConfig.getInstance().getElapsedTime() );

        saveAction( context, ev );

    }

    /**
     * Setting lastUpdated fills the endTime column, which is what makes the log show up in
     * queryCompleted.
     */
    public static ChannelConfig finishLog(Context context, ChannelConfig ch) {
        if( ch == null )
            return null;

        ch.setLastUpdated( AppConfig.getInstance().getElapsedTime() );

        saveLog( context, ch );

        return ch;
    }

    /**
     * After the log row is inserted or updated, every event held in ch is saved. Events with an id
     * are updated and the rest are inserted.
     */
    private static int saveLog(Context context, ChannelConfig ch) {

        LogTable table = new LogTable();
        table.open(context);

        try {
            // either add new, or update existing in the database
            if( ch.getChannelId() == null ) {
                ch.setChannelId((int) table.insert(table.toValues(ch)));
            }
            else {
                String where = String.format("_id = %s", ch.getChannelId());
                table.updateWhere(table.toValues(ch), where);
            }

            // A log may have no event list at all, so null is skipped.
            if( ch.getEvents() != null ) {
                for(ChannelEvent ev: ch.getEvents() ) {
                    saveAction(context, ev);
                }
            }
        }
        finally {
            table.close();
        }

        return ch.getChannelId();
    }
}
