package tv.telvaza.iptv.android.classes.download;

/**
 * Receives download progress in KB.
 */
public interface ProgressListener {
    void onProgress(int kb, int totalKb);
}
