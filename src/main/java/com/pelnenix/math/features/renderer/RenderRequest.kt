/*
 * Holds a render request and turns it into a JSON object with type, id and a nested params object;
 * name is not written.
 */
package com.pelnenix.math.features.renderer

import org.json.JSONObject

class RenderRequest(
    var type: String, var id: String, var name: String,
    var params: Map<String, Any>
) {

    private val typeKey = "type"
    private val idKey = "id"
    private val paramsKey = "params"

    fun toJson(): JSONObject {
        val paramsJson = JSONObject()
        // Each map entry becomes one key in the nested object.
        for ((key, value) in params) paramsJson.put(key, value)
        val result = JSONObject()
        result.put(typeKey, type)
        result.put(idKey, id)
        result.put(paramsKey, paramsJson)
        return result
    }
}
