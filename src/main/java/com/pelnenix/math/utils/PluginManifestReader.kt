@file:JvmName("PluginManifestReader")
package com.pelnenix.math.utils

import android.content.Context
import com.pelnenix.sdk.log.Logger
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

private const val versionKey = "version"

/**
 * Reads the plugin's manifest file from the assets to extract the version
 * @param source the [RendererType] that should be passed in
 * @param context a Context instance to use
 */
fun readPluginVersion(
    source: RendererType,
    context: Context
): String? {
    // For Renderer this is "pelnenix_renderer/manifest.json" in the assets.
    val filename = "${source.directory}/manifest.json"
    try {
        val stream = context.assets.open(filename)

        val size = stream.available()
        val buffer = ByteArray(size)

        stream.read(buffer)
        stream.close()

        val json = String(buffer, Charsets.UTF_8)
        val manifest = JSONObject(json)

        // If "version" is missing, this throws a JSONException, which is caught below.
        return manifest.getString(versionKey)

    } catch (e: IOException) {
        Logger.e(e)
    } catch (e: JSONException) {
        Logger.e(e)
    }
    // Reached when the file can't be opened or read, or when the JSON is malformed or has no
    // version.
    return null
}
