/*
 * A serializable class with no fields or methods, so its instances carry no data.
 */
package tv.telvaza.iptv.android.model;

import java.io.Serializable;

public class EmptyModel implements Serializable {
}
