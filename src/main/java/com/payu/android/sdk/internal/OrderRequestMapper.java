/*
 * Builds an order request from an order's currency name, notify URL, description, external order
 * id and amount. The config passed in is stored but map does not read it.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.model.Order;

public final class OrderRequestMapper implements Mapper<Order, OrderRequest> {
    private EmptyMarker config;

    public OrderRequestMapper(EmptyMarker config) {
        this.config = config;
    }

    @Override
    public final OrderRequest map(Order order) {
        // the continue URL is a fixed address
        return new OrderRequest(order.getCurrency().name(), order.getNotifyUrl(), order.getDescription(),
                order.getExtOrderId(), order.getAmount(), "https://mobilesdk.secure.example/continue");
    }
}
