/*
 * Typed ArrayList of Option values, used by Filters.
 */
package tv.telvaza.iptv.api.model;

import java.util.ArrayList;

public class OptionList extends ArrayList<Option> {
}
