// Part of the stand-in for the RuStore universal push SDK (see README): the push service that
// carried a message.
package ru.rustore.sdk.universalpush.domain.model

enum class Transport { FCM, VKCM, HMS, UNKNOWN }
