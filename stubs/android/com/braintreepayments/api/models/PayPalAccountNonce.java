/* Stand-in for the Braintree Android SDK 2.8 (not served with its core and PayPal one-touch parts; a payment service is not rebuilt): see BraintreeFragment. */
package com.braintreepayments.api.models;

import android.os.Parcel;

/** The nonce of an approved PayPal checkout with the payer's details. */
public class PayPalAccountNonce extends PaymentMethodNonce {
    private final String payerId;
    private final String firstName;
    private final String lastName;
    private final String phone;
    private final PostalAddress shippingAddress;
    private final PostalAddress billingAddress;

    /**
     * The SDK parses this nonce from JSON, but here the caller gives every field.
     */
    public PayPalAccountNonce(String nonce, String payerId, String firstName, String lastName, String phone,
                              PostalAddress shippingAddress, PostalAddress billingAddress) {
        this.nonce = nonce;
        this.payerId = payerId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.shippingAddress = shippingAddress;
        this.billingAddress = billingAddress;
    }

    public String getPayerId() { return payerId; }
    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    public String getPhone() { return phone; }
    public PostalAddress getShippingAddress() { return shippingAddress; }
    public PostalAddress getBillingAddress() { return billingAddress; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only these fields and not the SDK's email or other payer data, and CREATOR must
        // read them back in this same order.
        dest.writeStringArray(new String[]{nonce, payerId, firstName, lastName, phone});
        dest.writeParcelable(shippingAddress, flags);
        dest.writeParcelable(billingAddress, flags);
    }

    public static final Creator<PayPalAccountNonce> CREATOR = new Creator<PayPalAccountNonce>() {
        @Override
        public PayPalAccountNonce createFromParcel(Parcel in) {
            String[] f = in.createStringArray();
            ClassLoader loader = PostalAddress.class.getClassLoader();
            return new PayPalAccountNonce(f[0], f[1], f[2], f[3], f[4],
                    (PostalAddress) in.readParcelable(loader), (PostalAddress) in.readParcelable(loader));
        }

        @Override
        public PayPalAccountNonce[] newArray(int size) {
            return new PayPalAccountNonce[size];
        }
    };
}
