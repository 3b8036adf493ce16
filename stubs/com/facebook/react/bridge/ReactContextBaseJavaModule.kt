// Stand-in for React Native's com.facebook.react.bridge.ReactContextBaseJavaModule: the base of a
// native module that JavaScript calls.
package com.facebook.react.bridge

abstract class ReactContextBaseJavaModule(reactContext: ReactApplicationContext) {
    abstract fun getName(): String

    open fun initialize() {}

    open fun invalidate() {}
}
