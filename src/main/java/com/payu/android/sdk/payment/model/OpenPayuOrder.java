/*
 * A mutable bean for order data: identifiers, notification address, customer IP, point-of-sale id,
 * description, currency, total amount and status. There is only the default constructor, so each
 * field stays null, or zero for totalAmount, until its setter runs. No setter validates its value.
 */
package com.payu.android.sdk.payment.model;

public class OpenPayuOrder {
    private String orderId;
    private String notifyUrl;
    private String customerIp;
    private String merchantPosId;
    private String description;
    private Currency currencyCode;
    /**
     * Declared as an int, unlike the long amount in Order, so totals are limited to the int range.
     */
    private int totalAmount;
    /**
     * Stays null until setStatus is called, and its values come from OpenPayuOrderStatus.
     */
    private OpenPayuOrderStatus status;
    private String extOrderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getCustomerIp() {
        return customerIp;
    }

    public void setCustomerIp(String customerIp) {
        this.customerIp = customerIp;
    }

    public String getMerchantPosId() {
        return merchantPosId;
    }

    public void setMerchantPosId(String merchantPosId) {
        this.merchantPosId = merchantPosId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Currency getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(Currency currencyCode) {
        this.currencyCode = currencyCode;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public OpenPayuOrderStatus getStatus() {
        return status;
    }

    public void setStatus(OpenPayuOrderStatus status) {
        this.status = status;
    }

    public String getExtOrderId() {
        return extOrderId;
    }

    public void setExtOrderId(String extOrderId) {
        this.extOrderId = extOrderId;
    }
}
