package tv.telvaza.iptv.android.model;

/**
 * One favourite entry: its id, the content id it holds (as text) and its order.
 */
public class FavoriteItem {
    private final Long favoriteId;
    private final String contentId;
    private final float order;

    public FavoriteItem(Long favoriteId, String contentId, float order) {
        this.favoriteId = favoriteId;
        this.contentId = contentId;
        this.order = order;
    }

    public Long getFavoriteId() {
        return favoriteId;
    }

    public String getContentId() {
        return contentId;
    }
}
