/*
 * Handles the positive button of DialogHelper's resume dialog. It seeks to the saved position
 * first and then plays the chosen item.
 */
package tv.telvaza.android.playerLibrary.player;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
    final DialogHelper owner;
    final long position;
    final int choice;

    PositiveClickListener(final DialogHelper owner, final long position, final int choice) {
        this.owner = owner;
        this.position = position;
        this.choice = choice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PlayerManager.getInstance().seekTo(position);
        // A choice of -1 falls back to the first item. For example, -1 gives playIndex(0) and 3
        // gives playIndex(3).
        PlayerManager.getInstance().playIndex(choice == -1 ? 0 : choice);
    }
}
