/*
 * Bounds that RateAppDialogController compares with the days elapsed; the defaults leave the
 * window unbounded.
 */
package app.dialog.rating;

/**
 * Days after the first recorded session in which the rate-app dialog may show (inclusive).
 */
public class RateAppConfig {
    public int minDays = 0;
    public int maxDays = Integer.MAX_VALUE;
}
