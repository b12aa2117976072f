/*
 * Host-supplied build and environment values that config loading reads; the key getters take the
 * production flag to choose which set to return.
 */
package app.analytics;

public interface ConfigSettings {

    Boolean isProduction();

    String getLocale();

    String getCountry();

    int getVersionCode();

    String getMarket();

    String getPlatform();

    String getPublicKey(boolean isProduction);

    String getPrivateKey(boolean isProduction);

    String getSecretKey(boolean isProduction);
}
