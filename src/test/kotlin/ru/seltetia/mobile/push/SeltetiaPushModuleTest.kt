package ru.seltetia.mobile.push

import android.content.ContextWrapper
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.rustore.sdk.universalpush.RuStoreUniversalPushClient as pushServices
import ru.rustore.sdk.universalpush.domain.model.Transport
import ru.rustore.sdk.universalpush.domain.model.UniversalRemoteMessage
import ru.seltetia.mobile.MainApplication
import ru.seltetia.mobile.push.SeltetiaPushModule.Companion.EVENT_DELETED_MESSAGES
import ru.seltetia.mobile.push.SeltetiaPushModule.Companion.EVENT_ERROR
import ru.seltetia.mobile.push.SeltetiaPushModule.Companion.EVENT_MESSAGE
import ru.seltetia.mobile.push.SeltetiaPushModule.Companion.EVENT_TOKEN

/** Runs against the MainApplication that Robolectric starts, with the module its package creates. */
@RunWith(RobolectricTestRunner::class)
class SeltetiaPushModuleTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private val js = JavaScriptSide(app, app.packages)

    @After
    fun invalidate() = js.module.invalidate()

    @Test
    fun startInitializesTheRuntimeOnce() {
        // onCreate already started the runtime. The token map stays equal after a second
        // initialize, which shows the client was not set up again, since that would give every
        // provider a new random token.
        assertTrue(SeltetiaPushRuntime.isInitialized())
        val tokens = js.call(js.module::getTokens)
        SeltetiaPushRuntime.initialize(app)
        assertEquals(tokens, js.call(js.module::getTokens))
    }

    @Test
    fun getConfigurationResolvesTheStartedRuntime() {
        assertEquals(
            mapOf("initialized" to true, "providers" to listOf("rustore", "firebase"), "error" to null),
            js.call(js.module::getConfiguration),
        )
    }

    @Test
    fun getTokensResolvesEachProvidersToken() {
        // Each delivery replaces that provider's token, so the map holds only the latest ones.
        pushServices.deliverNewToken("rustore", "token-r")
        pushServices.deliverNewToken("firebase", "token-f")
        assertEquals(mapOf("rustore" to "token-r", "firebase" to "token-f"), js.call(js.module::getTokens))
    }

    @Test
    fun getTokensSkipsBlankProvidersAndTokens() {
        // These calls make firebase's token blank and add a blank provider name with a token; both
        // pairs are expected to be skipped, leaving only rustore.
        pushServices.deliverNewToken("firebase", " ")
        pushServices.deliverNewToken(" ", "token-x")
        assertEquals(setOf("rustore"), (js.call(js.module::getTokens) as Map<*, *>).keys)
    }

    @Test
    fun checkAvailabilityTellsWhichPushServiceAppsAreInstalled() {
        // Only the RuStore app is installed, so looking up com.google.android.gms throws
        // NameNotFoundException and firebase comes out false.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "ru.vk.store" })
        assertEquals(mapOf("rustore" to true, "firebase" to false), js.call(js.module::checkAvailability))
    }

    @Test
    fun checkAvailabilityRejectsWhenThePackageManagerFails() {
        val broken = object : ContextWrapper(app) {
            // Returning itself keeps ReactApplicationContext, which wraps the application context,
            // on this broken wrapper instead of the app.
            override fun getApplicationContext() = this

            override fun getPackageManager(): PackageManager = throw IllegalStateException("died")
        }
        val side = JavaScriptSide(broken, app.packages)
        // The IllegalStateException is not a NameNotFoundException, so it fails the whole
        // availability task, and the module is expected to reject with this code.
        assertEquals("push_availability_failed", side.call(side.module::checkAvailability))
        side.module.invalidate()
    }

    @Test
    fun eventsGoOutOnlyWhileJavaScriptListens() {
        js.module.addListener(EVENT_DELETED_MESSAGES)
        pushServices.deliverDeletedMessages("rustore")
        // This brings the listener count back to zero, so the second delivery is dropped.
        js.module.removeListeners(1)
        pushServices.deliverDeletedMessages("rustore")
        assertEquals(1, js.events.size)
    }

    @Test
    fun listenerCountSkipsBlankNamesAndStaysAtZeroOrAbove() {
        // Trace: the blank name adds nothing, so the first delivery is dropped. The -3 must not
        // raise the count of one, and the next removal leaves zero. Removing five must stop at
        // zero, so the later add gives one and only the firebase delivery gets through.
        js.module.addListener(" ")
        pushServices.deliverDeletedMessages("rustore")
        js.module.addListener(EVENT_DELETED_MESSAGES)
        js.module.removeListeners(-3)
        js.module.removeListeners(1)
        pushServices.deliverDeletedMessages("rustore")
        js.module.removeListeners(5)
        js.module.addListener(EVENT_DELETED_MESSAGES)
        pushServices.deliverDeletedMessages("firebase")
        assertEquals(listOf(EVENT_DELETED_MESSAGES to mapOf("provider" to "firebase")), js.events)
    }

    @Test
    fun eventsAreDroppedWhenJavaScriptCannotBeReached() {
        // No emitter is registered, so getJSModule throws; the test passes only if the delivery
        // below does not throw.
        val side = JavaScriptSide(app, app.packages, reachable = false)
        side.module.addListener(EVENT_DELETED_MESSAGES)
        try {
            pushServices.deliverDeletedMessages("rustore")
        } finally {
            // The module is invalidated even on failure, so it does not keep receiving pushes in
            // later tests.
            side.module.invalidate()
        }
    }

    @Test
    fun newTokenIsSentAsTokenEvent() {
        js.module.addListener(EVENT_TOKEN)
        pushServices.deliverNewToken("firebase", "token-f")
        assertEquals(
            listOf(EVENT_TOKEN to mapOf("provider" to "firebase", "token" to "token-f")),
            js.events,
        )
    }

    @Test
    fun messageIsSentAsMessageEvent() {
        js.module.addListener(EVENT_MESSAGE)
        pushServices.deliverMessage(
            UniversalRemoteMessage(
                Transport.VKCM, "m-1", "notice", "sender", "app", "orders", 1_700_000_000_000, 3600, 1,
                mapOf("orderId" to "42"),
                UniversalRemoteMessage.Notification("Title", "Body", "i.png", "icon", "#F00", "OPEN", "orders"),
            ),
        )
        val notification = mapOf(
            "title" to "Title", "body" to "Body", "image" to "i.png", "icon" to "icon",
            "color" to "#F00", "clickAction" to "OPEN", "channelId" to "orders",
        )
        // VKCM is expected as provider rustore and transport vkcm. The Long sentTime
        // 1_700_000_000_000 comes back as the Double 1.7e12, while ttl and priority stay Int.
        val message = mapOf(
            "provider" to "rustore", "transport" to "vkcm", "messageId" to "m-1",
            "messageType" to "notice", "from" to "sender", "to" to "app", "collapseKey" to "orders",
            "sentTime" to 1.7e12, "ttl" to 3600, "priority" to 1, "data" to mapOf("orderId" to "42"),
            "notification" to notification,
        )
        assertEquals(listOf(EVENT_MESSAGE to message), js.events)
    }

    @Test
    fun messageWithoutSentTimeOrNotificationLeavesThemOut() {
        js.module.addListener(EVENT_MESSAGE)
        // FCM is expected to map to firebase, and a null sentTime or notification is left out
        // rather than put as null.
        pushServices.deliverMessage(UniversalRemoteMessage(Transport.FCM))
        val payload = js.events.single().second
        assertEquals("firebase", payload["provider"])
        assertFalse("sentTime" in payload || "notification" in payload)
    }

    @Test
    fun deletedMessagesAreSentAsEvent() {
        js.module.addListener(EVENT_DELETED_MESSAGES)
        pushServices.deliverDeletedMessages("rustore")
        assertEquals(listOf(EVENT_DELETED_MESSAGES to mapOf("provider" to "rustore")), js.events)
    }

    @Test
    fun errorsAreSentByClassNameOrPushError() {
        js.module.addListener(EVENT_ERROR)
        // An anonymous class has no simple name, so the second error is expected to fall back to
        // PushError.
        pushServices.deliverErrors("rustore", listOf(IllegalStateException(), object : RuntimeException() {}))
        assertEquals(
            listOf(EVENT_ERROR to mapOf("provider" to "rustore", "errors" to listOf("IllegalStateException", "PushError"))),
            js.events,
        )
    }

    @Test
    fun invalidatedModuleGetsNoMorePushes() {
        js.module.addListener(EVENT_DELETED_MESSAGES)
        // Invalidating after a listener was added must still stop events: the delivery below
        // records nothing.
        js.module.invalidate()
        pushServices.deliverDeletedMessages("rustore")
        assertEquals(0, js.events.size)
    }
}
