/*
 * Base for the per-table classes. Subclasses name their table through setTableName, and open
 * creates a fresh helper and writable connection that insert, update, delete and select then use.
 * open has to come before any other call, and close ends the connection.
 */
package tv.telvaza.logger.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DbTable {
    public String tableName;
    public SQLiteDatabase database;
    private DatabaseHelper helper;

    public DbTable open(Context context ) {
        try {
            Context appContext = context.getApplicationContext();
            Log.i("COMMON_NAMES_TABLE", String.format("OPening DataBase Connection....{%s}", tableName));
            helper = new DatabaseHelper(appContext);
            // get writable database
            database = helper.getWritableDatabase();
            // SQLite leaves foreign key checks off for each new connection, so they are switched
            // on every time a writable connection opens.
            if(!database.isReadOnly())
                database.execSQL("PRAGMA foreign_keys=ON;");
        }
        catch (Exception ex) {
            // Any failure is only printed; the same instance is returned either way.
            ex.printStackTrace();
        }
        return this;
    }

    public void setTableName(String str) {
        tableName = str;
    }

    public long insert(ContentValues values) {
        return database.insert(tableName, null, values);

    }

    public boolean deleteById(long id) {
        // Returns true when at least one row with that _id was removed.
        return database.delete(tableName, "_id=" + id, null) > 0;
    }

    /**
     * The where text is used as given, with no bound arguments. The method returns true when any
     * row changed.
     */
    public boolean updateWhere(ContentValues args, String where) {
        return database.update(tableName, args, where, null) > 0;
    }

    public void close() {
        database.close();
    }

    /**
     * Returns every row of the table; the caller must close the cursor.
     */
    public Cursor queryAll() {
        String query = String.format("select * from %s", tableName);
        return database.rawQuery(query, null);
    }

    @Override
    protected void finalize() throws Throwable {
        database.close();
        database = null;
        super.finalize();
    }
}
