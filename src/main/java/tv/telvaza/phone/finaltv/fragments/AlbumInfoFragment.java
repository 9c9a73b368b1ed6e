/*
 * Shows one album's details: cover, title, description, duration, view and like counts, favourite,
 * share and play controls, an embedded small player and a child fragment of similar items.
 * handleArguments takes the album from the arguments. refreshData fills the views from the album's
 * detail, or asks EventTracker to load it when the detail is missing; AlbumInfoCallback then
 * stores the result and calls refreshData again. Favouriting and subscription playback go through
 * requireLogin, which shows RegisterHintDialog to guests. Playing replaces the play button with
 * the small player. Resume, pause and configuration changes keep the player listener and the view
 * sizes in step.
 */
package tv.telvaza.phone.finaltv.fragments;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import tv.telvaza.android.playerLibrary.player.PlayerManager;
import tv.telvaza.android.playerLibrary.player.smallPlayerView.SmallPlayerRegistry;
import tv.telvaza.android.playerLibrary.player.smallPlayerView.SmallPlayerView;
import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.classes.modernBaseClasses.ScreenSizer;
import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseFragment;
import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.model.ChannelEntry;
import tv.telvaza.iptv.android.util.image.ImageLoader;
import tv.telvaza.iptv.android.util.TextFormat;
import tv.telvaza.iptv.android.view.fancybuttons.FancyButton;
import tv.telvaza.iptv.api.ContentKind;
import tv.telvaza.iptv.api.ContentRef;
import tv.telvaza.iptv.api.Quality;
import tv.telvaza.iptv.api.model.Content;
import tv.telvaza.phone.finaltv.R;
import tv.telvaza.phone.finaltv.dialogs.RegisterHintDialog;
import tv.telvaza.phone.finaltv.utils.FragmentFactory;
import tv.telvaza.phone.finaltv.utils.ShareHelper;

public class AlbumInfoFragment extends BaseFragment implements View.OnClickListener {

    private View loadingView;
    private View retryButton;
    /**
     * playButton, smallPlayer and album are package-private so the callback classes in this
     * package can reach them.
     */
    View playButton;
    private ImageView coverImage;
    private TextView titleText;
    private TextView durationText;
    private TextView descriptionText;
    private FancyButton viewsButton;
    private FancyButton likesButton;
    private View shareButton;
    private FloatingActionButton favButton;
    private String[] transitionNames;
    private String title;
    SmallPlayerView smallPlayer;

    /**
     * The favourite button's bottom margin as it was before showMiniPlayer moved the button. Zero
     * means nothing was saved, so showPlayButton leaves the margin alone.
     */
    private int savedBottomMargin;

    /**
     * Created in loadData, added to PlayerManager in onResume and removed in onPause.
     */
    private PlayerEventListener playerListener;
    private AlbumInfoCallback albumInfoCallback;
    private FavoriteCallback favoriteCallback;

    /**
     * Comes from the arguments and is replaced by AlbumInfoCallback. A null detail means the
     * album's info has not been loaded yet.
     */
    ChannelEntry album;

    private String getAlbumKey() {
        // The album URL also serves as the key for loading the cover image.
        return album == null ? null : album.getUrl();
    }

    private void shareAlbum() {
        ShareHelper.shareVideo(getContext(), album);
    }

    private void toggleFavorite() {
        // requireLogin runs only when content exists. For a guest it shows the register hint, and
        // the request is skipped. The request passes favoriteCallback, the source's getDuration
        // value and the current favourite flag.
        if (getAlbumContent() != null && requireLogin("ثبت علاقه مندی", false)) {
            setLoadingVisible(true);
            EventTracker.getInstance().likeContent(favoriteCallback, album.getSource().getDuration(), isFavorite());
        }
    }

    private boolean isFavorite() {
        // Valid only when getAlbumContent() is non-null, which every caller checks first.
        return getAlbumContent().isFlagged();
    }

    private void onPlayClicked() {
        if (getAlbumContent() != null) {
            // Accessible content plays directly. Anything else goes through the subscription path.
            if (getAlbumContent().isAccessible()) {
                playVod();
            } else {
                playSubscriptionVideo();
            }
        }
    }

    private void playVod() {
        // Hands PlayerManager the media list, the content and the album URL, together with
        // canPlay() and a VOD ContentRef keyed by the content's getDuration value.
        // getPlaybackParams supplies no quality.
        PlayerManager.getInstance().setPlaylist(getAlbumContent().getMedia(), getAlbumContent(),
                album.getUrl(), canPlay(), getPlaybackParams(), new ContentRef(ContentKind.VOD, getAlbumContent().getDuration()));
        PlayerManager.getInstance().notifyBuffering(canPlay());
        showMiniPlayer();
    }

