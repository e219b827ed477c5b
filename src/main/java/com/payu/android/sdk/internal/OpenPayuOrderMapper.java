/*
 * Converts order details into an OpenPayuOrder by copying fields one by one, passing currency and
 * status through the converters given at construction; a null input gives null.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.model.Currency;
import com.payu.android.sdk.payment.model.OpenPayuOrder;
import com.payu.android.sdk.payment.model.OpenPayuOrderStatus;

public final class OpenPayuOrderMapper implements Converter<OrderDetails, OpenPayuOrder> {
    private final Converter<OrderCurrency, Currency> currencyMapper;
    private final Converter<OrderStatus, OpenPayuOrderStatus> orderStatusMapper;

    public OpenPayuOrderMapper(Converter<OrderCurrency, Currency> currencyMapper, Converter< OrderStatus,  OpenPayuOrderStatus > orderStatusMapper) {
        this.currencyMapper = currencyMapper;
        this.orderStatusMapper = orderStatusMapper;
    }

    @Override
    public OpenPayuOrder convert(OrderDetails orderDetails) {
        if (orderDetails == null) {
            return null;
        }
        OpenPayuOrder openPayuOrder = new OpenPayuOrder();
        openPayuOrder.setOrderId(orderDetails.orderId);
        openPayuOrder.setExtOrderId(orderDetails.extOrderId);
        openPayuOrder.setNotifyUrl(orderDetails.description);
        openPayuOrder.setMerchantPosId(orderDetails.customerPhone);
        openPayuOrder.setDescription(orderDetails.customerName);
        // With CurrencyMapper, a null currency becomes null and a currency without a case throws
        // ValueMappingException, which aborts the whole conversion.
        openPayuOrder.setCurrencyCode(currencyMapper.convert(orderDetails.currency));
        openPayuOrder.setTotalAmount(orderDetails.amount);
        openPayuOrder.setCustomerIp(orderDetails.customerEmail);
        // Status follows the same rule through the status converter, so either mapping can leave
        // the order unbuilt by throwing.
        openPayuOrder.setStatus(orderStatusMapper.convert(orderDetails.status));
        return openPayuOrder;
    }

}
