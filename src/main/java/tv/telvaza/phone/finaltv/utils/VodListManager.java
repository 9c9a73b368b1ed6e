/*
 * Maps content filters to list types and holds the app's category Filters in a singleton that init
 * creates. prependAllCategory adds an "all" tag at the top level and an "all" sub tag inside each
 * category, then stores the result, so later getCategories calls return the prepared tree.
 */
package tv.telvaza.phone.finaltv.utils;

import android.content.Context;

import tv.telvaza.iptv.android.content.ContentType;
import tv.telvaza.iptv.api.model.Filters;
import tv.telvaza.iptv.api.model.Tag;
import tv.telvaza.phone.finaltv.models.ContentFilter;

public class VodListManager {
    private static VodListManager instance = null;
    private Filters categories;
    private Context context;

    public VodListManager(Context context) {
        this.context = context;
    }

    /**
     * Defaults to LAST_VOD_V2; IRAN, WORLD and LAST also map to it, so only USER_STAFF, CONSUMED
     * and FREE change the type. A null order throws NullPointerException.
     */
    public static ContentType getVodType(ContentFilter order) {
        ContentType vodType = ContentType.LAST_VOD_V2;
        switch (order) {

            case USER_STAFF:
                vodType = ContentType.USER_RATE_VOD_V2;
                break;
            case CONSUMED:
                vodType = ContentType.CONSUMED_VOD_V2;
                break;
            case IRAN:
                vodType = ContentType.LAST_VOD_V2;
                break;
            case WORLD:
                vodType = ContentType.LAST_VOD_V2;
                break;
            case FREE:
                vodType = ContentType.FREE_VOD_V2;
                break;
            case LAST:
                vodType = ContentType.LAST_VOD_V2;
                break;
        }
        return vodType;
    }

    /**
     * Returns null until init has run.
     */
    public static VodListManager getInstance() {
        return instance;
    }

    public static void init(Context context) {
        VodListManager.instance = new VodListManager(context);
    }

    public void setCategories(Filters categories) {
        this.categories = categories;
    }

    public Filters getCategories() {
        return this.categories;
    }

    /**
     * Mutates result in place and then stores it on the singleton, so init must have run. A kept
     * (cached) result that is already stored has its "all" entries.
     */
    public void prependAllCategory(Filters result) {
        // An identity check: passing the stored object again returns early, so its "all" entries
        // are not added twice.
        if (result == categories) return;
        Tag allTag = new Tag();
        allTag.setName("همه");
        allTag.setId(0L);

        // Example: tags A(5) and B(7) become all(0), A, B; A gets sub tag all(5) first and B gets
        // all(7), each with its parent's image. The loop skips id 0, which covers the new tag.
        result.getTags().add(0, allTag);
        for (int i = 0; i < result.getTags().size(); i++) {
            Tag t = result.getTags().get(i);
            if (t.getId() == 0) {
                continue;
            }

            Tag sub = new Tag();
            sub.setName("همه");
            sub.setId(t.getId());
            sub.setImagePath(t.getImagePath());

            t.getSubTags().add(0, sub);
        }
        getInstance().setCategories(result);
    }

}
