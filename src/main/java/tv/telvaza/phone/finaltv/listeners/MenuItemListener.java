/*
 * Callback that receives the SectionItem picked from the navigation menu.
 */
package tv.telvaza.phone.finaltv.listeners;

import tv.telvaza.phone.finaltv.models.SectionItem;

public interface MenuItemListener {
    void onItemSelected(final SectionItem item);
}
