/*
 * Robolectric run that drives the push module without React Native. It builds a React context on
 * the started MainApplication, registers an emitter that prints events, and creates and
 * initializes the app's modules before subscribing to all four events. It then calls the three
 * promise methods with promises that print their outcome and delivers one message as a push
 * service would. It asserts nothing, so its printed output is all it shows.
 */
package ru.seltetia.mobile

import android.content.pm.PackageInfo
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.rustore.sdk.universalpush.RuStoreUniversalPushClient
import ru.rustore.sdk.universalpush.domain.model.Transport
import ru.rustore.sdk.universalpush.domain.model.UniversalRemoteMessage
import ru.seltetia.mobile.push.SeltetiaPushModule

/**
 * The README's example: plays React Native's part for the app that Robolectric started.
 * Run it with `mvn -q test -Dtest=PushExample`.
 */
@RunWith(RobolectricTestRunner::class)
class PushExample {

    @Test
    fun run() {
        // The cast needs Robolectric to have started MainApplication, whose onCreate has already
        // started the push runtime before any module exists.
        val app = RuntimeEnvironment.getApplication() as MainApplication
        // The device has the RuStore app, and no Google Play services.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "ru.vk.store" })

        val context = ReactApplicationContext(app)
        // The emitter is registered before the modules initialize, so events sent from then on
        // have an emitter to reach.
        context.registerJSModule(RCTDeviceEventEmitter::class.java, object : RCTDeviceEventEmitter {
            override fun emit(eventName: String, data: Any?) = println("event $eventName: $data")
        })
        val modules = app.packages.flatMap { it.createNativeModules(context) }
        modules.forEach { it.initialize() }
        val push = modules.single { it.getName() == SeltetiaPushModule.NAME } as SeltetiaPushModule
        // Subscribing to all four names lets every kind of event reach the printing emitter.
        listOf(
            SeltetiaPushModule.EVENT_TOKEN,
            SeltetiaPushModule.EVENT_MESSAGE,
            SeltetiaPushModule.EVENT_DELETED_MESSAGES,
            SeltetiaPushModule.EVENT_ERROR,
        ).forEach(push::addListener)

        fun printed(call: String) = object : Promise {
            override fun resolve(value: Any?) = println("$call resolved: $value")

            override fun reject(code: String, message: String?, throwable: Throwable?) =
                println("$call rejected: $code ($message)")
        }
        push.getConfiguration(printed("getConfiguration"))
        push.checkAvailability(printed("checkAvailability"))
        push.getTokens(printed("getTokens"))

        // This plays a push service: the client hands the message to the message listener it
        // currently holds.
        RuStoreUniversalPushClient.deliverMessage(
            UniversalRemoteMessage(
                transport = Transport.VKCM,
                messageId = "message-1",
                sentTime = System.currentTimeMillis(),
                data = mapOf("orderId" to "42"),
                notification = UniversalRemoteMessage.Notification(title = "Order 42", body = "On its way"),
            ),
        )
        modules.forEach { it.invalidate() }
    }
}
