/*
 * Something that can show a body fragment in its pane and set a drawable on behalf of that body.
 */
package tv.telvaza.iptv.android.classes.modernBaseClasses;

import android.graphics.drawable.Drawable;

public interface BodyHost {
    void setBody(BaseFragment fragment, String tag, boolean addToBackStack, BodyHost changableObject, ViewArrayWrapper viewWrapper);

    void setDrawable(Drawable drawable);

}
