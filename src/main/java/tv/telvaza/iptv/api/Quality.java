package tv.telvaza.iptv.api;

/**
 * A stream quality: registry id, the name sent as the quality parameter, and its level value.
 */
public class Quality {
    private final int id;
    private final String name;
    private final int value;

    public Quality(int id, String name, int value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Quality && ((Quality) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
