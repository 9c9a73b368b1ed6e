/*
 * Chooses how fetch and postJson turn a response body into a value.
 */
package tv.telvaza.iptv.android.network;

public enum ResponseType {
    json, xml, plain, stream
}
