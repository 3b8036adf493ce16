// Part of the stand-in for the RuStore universal push SDK (see README): the RuStore push provider,
// whose service comes with the RuStore app.
package ru.rustore.sdk.universalpush.rustore.providers

import android.content.Context
import ru.rustore.sdk.pushclient.common.logger.DefaultLogger
import ru.rustore.sdk.universalpush.PushProvider

class RuStorePushProvider(
    context: Context,
    projectId: String,
    logger: DefaultLogger,
) : PushProvider("rustore", "ru.vk.store")
