/*
 * Supplies the logger database by copying a prebuilt file from the app's assets into the app's
 * database folder whenever no openable file is found there. onCreate and onUpgrade are empty, so
 * the tables exist only as shipped in that asset, and the version number 5 triggers no schema
 * work. Tables get a connection by creating this helper and asking it for a writable database.
 */
package tv.telvaza.logger.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper{
    private static String databaseFileName = "logger_data.db";

    private Context context;

    public DatabaseHelper (Context _context) {
        // The check and copy run in the constructor, before any getWritableDatabase call could
        // create an empty file at the same path.
        super(_context, databaseFileName, null, 5);
        this.context = _context;
        // copy the bundled database when none exists yet
        if(!databaseExists())
            copyFromAssets();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    private String getDatabasePath(){
        return context.getDatabasePath(databaseFileName).getPath();
    }

    /**
     * The file counts as present only if it opens read-only. A missing or corrupt file throws, the
     * exception is printed, and the result is false.
     */
    private boolean databaseExists() {
        SQLiteDatabase checkDB = null;
        try{
            checkDB = SQLiteDatabase.openDatabase(getDatabasePath(),
                    null, SQLiteDatabase.OPEN_READONLY);
        } catch(SQLiteException e) {
            e.printStackTrace();
        }
        if(checkDB != null){checkDB.close();}
        return checkDB != null;
    }

    private void copyFromAssets() {
        try {
            // If the asset cannot be opened, the exception is printed and nothing is copied. The
            // helper would then create an empty database without tables, since onCreate does
            // nothing.
            copyStream(context.getAssets().open(databaseFileName));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void copyStream(InputStream fileInputStream) {
        try {
            // The parent folder is created first because it may not exist on a fresh install. The
            // stream is then copied in 1024-byte chunks until read returns -1, overwriting any
            // file at the path. The input stream is closed here as well.
            File f = new File(getDatabasePath());
            File dir = new File(f.getParent());
            dir.mkdirs();

            OutputStream myOutput = new FileOutputStream(f);

            byte[] buffer = new byte[1024];
            int length;
            while ((length = fileInputStream.read(buffer)) != -1){
                myOutput.write(buffer, 0, length);
            }
            fileInputStream.close();
            myOutput.flush();
            myOutput.close();
            System.err.println(myOutput + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
