// Stand-in for React Native's com.facebook.react.bridge.WritableMap: it keeps what is put, in
// order, as the bridge hands it to JavaScript.
package com.facebook.react.bridge

class WritableMap {
    private val values = LinkedHashMap<String, Any?>()

    fun putString(key: String, value: String?) {
        values[key] = value
    }

    fun putBoolean(key: String, value: Boolean) {
        values[key] = value
    }

    fun putInt(key: String, value: Int) {
        values[key] = value
    }

    fun putDouble(key: String, value: Double) {
        values[key] = value
    }

    fun putMap(key: String, value: WritableMap?) {
        values[key] = value
    }

    fun putArray(key: String, value: WritableArray?) {
        values[key] = value
    }

    /** What JavaScript reads: nested maps and arrays become plain ones, in the order put. */
    fun toHashMap(): HashMap<String, Any?> = values.mapValuesTo(LinkedHashMap()) { (_, value) ->
        when (value) {
            is WritableMap -> value.toHashMap()
            is WritableArray -> value.toArrayList()
            else -> value
        }
    }

    override fun toString(): String = toHashMap().toString()
}
