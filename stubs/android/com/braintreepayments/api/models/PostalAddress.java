/* Stand-in for the Braintree Android SDK 2.8 (not served with its core and PayPal one-touch parts; a payment service is not rebuilt): see BraintreeFragment. */
package com.braintreepayments.api.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Keeps seven address strings in one array in constructor order; writeToParcel writes it whole and
 * CREATOR rebuilds from the same seven positions.
 */
public class PostalAddress implements Parcelable {
    private final String[] fields;

    public PostalAddress(String recipientName, String streetAddress, String extendedAddress, String locality,
                         String region, String postalCode, String countryCodeAlpha2) {
        fields = new String[]{recipientName, streetAddress, extendedAddress, locality, region, postalCode, countryCodeAlpha2};
    }

    public String getRecipientName() { return fields[0]; }
    public String getStreetAddress() { return fields[1]; }
    public String getExtendedAddress() { return fields[2]; }
    public String getLocality() { return fields[3]; }
    public String getRegion() { return fields[4]; }
    public String getPostalCode() { return fields[5]; }
    public String getCountryCodeAlpha2() { return fields[6]; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(fields);
    }

    public static final Creator<PostalAddress> CREATOR = new Creator<PostalAddress>() {
        @Override
        public PostalAddress createFromParcel(Parcel in) {
            String[] f = in.createStringArray();
            return new PostalAddress(f[0], f[1], f[2], f[3], f[4], f[5], f[6]);
        }

        @Override
        public PostalAddress[] newArray(int size) {
            return new PostalAddress[size];
        }
    };
}
