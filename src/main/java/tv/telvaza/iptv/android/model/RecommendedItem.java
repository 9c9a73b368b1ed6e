/*
 * An immutable holder of three values that are fixed in the constructor. Only contentId has a
 * getter, so the view count and the description cannot be read through this class.
 */
package tv.telvaza.iptv.android.model;

/**
 * One recommended content with its view count and description.
 */
public class RecommendedItem {
    private final Long contentId;
    private final Long totalViewed;
    private final String description;

    public RecommendedItem(Long contentId, Long totalViewed, String description) {
        this.contentId = contentId;
        this.totalViewed = totalViewed;
        this.description = description;
    }

    public Long getContentId() {
        return contentId;
    }
}
