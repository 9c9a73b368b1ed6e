/*
 * A ProgressBar switched to indeterminate mode after construction, whatever the layout attributes
 * said.
 */
package tv.telvaza.iptv.android.view.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Loading spinner (an indeterminate ProgressBar).
 */
public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
