/*
 * Holds one writable SQLite handle to the downloads database for subclasses, which set tableName
 * and must call open before using database.
 */
package tv.telvaza.iptv.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DbConnection {

    private DatabaseHelper			helper		= null;

    public SQLiteDatabase			database;
    public String 				tableName;

    /**
     * Any failure is caught and printed, leaving database null; this is returned either way so
     * calls can be chained.
     */
    public DbConnection open(Context context) {
        try {
            Context appContext = context.getApplicationContext();
            Log.i("COMMON_NAMES_TABLE", String.format("OPening DataBase Connection....{%s}", this.tableName));
            helper 		= new DatabaseHelper(appContext);
            database 	= helper.getWritableDatabase();
            // Foreign keys are enabled per connection, and only when it is writable.
            if (!database.isReadOnly()) {
                database.execSQL("PRAGMA foreign_keys=ON;");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;

    }

    public void close() {
        database.close();
    }

    @Override
    protected void finalize() throws Throwable {

        database.close();

        database = null;
        super.finalize();
    }


}
