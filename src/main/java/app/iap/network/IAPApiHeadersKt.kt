package app.iap.network

/**
 * Returns value of first entry in headers where key equals the [key] argument
 */
fun IAPApiHeaders.valueForKey(key: String) =
    headers.firstOrNull { it.first == key }?.second
