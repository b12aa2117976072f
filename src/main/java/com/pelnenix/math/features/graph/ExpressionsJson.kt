/*
 * Converts between Expressions and the JSON message that sets graph expressions, and builds a
 * one-item Expressions from a LaTeX string.
 */
package com.pelnenix.math.features.graph

import org.json.JSONArray
import org.json.JSONObject

/**
 * Only id and latex are copied from each item; for one item with id "1" and latex "x^2" the result
 * is {"type":"set expressions","id":"1","params":{"expressions":[{"id":"1","latex":"x^2"}]}}.
 */
fun toJsonObject(expressions: Expressions): JSONObject {
    val analysis = JSONArray()
    val params = JSONObject()
    for (expression in expressions.expressions) {
        val ex = JSONObject()
        with(ex) {
            put("id", expression.id)
            put("latex", expression.latex)
        }
        analysis.put(ex)
    }
    params.put("expressions", analysis)
    return JSONObject().apply {
        put("type", "set expressions")
        put("id", "1")
        put("params", params)
    }
}

fun fromLatex(latex: String): Expressions {
    val list = mutableListOf<Expression>()
    // The single expression always gets id "1", with false and empty strings for the remaining
    // constructor arguments.
    val expression = Expression("1", latex, false, "", "", "")
    list.add(expression)
    return Expressions(list)
}
