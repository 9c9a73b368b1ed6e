/*
 * Serializable description of one media file. It holds an id, name and length, a list of integer
 * ids, adaptive-bitrate and premium flags, a file name and an extension. The no-argument and
 * three-argument constructors start ids as an empty list, so addId can append at once. The copy
 * constructor takes its fields from another MediaFile.
 */
package tv.telvaza.iptv.api.model;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("FieldCanBeLocal")
public class MediaFile implements Serializable {
    private Long id;
    private String name;
    private Integer length;
    private ArrayList<Integer> ids;
    private Boolean adaptiveBitrate;
    private String fileName;
    private Boolean premium;
    private String extension;

    public MediaFile() {
        ids = new ArrayList<>();
    }

    public MediaFile(long id, String name, int length) {
        this.id = id;
        this.name = name;
        this.length = length;
        this.ids = new ArrayList<>();
    }

    /**
     * A null source leaves every field null, ids included, so addId on such an object throws
     * NullPointerException. Otherwise the fields are taken over. When the source has an ids list,
     * the new object holds that same list rather than a copy, so ids added through either object
     * appear in both.
     */
    public MediaFile(MediaFile media) {
        if (media != null) {
            this.id = media.id;
            this.name = media.name;
            this.length = media.length;
            this.adaptiveBitrate = media.adaptiveBitrate;
            this.extension = media.getExtension();
            this.fileName = media.getFileName();
            this.ids = new ArrayList<>();
            this.premium = media.premium;
            if (media.ids != null) {
                this.ids = media.ids;
            }
        }
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAdaptiveBitrate(boolean adaptiveBitrate) {
        this.adaptiveBitrate = adaptiveBitrate;
    }

    /**
     * Appends without checking for duplicates, boxing the id into the list.
     */
    public void addId(int id) {
        this.ids.add(id);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Unset id and length read as 0 here; unset adaptiveBitrate reads as false. getPremium returns
     * null when premium is unset.
     */
    public long getId() {
        return id != null ? id : 0;
    }

    public String getName() {
        return name;
    }

    public int getLength() {
        return length != null ? length : 0;
    }

    public ArrayList<Integer> getIds() {
        return ids;
    }

    public boolean isAdaptiveBitrate() {
        return adaptiveBitrate != null ? adaptiveBitrate : false;
    }

    public Boolean getPremium() {
        return premium;
    }

    public String getFileName() {
        return fileName;
    }

    public String getExtension() {
        return extension;
    }
}
