/*
 * Wraps an api Channel, fixed at construction, with a changeable url, an optional Content detail,
 * a group of child entries and a group id. ChannelLoadTask builds child entries with it and fills
 * a parent entry's detail, url and group.
 */
package tv.telvaza.iptv.android.model;

import tv.telvaza.iptv.api.model.Channel;
import tv.telvaza.iptv.api.model.Content;
import tv.telvaza.iptv.api.model.Identified;

public class ChannelEntry extends Identified {
    private final Channel source;
    private String url;
    private Content detail;
    private EntryGroup group;
    private String groupId;
    private String category;

    /**
     * ChannelLoadTask passes a local image path as url, the language as groupId and the remote
     * image url as category.
     */
    public ChannelEntry(Channel source, String url, String groupId, String category) {
        this.source = source;
        this.url = url;
        this.groupId = groupId;
        this.category = category;
    }

    public Channel getSource() {
        return source;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDetail(Content detail) {
        this.detail = detail;
    }

    public void setGroup(EntryGroup group) {
        this.group = group;
    }

    public String getUrl() {
        return url;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Content getDetail() {
        return detail;
    }
}
