/*
 * Logs in with the middleware settings, then fetches the section for this task's language keyed by
 * the entry's source duration. Unnamed contents give the entry its favorite flag and, when their
 * duration matches, its detail and image. Named contents rename it. Every content's channels
 * become child entries with locally stored images, collected in one shared group. matches lets
 * callers find a task for the same language, duration and code.
 */
package tv.telvaza.iptv.android.task;

import java.util.ArrayList;

import org.json.JSONException;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.model.ChannelEntry;
import tv.telvaza.iptv.android.model.EntryGroup;
import tv.telvaza.iptv.android.model.ResultCode;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.FileUtils;
import tv.telvaza.iptv.android.util.image.ImageLoader;
import tv.telvaza.iptv.android.util.job.CachedJob;
import tv.telvaza.iptv.api.model.Channel;
import tv.telvaza.iptv.api.model.Content;
import tv.telvaza.iptv.api.model.Section;

/**
 * Logs in and fetches the section in one language. It then fills the given entry with its detail, a
 * local image and a group of child entries.
 */
public class ChannelLoadTask extends CachedJob<ChannelEntry> {
    private final IptvApi client;
    private final ChannelEntry entry;
    private final String language;
    /**
     * When null, image urls end in the content's country value and file names come from the url or
     * the channel description; otherwise both carry the code and a duration.
     */
    private String code;

    public ChannelLoadTask(IptvApi client, String language, ChannelEntry entry, String code) {
        super(true);
        this.client = client;
        this.entry = entry;
        this.language = language;
        this.code = code;
    }

    protected ChannelEntry loadEntry() throws JSONException {
        String serverUrl = AppConfig.getInstance().getMiddlewareSettings().getServerAddress();
        // A failed login ends the job with null before any section fetch.
        if (client.login(AppConfig.getInstance().getMiddlewareSettings().getUsername(), AppConfig.getInstance().getMiddlewareSettings().getPassword(),
                serverUrl) != ResultCode.SUCCESS) {
            return null;
        }
        // The source duration serves both as the section lookup key and as the diskId in image
        // urls.
        long duration = entry.getSource().getDuration();
        Section section = client.fetchContentStatus(serverUrl, language, duration);
        if (section == null) {
            return null;
        }
        // One group collects the children of every content in the section.
        EntryGroup collection = new EntryGroup(new ArrayList<ChannelEntry>(), null);
        for (Content content : section.getChannels()) {
            // Each unnamed content overwrites the favorite flag, so the last one in the section
            // wins.
            if (!content.hasName()) {
                entry.getSource().setFavorite(content.isFavorite());
                if (content.getDuration() == duration) {
                    entry.setDetail(content);
                    // An image is fetched only if the entry has no url yet; an empty string counts
                    // as missing.
                    if (entry.getUrl() == null || entry.getUrl().equals("")) {
                        String url;
                        // With group name G, duration 12 and code "ab", the url is the server
                        // address + G + "?diskId=12&code=ab" and the file is named "ab_12".
                        if (code == null || content.getGroup() == null) {
                            url = String.format("%s%s", serverUrl, content.getCountry());
                        } else {
                            url = String.format("%s%s?diskId=%s&code=%s", serverUrl, content.getGroup().getName(), duration, code);
                        }
                        // the node image is stored locally and scaled to 550x550
                        String imagePath = FileUtils.getInstance().downloadFile(url, "nodes", code == null ?
                                FileUtils.getLastSegment(url, "/") : String.format("%s_%s", code, duration), "png");
                        ImageLoader.getInstance().resizeFileInPlace(imagePath, 550, 550);
                        // The url is replaced only when the download returned a path.
                        if (imagePath != null) {
                            entry.setUrl(imagePath);
                        }
                    }
                }
            } else {
                // Each named content overwrites the entry name, so the last one wins.
                entry.setName(content.getName());
            }
            // Runs for named and unnamed contents alike.
            for (Channel channel : content.getChannels()) {
                String imageUrl;
                if (code == null || content.getGroup() == null) {
                    imageUrl = String.format("%s%s", serverUrl, content.getCountry());
                } else {
                    // Uses each child channel's own duration, not the entry's.
                    imageUrl = String.format("%s%s?diskId=%s&code=%s", serverUrl, content.getGroup().getName(), channel.getDuration(), code);
                }
                String imagePath = FileUtils.getInstance().downloadFile(imageUrl, "nodes", code == null ? channel.getDescription() :
                        String.format("%s_%s", code, channel.getDuration()), "png");
                ImageLoader.getInstance().resizeFileInPlace(imagePath, 550, 550);
                // The local image path becomes the url, the language the group id, and the remote
                // image url the category.
                ChannelEntry temp = new ChannelEntry(channel, imagePath, language, imageUrl);
                // Links each child back to its parent: version holds the parent duration and url
                // holds the parent title.
                temp.getSource().setVersion(duration);
                temp.getSource().setUrl(entry.getSource().getTitle());
                collection.addEntry(temp);
            }
            // Assigns the same group on every pass; if the section has no contents, the entry's
            // group is left as it was.
            entry.setGroup(collection);
        }
        // Set even when no content matched.
        entry.setGroupId(language);
        return entry;
    }

    @Override
    protected Object compute() throws JSONException {
        return loadEntry();
    }


    /**
     * Two tasks match when language, entry duration and code are all equal. A null code matches
     * only a null code.
     */
    public boolean matches(String language, ChannelEntry thisEntry, String code) {
        // The entries are compared only by source duration, so two different entry objects with
        // equal durations match.
        return this.language.equals(language) && this.entry.getSource().getDuration() == thisEntry.getSource().getDuration()
                && (this.code == null ? code == null : this.code.equals(code));
    }
}
