/*
 * Serializable pair of director and cast strings, read-only here because the class offers only
 * getters.
 */
package tv.telvaza.iptv.api.model;

import java.io.Serializable;

public class Credits implements Serializable {
    private String director;
    private String cast;

    public Credits() {
    }

    public String getDirector() {
        return director;
    }

    public String getCast() {
        return cast;
    }

}
