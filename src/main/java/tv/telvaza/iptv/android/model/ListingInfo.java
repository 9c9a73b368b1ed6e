/*
 * An Identified subtype carrying a title; this class declares only a getter for it.
 */
package tv.telvaza.iptv.android.model;

import tv.telvaza.iptv.api.model.Identified;

public class ListingInfo extends Identified {

    private String title;

    public String getTitle() {
        return title;
    }
}
