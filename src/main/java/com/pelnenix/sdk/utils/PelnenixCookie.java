/*
 * Holds one cookie's fields, set through the setters, and renders them in toString. Each attribute
 * is added only when its field is set, so null fields are left out rather than printed empty.
 */
package com.pelnenix.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A web cookie as PelnenixCookieManager stores it; toString gives the Set-Cookie form, for
 * example "name=value; Domain=example.com; Path=/; Expires=Thu, 01 Jan 1970 00:00:00 GMT".
 */
public class PelnenixCookie {

    private String domain;
    private String name;
    private String value;
    private String path;
    /** Expiry in milliseconds since the epoch; null for a session cookie. */
    private Long expires;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setExpires(Long expires) {
        this.expires = expires;
    }

    @Override
    public String toString() {
        // A null value prints as empty: name sid with no value gives sid= before any attributes.
        StringBuilder cookie = new StringBuilder().append(name).append('=').append(value == null ? "" : value);
        if (domain != null) {
            cookie.append("; Domain=").append(domain);
        }
        if (path != null) {
            cookie.append("; Path=").append(path);
        }
        if (expires != null) {
            // Locale.US keeps day and month names in English, and the GMT zone fixes the clock.
            // For example, expires 86400000 gives Fri, 02 Jan 1970 00:00:00 GMT. The formatter is
            // built per call because SimpleDateFormat isn't thread-safe.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            cookie.append("; Expires=").append(format.format(new Date(expires)));
        }
        return cookie.toString();
    }
}
