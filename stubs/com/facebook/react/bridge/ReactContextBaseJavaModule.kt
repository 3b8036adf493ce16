// Stand-in for React Native's com.facebook.react.bridge.ReactContextBaseJavaModule: the base of a
// native module that JavaScript calls.
package com.facebook.react.bridge

/**
 * This drops reactContext; React Native's class keeps it for getReactApplicationContext.
 */
abstract class ReactContextBaseJavaModule(reactContext: ReactApplicationContext) : NativeModule {
    override fun initialize() {}

    override fun invalidate() {}
}
