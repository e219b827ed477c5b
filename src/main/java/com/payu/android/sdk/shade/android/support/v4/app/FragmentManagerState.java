/*
 * Parcelable holder for three arrays: FragmentState items, ints and BackStackState items. They are
 * written to a Parcel and read back in the same fixed order.
 */
package com.payu.android.sdk.shade.android.support.v4.app;

import android.os.Parcel;
import android.os.Parcelable;

public final class FragmentManagerState implements Parcelable {
    /**
     * Parcel uses CREATOR to rebuild instances, and it delegates to the Parcel constructor below.
     */
    public static final Creator<FragmentManagerState> CREATOR = new Creator() {
        @Override
        public final FragmentManagerState createFromParcel(Parcel parcel) {
            return new FragmentManagerState(parcel);
        }

        @Override
        public final FragmentManagerState[] newArray(int i) {
            return new FragmentManagerState[i];
        }
    };
    public FragmentState[] a;
    public int[] b;
    public BackStackState[] c;

    public FragmentManagerState() {
    }

    public FragmentManagerState(Parcel parcel) {
        // Reads must follow the order a, b, c used by writeToParcel. Swapping any pair would
        // misread the parcel.
        this.a = parcel.createTypedArray(FragmentState.CREATOR);
        this.b = parcel.createIntArray();
        this.c = parcel.createTypedArray(BackStackState.CREATOR);
    }

    @Override
    public final int describeContents() {
        // Zero flags no special contents such as file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedArray(this.a, i);
        parcel.writeIntArray(this.b);
        parcel.writeTypedArray(this.c, i);
    }
}
