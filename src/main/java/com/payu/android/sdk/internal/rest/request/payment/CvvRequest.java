/*
 * Posts an authorization id and a reference request id to an endpoint taken from an authorization
 * URI, then reports payment success or failure as events. The URI constructor splits the link into
 * a host (base URL plus any explicit port) and a relative path with its query, and pulls refReqId
 * from the query. These strings and the AuthorizationDetails are what travels through a Parcel.
 * CvvRequestInjector supplies the service provider, the JSON mapper and both publishers, which
 * execute needs in place. Server errors surface as a thrown DetailedErrorEvent; a non-success
 * reply becomes an ObjectNoticeEvent posted with postSticky.
 */
package com.payu.android.sdk.internal.rest.request.payment;

import android.net.Uri;
import android.os.Parcel;

import com.google.common.base.Objects;
import com.payu.android.sdk.internal.CvvAuthRequest;
import com.payu.android.sdk.internal.DetailedErrorEvent;
import com.payu.android.sdk.internal.DynamicEndpointApi;
import com.payu.android.sdk.internal.EventBus;
import com.payu.android.sdk.internal.EventDispatcher;
import com.payu.android.sdk.internal.JsonMapper;
import com.payu.android.sdk.internal.LibraryException;
import com.payu.android.sdk.internal.ObjectNoticeEvent;
import com.payu.android.sdk.internal.RequestListener;
import com.payu.android.sdk.internal.ResponseEnvelope;
import com.payu.android.sdk.internal.ResponseStatus;
import com.payu.android.sdk.internal.RestServiceProvider;
import com.payu.android.sdk.internal.UriBase;
import com.payu.android.sdk.internal.ErrorPayload;
import com.payu.android.sdk.internal.event.AuthorizationDetails;
import com.payu.android.sdk.internal.rest.request.Request;
import com.payu.android.sdk.payment.event.PaymentSuccessEvent;

public class CvvRequest implements Request {

    private RestServiceProvider serviceProvider;
    private EventBus failureEventPublisher;
    private EventDispatcher successEventPublisher;
    private JsonMapper payloadFactory;
    /**
     * Parcelled along with the strings; supplies the order ids for the success event.
     */
    private AuthorizationDetails authorizationDetails;

    private String host;
    private String path;
    private String authorizationId;
    private String referenceRequestId;

    public CvvRequest(Parcel in) {
        this.host = in.readString();
        this.path = in.readString();
        this.authorizationId = in.readString();
        this.referenceRequestId = in.readString();
        // Reads in the same order writeToParcel writes: host, path, authorization id, reference
        // id, then details, using this class's loader.
        this.authorizationDetails = in.readParcelable(CvvRequest.class.getClassLoader());
    }

    public CvvRequest(Uri authUri,
                      String authorizationId,
                      AuthorizationDetails authorizationDetails) {

        UriBase uriBase = new UriBase(authUri);

        // android.net.Uri returns -1 when no port is given, so only an explicit port is appended.
        // A URI with port 8443 yields the base URL followed by ":8443".
        this.host = uriBase.uri.getPort() == -1 ? uriBase.getBaseUrl()
                : uriBase.getBaseUrl() + ":" + uriBase.uri.getPort();

        // Query is appended when present. For "/a/b?x=1" the path becomes "a/b?x=1", with the
        // leading slash dropped for the relative endpoint call. With no query, getQuery is null
        // and the text becomes "a/b".
        String path = uriBase.uri.getQuery() == null ? uriBase.uri.getPath()
                : uriBase.uri.getPath() + "?" + uriBase.uri.getQuery();
        this.path = path.charAt(0) == '/' ? path.substring(1) : path;

        this.authorizationId = authorizationId;
        // getQueryParameter returns null when refReqId is absent, so referenceRequestId may be
        // null.
        this.referenceRequestId = authUri.getQueryParameter("refReqId");
        this.authorizationDetails = authorizationDetails;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CvvRequest other = (CvvRequest) obj;

        // Equality and hashCode both include path.
        return Objects.equal(this.path, other.path) &&
                Objects.equal(this.host, other.host) &&
                Objects.equal(this.authorizationId, other.authorizationId) &&
                Objects.equal(this.referenceRequestId, other.referenceRequestId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.path, this.host, this.authorizationId, this.referenceRequestId);
    }

    @Override
    public final void execute() throws LibraryException {
        try {
            // A new endpoint is created from host on every execute, and path is posted to it.
            DynamicEndpointApi service = serviceProvider.createEndpoint(host);
            // The builder only carries the two ids into CvvData. The authorization id goes into
            // the cvv field and the reference id into refReqId.
            CvvAuthRequest.AuthResultBuilder builder = new CvvAuthRequest.AuthResultBuilder();
            builder.authorizationId = authorizationId;
            builder.referenceRequestId = referenceRequestId;
            CvvAuthRequest.CvvData authResult = new CvvAuthRequest.CvvData();
            authResult.cvv = builder.authorizationId;
            authResult.refReqId = builder.referenceRequestId;
            CvvAuthRequest cvvAuthRequest = new CvvAuthRequest();
            cvvAuthRequest.data = authResult;
            // The body is the JSON text produced by payloadFactory from the wrapped CvvData.
            ResponseEnvelope response = service.post(path, payloadFactory.toJson(cvvAuthRequest));

            // Calling equals on SUCCESS sends a null statusCode down the failure branch instead of
            // throwing.
            if (ResponseStatus.SUCCESS.equals(response.status.statusCode)) {
                // orNull turns absent order ids into nulls in the event.
                successEventPublisher.dispatch(new PaymentSuccessEvent(
                        authorizationDetails.orderId.orNull(),
                        authorizationDetails.extOrderId.orNull()));
            } else {
                failureEventPublisher.postSticky(new ObjectNoticeEvent());
            }
        } catch (ErrorPayload errorPayload) {
            // Transport or server errors are not posted here. They propagate wrapped together with
            // an ObjectNoticeEvent.
            throw new DetailedErrorEvent(errorPayload, new ObjectNoticeEvent());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.host);
        dest.writeString(this.path);
        dest.writeString(this.authorizationId);
        dest.writeString(this.referenceRequestId);
        dest.writeParcelable(this.authorizationDetails, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<CvvRequest> CREATOR = new Creator<CvvRequest>() {
        @Override
        public CvvRequest createFromParcel(Parcel source) {
            return new CvvRequest(source);
        }

        @Override
        public CvvRequest[] newArray(int size) {
            return new CvvRequest[size];
        }
    };

    public static final class CvvRequestInjector implements RequestListener<CvvRequest> {

        private RestServiceProvider serviceProvider;
        private EventBus failureEventPublisher;
        private EventDispatcher paymentEventBus;
        private JsonMapper payloadFactory;

        public CvvRequestInjector(RestServiceProvider serviceProvider, EventDispatcher paymentEventBus, EventBus failureEventPublisher) {
            this.serviceProvider = serviceProvider;
            this.failureEventPublisher = failureEventPublisher;
            // One JsonMapper is created per injector and handed to every request it injects.
            this.payloadFactory = new JsonMapper();
            this.paymentEventBus = paymentEventBus;
        }

        @Override
        public final void inject(Request request) {
            CvvRequest cvvRequest = (CvvRequest) request;
            cvvRequest.payloadFactory = payloadFactory;
            // The EventDispatcher becomes the success publisher and the EventBus the failure
            // publisher, matching the field types on CvvRequest.
            cvvRequest.successEventPublisher = paymentEventBus;
            cvvRequest.serviceProvider = serviceProvider;
            cvvRequest.failureEventPublisher = failureEventPublisher;
        }
    }

}
