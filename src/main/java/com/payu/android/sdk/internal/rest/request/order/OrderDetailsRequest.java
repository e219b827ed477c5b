/*
 * Fetches one order by id and reports the outcome on an event bus instead of returning it.
 * OrderDetailsRequestInjector supplies the order API, two converters and the bus. The order id is
 * the only parcelled state, and execute dereferences the injected fields, so injection has to come
 * before it. Each handled outcome ends in a single post: an OrderHolder on success, otherwise a
 * StatusHolder.
 */
package com.payu.android.sdk.internal.rest.request.order;

import android.os.Parcel;

import com.payu.android.sdk.internal.Converter;
import com.payu.android.sdk.internal.EventBus;
import com.payu.android.sdk.internal.LibraryException;
import com.payu.android.sdk.internal.OrderApi;
import com.payu.android.sdk.internal.OrderDetails;
import com.payu.android.sdk.internal.OrderHolder;
import com.payu.android.sdk.internal.OrderResponse;
import com.payu.android.sdk.internal.RequestListener;
import com.payu.android.sdk.internal.ResponseStatus;
import com.payu.android.sdk.internal.StatusHolder;
import com.payu.android.sdk.internal.ErrorPayload;
import com.payu.android.sdk.internal.rest.request.Request;
import com.payu.android.sdk.payment.model.OpenPayuOrder;
import com.payu.android.sdk.payment.model.RequestStatusCode;

public class OrderDetailsRequest implements Request {

    private OrderApi orderDetailsService;
    private Converter<OrderDetails, OpenPayuOrder> orderConverter;
    private Converter<ResponseStatus, RequestStatusCode> statusConverter;
    private EventBus eventBus;

    /**
     * Set only by the Parcel constructor, the sole constructor of this class.
     */
    private String orderId;

    public OrderDetailsRequest(Parcel in) {
        this.orderId = in.readString();
    }

    @Override
    public final void execute() throws LibraryException {
        try {
            OrderResponse orderResponse = orderDetailsService.getOrder(orderId);

            // These two checks guard the later orders.get(0) and result.data reads. Failing either
            // one posts GENERAL_ERROR.
            final boolean hasContent = orderResponse.orders != null &&
                    !orderResponse.orders.isEmpty();

            final boolean resultExists = orderResponse.result != null;

            if (hasContent && resultExists) {
                // Any status other than SUCCESS is mapped through statusConverter and posted. The
                // caller therefore sees the server's specific status rather than GENERAL_ERROR.
                final boolean success = orderResponse.result.data == ResponseStatus.SUCCESS;

                if (success) {
                    // Only the first order is converted; any further entries in the list are
                    // ignored.
                    OrderDetails orderDetails = orderResponse.orders.get(0);

                    OpenPayuOrder openPayuOrder = orderConverter.convert(orderDetails);

                    eventBus.post(new OrderHolder(openPayuOrder));
                } else {
                    RequestStatusCode statusCode = statusConverter.convert(orderResponse.result.data);

                    eventBus.post(new StatusHolder(statusCode));
                }
            } else {
                eventBus.post(new StatusHolder(RequestStatusCode.GENERAL_ERROR));
            }
        } catch (ErrorPayload errorPayload) {
            // A failed call collapses into GENERAL_ERROR, and the payload's own details are not
            // passed on.
            eventBus.post(new StatusHolder(RequestStatusCode.GENERAL_ERROR));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderDetailsRequest> CREATOR = new Creator<OrderDetailsRequest>() {
        @Override
        public OrderDetailsRequest createFromParcel(Parcel source) {
            return new OrderDetailsRequest(source);
        }

        @Override
        public OrderDetailsRequest[] newArray(int size) {
            return new OrderDetailsRequest[size];
        }
    };

    /**
     * Gives the same four collaborators to every request it injects. The cast throws
     * ClassCastException for other Request types.
     */
    public static final class OrderDetailsRequestInjector implements RequestListener<OrderDetailsRequest> {

        private final OrderApi orderDetailsService;
        private final Converter<OrderDetails, OpenPayuOrder> orderConverter;
        private final EventBus eventBus;
        private final Converter<ResponseStatus, RequestStatusCode> statusConverter;

        public OrderDetailsRequestInjector(OrderApi orderDetailsService,
                                           Converter<OrderDetails, OpenPayuOrder> orderConverter,
                                           Converter<ResponseStatus, RequestStatusCode> statusConverter,
                                           EventBus eventBus) {
            this.orderDetailsService = orderDetailsService;
            this.orderConverter = orderConverter;
            this.eventBus = eventBus;
            this.statusConverter = statusConverter;
        }

        @Override
        public final void inject(Request request) {
            OrderDetailsRequest orderDetailsRequest = (OrderDetailsRequest) request;
            orderDetailsRequest.orderDetailsService = orderDetailsService;
            orderDetailsRequest.orderConverter = orderConverter;
            orderDetailsRequest.eventBus = eventBus;
            orderDetailsRequest.statusConverter = statusConverter;
        }
    }

}
