// Stand-in for React Native's com.facebook.react.bridge.Promise: the JavaScript side implements it.
package com.facebook.react.bridge

interface Promise {
    fun resolve(value: Any?)

    fun reject(code: String, message: String?, throwable: Throwable?)
}
