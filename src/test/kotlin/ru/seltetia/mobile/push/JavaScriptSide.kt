/*
 * Stands in for React Native around a single push module. It wraps the given context and takes the
 * one module the packages create. It can register an emitter that records each event as a name and
 * a plain map, and only then initializes the module, so the emitter exists before any push
 * arrives.
 */
package ru.seltetia.mobile.push

import android.content.Context
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter

/**
 * Plays React Native's part for the tests: the host creates the module from the packages and
 * initializes it; the JavaScript side records the events it gets and answers promises.
 */
class JavaScriptSide(context: Context, packages: List<ReactPackage>, reachable: Boolean = true) {
    val events = mutableListOf<Pair<String, Map<String, Any?>>>()
    private val reactContext = ReactApplicationContext(context)
    /**
     * single() throws unless the packages create exactly one module.
     */
    val module = packages.flatMap { it.createNativeModules(reactContext) }.single() as SeltetiaPushModule

    init {
        if (reachable) {
            reactContext.registerJSModule(RCTDeviceEventEmitter::class.java, object : RCTDeviceEventEmitter {
                override fun emit(eventName: String, data: Any?) {
                    events += eventName to (data as WritableMap).toHashMap()
                }
            })
        }
        module.initialize()
    }

    /** What the promise handed to [method] gets: the resolved map, or the rejection code. */
    fun call(method: (Promise) -> Unit): Any? {
        var answer: Any? = null
        method(object : Promise {
            override fun resolve(value: Any?) {
                answer = (value as WritableMap).toHashMap()
            }

            override fun reject(code: String, message: String?, throwable: Throwable?) {
                answer = code
            }
        })
        // Only a promise settled before method returns is seen here; a promise that is never
        // settled gives null.
        return answer
    }
}
