/*
 * Fixed set of content filter keys; this file attaches no values or behaviour to them.
 */
package tv.telvaza.phone.finaltv.models;

public enum ContentFilter {
    USER_STAFF,
    IRAN,
    WORLD,
    FREE,
    LAST,
    CONSUMED
}
