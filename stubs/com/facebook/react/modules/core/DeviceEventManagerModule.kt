// Stand-in for React Native's com.facebook.react.modules.core.DeviceEventManagerModule: only its
// JavaScript event emitter, which the JavaScript side registers on the ReactApplicationContext.
package com.facebook.react.modules.core

class DeviceEventManagerModule {
    interface RCTDeviceEventEmitter {
        fun emit(eventName: String, data: Any?)
    }
}
