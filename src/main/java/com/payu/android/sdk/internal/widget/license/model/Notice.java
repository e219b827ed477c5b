/*
 * Holds one notice's title, URL, description and license, and flattens them into an Android Parcel
 * so a notice can be passed between components. writeToParcel and the private Parcel constructor
 * must handle the fields in the same order. CREATOR is the entry point the platform uses to
 * rebuild an instance. The license is written as a Serializable value, not as a Parcelable.
 */
package com.payu.android.sdk.internal.widget.license.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.payu.android.sdk.internal.License;

/**
 * Represents single notice.
 */
public class Notice implements Parcelable {
    /**
     * Notice title.
     */
    public String title;
    /**
     * Notice URL.
     */
    public String url;
    /**
     * Notice description.
     */
    public String description;
    /**
     * Notice license
     */
    public License license;

    /**
     * Default constructor.
     */
    public Notice() {
    }

    /**
     * Constructor.
     *
     * @param title       Notices title
     * @param url         Notices URL
     * @param description Notices description
     * @param license     Notices license's type
     * @see License
     */
    public Notice(final String title, final String url, final String description, final License license) {
        this.title = title;
        this.url = url;
        this.description = description;
        this.license = license;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The Parcel constructor reads title, url, description and license in exactly this
        // sequence. Reordering only one side shifts every later read onto the wrong field.
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.description);
        dest.writeSerializable(this.license);
    }

    private Notice(final Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.description = in.readString();
        // The cast assumes the serialized object is a License.
        this.license = (License) in.readSerializable();
    }

    /**
     * Creator.
     */
    public static Creator<Notice> CREATOR = new Creator<Notice>() {
        @Override
        public Notice createFromParcel(final Parcel source) {
            return new Notice(source);
        }

        @Override
        public Notice[] newArray(final int size) {
            return new Notice[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no special contents such as file descriptors.
        return 0;
    }
}
