package com.pelnenix.sdk.utils;

/**
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
public class UnavailableUtilsException extends Exception {


    /**
     * Creates the exception with the given detail message.
     *
     * @param detailMessage the detail message, {@link #getMessage()}
     */
    public UnavailableUtilsException(String detailMessage) {
        super(detailMessage);
    }
}