    private void playSubscriptionVideo() {
        if (!requireLogin("مشاهده ویدیوهای اشتراکی", false))
            Toast.makeText(getContext(), R.string.error_in_play, Toast.LENGTH_LONG).show();
    }

    private boolean canPlay() {
        // A missing or locked source makes playback impossible.
        return album.getSource() != null && !album.getSource().isLocked();
    }

    private Quality getPlaybackParams() {
        return null;
    }

    private void refreshPlayer() {
        // The cover and the small player get the same 100 by 63 size on every resume and
        // configuration change. The play button is restored only while nothing is playing.
        ScreenSizer.getInstance().setSize(coverImage, 100, 63);
        if (!PlayerManager.getInstance().isPlaying())
            showPlayButton();
        resizeSmallPlayer();
    }

    private void resizeSmallPlayer() {
        ScreenSizer.getInstance().setSize(smallPlayer, 100, 63);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_info;
    }

    @Override
    protected BaseFragment findFragment(int position) {
        return null;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        // The album arrives serialized under "albumWithImage". The optional "transName" array
        // holds the shared-element names for the cover and the title, and "title" overrides the
        // screen title.
        album = (ChannelEntry) arguments.getSerializable("albumWithImage");
        transitionNames = arguments.getStringArray("transName");
        title = arguments.getString("title");
    }

    @Override
    protected int getContainerId() {
        return R.id.pane_albumInfo_same;
    }

    @Override
    protected void loadData() {
        // Only creates the callbacks and the player listener. The fetch itself happens in
        // refreshData through loadAlbumInfo.
        albumInfoCallback = new AlbumInfoCallback(this);
        favoriteCallback = new FavoriteCallback(this);
        playerListener = new PlayerEventListener(this);
    }

    @Override
    protected void releaseResources() {
        // Both null checks are needed because these callbacks exist only after loadData has run.
        // The small player registered in initViews is unregistered here.
        if (albumInfoCallback != null)
            albumInfoCallback.deactivate();
        if (favoriteCallback != null)
            favoriteCallback.deactivate();
        SmallPlayerRegistry.getInstance().unregister(smallPlayer);
    }

    @Override
    protected FragmentManager obtainFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    protected void initViews() {
        loadingView = findViewInRoot(R.id.loading);
        coverImage = (ImageView) findViewInRoot(R.id.imageView_albumItem);
        titleText = (TextView) findViewInRoot(R.id.textView_albumItem_title);
        durationText = (TextView) findViewInRoot(R.id.textView_albumItem_duration);
        descriptionText = (TextView) findViewInRoot(R.id.textView_albumInfo_desc);
        retryButton = findViewInRoot(R.id.imageButton_retry);
        shareButton = findViewInRoot(R.id.button_albumInfo_share);
        viewsButton = (FancyButton) findViewInRoot(R.id.fancyButton_albumInfo_views);
        likesButton = (FancyButton) findViewInRoot(R.id.fancyButton_albumInfo_likes);
        favButton = (FloatingActionButton) findViewInRoot(R.id.button_albumInfo_fav);
        playButton = findViewInRoot(R.id.button_albumInfo_play);
        smallPlayer = (SmallPlayerView) findViewInRoot(R.id.smallPlayerView_main);
        // The small player is registered with the child fragment manager from
        // obtainFragmentManager.
        SmallPlayerRegistry.getInstance().register(smallPlayer, obtainFragmentManager(), null, null);
    }

