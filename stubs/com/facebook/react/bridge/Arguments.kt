// Stand-in for React Native's com.facebook.react.bridge.Arguments, which makes the maps and arrays
// that cross the bridge. React Native can't run here (see README).
package com.facebook.react.bridge

object Arguments {
    /**
     * This returns a plain JVM map; React Native's returns a native-backed WritableNativeMap.
     */
    fun createMap(): WritableMap = WritableMap()

    fun createArray(): WritableArray = WritableArray()
}
