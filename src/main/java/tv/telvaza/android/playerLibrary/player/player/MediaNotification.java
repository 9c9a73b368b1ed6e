/*
 * Keeps one player notification in step with playback. It registers itself as a player listener;
 * on each play, playing, paused or message event it rebuilds the whole notification from the
 * manager's current item and posts it under one fixed id, replacing the one shown. The buttons
 * send broadcasts carrying numeric action codes to MediaNotificationReceiver, the logo opens the
 * manager's activity class, and dismissing the notification sends the stop code. initialize must
 * run before any events are received.
 */
package tv.telvaza.android.playerLibrary.player.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import java.util.List;

import tv.telvaza.android.playerLibrary.player.PlayerEngine;
import tv.telvaza.android.playerLibrary.player.PlayerHandler;
import tv.telvaza.android.playerLibrary.player.PlayerManager;
import tv.telvaza.android.playerLibrary.player.playback.MediaRendition;
import tv.telvaza.android.playerLibrary.player.playback.StreamVariant;
import tv.telvaza.iptv.android.DrawableIds;
import tv.telvaza.iptv.android.LayoutRes;
import tv.telvaza.iptv.android.ResourceIds;
import tv.telvaza.iptv.api.PlayMode;

/**
 * Player notification with previous, play/pause and next buttons. onPlaying shows the playing state,
 * and onPaused and onMessage show the paused state. onPlay shows the play icon with progress
 * visible.
 */
public class MediaNotification extends PlayerHandler<Object> {

    /**
     * Set by initialize; the manager holds the same object as a listener.
     */
    private static MediaNotification instance;
    /**
     * Replaced by every buildNotification. updateNotification then edits the built notification's
     * contentView, which holds these views.
     */
    private static RemoteViews remoteViews;
    private Context context;

