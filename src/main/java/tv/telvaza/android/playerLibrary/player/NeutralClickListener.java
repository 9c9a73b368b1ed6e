/*
 * Handles the neutral button of DialogHelper's resume dialog by playing item index 0, without
 * seeking to a saved position.
 */
package tv.telvaza.android.playerLibrary.player;

import android.content.DialogInterface;

class NeutralClickListener implements DialogInterface.OnClickListener {
	final DialogHelper owner;

    NeutralClickListener(final DialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PlayerManager.getInstance().playIndex(0);
    }
}
