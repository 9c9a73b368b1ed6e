/*
 * Keeps one shared downloader, set by initialize, that DownloadCallback drives through
 * buildDownloadUrl, startDownload and reportFailure. Every start and every failure first cancels
 * the previous task and deactivates the callback. Downloads go under iptv_downloads on the first
 * mounted storage, and the listener gets an error when no storage is mounted.
 */
package tv.telvaza.iptv.android.util;

import android.content.Context;

import java.util.ArrayList;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.StringRes;
import tv.telvaza.iptv.api.model.VideoItem;

public class FileDownloader {

    private String folderName;
    private static FileDownloader instance;
    private String downloadFileName;
    private Object progressTarget;
    private Context context;
    private DownloadCallback callback;
    private DownloadTask downloadTask;
    private MessageListener messageListener;

    /**
     * Null until initialize runs, and each initialize call replaces the instance.
     */
    public static FileDownloader getInstance() {
        return instance;
    }

    public static void initialize(Context context, String folderName) {
        instance = new FileDownloader(context, folderName);

    }

    public String buildTrackFileName(long trackId, String trackLanguage, String fileExt) {
        // For example, trackId 42, language fa and extension srt give track_42_fa.srt.
        return String.format("track_%s_%s.%s", trackId, trackLanguage, fileExt);
    }

    public String buildVideoFileName(VideoItem video) {
        return FileUtils.getLastSegment(video.getThumbnail(), "/");
    }

    public String getDownloadDirectory() {
        ArrayList<String> paths;
        // A null or empty storage list gives null, and a first path of /mnt/sdcard gives
        // /mnt/sdcard/iptv_downloads.
        if ((paths = MountedStorage.getMountedStorages()) != null && paths.size() >= 1)
            return String.format("%s/iptv_downloads", paths.get(0));

        return null;
    }

    public FileDownloader(Context context, String folderName) {
        this.context = context;
        this.folderName = folderName;
    }

    void startDownload(String downloadUrl) {
        // Deactivates any current callback and cancels the running task before a new task replaces
        // downloadTask.
        cancelTask();
        downloadTask = new DownloadTask(context, progressTarget, messageListener);
        String downloadsDir = getDownloadDirectory();
        // Without external storage the task is created but never executed, and the listener, when
        // one is set, gets an error instead.
        if (downloadsDir == null) {
            if (messageListener != null)
                messageListener.showError(context.getResources().getString(StringRes.please_connect_external_storage));
        } else
            downloadTask.execute(downloadUrl, downloadFileName, downloadsDir, "0", false);

    }

    final String buildDownloadUrl(String fileName) {
        // The URL format receives the middleware server address first and the file name second.
        return String.format(context.getString(StringRes.content_download_url), AppConfig.getInstance().getMiddlewareSettings().getServerAddress(), fileName);
    }

    private void cancelTask() {
        if (callback != null)
            callback.deactivate();
        if (downloadTask != null)
            downloadTask.cancel(true);
    }

    /**
     * message may be null, as when DownloadCallback.onUpdate reports a failure.
     */
    final void reportFailure(String message) {
        cancelTask();
        if (messageListener != null)
            messageListener.showError(message);
    }

    @Override
    protected void finalize() throws Throwable {
        // A collected downloader also cancels its task.
        cancelTask();
        super.finalize();
    }
}
