/*
 * Holds one card number, left null by the no-argument constructor and set once by the other; there
 * is no setter.
 */
package com.belralio.dc.beans;

/**
 * A bound city card.
 */
public class ICBean {
    private String cardnum;

    public ICBean() {
    }

    public ICBean(String cardnum) {
        this.cardnum = cardnum;
    }

    public String getCardnum() {
        return cardnum;
    }
}
