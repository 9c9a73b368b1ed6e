/*
 * Ensures a SQLite file named downloads_data.db exists in the app's databases directory before
 * SQLiteOpenHelper opens it. The constructor probes the file read-only and, when that fails,
 * streams the asset of the same name into that path. With empty schema hooks, tables come only
 * from the copied file.
 */
package tv.telvaza.iptv.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the downloads database, copying it from the assets when it does not exist yet.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private Context context;

    private static String databaseName = "downloads_data.db";

    //constructor of databaseHelper
    public DatabaseHelper(Context context) {
        // Version 5 goes to SQLiteOpenHelper; with onUpgrade empty, raising it runs no migration.
        super(context, databaseName, null, 5);
        this.context = context;
        // Checking and copying here, before any open call, lets the helper open the copied file
        // instead of creating an empty one.
        boolean dbExist = checkDatabase();
        if (!dbExist) {
            copyDatabase();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    private String getDatabasePath() {
        return "/data/data/" + context.getPackageName() + "/databases/" + databaseName;
    }

    private boolean checkDatabase() {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = getDatabasePath();
            // A missing or unreadable file throws SQLiteException, which leaves checkDB null so
            // false is returned.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    private void copyDatabase() {
        try {
            InputStream assetsDB = context.getAssets().open(databaseName);
            writeDatabaseFile(assetsDB);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void writeDatabaseFile(InputStream inputStream) {
        try {

            File file = new File(getDatabasePath());
            // FileOutputStream needs the databases directory to exist first.
            file.getParentFile().mkdirs();
            OutputStream output = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            int size;
            // Copies in 1024-byte chunks until read returns -1, overwriting any existing file.
            while ((size = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, size);
            }
            inputStream.close();
            output.flush();
            output.close();
            System.err.println(output + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
