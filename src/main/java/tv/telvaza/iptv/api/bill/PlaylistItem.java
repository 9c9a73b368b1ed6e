/*
 * Describes one playlist entry: name, url, logo, group, epg and id strings plus a source and a
 * position. Only the position can be read back; the other fields are write-only here.
 */
package tv.telvaza.iptv.api.bill;

public class PlaylistItem {

    private String name;
    private String url;
    private String logo;
    private String group;
    private String epg;
    private String id;

    private String source;
    /**
     * position is a primitive, so an item never given one reports 0.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public PlaylistItem() {

    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEpg(String epg) {
        this.epg = epg;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
