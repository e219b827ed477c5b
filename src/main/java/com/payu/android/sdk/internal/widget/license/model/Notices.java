package com.payu.android.sdk.internal.widget.license.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains a list of {@code Notice} items.
 *
 * @see Notice
 */
public class Notices implements Parcelable {
    /**
     * The list of Notice items.
     */
    public final List<Notice> notices = new ArrayList<Notice>();

    /**
     * Default constructor.
     */
    public Notices() {
    }

    /**
     * Add {@code Notice} to this list.
     *
     * @param notice {@code Notice} to add
     * @see Notice
     */
    public final void addNotice(final Notice notice) {
        // Null and duplicate notices are accepted; the list keeps them in order.
        this.notices.add(notice);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // writeList records each Notice by class name, which is why the reader needs a class
        // loader that can find Notice.
        dest.writeList(this.notices);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Constructor.
     *
     * @param in Parcel item
     * @see Parcel
     */
    protected Notices(final Parcel in) {
        // The list field is final and already empty, so entries are appended in place rather than
        // replacing the list.
        in.readList(this.notices, Notice.class.getClassLoader());
    }

    /**
     * Creator
     */
    public static Creator<Notices> CREATOR = new Creator<Notices>() {
        @Override
        public Notices createFromParcel(final Parcel source) {
            return new Notices(source);
        }

        @Override
        public Notices[] newArray(final int size) {
            return new Notices[size];
        }
    };
}