    @Override
    protected void setupListeners() {
        playButton.setVisibility(View.GONE);
        retryButton.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        showPlayButton();
        // Transition names need API 21 or later. Index 0 goes to the cover and index 1 to the
        // title, and entries that are absent are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && transitionNames != null) {
            if (transitionNames.length > 0)
                coverImage.setTransitionName(transitionNames[0]);
            if (transitionNames.length > 1)
                titleText.setTransitionName(transitionNames[1]);
        }
    }

    @Override
    protected int getCurrentDepth() {
        return 0;
    }

    @Override
    protected void refreshData() {
        // Does nothing while the fragment is not added.
        if (isAdded()) {
            setRetryVisible(false);
            Content content = getAlbumContent();

            if (getAlbumKey() != null)
                ImageLoader.getInstance().loadImage(getAlbumKey(), coverImage, 0f, 0f);
            // This likes text is overwritten below whenever the content exists.
            likesButton.setText(TextFormat.convertDigits(String.valueOf(album.getSource().getQuality()), getLanguage()));

            if (content != null) {
                titleText.setText(TextFormat.convertDigits(
                        content.getGenre(), getLanguage()));
                descriptionText.setText(TextFormat.convertDigits(
                        content.getDirector(), getLanguage()));
                durationText.setText(TextFormat.convertDigits(
                        TextFormat.formatDuration(content.getViews()), getLanguage()));
                viewsButton.setText(TextFormat.convertDigits(String.valueOf(
                        album.getDetail().getCounter() == null ? "0" : album.getDetail().getCounter().getTotal()), getLanguage()));
                favButton.setImageResource(content.isFlagged() ? R.drawable.ic_album_fav_filled : R.drawable.ic_album_fav);
                likesButton.setText(TextFormat.convertDigits(
                        String.valueOf(content.getStats().getErrors()), getLanguage()));
                updateLoadingState(content.isAccessible());
                setLoadingVisible(false);
                // The similar-items fragment is tagged with the source's duration value: for a
                // value of 42 the tag is "albums-same-42".
                setBody(FragmentFactory.createSimilarFragment(album), String.format("albums-same-%s", album.getSource().getDuration()), false, getBodyHost(), null);
                setLoadState(1);
            } else
                loadAlbumInfo(false);
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean canGoBack() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == retryButton)
            refreshData();
        else if (v == favButton)
            toggleFavorite();
        else if (v == shareButton)
            shareAlbum();
        else if (v == playButton)
            onPlayClicked();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        PlayerManager.getInstance().removeListener(playerListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPlayer();
        PlayerManager.getInstance().addListener(playerListener);
    }

    @Override
    public String getTitle() {
        return title != null ? title : "فینال";
    }

    @Override
    public void reload() {
        super.reload();
        // Pull-to-refresh reloads only once the details exist, and it clears EventTracker's caches
        // first.
        if (getAlbumContent() != null)
            loadAlbumInfo(true);
    }

    @Override
    public View getSwipeRefreshTarget() {
        return findViewInRoot(R.id.scrollView_albumInfo);
    }

    void updateLoadingState(boolean loading) {
        if (!isAdded())
            return;
    }

    // Shows the register hint to guests; returns true when the user may continue.
    private boolean requireLogin(String reason, boolean force) {
        // A user without credentials gets the register hint unless force is set. The return value
        // ignores force, so force only suppresses the dialog.
        boolean required = AppConfig.getInstance().hasNoCredentials();
        if (required && !force) {
            Dialog dialog = new RegisterHintDialog(getContext(), reason);
            // The owner is set explicitly because RegisterHintDialog's buttons use the owner
            // activity.
            dialog.setOwnerActivity(getActivity());
            dialog.show();
        }
        return !required;
    }

    private Content getAlbumContent() {
        return album == null ? null : album.getDetail();
    }

    void loadAlbumInfo(boolean force) {
        setLoadingVisible(true);
        // A forced load clears EventTracker's caches before asking for the album again; the result
        // arrives in albumInfoCallback.
        if (force)
            EventTracker.getInstance().clearCaches();
        EventTracker.getInstance().loadChannel(getLanguage(), album, albumInfoCallback, "800x500");
    }

    void setLoadingVisible(boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setRetryVisible(boolean visible) {
        retryButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    final void showToast(int resId) {
        if (isAdded())
            Toast.makeText(getContext(), resId, Toast.LENGTH_LONG).show();
    }

    final void showPlayButton() {
        playButton.setEnabled(true);
        smallPlayer.setVisibility(View.GONE);
        // Hides the small player and shows its intro, then shows the play button and restores the
        // favourite button's saved margin.
        SmallPlayerRegistry.getInstance().showIntro(smallPlayer);
        playButton.setVisibility(View.VISIBLE);
        if (savedBottomMargin != 0)
            ((RelativeLayout.LayoutParams) favButton.getLayoutParams()).bottomMargin = savedBottomMargin;
    }

    final void showMiniPlayer() {
        smallPlayer.setVisibility(View.VISIBLE);
        SmallPlayerRegistry.getInstance().release(smallPlayer);
        playButton.setVisibility(View.GONE);
        // Saves the current margin, then sets it to minus the button's measured height so that it
        // moves down by its own height. showPlayButton puts it back.
        savedBottomMargin = ((RelativeLayout.LayoutParams) favButton.getLayoutParams()).bottomMargin;
        ((RelativeLayout.LayoutParams) favButton.getLayoutParams()).bottomMargin = -favButton.getMeasuredHeight();
        resizeSmallPlayer();
    }
}
