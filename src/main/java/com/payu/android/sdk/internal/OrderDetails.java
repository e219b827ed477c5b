package com.payu.android.sdk.internal;

/**
 * Model object representing a single order from the order API response.
 */
public final class OrderDetails {
    public String customerName;
    public String customerPhone;
    public String customerEmail;
    public int amount;
    public String description;
    public String orderId;
    public String extOrderId;
    public OrderCurrency currency;
    public OrderStatus status;
}
