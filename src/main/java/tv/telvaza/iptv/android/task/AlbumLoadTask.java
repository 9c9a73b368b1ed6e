/*
 * Loads one list of content entries for a content type from the middleware, downloads and resizes
 * each entry's image, and returns them as an EntryGroup carrying the folder's priority. compute()
 * runs loadAlbum(), which logs in first and then picks a fetch path from the content type and
 * args: favorites, recommendations, album by id, billing playlist, or a plain content list. Each
 * path ends in a Folder whose channels become ChannelEntry objects, with partial groups reported
 * through onProgress while images load. matchesRequest lets a caller find an existing task for the
 * same request.
 */
package tv.telvaza.iptv.android.task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.content.ContentType;
import tv.telvaza.iptv.android.model.ChannelEntry;
import tv.telvaza.iptv.android.model.EntryGroup;
import tv.telvaza.iptv.android.model.FavoriteItem;
import tv.telvaza.iptv.android.model.RecommendedItem;
import tv.telvaza.iptv.android.model.ResultCode;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.type.SectionType;
import tv.telvaza.iptv.android.util.FileUtils;
import tv.telvaza.iptv.android.util.JsonBuilder;
import tv.telvaza.iptv.android.util.image.ImageLoader;
import tv.telvaza.iptv.android.util.job.CachedJob;
import tv.telvaza.iptv.api.bill.Playlist;
import tv.telvaza.iptv.api.bill.PlaylistItem;
import tv.telvaza.iptv.api.model.Channel;
import tv.telvaza.iptv.api.model.Folder;

public class AlbumLoadTask extends CachedJob<EntryGroup> {
    private ContentType listType;

    private final IptvApi service;

    private Integer sourceId;
    private String language;
    /**
     * Positional request data whose meaning depends on the content type: for FAVLIST index 2 is a
     * Long id or String name and index 3 a SectionType, for SEARCH index 1 is the searched type
     * and index 2 may be -2, for ALBUM_ID index 0 is the list id, and for BILLING index 0 is a
     * ContentType.
     */
    private Object[] args;
    /**
     * When non-null, switches image URLs and cached file names to the code-based form used below.
     */
    private String code;

    public AlbumLoadTask(ContentType contentType,
                         IptvApi service,
                         Integer id, String language, String code,
                         Object[] args) {
        // The same flag and 3600000L that TagImageLoadTask passes.
        super(true, 3600000L);

        this.listType = contentType;
        this.service = service;
        this.sourceId = id;
        this.language = language;
        this.code = code;
        this.args = args;
    }

