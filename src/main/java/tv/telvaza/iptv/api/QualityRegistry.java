/*
 * Keeps one process-wide list of qualities, created on the first add. A quality already present,
 * as judged by Quality's equals, is not added again.
 */
package tv.telvaza.iptv.api;

import java.util.ArrayList;

public class QualityRegistry {
    private static ArrayList<Quality> qualities;

    public static int size() {
        return qualities != null ? qualities.size() : 0;
    }

    public static Quality findById(int qualityId) {
        for (Quality q : qualities)
            if (q.getId() == qualityId)
                return q;
        return null;
    }

    public static void add(Quality quality) {
        if (qualities == null)
            qualities = new ArrayList<Quality>();
        if (!qualities.contains(quality))
            qualities.add(quality);
    }

    /**
     * Looked up by id, so after initDefaults the lowest is "low" (id 3) and the highest is "high"
     * (id 1). Either is null if that id is absent.
     */
    public static Quality getLowest() {
        return findById(3);
    }

    public static Quality getHighest() {
        return findById(1);
    }

    public static void initDefaults() {
        add(new Quality(1, "high", 1));
        add(new Quality(2, "normal", 2));
        add(new Quality(3, "low", 3));
    }
}
