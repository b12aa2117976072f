/*
 * Holds a nonce plus payer details, with shipping and billing addresses sharing one Address shape;
 * the shipping address adds a recipient name.
 */
package com.pelnenix.sdk.kermit.model;

public class PayPalKermitResponse {
    public String nonce;
    /**
     * details is created up front so callers can read its fields without a null check on details
     * itself; its address fields get no default object.
     */
    public Details details = new Details();

    public static class Details {
        public String payerId;
        public String firstName;
        public String lastName;
        public String phone;
        public ShippingAddress shippingAddress;
        public Address billingAddress;
    }

    public static class ShippingAddress extends Address {
        public String recipientName;
    }

    public static class Address {
        public String streetAddress;
        public String extendedAddress;
        public String locality;
        public String region;
        public String postalCode;
        public String countryCodeAlpha2;
        public String phone;
    }
}
