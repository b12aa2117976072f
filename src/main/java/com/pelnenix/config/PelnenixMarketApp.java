package com.pelnenix.config;

/**
 * An entry of Foundation's config that Gson fills; the app reads none of its fields.
 */
public class PelnenixMarketApp {
}
