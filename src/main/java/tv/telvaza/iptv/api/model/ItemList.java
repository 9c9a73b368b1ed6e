/*
 * Typed ArrayList of Item values, used by Filters.
 */
package tv.telvaza.iptv.api.model;

import java.util.ArrayList;

public class ItemList extends ArrayList<Item> {
}
