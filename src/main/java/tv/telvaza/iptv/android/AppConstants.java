/*
 * An empty final class that holds no constants.
 */
package tv.telvaza.iptv.android;

public final class AppConstants {
}
