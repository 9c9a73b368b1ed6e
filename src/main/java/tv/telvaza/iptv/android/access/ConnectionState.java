/*
 * Lifecycle states of the middleware connection that EventTracker keeps.
 */
package tv.telvaza.iptv.android.access;

public enum ConnectionState {
    Initial,Connecting,Connect,Failed;

}