    protected EntryGroup loadAlbum() throws Exception {
        ArrayList<ChannelEntry> entries = new ArrayList<>();
        String serverAddress = AppConfig.getInstance().getMiddlewareSettings().getServerAddress();
        // Every path needs a session, so a failed login makes the whole load return null rather
        // than an empty group.
        ResultCode resultCode = service.login(AppConfig.getInstance().getMiddlewareSettings().getUsername(),
                AppConfig.getInstance().getMiddlewareSettings().getPassword(), serverAddress);
        if (resultCode != ResultCode.SUCCESS) {
            return null;
        }

        Folder folder;
        if (listType == ContentType.FAVLIST) {
            String sDeviceInfo = JsonBuilder.buildDeviceInfo(AppConfig.getInstance().getContext()).toString();
            List<FavoriteItem> favorites;
            // A Long in args[2] fetches favorites by id; anything else is cast to String and
            // fetched by name, so any other type throws ClassCastException.
            if (args[2] instanceof Long)
                favorites = service.fetchFavoritesById(AppConfig.getInstance().getMiddlewareSettings().getServerAddress(), (SectionType) args[3], (long) args[2], sDeviceInfo);
            else
                favorites = service.fetchFavoritesByName(AppConfig.getInstance().getMiddlewareSettings().getServerAddress(), (SectionType) args[3], (String) args[2], sDeviceInfo);
            // No favorites gives an empty group with priority 0, and no content is requested.
            if (favorites == null || favorites.size() == 0) {
                return new EntryGroup(entries, 0);
            }
            List<Long> ids = new ArrayList<>();
            for (FavoriteItem item : favorites) {
                ids.add(Long.valueOf(item.getContentId()));
            }
            folder = service.fetchContentList(serverAddress, language,
                    ContentType.FAVLIST, sourceId, args, ids);
            final List<Channel> channels = folder.getChannels();
            // Each channel whose getDuration() equals a favorite's content id receives that
            // favorite's id; c channels and f favorites take c×f comparisons.
            for (Channel channel : channels) {
                for (FavoriteItem item : favorites) {
                    if (Long.valueOf(item.getContentId()) == channel.getDuration())
                        channel.setFavoriteId(item.getFavoriteId());
                }
            }
        } else if (listType == ContentType.SEARCH && args != null && args.length > 2 && args[2] instanceof Long && (long) args[2] == -2 || args != null && args.length > 0 && args[0] instanceof Long && (long) args[0] == -2) {
            String sDeviceInfo;
            // MUSIC maps to MOD and every other type to VOD; a search takes the type from args[1],
            // other requests from listType, and the string is then replaced by the service info
            // JSON.
            if (listType == ContentType.SEARCH) {
                if (args[1] == ContentType.MUSIC)
                    sDeviceInfo = String.valueOf(tv.telvaza.iptv.android.type.ContentType.MOD);
                else
                    sDeviceInfo = String.valueOf(tv.telvaza.iptv.android.type.ContentType.VOD);
            } else {
                if (listType == ContentType.MUSIC)
                    sDeviceInfo = String.valueOf(tv.telvaza.iptv.android.type.ContentType.MOD);
                else
                    sDeviceInfo = String.valueOf(tv.telvaza.iptv.android.type.ContentType.VOD);
            }
            sDeviceInfo = JsonBuilder.buildServiceInfo(AppConfig.getInstance().getContext(), sDeviceInfo).toString();
            List<RecommendedItem> recommendedItems;
            recommendedItems = service.fetchRecommendations(AppConfig.getInstance().getMiddlewareSettings().getServerAddress(), sDeviceInfo);
            // Unlike the favorites path, an empty recommendation list returns null, not an empty
            // group.
            if (recommendedItems == null || recommendedItems.size() == 0) {
                return null;
            }
            List<Long> ids = new ArrayList<>();
            for (RecommendedItem item : recommendedItems) {
                ids.add(item.getContentId());
            }
            folder = service.fetchContentList(serverAddress, language,
                    ContentType.RECOMMENDED, sourceId, args, ids);
        } else if (listType == ContentType.ALBUM_ID) {
            Object listId = args[0];
            // Only args[0] is passed, with 0 as the source id.
            folder = service.fetchContentList(serverAddress, language,
                    ContentType.ALBUM_ID, 0, listId);
        } else if (listType == ContentType.BILLING) {
            ContentType type = (ContentType) args[0];
            // The bill is searched with an empty string and a music flag derived from args[0];
            // each item's position becomes an id for the ALBUM_IDS fetch.
            Playlist playlists = service.searchBill(serverAddress, language, sourceId, "",
                    type == ContentType.MUSIC);
            List<Long> ids = new ArrayList<>();

            for (PlaylistItem item : playlists.getItems()) {
                ids.add((long) item.getPosition());
            }
            // An empty playlist gives an empty group with priority 0.
            if (ids.size() == 0) {
                return new EntryGroup(entries, 0);
            }

            folder = service.fetchContentList(serverAddress, language,
                    ContentType.ALBUM_IDS, 0, ids, type);
        } else {
            folder = service.fetchContentList(serverAddress, language, listType, sourceId, args);
        }
        final List<Channel> channels = folder.getChannels();
        long lastUpdateTime = System.currentTimeMillis();

        for (Channel channel : channels) {
            // Without a code, the URL is the folder name followed by the channel description,
            // which is also the file name; with a code, e.g. 800x500 for id 42, the URL is
            // "<folder description>?diskId=42&code=800x500".
            String imageUrl;
            // With a code, the cached file is named "<code>_<channelId>", e.g. "800x500_42",
            // instead of the server's image name.
            if (code == null)
                imageUrl = folder.getName().concat(channel.getDescription());
            else
                imageUrl = String.format("%s?diskId=%s&code=%s", folder.getDescription(), channel.getDuration(), code);

            String imageFile = FileUtils.getInstance().downloadFile(imageUrl,
                    "nodes",
                    code == null ? channel.getDescription() : String.format("%s_%s", code, channel.getDuration()), "png");
            // Each image is resized to 550×550 before its entry is built, so the entry refers to
            // the resized file.
            ImageLoader.getInstance().resizeFileInPlace(imageFile, 550, 550);
            ChannelEntry entry = new ChannelEntry(channel,
                    imageFile,
                    language, imageUrl);
            entries.add(entry);

            // publish partial results at most every 3 seconds
            long updateTime = System.currentTimeMillis();
            // lastUpdateTime starts at loop entry, so with images taking 1.2 s each, progress
            // first fires after the third entry (3.6 s > 3000 ms); the complete group still comes
            // from the return below.
            if (updateTime - lastUpdateTime > 3000) {
                lastUpdateTime = updateTime;
                onProgress(new EntryGroup(entries, folder.getPriority()), 0);
            }
        }

        return new EntryGroup(entries, folder.getPriority());
    }

    /**
     * code is not part of the match. args are compared element by element.
     */
    public boolean matchesRequest(ContentType contentType,
                                  Integer id, String language, Object[] args) {
        // this.language must be non-null or equals throws; a null sourceId matches only a null id,
        // and Arrays.equals compares each element with equals, so two null arrays also match.
        return this.language.equals(language) &&
                listType == contentType &&
                (sourceId == null ? id == null : sourceId.equals(id)) &&
                Arrays.equals(this.args, args);
    }

    @Override
    protected Object compute() throws Exception {
        return loadAlbum();
    }
}
