/*
 * Collects event data as a string-keyed map of mixed values, including nulls and typed lists.
 * Nested payloads are stored as their backing maps, not as payload objects. Because getValues
 * returns the live map, a nested payload's later changes show through in every payload that holds
 * it.
 */
package com.pelnenix.rio

class EventPayload() {
    constructor(from: Map<String, String>) : this() {
        putAll(from)
    }

    constructor(from: EventPayload) : this() {
        putAll(from)
    }

    /**
     * Declared after the secondary constructors, but Kotlin runs this initializer in the primary
     * constructor before their bodies call putAll.
     */
    private val values = HashMap<String, Any?>()

    fun putAll(from: Map<String, String>) {
        values.putAll(from)
    }

    fun putDoubleList(key: String, value: List<Double>) {
        values[key] = value
    }

    fun putFloatList(key: String, value: List<Float>) {
        values[key] = value
    }

    fun putIntList(key: String, value: List<Int>) {
        values[key] = value
    }

    fun putLongList(key: String, value: List<Long>) {
        values[key] = value
    }

    fun putBundleList(key: String, value: List<EventPayload>) {
        // The list is new, but each element is the nested payload's live map.
        values[key] = value.map { it.getValues() }
    }

    fun putStringList(key: String, value: List<String>) {
        values[key] = value
    }

    fun putAll(from: EventPayload) {
        values.putAll(from.getValues())
    }

    /**
     * A null value still adds the key, mapped to null.
     */
    fun putString(key: String, value: String?) {
        values[key] = value
    }

    fun putInt(key: String, value: Int) {
        values[key] = value
    }

    fun putLong(key: String, value: Long) {
        values[key] = value
    }

    fun putFloat(key: String, value: Float) {
        values[key] = value
    }

    fun putDouble(key: String, value: Double) {
        values[key] = value
    }

    fun putBoolean(key: String, value: Boolean) {
        values[key] = value
    }

    fun putBundle(key: String, value: EventPayload) {
        // Stores the same map, so later puts on value also appear here.
        values[key] = value.getValues()
    }

    fun putBooleanList(key: String, value: List<Boolean>) {
        values[key] = value
    }

    fun getValues(): Map<String, Any?> = values
}
