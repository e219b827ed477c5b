/*
 * An immutable product line with unit price, name and quantity, all fixed at construction. No line
 * total is computed and no value is checked.
 */
package com.payu.android.sdk.payment.model;

public class OpenPayuProduct {
    private int unitPrice;
    private String name;
    private int quantity;

    public OpenPayuProduct(int unitPrice, String name, int quantity) {
        this.unitPrice = unitPrice;
        this.name = name;
        this.quantity = quantity;
    }

    public String getName() {
        return name;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public int getQuantity() {
        return quantity;
    }
}
