/*
 * Checks what the push module answers when the app class never starts the push runtime: the
 * configuration reports not initialized, with no providers and no error, and tokens and
 * availability resolve empty maps. It then starts the runtime twice and expects the first, failed
 * start to stick.
 */
package ru.seltetia.mobile.push

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** An app class that doesn't start the push runtime; surefire gives this class a JVM of its own. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeforeStartTest {

    @Test
    fun moduleAnswersEmptyBeforeStartAndKeepsAFailedStart() {
        val app = RuntimeEnvironment.getApplication()
        val js = JavaScriptSide(app, listOf(SeltetiaPushPackage()))
        val empty = mapOf<String, Any?>()
        assertEquals(
            mapOf("initialized" to false, "providers" to emptyList<String>(), "error" to null),
            js.call(js.module::getConfiguration),
        )
        assertEquals(empty, js.call(js.module::getTokens))
        assertEquals(empty, js.call(js.module::checkAvailability))

        // An Application with no base context fails the start, and the failure is not retried.
        SeltetiaPushRuntime.initialize(Application())
        // Starting again with the real app changes nothing: the error from the first start stays,
        // and initialized stays false.
        SeltetiaPushRuntime.initialize(app)
        assertEquals(
            mapOf(
                "initialized" to false,
                "providers" to emptyList<String>(),
                "error" to "push_initialization_failed:NullPointerException",
            ),
            js.call(js.module::getConfiguration),
        )
        js.module.invalidate()
    }
}
