// Part of the stand-in for the RuStore universal push SDK (see README): the Firebase push provider,
// whose service comes with Google Play services.
package ru.rustore.sdk.universalpush.firebase.provides

import android.content.Context
import ru.rustore.sdk.universalpush.PushProvider

class FirebasePushProvider(context: Context) : PushProvider("firebase", "com.google.android.gms")
