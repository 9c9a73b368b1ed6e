package tv.telvaza.phone.finaltv.models;

import java.io.Serializable;

import tv.telvaza.iptv.android.classes.modernBaseClasses.ScreenType;

public class SectionItem implements Serializable {
    private String name;
    private Integer sortOrder;
    private ScreenType content;

    public SectionItem(String name, Integer sortOrder, ScreenType content) {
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

    public ScreenType getContent() {
        return content;
    }
}
