/*
 * Parcelable holder for a configuration key and an AndroidPayEnvironment setting, so they can pass
 * between Android components. Writing and reading must keep the same order: key string first, then
 * the setting as a Serializable. Equality compares the key by value and the setting by reference, and
 * the hash covers both.
 */
package com.payu.android.sdk.androidpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;
import com.payu.android.sdk.internal.AndroidPayEnvironment;

public class AndroidPayConfigurationParcelable implements Parcelable {
    public static final Creator<AndroidPayConfigurationParcelable> CREATOR = new Creator<AndroidPayConfigurationParcelable>() {
        @Override
        public final AndroidPayConfigurationParcelable createFromParcel(Parcel parcel) {
            return new AndroidPayConfigurationParcelable(parcel);
        }

        @Override
        public final AndroidPayConfigurationParcelable[] newArray(int size) {
            return new AndroidPayConfigurationParcelable[size];
        }
    };
    private String configKey;
    private AndroidPayEnvironment settings;

    /**
     * Package-private no-argument constructor that leaves both fields null.
     */
    AndroidPayConfigurationParcelable() {
    }

    public AndroidPayConfigurationParcelable(String configKey, AndroidPayEnvironment settings) {
        this.configKey = configKey;
        this.settings = settings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.configKey);
        // The setting travels through Java serialization, so AndroidPayEnvironment must be
        // Serializable; the cast in the reading constructor depends on this.
        parcel.writeSerializable(this.settings);
    }

    private AndroidPayConfigurationParcelable(Parcel parcel) {
        this.configKey = parcel.readString();
        this.settings = (AndroidPayEnvironment)parcel.readSerializable();
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            AndroidPayConfigurationParcelable that = (AndroidPayConfigurationParcelable)o;
            // The key is compared null-safely by value, while settings uses ==, so two distinct
            // but equal AndroidPayEnvironment objects count as different.
            return (this.configKey != null?this.configKey.equals(that.configKey):that.configKey == null) && this.settings == that.settings;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(new Object[]{this.configKey, this.settings});
    }
}
