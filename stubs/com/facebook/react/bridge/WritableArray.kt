// Stand-in for React Native's com.facebook.react.bridge.WritableArray: it keeps what is pushed, in
// order, as the bridge hands it to JavaScript.
package com.facebook.react.bridge

class WritableArray {
    private val values = ArrayList<Any?>()

    fun pushString(value: String?) {
        values += value
    }

    fun toArrayList(): ArrayList<Any?> = ArrayList(values)
}
