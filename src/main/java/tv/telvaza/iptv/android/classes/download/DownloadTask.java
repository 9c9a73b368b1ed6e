/*
 * An immutable value holder built by DownloadManager.find from one row of the downloads table.
 * Every field is set once in the constructor and is only read through the getters.
 */
package tv.telvaza.iptv.android.classes.download;

/**
 * One row of the downloads table: what is fetched, where it is stored and how far it got.
 */
public class DownloadTask {
    private final long id;
    private final DownloadType type;
    /**
     * Any of these may be null when the matching column is null, because find fills them with
     * Cursor.getString. DownloadManager opens path as a file.
     */
    private final String title, alias, path, url, extension;
    /**
     * These hold whatever the itemProgress and itemMaxLength columns store. isDownloaded treats
     * downloaded >= total as complete, but only when total is above 0.
     */
    private final long downloaded, total;

    public DownloadTask(long id, DownloadType type, String title, String alias, String path, String url, String extension, long downloaded, long total) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.alias = alias;
        this.path = path;
        this.url = url;
        this.extension = extension;
        this.downloaded = downloaded;
        this.total = total;
    }

    public long getId() {
        return id;
    }

    public DownloadType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getAlias() {
        return alias;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public String getExtension() {
        return extension;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public long getTotal() {
        return total;
    }
}
