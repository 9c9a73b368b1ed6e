package tv.telvaza.iptv.android.classes.download;

/**
 * Kind of a stored download; its name is kept in the itemType column.
 */
public enum DownloadType {
    content
}
