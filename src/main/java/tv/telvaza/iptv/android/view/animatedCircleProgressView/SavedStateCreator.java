/*
 * Lets Android rebuild SavedState from a Parcel; newArray delegates to arrayOf for typed arrays.
 */
package tv.telvaza.iptv.android.view.animatedCircleProgressView;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<SavedState> {
	public SavedState[] arrayOf(int size) {
		return new SavedState[size];
	}

	@Override
	public SavedState createFromParcel(Parcel source) {
		return new SavedState(source);
	}

	@Override
	public SavedState[] newArray(int size) {
		return arrayOf(size);
	}
}
