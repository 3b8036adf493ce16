/*
 * Holds process-wide push state: one initialization of the universal push client and a set of
 * listeners that receive its callbacks. initialize builds the providers, installs client callbacks
 * that fan out to every registered listener, then starts the client and records success or an
 * error string. Modules register and unregister through addListener and removeListener, and they
 * read the flags and provider names through the getters.
 */
package ru.seltetia.mobile.push

import android.app.Application
import java.util.concurrent.CopyOnWriteArraySet
import ru.rustore.sdk.pushclient.common.logger.DefaultLogger
import ru.rustore.sdk.universalpush.RuStoreUniversalPushClient
import ru.rustore.sdk.universalpush.domain.model.UniversalRemoteMessage
import ru.rustore.sdk.universalpush.firebase.provides.FirebasePushProvider
import ru.rustore.sdk.universalpush.rustore.providers.RuStorePushProvider
import ru.seltetia.mobile.BuildConfig

object SeltetiaPushRuntime {

    interface Listener {
        fun onNewToken(provider: String, token: String)
        fun onMessageReceived(message: UniversalRemoteMessage)
        fun onDeletedMessages(provider: String)
        fun onPushClientError(provider: String, errors: List<Throwable>)
    }

    /**
     * A copy-on-write set lets client callbacks iterate while modules add or remove listeners on
     * other threads, and it ignores duplicate registrations.
     */
    private val listeners = CopyOnWriteArraySet<Listener>()

    @Volatile
    private var providers: Set<String> = emptySet()

    @Volatile
    private var isInitialized = false

    @Volatile
    private var initializationAttempted = false

    @Volatile
    private var initializationError: String? = null

    fun isInitialized(): Boolean = isInitialized

    fun getInitializationError(): String? = initializationError

    @Synchronized
    fun initialize(application: Application) {
        // The flag is set before any work, so a failed attempt is never retried; later calls
        // return at once whatever the outcome.
        if (initializationAttempted) return
        initializationAttempted = true

        try {
            // A blank or whitespace-only project id means no RuStore provider, and null is passed
            // in its place to init.
            val rustoreProjectId = BuildConfig.RUSTORE_PUSH_PROJECT_ID.trim()
            val rustoreProvider = if (rustoreProjectId.isNotEmpty()) {
                RuStorePushProvider(
                    application,
                    rustoreProjectId,
                    DefaultLogger("SeltetiaRuStorePush"),
                )
            } else {
                null
            }
            val firebaseProvider = FirebasePushProvider(application.applicationContext)
            // Provider names are stored before init runs, so if init throws, configuredProviders
            // still reports them while isInitialized stays false.
            providers = buildSet {
                if (rustoreProvider != null) add("rustore")
                add("firebase")
            }
            if (providers.isEmpty()) {
                initializationError = "push_providers_not_configured"
                return
            }

            // Each callback reads the listener set when an event arrives, so modules registered
            // after initialization still receive events.
            RuStoreUniversalPushClient.setOnNewTokenListener { provider, token ->
                listeners.forEach { it.onNewToken(provider, token) }
            }
            RuStoreUniversalPushClient.setOnMessageReceiveListener { message ->
                listeners.forEach { it.onMessageReceived(message) }
            }
            RuStoreUniversalPushClient.setOnDeletedMessagesListener { provider ->
                listeners.forEach { it.onDeletedMessages(provider) }
            }
            RuStoreUniversalPushClient.setOnPushClientErrorListener { provider, errors ->
                listeners.forEach { it.onPushClientError(provider, errors) }
            }

            RuStoreUniversalPushClient.init(
                application.applicationContext,
                rustoreProvider,
                firebaseProvider,
                null,
            )
            // Reached only if init returns without throwing; the error is cleared alongside.
            isInitialized = true
            initializationError = null
        } catch (error: Throwable) {
            // The recorded error carries only the class name, for example
            // "push_initialization_failed:IllegalStateException".
            initializationError = "push_initialization_failed:${error.javaClass.simpleName}"
        }
    }

    fun configuredProviders(): Set<String> = providers

    fun addListener(listener: Listener) {
        listeners += listener
    }

    fun removeListener(listener: Listener) {
        listeners -= listener
    }
}
