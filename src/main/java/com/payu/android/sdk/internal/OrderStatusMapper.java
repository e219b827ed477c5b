/*
 * Translates the internal order status enum into the public OpenPayuOrderStatus one case at a
 * time, returning null for null and throwing ValueMappingException for a constant without a case.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.model.OpenPayuOrderStatus;

public final class OrderStatusMapper implements Converter<OrderStatus, OpenPayuOrderStatus> {


    public OrderStatusMapper() {
    }


    @Override
    public OpenPayuOrderStatus convert(OrderStatus orderStatus) {
        if (orderStatus == null) {
            return null;
        }
        switch (orderStatus) {
            case NEW:
                return OpenPayuOrderStatus.NEW;
            case PENDING:
                return OpenPayuOrderStatus.PENDING;
            case CANCELED:
                return OpenPayuOrderStatus.CANCELED;
            case REJECTED:
                return OpenPayuOrderStatus.REJECTED;
            case COMPLETED:
                return OpenPayuOrderStatus.COMPLETED;
            case WAITING_FOR_CONFIRMATION:
                return OpenPayuOrderStatus.WAITING_FOR_CONFIRMATION;
            // A constant added to OrderStatus without a matching case still compiles but fails
            // here at runtime, e.g. a new value X gives "Unknown status: X".
            default:
                throw new ValueMappingException("Unknown status: " + orderStatus.name());
        }

    }

}
