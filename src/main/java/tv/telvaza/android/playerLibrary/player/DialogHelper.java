package tv.telvaza.android.playerLibrary.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.model.MenuFeature;
import tv.telvaza.iptv.android.util.JsonBuilder;
import tv.telvaza.iptv.api.ContentRef;
import tv.telvaza.iptv.api.PlaybackItem;

/**
 * Builds the resume dialog and sends resume analytics. As the dialog's cancel listener it releases
 * the player when the dialog is dismissed with back or a touch outside.
 */
public class DialogHelper implements DialogInterface.OnCancelListener {
	private Context context;

	/**
	 * @param aContext activity context
	 */
	public DialogHelper(final Context aContext) {
		this.context = aContext;
	}

	/**
	 * @param aContext activity context
	 * @return Dialog class instance
	 */
	public static DialogHelper create(final Context aContext) {
		return new DialogHelper(aContext);
	}

	/**
	 * Shows confirmation dialog
	 *
	 * @param aMessageId    text message id to display in the dialog
	 * @param aPositiveText text for positive button
	 * @param aNeutralText  text for neutral button
	 * @param aParametr     playback position to resume from
	 * @param aPosition     position of playback item to resume
	 */
	public void showConfirmDialog(final int aMessageId, final int aPositiveText,
			int aNeutralText, long aParametr, int aPosition) {
		// Positive resumes item aPosition at aParametr; neutral starts item 0 without a seek.
		AlertDialog lDialog = new AlertDialog.Builder(context).setMessage(aMessageId)
				.setPositiveButton(aPositiveText, new PositiveClickListener(this, aParametr, aPosition))
				.setNeutralButton(aNeutralText, new NeutralClickListener(this)).create();
		lDialog.setOnCancelListener(this);
		lDialog.show();
	}

	/**
	 * Reports resume analytics
	 *
	 * @param aProgramDetails class for holding program details
	 * @param aMediaItem      class for holding playback item
	 * @param timeToWatch     time to watch
	 */
	public void reportAnalytics(final ContentRef aProgramDetails, final PlaybackItem aMediaItem,
			final long timeToWatch) {
			// Tracking needs credentials plus both the analytics and resume modules; otherwise
			// nothing is sent.
			if (!AppConfig.getInstance().hasNoCredentials() && AppConfig.getInstance()
					.isModuleEnabled(MenuFeature.analytics)) {
				if (AppConfig.getInstance().isModuleEnabled(MenuFeature.resume)) {
					// aMediaItem is dereferenced on every path and must not be null. Without
					// program details the resolved URL replaces the kind and the timestamp is
					// null.
					EventTracker.getInstance().addResume(null,
							JsonBuilder.buildResumePayload(context,
									aProgramDetails != null ? aProgramDetails.getKind().toString() : aMediaItem
											.getResolvedUrl(),
									aProgramDetails != null ? String.valueOf(aProgramDetails.getTimestamp()) : null,
									aMediaItem.getId(), timeToWatch).toString());
				}
			}
	}

	@Override
	public void onCancel(DialogInterface aDialogInterface) {
		PlayerManager.getInstance().releasePlayer();
	}
}
