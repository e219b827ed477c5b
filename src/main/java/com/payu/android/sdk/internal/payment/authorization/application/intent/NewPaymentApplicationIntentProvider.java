/*
 * Carries a URL and a string parameter map for a new payment, and serializes both through an
 * Android Parcel. Construction replaces a null map with an empty one, so parameters is never null.
 * The CREATOR rebuilds an instance by reading the fields back in the same order writeToParcel
 * wrote them: URL first, then the map.
 */
package com.payu.android.sdk.internal.payment.authorization.application.intent;

import android.os.Parcel;

import com.google.common.base.MoreObjects;

import java.util.HashMap;
import java.util.Map;

public class NewPaymentApplicationIntentProvider implements ApplicationIntentProvider {

    private final String url;
    private final Map<String, String> parameters;

    public NewPaymentApplicationIntentProvider(String url, Map<String, String> parameters) {
        this.url = url;
        // A null map becomes an empty HashMap, so writeToParcel never has to deal with null.
        this.parameters = MoreObjects.firstNonNull(parameters, new HashMap<String, String>());
    }

    public NewPaymentApplicationIntentProvider() {
        // The no-argument form uses a fixed placeholder URL and no parameters.
        this("http://any.url", new HashMap<String, String>());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        // The map is copied into a HashMap because writeSerializable needs a Serializable, and the
        // Map interface does not promise one.
        dest.writeSerializable(new HashMap<>(parameters));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewPaymentApplicationIntentProvider> CREATOR =
            new Creator<NewPaymentApplicationIntentProvider>() {
                @SuppressWarnings("unchecked")
                @Override
                public NewPaymentApplicationIntentProvider createFromParcel(Parcel source) {
                    return new NewPaymentApplicationIntentProvider(
                            source.readString(),
                            (Map<String, String>) source.readSerializable()
                    );
                }

                @Override
                public NewPaymentApplicationIntentProvider[] newArray(int size) {
                    return new NewPaymentApplicationIntentProvider[size];
                }
            };
}