    private MediaNotification(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * showEmpty only controls the progress view. NEW_TASK together with CLEAR_TASK makes a tap on
     * the logo start targetClass on a fresh task, dropping activities already in it.
     */
    private static Notification buildNotification(Context context, boolean showEmpty, Class<?> targetClass) {
        Intent notificationIntent = new Intent(context, targetClass);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Recent Android versions require mutability to be stated on a PendingIntent;
        // FLAG_IMMUTABLE does that.
        PendingIntent pi = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // action codes: 0 previous, 1 play/pause, 2 next, 3 stop
        PendingIntent piPrevious = createActionIntent(context, 0);
        PendingIntent piPlay = createActionIntent(context, 1);
        PendingIntent piNext = createActionIntent(context, 2);

        remoteViews = new RemoteViews(context.getPackageName(), LayoutRes.notification_player);
        remoteViews.setOnClickPendingIntent(ResourceIds.logo, pi);
        remoteViews.setOnClickPendingIntent(ResourceIds.previous, piPrevious);
        remoteViews.setOnClickPendingIntent(ResourceIds.play, piPlay);
        remoteViews.setOnClickPendingIntent(ResourceIds.next, piNext);

        remoteViews.setViewVisibility(ResourceIds.progress,
                showEmpty ? View.VISIBLE : View.GONE);

        // From Android 8 a notification without a channel is not shown.
        if (Build.VERSION.SDK_INT >= 26)
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("player", "Player", NotificationManager.IMPORTANCE_LOW));
        // The id matches the channel created above. On versions before 26 the compat builder
        // ignores it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "player");

        builder.setContent(remoteViews);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                DrawableIds.ic_play_circle));
        builder.setSmallIcon(DrawableIds.ic_play_circle);
        // Swiping the notification away sends action 3, which the receiver turns into stopping
        // playback.
        builder.setDeleteIntent(createActionIntent(context, 3));

        return builder.build();
    }

    /**
     * The four action intents differ only in their action string, which is enough to keep their
     * PendingIntents apart even though all use request code 0. FLAG_CANCEL_CURRENT replaces any
     * older PendingIntent for the same action.
     */
    private static PendingIntent createActionIntent(Context context, int action) {
        Intent intent = new Intent(context, MediaNotificationReceiver.class);
        intent.setAction(String.valueOf(action));

        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pi;
    }

    /**
     * Nothing is posted when there is no current item. The first line is the item name, the second
     * is its provider group's name or empty, and the logo uri is parsed from the item's title.
     */
    public static void showPaused(Context context) {
        if (PlayerManager.getInstance().getCurrentItem() != null)
            updateNotification(context, false,
                    PlayerManager.getInstance().getCurrentItem() != null ? PlayerManager.getInstance().getCurrentItem().getName() : "",
                    PlayerManager.getInstance().getCurrentItem().getProvider().getGroup() != null ? PlayerManager.getInstance().getCurrentItem().getProvider().getGroup().getName() : "",
                    PlayerManager.getInstance().getCurrentItem().getTitle() != null ? Uri.parse(PlayerManager.getInstance().getCurrentItem().getTitle()) : null,
                    false);
    }

    /**
     * Builds a new notification on every call instead of editing the shown one. It then sets the
     * play button to the pause icon while playing and the play icon otherwise, sets the logo, and
     * shows null texts as empty. Posting under the same id replaces the visible notification.
     */
    public static void updateNotification(Context context, boolean isPlaying, String title, CharSequence artist, Uri artworkUri, boolean isBuffering) {

        Notification notification = buildNotification(context, isBuffering, PlayerManager.getInstance().getActivityClass());

        int iconResId = isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play;

        notification.contentView.setImageViewResource(ResourceIds.play, iconResId);
        notification.contentView.setImageViewUri(ResourceIds.logo, artworkUri);
        notification.contentView.setTextViewText(ResourceIds.title, title != null ? title : "");
        notification.contentView.setTextViewText(ResourceIds.singer, artist != null ? artist : "");

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(223223, notification);
    }

    /**
     * Same as showPaused except for the pause icon.
     */
    public static void showPlaying(Context context) {
        if (PlayerManager.getInstance().getCurrentItem() != null)
            updateNotification(context, true, PlayerManager.getInstance().getCurrentItem() != null ? PlayerManager.getInstance().getCurrentItem().getName() : "",
                    PlayerManager.getInstance().getCurrentItem().getProvider().getGroup() != null ? PlayerManager.getInstance().getCurrentItem().getProvider().getGroup().getName() : "",
                    PlayerManager.getInstance().getCurrentItem().getTitle() != null ? Uri.parse(PlayerManager.getInstance().getCurrentItem().getTitle()) : null,

                    false);
    }

    public static void initialize(Context context) {
        // Each call replaces the previous instance; it follows playback as a player listener.
        instance = new MediaNotification(context);
        PlayerManager.getInstance().addListener(instance);
    }

    @Override
    protected void onProgressChanged(long position, long duration) {

    }

    @Override
    protected void onResumePoint(Long seekPosition, int playerPosition) {

    }

    /**
     * The message itself is not read; any message shows the paused state.
     */
    @Override
    protected void onMessage(Object msg) {
        showPaused(context);
    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    protected void onBufferingUpdate(int index) {

    }

    @Override
    protected void onTrackInfo(int trackType, String info) {

    }

    @Override
    protected void onTrackLists(List<StreamVariant> variants, List<MediaRendition> renditions) {

    }

    @Override
    protected void onPlayerSwitch(PlayerEngine oldPlayer, PlayerEngine newPlayer) {

    }

    @Override
    protected void onPlayType(PlayMode channel) {

    }

    /**
     * Same as showPaused except that the progress view is made visible through the isBuffering
     * argument.
     */
    @Override
    protected void onPlay() {
        if (PlayerManager.getInstance().getCurrentItem() != null)
            updateNotification(context, false, PlayerManager.getInstance().getCurrentItem() != null ? PlayerManager.getInstance().getCurrentItem().getName() : "",
                    PlayerManager.getInstance().getCurrentItem().getProvider().getGroup() != null ? PlayerManager.getInstance().getCurrentItem().getProvider().getGroup().getName() : "",
                    PlayerManager.getInstance().getCurrentItem().getTitle() != null ? Uri.parse(PlayerManager.getInstance().getCurrentItem().getTitle()) : null,

                    true);
    }

    @Override
    protected void onPlaying() {
        showPlaying(context);
    }

    @Override
    protected void onPaused() {
        showPaused(context);
    }

    @Override
    protected void onStopped() {

    }

    @Override
    protected void onRelease() {

    }

}
