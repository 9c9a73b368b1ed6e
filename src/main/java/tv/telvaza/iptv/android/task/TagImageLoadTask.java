/*
 * Loads the filter tags for a language and content kind from the middleware, then downloads a
 * 64×64 image for each tag and each of its direct sub-tags and stores the local path on the tag.
 * compute() runs loadTags(), which returns the fetched Filters bundle with image paths filled in;
 * matchesRequest lets a caller reuse a task for the same language and music flag.
 */
package tv.telvaza.iptv.android.task;

import org.json.JSONException;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.FileUtils;
import tv.telvaza.iptv.android.util.image.ImageLoader;
import tv.telvaza.iptv.android.util.job.CachedJob;
import tv.telvaza.iptv.api.model.Filters;
import tv.telvaza.iptv.api.model.Tag;

public class TagImageLoadTask extends CachedJob {
    private final IptvApi service;

    private String language;
    private boolean music;

    public TagImageLoadTask(IptvApi service,
                            String language,
                            boolean music) {
        super(true, 3600000L);

        this.service = service;
        this.language = language;
        this.music = music;
    }

    private void loadTagImage(Tag tag, String serverAddress) {
        // Images are addressed by tag id, e.g. tag 7 gives
        // "<server>/rest/v2/images/downloadTagImage?tagId=7", stored as tag_7.png under
        // albumBoldTags.
        String tagImageUrl = String.format("%s/rest/v2/images/downloadTagImage?tagId=%s", serverAddress, tag.getId());
        String tagImagePath = FileUtils.getInstance().downloadFile(tagImageUrl,
                "albumBoldTags",
                String.format("tag_%s.png", tag.getId()), "png");
        ImageLoader.getInstance().resizeFileInPlace(tagImagePath,
                64, 64);
        tag.setImagePath(tagImagePath);
    }

    protected Filters loadTags() throws JSONException {
        String serverAddress = AppConfig.getInstance().getMiddlewareSettings().getServerAddress();

        Filters bundle = service.fetchFilters(serverAddress, language, music);
        for (int i = 0; i < bundle.getTags().size(); i++) {
            Tag tag = bundle.getTags().get(i);

            loadTagImage(tag, serverAddress);
            // Only one level of sub-tags is visited; deeper sub-tags get no image from this task.
            for (Tag subTag : tag.getSubTags()) {
                loadTagImage(subTag, serverAddress);
            }
        }

        return bundle;
    }

    /**
     * A task matches only when both the language and the music flag are equal.
     */
    public boolean matchesRequest(String language, boolean music) {
        // this.language must be non-null, or equals throws.
        return this.language.equals(language) &&
                this.music == music;
    }

    @Override
    protected Object compute() throws JSONException {
        return loadTags();
    }
}
