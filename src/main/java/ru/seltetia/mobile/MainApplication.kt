/*
 * Application class that starts the push runtime with itself on creation and gives the React
 * Native host the push package as its only React package.
 */
package ru.seltetia.mobile

import android.app.Application
import com.facebook.react.ReactPackage
import ru.seltetia.mobile.push.SeltetiaPushPackage
import ru.seltetia.mobile.push.SeltetiaPushRuntime

class MainApplication : Application() {

    /** The app's React packages, read by the React Native host. */
    val packages: List<ReactPackage> = listOf(SeltetiaPushPackage())

    override fun onCreate() {
        super.onCreate()
        SeltetiaPushRuntime.initialize(this)
    }
}
