/*
 * Holds a map of Long counts along with limit, offset and size values, and sums the map's values
 * on request.
 */
package tv.telvaza.iptv.api.model;

import java.io.Serializable;
import java.util.Map;

public class Counter implements Serializable {
    private Map<Long, Long> entries;
    private long limit;
    private long offset;
    private long size;

    public Counter() {
    }

    public Map<Long, Long> getEntries() {
        return entries;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    public void setEntries(Map<Long, Long> entries) {
        this.entries = entries;
    }

    /**
     * Adds every value in entries. A null map gives 0 and an empty map gives 0, while entries {1:
     * 3, 2: 4} give 7.
     */
    public Long getTotal() {

        Long total = 0L;

        if (getEntries() != null) {
            for (Long value : getEntries().values()) {
                total += value;
            }
        }

        return total;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
