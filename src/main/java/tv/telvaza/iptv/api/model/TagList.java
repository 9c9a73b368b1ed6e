/*
 * ArrayList of Tag values, used by Filters and for sub-tags.
 */
package tv.telvaza.iptv.api.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TagList extends ArrayList<Tag> implements Serializable {
}
