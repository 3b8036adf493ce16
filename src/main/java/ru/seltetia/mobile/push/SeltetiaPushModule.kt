/*
 * Exposes the push runtime to JavaScript as a React Native module with promise-based queries and
 * device events. JavaScript calls getTokens, checkAvailability and getConfiguration, which read
 * SeltetiaPushRuntime state or query the push client, and each resolves or rejects its promise
 * once. The runtime calls the Listener methods, which turn each push callback into a map and hand
 * it to emit. The JavaScript subscription count, kept by addListener and removeListeners, is
 * shared state that emit checks, so events built while nobody subscribes are thrown away.
 */
package ru.seltetia.mobile.push

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import java.util.Locale
import ru.rustore.sdk.universalpush.RuStoreUniversalPushClient
import ru.rustore.sdk.universalpush.domain.model.Transport
import ru.rustore.sdk.universalpush.domain.model.UniversalRemoteMessage

/**
 * Bridges SeltetiaPushRuntime callbacks to JavaScript events. It registers in initialize and
 * unregisters in invalidate, so a torn-down module stops receiving pushes.
 */
class SeltetiaPushModule(
    private val appContext: ReactApplicationContext,
) : ReactContextBaseJavaModule(appContext), SeltetiaPushRuntime.Listener {

    /**
     * Counts JavaScript subscriptions, and emit sends nothing while it is zero or below; it never
     * goes negative because removeListeners clamps it.
     */
    private var javascriptListenerCount = 0

    override fun getName(): String = NAME

    override fun initialize() {
        super.initialize()
        SeltetiaPushRuntime.addListener(this)
    }

    override fun invalidate() {
        SeltetiaPushRuntime.removeListener(this)
        super.invalidate()
    }

    @ReactMethod
    fun getTokens(promise: Promise) {
        // Before the runtime has initialized, the promise resolves with an empty map instead of
        // rejecting, so callers get no tokens rather than an error.
        if (!SeltetiaPushRuntime.isInitialized()) {
            promise.resolve(Arguments.createMap())
            return
        }

        // The catch handles a synchronous throw from the client call, while asynchronous failures
        // arrive through the failure listener; both reject with the same code.
        try {
            RuStoreUniversalPushClient.getTokens()
                .addOnSuccessListener { tokens ->
                    val payload = Arguments.createMap()
                    // Entries with a blank provider or blank token are skipped, so the resolved
                    // map holds only usable provider-to-token pairs.
                    tokens.forEach { (provider, token) ->
                        if (provider.isNotBlank() && token.isNotBlank()) {
                            payload.putString(provider, token)
                        }
                    }
                    promise.resolve(payload)
                }
                .addOnFailureListener { error ->
                    promise.reject(
                        "push_tokens_failed",
                        "Не удалось получить push-токены.",
                        error,
                    )
                }
        } catch (error: Throwable) {
            promise.reject("push_tokens_failed", "Не удалось получить push-токены.", error)
        }
    }

    @ReactMethod
    fun checkAvailability(promise: Promise) {
        if (!SeltetiaPushRuntime.isInitialized()) {
            promise.resolve(Arguments.createMap())
            return
        }

        try {
            RuStoreUniversalPushClient.checkAvailability(appContext.applicationContext)
                .addOnSuccessListener { availability ->
                    val payload = Arguments.createMap()
                    // Unlike getTokens, every provider entry is copied, including ones reported as
                    // unavailable (false).
                    availability.forEach { (provider, available) ->
                        payload.putBoolean(provider, available)
                    }
                    promise.resolve(payload)
                }
                .addOnFailureListener { error ->
                    promise.reject(
                        "push_availability_failed",
                        "Не удалось проверить push-сервисы.",
                        error,
                    )
                }
        } catch (error: Throwable) {
            promise.reject(
                "push_availability_failed",
                "Не удалось проверить push-сервисы.",
                error,
            )
        }
    }

    @ReactMethod
    fun getConfiguration(promise: Promise) {
        // Always resolves, even before or after a failed initialization; then "initialized" is
        // false and "error" carries the runtime's error string, which is null on success.
        val payload = Arguments.createMap()
        val providers = Arguments.createArray()
        SeltetiaPushRuntime.configuredProviders().forEach { providers.pushString(it) }

        payload.putBoolean("initialized", SeltetiaPushRuntime.isInitialized())
        payload.putArray("providers", providers)
        payload.putString("error", SeltetiaPushRuntime.getInitializationError())
        promise.resolve(payload)
    }

    @ReactMethod
    fun addListener(eventName: String) {
        // Blank event names are not counted, so they cannot keep emit active.
        if (eventName.isNotBlank()) javascriptListenerCount += 1
    }

    @ReactMethod
    fun removeListeners(count: Int) {
        // Negative counts are treated as zero, and the result is floored at zero: with 2
        // subscriptions, removeListeners(5) leaves 0, not -3.
        javascriptListenerCount = (javascriptListenerCount - count.coerceAtLeast(0))
            .coerceAtLeast(0)
    }

    override fun onNewToken(provider: String, token: String) {
        val payload = Arguments.createMap()
        payload.putString("provider", provider)
        payload.putString("token", token)
        emit(EVENT_TOKEN, payload)
    }

    override fun onMessageReceived(message: UniversalRemoteMessage) {
        val payload = Arguments.createMap()
        payload.putString("provider", providerFor(message.transport))
        payload.putString("transport", message.transport.name.lowercase(Locale.ROOT))
        payload.putString("messageId", message.messageId)
        payload.putString("messageType", message.messageType)
        payload.putString("from", message.from)
        payload.putString("to", message.to)
        payload.putString("collapseKey", message.collapseKey)
        // sentTime is written only when present, and as a double because the map has no long type;
        // a missing value leaves the key absent rather than null.
        message.sentTime?.let { payload.putDouble("sentTime", it.toDouble()) }
        payload.putInt("ttl", message.ttl)
        payload.putInt("priority", message.priority)
        payload.putMap("data", Arguments.createMap().apply {
            // Data values are copied as strings under their original keys.
            message.data.forEach { (key, value) -> putString(key, value) }
        })

        // The notification map is added only when the message carries one, so JavaScript must
        // handle a missing "notification" key.
        message.notification?.let { notification ->
            payload.putMap("notification", Arguments.createMap().apply {
                putString("title", notification.title)
                putString("body", notification.body)
                putString("image", notification.image)
                putString("icon", notification.icon)
                putString("color", notification.color)
                putString("clickAction", notification.clickAction)
                putString("channelId", notification.channelId)
            })
        }
        emit(EVENT_MESSAGE, payload)
    }

    override fun onDeletedMessages(provider: String) {
        val payload = Arguments.createMap()
        payload.putString("provider", provider)
        emit(EVENT_DELETED_MESSAGES, payload)
    }

    override fun onPushClientError(provider: String, errors: List<Throwable>) {
        val payload = Arguments.createMap()
        val errorList = Arguments.createArray()
        // Only exception class names are sent, not messages; a class whose simple name is blank,
        // such as an anonymous one, is reported as "PushError".
        errors.forEach { error ->
            errorList.pushString(error.javaClass.simpleName.ifBlank { "PushError" })
        }
        payload.putString("provider", provider)
        payload.putArray("errors", errorList)
        emit(EVENT_ERROR, payload)
    }

    private fun emit(eventName: String, payload: WritableMap) {
        // Returning here discards the payload the caller already built when no JavaScript code is
        // subscribed.
        if (javascriptListenerCount <= 0) return
        try {
            // A RuntimeException while reaching the emitter drops this one event and does not
            // reach the push callback that triggered it.
            appContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(eventName, payload)
        } catch (_: RuntimeException) {
            // Events are dropped when the JavaScript module cannot be reached.
        }
    }

    /**
     * "rustore" and "firebase" match the names reported by SeltetiaPushRuntime.configuredProviders.
     */
    private fun providerFor(transport: Transport): String = when (transport) {
        Transport.FCM -> "firebase"
        Transport.VKCM -> "rustore"
        Transport.HMS -> "hms"
        Transport.UNKNOWN -> "unknown"
    }

    companion object {
        const val NAME = "SeltetiaPush"
        /**
         * These strings are the event names passed to the device event emitter, so JavaScript
         * subscriptions must use exactly these values.
         */
        const val EVENT_MESSAGE = "SeltetiaPushMessage"
        const val EVENT_TOKEN = "SeltetiaPushToken"
        const val EVENT_DELETED_MESSAGES = "SeltetiaPushDeletedMessages"
        const val EVENT_ERROR = "SeltetiaPushError"
    }
}
