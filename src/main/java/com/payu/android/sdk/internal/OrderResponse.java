package com.payu.android.sdk.internal;

import java.util.List;

/**
 * Model object for deserializing an order API response.
 */
public final class OrderResponse {
    public List<OrderDetails> orders;
    public ResultWrapper result;
}
