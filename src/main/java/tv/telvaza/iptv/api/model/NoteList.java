/*
 * Typed ArrayList of Note values, used by Filters.
 */
package tv.telvaza.iptv.api.model;

import java.util.ArrayList;

public class NoteList extends ArrayList<Note> {
}
