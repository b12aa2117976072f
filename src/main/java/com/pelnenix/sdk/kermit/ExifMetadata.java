/*
 * Copies a fixed set of nineteen EXIF tags from one image file to another. Call readFrom and then
 * readAttributes to capture the source values into the string fields, optionally call
 * resetOrientation, and then call writeTo and save to write them into the destination.
 * getRotationDegrees turns the captured orientation into an angle.
 */
package com.pelnenix.sdk.kermit;

import android.media.ExifInterface;

import java.io.IOException;

public class ExifMetadata {

    /**
     * Each field holds a tag's raw string. Null means the tag was not read or is absent in the
     * source, and save skips null fields.
     */
    private String fNumber = null;
    private String dateTime = null;
    private String exposureTime = null;
    private String flash = null;
    private String focalLength = null;
    private String gpsAltitude = null;
    private String gpsAltitudeRef = null;
    private String gpsDateStamp = null;
    private String gpsLatitude = null;
    private String gpsLatitudeRef = null;
    private String gpsLongitude = null;
    private String gpsLongitudeRef = null;
    private String gpsProcessingMethod = null;
    private String gpsTimeStamp = null;
    private String isoSpeedRatings = null;
    private String make = null;
    private String model = null;
    private String orientation = null;
    private String whiteBalance = null;

    private ExifInterface readExif = null;
    private ExifInterface writeExif = null;

    /**
     * Only opens the source file; no values are copied until readAttributes runs.
     */
    public void readFrom(String filePath) throws IOException {

        readExif = new ExifInterface(filePath);

    }

    /**
     * Only opens the destination; nothing is written until save.
     */
    public void writeTo(String filepath) throws IOException {

        writeExif = new ExifInterface(filepath);
    }

    /**
     * readAttributes overwrites orientation, so call this after it. Afterwards getRotationDegrees
     * gives 0 and save writes orientation 1.
     */
    public void resetOrientation() {

        orientation = "1"; //ExifInterface.ORIENTATION_NORMAL
    }

    public void save() throws IOException {

        // Without a prior writeTo, save does nothing and raises no error.
        if (writeExif == null) {

            return;
        }

        // A tag missing from the source stays null, so the destination file keeps its own value
        // for that tag rather than having it cleared.
        if (fNumber != null) {

            writeExif.setAttribute("FNumber", fNumber);
        }

        if (dateTime != null) {

            writeExif.setAttribute("DateTime", dateTime);
        }

        if (exposureTime != null) {

            writeExif.setAttribute("ExposureTime", exposureTime);
        }

        if (flash != null) {

            writeExif.setAttribute("Flash", flash);
        }

        if (focalLength != null) {

            writeExif.setAttribute("FocalLength", focalLength);
        }

        if (gpsAltitude != null) {

            writeExif.setAttribute("GPSAltitude", gpsAltitude);
        }

        if (gpsAltitudeRef != null) {

            writeExif.setAttribute("GPSAltitudeRef", gpsAltitudeRef);
        }

        if (gpsDateStamp != null) {

            writeExif.setAttribute("GPSDateStamp", gpsDateStamp);
        }

        if (gpsLatitude != null) {

            writeExif.setAttribute("GPSLatitude", gpsLatitude);
        }

        if (gpsLatitudeRef != null) {

            writeExif.setAttribute("GPSLatitudeRef", gpsLatitudeRef);
        }

        if (gpsLongitude != null) {

            writeExif.setAttribute("GPSLongitude", gpsLongitude);
        }

        if (gpsLongitudeRef != null) {

            writeExif.setAttribute("GPSLongitudeRef", gpsLongitudeRef);
        }

        if (gpsProcessingMethod != null) {

            writeExif.setAttribute("GPSProcessingMethod", gpsProcessingMethod);
        }

        if (gpsTimeStamp != null) {

            writeExif.setAttribute("GPSTimeStamp", gpsTimeStamp);
        }

        if (isoSpeedRatings != null) {

            writeExif.setAttribute("ISOSpeedRatings", isoSpeedRatings);
        }

        if (make != null) {

            writeExif.setAttribute("Make", make);
        }

        if (model != null) {

            writeExif.setAttribute("Model", model);
        }

        if (orientation != null) {

            writeExif.setAttribute("Orientation", orientation);
        }

        if (whiteBalance != null) {

            writeExif.setAttribute("WhiteBalance", whiteBalance);
        }

        // The setAttribute calls only change values in memory; saveAttributes writes them to the
        // file and can throw IOException.
        writeExif.saveAttributes();
    }

    public int getRotationDegrees() {
        int angle = 0;
        // Throws NumberFormatException if orientation is not a number or is null, which happens
        // when the source had no such tag or readAttributes never ran.
        int o = Integer.parseInt(orientation);
        // Only the four rotation codes map to angles: 1 gives 0, 6 gives 90, 3 gives 180 and 8
        // gives 270. Mirrored and undefined codes fall through to 0.
        if (o == ExifInterface.ORIENTATION_NORMAL    ) {

            angle = 0;

        } else if (o == ExifInterface.ORIENTATION_ROTATE_90   ) {

            angle = 90;

        } else if (o == ExifInterface.ORIENTATION_ROTATE_180    ) {

            angle = 180;

        } else if (o == ExifInterface.ORIENTATION_ROTATE_270  ) {

            angle = 270;
        }

        return angle;
    }

    /**
     * Requires readFrom first, since readExif is null until then. Every field is overwritten,
     * including any earlier resetOrientation.
     */
    public void readAttributes() {
        fNumber = readExif.getAttribute("FNumber");
        dateTime = readExif.getAttribute("DateTime");
        exposureTime = readExif.getAttribute("ExposureTime");
        flash = readExif.getAttribute("Flash");
        focalLength = readExif.getAttribute("FocalLength");
        gpsAltitude = readExif.getAttribute("GPSAltitude");
        gpsAltitudeRef = readExif.getAttribute("GPSAltitudeRef");
        gpsDateStamp = readExif.getAttribute("GPSDateStamp");
        gpsLatitude = readExif.getAttribute("GPSLatitude");
        gpsLatitudeRef = readExif.getAttribute("GPSLatitudeRef");
        gpsLongitude = readExif.getAttribute("GPSLongitude");
        gpsLongitudeRef = readExif.getAttribute("GPSLongitudeRef");
        gpsProcessingMethod = readExif.getAttribute("GPSProcessingMethod");
        gpsTimeStamp = readExif.getAttribute("GPSTimeStamp");
        isoSpeedRatings = readExif.getAttribute("ISOSpeedRatings");
        make = readExif.getAttribute("Make");
        model = readExif.getAttribute("Model");
        orientation = readExif.getAttribute("Orientation");
        whiteBalance = readExif.getAttribute("WhiteBalance");
    }

}
