/*
 * Serves getOrder by ignoring the order id and returning a single NEW order of amount 100 in PLN
 * built from fixed literals. Each call creates fresh objects.
 */
package com.payu.android.sdk.internal;

import retrofit.http.Path;

import java.util.Collections;

public final class OrderFactory implements OrderApi {

    @Override
    public OrderResponse getOrder(@Path("orderId") String orderId) {
        OrderDetails order = new OrderDetails();
        order.orderId = "order_id";
        order.extOrderId = "ext_order_id";
        order.customerName = "order_description";
        order.amount = 100;
        order.currency = OrderCurrency.PLN;
        order.customerEmail = "127.0.0.1";
        order.customerPhone = "pos_id";
        order.description = "http://www.notif.com/";
        order.status = OrderStatus.NEW;

        OrderResponse orderResponse = new OrderResponse();
        // singletonList gives an immutable one-element list, so callers can't add or remove
        // orders.
        orderResponse.orders = Collections.singletonList(order);
        return orderResponse;
    }
}
