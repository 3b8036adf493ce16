// Part of the stand-in for the RuStore universal push SDK (see README): a push message, as any
// provider's push service delivers it.
package ru.rustore.sdk.universalpush.domain.model

data class UniversalRemoteMessage(
    val transport: Transport,
    val messageId: String? = null,
    val messageType: String? = null,
    val from: String? = null,
    val to: String? = null,
    val collapseKey: String? = null,
    val sentTime: Long? = null,
    val ttl: Int = 0,
    val priority: Int = 0,
    val data: Map<String, String> = emptyMap(),
    val notification: Notification? = null,
) {
    data class Notification(
        val title: String? = null,
        val body: String? = null,
        val image: String? = null,
        val icon: String? = null,
        val color: String? = null,
        val clickAction: String? = null,
        val channelId: String? = null,
    )
}
