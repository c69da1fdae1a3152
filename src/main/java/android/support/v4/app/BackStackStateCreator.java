/*
 * Rebuilds BackStackState objects from a Parcel through their Parcel constructor, and allocates
 * typed arrays of null slots for unparceling.
 */
package android.support.v4.app;

import android.os.Parcel;
import android.os.Parcelable;

public final class BackStackStateCreator implements Parcelable.Creator<BackStackState> {
    @Override
    public BackStackState createFromParcel(Parcel in) {
        return new BackStackState(in);
    }

    @Override
    public BackStackState[] newArray(int size) {
        return new BackStackState[size];
    }
}
