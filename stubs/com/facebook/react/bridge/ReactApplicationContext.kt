// Stand-in for React Native's com.facebook.react.bridge.ReactApplicationContext: the app's context,
// and the JavaScript modules that the JavaScript side registered on it.
package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper

class ReactApplicationContext(context: Context) : ContextWrapper(context.applicationContext) {
    private val javascriptModules = HashMap<Class<*>, Any>()

    /** The JavaScript side registers its module here; React Native does it through its bridge. */
    fun <T : Any> registerJSModule(type: Class<T>, module: T) {
        javascriptModules[type] = module
    }

    /**
     * This reads only what registerJSModule stored, whereas React Native reaches JavaScript
     * modules through its running instance.
     */
    fun <T> getJSModule(type: Class<T>): T = type.cast(
        javascriptModules[type]
            ?: throw IllegalStateException("JavaScript module ${type.simpleName} is not reachable"),
    )
}
