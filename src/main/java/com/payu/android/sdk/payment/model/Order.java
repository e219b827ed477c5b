/*
 * Describes an order to pay: a Price (currency plus a long amount), a description, and an optional
 * notification address and external order id. Orders are normally made by the validating Builder,
 * while the package-private and Parcel constructors skip its checks. Both Order and its nested
 * Price write themselves to a Parcel. The Order parcel holds the Price parcel first, so the write
 * and read sides must stay in step. Equality and hashing cover all four fields.
 */
package com.payu.android.sdk.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.gson.annotations.SerializedName;
import com.payu.android.sdk.internal.StringUtils;

public class Order implements Parcelable {

    /**
     * Pairs a currency with an amount and compares by value over both.
     */
    public static class Price implements Parcelable {

        @SerializedName("amount")
        private long amount;

        @SerializedName("currency")
        private Currency currency;

        public Price(Currency currency, long amount) {
            this.amount = amount;
            this.currency = currency;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            Price price = (Price) object;

            // The long amount is boxed for Objects.equal, so values compare by value.
            return Objects.equal(amount, price.amount)
                    && Objects.equal(currency, price.currency);

        }

        @Override
        public int hashCode() {
            // Boxes the amount in the varargs call, in step with equals.
            return Objects.hashCode(amount, currency);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the currency by name and reads it back with Currency.valueOf. A null currency
            // therefore throws here, and renaming a constant would break reading parcels written
            // under the old name.
            dest.writeString(currency.name());
            dest.writeLong(amount);
        }

        public static final Creator<Price> CREATOR = new Creator<Price>() {
            public Price createFromParcel(Parcel source) {
                return new Price(source);
            }

            public Price[] newArray(int size) {
                return new Price[size];
            }
        };

        private Price(Parcel source) {
            // Java evaluates constructor arguments left to right, so the string is read before the
            // long, matching writeToParcel.
            this(Currency.valueOf(source.readString()), source.readLong());
        }
    }

    /**
     * Currency defaults to PLN, so withCurrency is needed only for other currencies. Amount starts
     * at 0, so leaving out withAmount makes build fail. For example,
     * withAmount(1000).withDescription("Book").build() gives a Price of PLN and 1000.
     */
    public static class Builder {
        private long amount;
        private Currency currency = Currency.PLN;
        private String description;
        private String notifyUrl;
        private String extOrderId;

        /**
         * build rejects a null currency, an amount of zero or less (for example, withAmount(0)
         * throws) and an empty description. notifyUrl and extOrderId are passed through
         * StringUtils.normalize before being stored.
         */
        public Order build() {
            // Checks run in this order, so when several values are bad the
            // IllegalArgumentException reports the currency first, then the amount, then the
            // description.
            Preconditions.checkArgument(currency != null, "Currency must be defined.");
            Preconditions.checkArgument(amount > 0, "Amount should be positive value");
            Preconditions.checkArgument(!StringUtils.isEmpty(description), "Order description is mandatory.");
            return new Order(new Price(currency, amount), description, StringUtils.normalize(notifyUrl),
                    StringUtils.normalize(extOrderId));
        }

        public Builder withAmount(long amount) {
            this.amount = amount;
            return this;
        }

        public Builder withCurrency(Currency currency) {
            this.currency = currency;
            return this;
        }

        public Builder withDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder withExtOrderId(String extOrderId) {
            this.extOrderId = extOrderId;
            return this;
        }

        public Builder withNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
            return this;
        }
    }

    private Price price;
    private String description;
    private String notifyUrl;
    private String extOrderId;

    /**
     * Runs no checks, so callers must pass a non-null price, because getAmount and getCurrency
     * dereference it.
     */
    Order(Price price, String description, String notifyUrl, String extOrderId) {
        this.price = price;
        this.notifyUrl = notifyUrl;
        this.description = description;
        this.extOrderId = extOrderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        Order order = (Order) object;

        return Objects.equal(price, order.price)
                && Objects.equal(notifyUrl, order.notifyUrl)
                && Objects.equal(description, order.description)
                && Objects.equal(extOrderId, order.extOrderId);

    }

    /**
     * Reads the fields of Price directly, which works because the nested class's private members
     * are accessible to Order.
     */
    public long getAmount() {
        return price.amount;
    }

    public Currency getCurrency() {
        return price.currency;
    }

    public String getDescription() {
        return description;
    }

    public String getExtOrderId() {
        return extOrderId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(price, notifyUrl, description, extOrderId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Price goes first as a nested parcelable, then description, notifyUrl and extOrderId. The
        // Parcel constructor reads them back in this same order.
        dest.writeParcelable(price, flags);
        dest.writeString(description);
        dest.writeString(notifyUrl);
        dest.writeString(extOrderId);
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    public Order(Parcel source) {
        // Uses the class loader of Price to read the nested parcelable. Arguments evaluate left to
        // right, so the three strings come back in their written order and line up with the
        // parameters.
        this((Price) source.readParcelable(Price.class.getClassLoader()), source.readString(),
                source.readString(), source.readString());
    }
}
