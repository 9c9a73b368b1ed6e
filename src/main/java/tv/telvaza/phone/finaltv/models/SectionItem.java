package tv.telvaza.phone.finaltv.models;

import java.io.Serializable;

import tv.telvaza.iptv.android.classes.modernBaseClasses.SectionContent;

public class SectionItem implements Serializable {
    private String name;
    private Integer sortOrder;
    private SectionContent content;

    public SectionItem(String name, Integer sortOrder, SectionContent content) {
        this.name = name;
        this.sortOrder = sortOrder;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public SectionContent getContent() {
        return content;
    }
}
