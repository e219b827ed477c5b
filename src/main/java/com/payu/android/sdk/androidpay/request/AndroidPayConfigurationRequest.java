/*
 * Request that fetches client settings from ConfigurationApi, converts them into an
 * AndroidPayConfigurationParcelable and posts the result on the EventBus inside a
 * ConfigurationMessage. The request holds no data of its own, so parcelling writes nothing and the
 * creator builds an empty instance. Its three collaborators are not parcelled.
 * ConfigurationRequestInjector must fill them through injectMembers before execute runs, or
 * execute hits a null field.
 */
package com.payu.android.sdk.androidpay.request;

import android.os.Parcel;

import com.payu.android.sdk.androidpay.model.AndroidPayConfigurationParcelable;
import com.payu.android.sdk.internal.ClientSettings;
import com.payu.android.sdk.internal.ConfigurationApi;
import com.payu.android.sdk.internal.ConfigurationMessage;
import com.payu.android.sdk.internal.Converter;
import com.payu.android.sdk.internal.DetailedErrorEvent;
import com.payu.android.sdk.internal.ErrorPayload;
import com.payu.android.sdk.internal.EventBus;
import com.payu.android.sdk.internal.LibraryException;
import com.payu.android.sdk.internal.NetworkErrorEvent;
import com.payu.android.sdk.internal.RequestListener;
import com.payu.android.sdk.internal.rest.request.Request;

public class AndroidPayConfigurationRequest implements Request {

    public static final Creator<AndroidPayConfigurationRequest> CREATOR = new Creator<AndroidPayConfigurationRequest>() {
        @Override
        public AndroidPayConfigurationRequest createFromParcel(Parcel parcel) {
            // The parcel is ignored because writeToParcel stores nothing; the fresh instance still
            // has to be injected before use.
            return new AndroidPayConfigurationRequest();
        }

        @Override
        public AndroidPayConfigurationRequest[] newArray(int size) {
            return new AndroidPayConfigurationRequest[size];
        }
    };

    /**
     * Set only by the injector; null until injectMembers has run.
     */
    private EventBus dispatcher;
    private ConfigurationApi context;
    private Converter<ClientSettings, AndroidPayConfigurationParcelable> responseMapper;

    @Override
    public final void execute() throws LibraryException {
        try {
            ClientSettings clientSettings = context.fetchConfiguration();
            AndroidPayConfigurationParcelable config = responseMapper.convert(clientSettings);
            // The result reaches callers only as an event on the bus; execute itself returns
            // nothing.
            dispatcher.post(new ConfigurationMessage(config));
        } catch (ErrorPayload e) {
            // Only ErrorPayload is translated here; any other exception from fetching or
            // converting propagates unchanged.
            throw new DetailedErrorEvent(e, new NetworkErrorEvent());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    /**
     * Supplies the same three collaborators to every request it injects, so all of them share one
     * ConfigurationApi, EventBus and converter.
     */
    public static final class ConfigurationRequestInjector implements RequestListener<AndroidPayConfigurationRequest> {

        private final ConfigurationApi context;
        private final EventBus dispatcher;
        private final Converter<ClientSettings, AndroidPayConfigurationParcelable> responseMapper;

        public ConfigurationRequestInjector(ConfigurationApi context, EventBus dispatcher, Converter<ClientSettings, AndroidPayConfigurationParcelable> responseMapper) {
            this.context = context;
            this.dispatcher = dispatcher;
            this.responseMapper = responseMapper;
        }

        @Override
        public final void inject(Request request) {
            // The cast assumes the request is an AndroidPayConfigurationRequest; any other Request
            // type throws ClassCastException.
            AndroidPayConfigurationRequest configurationRequest = (AndroidPayConfigurationRequest) request;
            configurationRequest.dispatcher = this.dispatcher;
            configurationRequest.context = this.context;
            configurationRequest.responseMapper = this.responseMapper;
        }
    }
}
