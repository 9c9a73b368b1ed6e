/*
 * Entity for a tag with an id, name, image path and a nested TagList of sub-tags, so tags can form
 * a tree.
 */
package tv.telvaza.iptv.api.model;

public class Tag extends Entity {

    private long id;
    private String name;
    private TagList subTags;
    private String imagePath;

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubTags(TagList subTags) {
        this.subTags = subTags;
    }

    public String getName() {
        return name;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public TagList getSubTags() {
        return subTags;
    }

    public String getImagePath() {
        return imagePath;
    }

    public long getId() {
        return id;
    }

    /**
     * Always returns the constant key tagId; getIdValue pairs it with the id boxed as a Long.
     */
    public String getIdKey() {
        return "tagId";
    }

    public Object getIdValue() {
        return id;
    }

    /**
     * Shallow copy: the new Tag refers to the same subTags list as the original, so changes to
     * that list are seen by both.
     */
    public Tag copy() {

        Tag tag = new Tag();

        tag.setId(id);
        tag.setName(name);
        tag.setSubTags(subTags);
        tag.setImagePath(imagePath);

        return tag;
    }
}
