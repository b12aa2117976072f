/*
 * Posts logged events to the events server as one JSON array. uploadBatch joins each event's data
 * into an array and passes it to sendBatch, which picks the URL from RioPreferences, POSTs the
 * UTF-8 bytes and reports success only on HTTP 200. I/O failures reach the caller as IOException.
 */
package com.pelnenix.rio

import com.pelnenix.rio.data.LoggedEvent
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Scanner
import timber.log.Timber
import javax.inject.Inject

private const val prodBatchUrl = "https://events.example/log/log-event-v2-batch"
private const val testBatchUrl = "https://events-test.example/log/log-event-v2-batch"

@RioQualifier
internal class EventBatchUploader @Inject constructor(private val rioPreferences: RioPreferences) {

    /**
     * An empty batch returns true without any network call. Otherwise each event's data is
     * inserted as is, so it must already be valid JSON. A comma follows each item, and the final
     * comma is replaced by ']': data {"x":1} and {"y":2} give [{"x":1},{"y":2}].
     */
    @Throws(IOException::class)
    fun uploadBatch(batch: List<LoggedEvent>) =
        if (batch.isEmpty()) true
        else {
            Timber.d("Creating batch JSON")
            val jsonBuilder = StringBuilder()
            jsonBuilder.append('[')
            batch.forEach { event -> jsonBuilder.append(event.data).append(',') }
            jsonBuilder.replace(jsonBuilder.length - 1, jsonBuilder.length, "]")
            val json = jsonBuilder.toString()

            Timber.d("Batch as JSON: $json ")

            sendBatch(json)
        }

    /**
     * URL precedence: a non-empty batchUrl override wins, then the test-environment flag, then
     * production.
     */
    @Throws(IOException::class)
    private fun sendBatch(json: String): Boolean {
        Timber.d("Sending batch")
        // The settings are read on every send, so changing them takes effect on the next batch.
        val url =
            if (rioPreferences.batchUrl.isNotEmpty()) URL(rioPreferences.batchUrl)
            else if (rioPreferences.isTestEnv) URL(testBatchUrl)
            else URL(prodBatchUrl)

        var urlConnection: HttpURLConnection? = null
        try {
            // doOutput enables the request body. The finally block disconnects whether the method
            // returns or throws.
            urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.doOutput = true
            urlConnection.requestMethod = "POST"
            urlConnection.setRequestProperty("cache-control", "no-cache")

            urlConnection.outputStream
                .use { it.write(json.toByteArray(Charsets.UTF_8)) }
            // Any status other than 200, including other 2xx codes, counts as failure, so the
            // batch is reported as not sent.
            if (urlConnection.responseCode == 200) {
                // The \A delimiter makes the scanner return the whole body as one token; an empty
                // body is logged as an empty string.
                Scanner(urlConnection.inputStream).use { scanner ->
                    scanner.useDelimiter("\\A")
                    val response = if (scanner.hasNext()) scanner.next() else ""
                    Timber.d("Server response code: ${urlConnection.responseCode}\n    response: $response")
                }
                return true
            } else {
                Timber.d("Server response code: ${urlConnection.responseCode}")
                return false
            }

        } finally {
            urlConnection?.disconnect()
        }
    }
}
