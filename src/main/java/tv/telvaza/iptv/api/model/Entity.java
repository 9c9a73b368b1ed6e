/*
 * Empty serializable base class shared by the small model entities.
 */
package tv.telvaza.iptv.api.model;

import java.io.Serializable;

public abstract class Entity implements Serializable {
}
