/*
 * Turns date strings into Date objects and back for Gson and other callers. deserialize passes the
 * JSON string to parseDate, which rewrites 32-character inputs, parses them with a seconds-only
 * pattern in the US locale, and throws JsonParseException on failure. fromString and toString use
 * the pattern with six fraction digits and the default locale. fromString returns null when
 * parsing fails instead of throwing.
 */
package com.pelnenix.sdk.utils;

import com.pelnenix.sdk.log.Logger;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateDeserializer implements JsonDeserializer<Date> {
    public static Date fromString(String date) {
        Date parsedDate = null;
        // Default locale and time zone; a parse failure is logged and null is returned.
        SimpleDateFormat format = new SimpleDateFormat(DateFormatter.DATE_FORMAT_WITH_MICRO_SEC);
        try {
            parsedDate = format.parse(date);
        } catch (ParseException e) {
            Logger.e("Failed to parse date [%s]", e);
        }
        return parsedDate;
    }

    public static Date parseDate(String dateAsText) {
        if (dateAsText == null) {
            throw new JsonParseException("Could not parse datetime string.");
        }

        //Handle the 32 character format: drop the fraction and zone part and use UTC
        if (32 == dateAsText.length()) {
            // Keeps the first 19 characters, since 32 - 13 = 19, and appends the +00:00 suffix.
            dateAsText = dateAsText.substring(0, dateAsText.length() - 13) + DateFormatter.DATE_FORMAT_Z_FORMAT;
        }

        SimpleDateFormat format = new SimpleDateFormat(DateFormatter.DATE_FORMAT_NO_MILLIS, Locale.US);

        try {
            return format.parse(dateAsText);
        } catch (ParseException e) {
            Logger.e("Deserialize date second exception [%s] [%s]", dateAsText, e.getMessage());
        }
        // Reached only after a parse failure; a null input has already thrown above.
        throw new JsonParseException("Could not parse datetime string.");
    }

    public static String toString(long timeInMillis) {
        // Formats in the default time zone of the device.
        SimpleDateFormat sdf = new SimpleDateFormat(DateFormatter.DATE_FORMAT_WITH_MICRO_SEC);
        return sdf.format(new Date(timeInMillis));
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseDate(json.getAsString());
    }
}
