/*
 * A process-wide holder over the downloads table. isDownloaded and getFile both go through find,
 * which reads one row by item id and type name. Each call to init builds a new instance and opens
 * a new table on it.
 */
package tv.telvaza.iptv.android.classes.download;

import android.content.Context;
import android.database.Cursor;

import java.io.File;

import tv.telvaza.iptv.android.database.DownloadsTable;

/**
 * Looks up finished downloads in the downloads table. getInstance returns null until init has run.
 */
public class DownloadManager {

    private static DownloadManager instance;
    private final DownloadsTable table;

    public static DownloadManager getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new DownloadManager(context);
    }

    DownloadManager(Context context) {
        table = new DownloadsTable();
        table.open(context);
    }

    /**
     * The id is matched as text and the type by its enum name, so DownloadType.content matches
     * "content". Only the first matching row is read, and a missing row gives null. The columns
     * map in order to title, alias, path, url, extension, downloaded and total, so the stored file
     * path comes from itemDesc2.
     */
    DownloadTask find(DownloadType type, long id) {
        Cursor c = table.database.query("downloads", new String[]{"itemTitle", "itemDesc1", "itemDesc2", "itemImagePath", "itemInfo1", "itemProgress", "itemMaxLength"},
                "itemId=? and itemType=?", new String[]{String.valueOf(id), type.toString()}, null, null, null);
        try {
            return c.moveToFirst() ? new DownloadTask(id, type, c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getLong(5), c.getLong(6)) : null;
        } finally {
            // Closing in finally also closes the cursor when the DownloadTask constructor throws.
            c.close();
        }
    }

    /**
     * True when the whole length is stored and the file is still there.
     */
    public boolean isDownloaded(DownloadType type, long id) {
        DownloadTask task = find(type, id);
        // A total of 0 always counts as not downloaded. With total 500 and downloaded 500, the
        // result is true only if the file at the path exists.
        return task != null && task.getTotal() > 0 && task.getDownloaded() >= task.getTotal()
                && task.getPath() != null && new File(task.getPath()).exists();
    }

    public File getFile(DownloadType type, long id) {
        DownloadTask task = find(type, id);
        // Progress and file existence are not checked here, so the returned File may point at a
        // partial or deleted file.
        return task == null || task.getPath() == null ? null : new File(task.getPath());
    }
}
