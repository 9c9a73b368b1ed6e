/*
 * Describes one launcher app entry: title, path, base url, image name and local image path, label,
 * enabled and visible flags, a number and an optional position. ChannelListTask receives a list of
 * these from the api, then fills in each local image path before returning them as an array.
 */
package tv.telvaza.iptv.android.model;

import java.io.Serializable;

public class ProgramInfo implements Serializable {
    private String title, path, baseUrl, imagePath;
    private String imageName, label;
    private boolean enabled;
    /**
     * Defaults to true, unlike enabled, which starts false; being a Boolean, visible can also be
     * set to null.
     */
    private Boolean visible = true;
    /**
     * Primitive, so it is 0 until set; ChannelListTask passes it with the image name to the cached
     * download.
     */
    private int number;
    private Integer position;
    public String getTitle() {
        return title;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public int getNumber() {
        return number;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * ChannelListTask sets this to the path returned by FileUtils.downloadCached for imageName and
     * number, as a png under "launcherAppInfo".
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
