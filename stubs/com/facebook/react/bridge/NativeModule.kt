// Stand-in for React Native's com.facebook.react.bridge.NativeModule: a module that the React Native
// host creates from a ReactPackage, then initializes and at last invalidates.
package com.facebook.react.bridge

interface NativeModule {
    fun getName(): String

    fun initialize()

    fun invalidate()
}
