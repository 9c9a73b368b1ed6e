/*
 * Typed ArrayList of Track values that Content stores as its tracks.
 */
package tv.telvaza.iptv.api.model;

import java.util.ArrayList;

public class TrackList extends ArrayList<Track> {
}
