/*
 * Logs the user out by wiping stored state. Both session stores lose their PAYU_USER and
 * MERCHANT_USER entries, then one key is removed from each of pblPreferences,
 * selectedMethodPreferences and tokenPreferences. The request carries no data through a Parcel, so
 * LogoutRequestFactory.inject must supply all five stores before execute runs.
 */
package com.payu.android.sdk.internal.rest.request.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.payu.android.sdk.internal.LibraryException;
import com.payu.android.sdk.internal.RequestListener;
import com.payu.android.sdk.internal.SelectedPaymentMethodStorage;
import com.payu.android.sdk.internal.TokenListStorage;
import com.payu.android.sdk.internal.UsedPaymentMethodsStorage;
import com.payu.android.sdk.internal.UserType;
import com.payu.android.sdk.internal.ValueStore;
import com.payu.android.sdk.internal.rest.request.Request;

public class LogoutRequest implements Request {

    private ValueStore payuUserSession;
    private ValueStore merchantUserSession;
    private UsedPaymentMethodsStorage pblPreferences;
    private SelectedPaymentMethodStorage selectedMethodPreferences;
    private TokenListStorage tokenPreferences;

    @Override
    public void execute() throws LibraryException {
        // Both stores are cleared of both user types, four removals in all, whichever kind of user
        // was signed in.
        clearUserSession(payuUserSession);
        clearUserSession(merchantUserSession);

        // Each removal uses its own editor and commit. The value commit returns is not checked, so
        // execute moves on to the next removal whatever it reports.
        pblPreferences.preferences.edit().remove("USED_PBL_LIST").commit();
        selectedMethodPreferences.preferences.edit().remove("KEY_SELECTED_METHOD").commit();
        tokenPreferences.preferences.edit().remove("NEW_TOKEN_LIST_KEY").commit();
    }

    /**
     * Static and stateless, so the same two removals apply to whichever session store is passed
     * in.
     */
    private static void clearUserSession(final ValueStore userSessionStore) {
        userSessionStore.remove(UserType.PAYU_USER);
        userSessionStore.remove(UserType.MERCHANT_USER);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Produces a request with null stores, which must be injected before execute.
     */
    public static final Parcelable.Creator<LogoutRequest> CREATOR = new Parcelable.Creator<LogoutRequest>() {
        @Override
        public LogoutRequest createFromParcel(Parcel source) {
            return new LogoutRequest();
        }

        @Override
        public LogoutRequest[] newArray(int size) {
            return new LogoutRequest[size];
        }
    };

    /**
     * Holds the five stores and hands the same instances to every LogoutRequest it injects.
     */
    public static final class LogoutRequestFactory implements RequestListener<LogoutRequest> {

        private ValueStore payuUserSession;
        private ValueStore merchantUserSession;
        private UsedPaymentMethodsStorage pblPreferences;
        private SelectedPaymentMethodStorage selectedMethodPreferences;
        private TokenListStorage tokenPreferences;

        public LogoutRequestFactory(ValueStore payuUserSession,
                                    ValueStore merchantUserSession,
                                    UsedPaymentMethodsStorage pblPreferences,
                                    SelectedPaymentMethodStorage selectedMethodPreferences,
                                    TokenListStorage tokenPreferences) {
            this.payuUserSession = payuUserSession;
            this.merchantUserSession = merchantUserSession;
            this.pblPreferences = pblPreferences;
            this.selectedMethodPreferences = selectedMethodPreferences;
            this.tokenPreferences = tokenPreferences;
        }

        @Override
        public void inject(Request request) {
            // The cast is unchecked, so a request of another class throws ClassCastException.
            LogoutRequest logoutRequest = (LogoutRequest) request;
            logoutRequest.payuUserSession = payuUserSession;
            logoutRequest.merchantUserSession = merchantUserSession;
            logoutRequest.pblPreferences = pblPreferences;
            logoutRequest.selectedMethodPreferences = selectedMethodPreferences;
            logoutRequest.tokenPreferences = tokenPreferences;
        }
    }
}
