// Stand-in for the RuStore universal push client (see README), and for the push services behind it:
// the deliver calls are what those services send.
package ru.rustore.sdk.universalpush

import android.content.Context
import android.content.pm.PackageManager
import java.util.UUID
import ru.rustore.sdk.universalpush.domain.model.UniversalRemoteMessage
import ru.rustore.sdk.universalpush.firebase.provides.FirebasePushProvider
import ru.rustore.sdk.universalpush.rustore.providers.RuStorePushProvider

object RuStoreUniversalPushClient {
    private var providers: List<PushProvider> = emptyList()
    private val tokens = LinkedHashMap<String, String>()
    private var onNewToken: (String, String) -> Unit = { _, _ -> }
    private var onMessageReceive: (UniversalRemoteMessage) -> Unit = {}
    private var onDeletedMessages: (String) -> Unit = {}
    private var onPushClientError: (String, List<Throwable>) -> Unit = { _, _ -> }

    /** Keeps the providers given; each gets a fresh token from its push service. */
    fun init(
        context: Context,
        rustore: RuStorePushProvider?,
        firebase: FirebasePushProvider?,
        hms: PushProvider?,
    ) {
        providers = listOfNotNull(rustore, firebase, hms)
        // Each provider gets a random UUID as its token at once; real push services issue their
        // own tokens.
        providers.forEach { deliverNewToken(it.name, UUID.randomUUID().toString()) }
    }

    fun getTokens(): Task<Map<String, String>> = Task(Result.success(tokens.toMap()))

    /** Whether each provider's push service app is installed on the device. */
    fun checkAvailability(context: Context): Task<Map<String, Boolean>> = Task(runCatching {
        providers.associate { provider ->
            provider.name to try {
                context.packageManager.getPackageInfo(provider.servicePackage, 0)
                true
            } catch (_: PackageManager.NameNotFoundException) {
                false
            }
        }
    })

    fun setOnNewTokenListener(listener: (String, String) -> Unit) {
        onNewToken = listener
    }

    fun setOnMessageReceiveListener(listener: (UniversalRemoteMessage) -> Unit) {
        onMessageReceive = listener
    }

    fun setOnDeletedMessagesListener(listener: (String) -> Unit) {
        onDeletedMessages = listener
    }

    fun setOnPushClientErrorListener(listener: (String, List<Throwable>) -> Unit) {
        onPushClientError = listener
    }

    /** A push service hands out a new token, which replaces that provider's token. */
    fun deliverNewToken(provider: String, token: String) {
        tokens[provider] = token
        onNewToken(provider, token)
    }

    fun deliverMessage(message: UniversalRemoteMessage) = onMessageReceive(message)

    fun deliverDeletedMessages(provider: String) = onDeletedMessages(provider)

    fun deliverErrors(provider: String, errors: List<Throwable>) = onPushClientError(provider, errors)
}
