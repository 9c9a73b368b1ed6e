/*
 * Carries the progress view's target progress and state number through instance-state saving,
 * chained after the View's own saved state.
 */
package tv.telvaza.iptv.android.view.animatedCircleProgressView;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class SavedState extends View.BaseSavedState {
	public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
	float progress;
	int state;

	SavedState(Parcel in) {
		super(in);
		progress = in.readFloat();
		state = in.readInt();
	}
	
	SavedState(Parcelable superState, float progress,	int state) {
		super(superState);
		this.progress = progress;
		this.state = state;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written after the super state in the same order the Parcel constructor reads
		// them; the two orders must match.
		super.writeToParcel(dest, flags);
		dest.writeFloat(progress);
		dest.writeInt(state);
	}
}
