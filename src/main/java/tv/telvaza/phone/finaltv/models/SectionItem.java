/*
 * Serializable value holder for one section: a display name, an icon as a nullable Integer and the
 * ScreenType it maps to, all set once in the constructor.
 */
package tv.telvaza.phone.finaltv.models;

import java.io.Serializable;

import tv.telvaza.iptv.android.classes.modernBaseClasses.ScreenType;

public class SectionItem implements Serializable {
    private String name;
    private Integer icon;
    private ScreenType content;

    public SectionItem(String name, Integer icon, ScreenType content) {
        this.name = name;
        this.icon = icon;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public Integer getIcon() {
        return icon;
    }

    public ScreenType getContent() {
        return content;
    }
}
