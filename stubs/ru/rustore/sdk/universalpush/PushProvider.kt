// Part of the stand-in for the RuStore universal push SDK (see README): what each push provider
// tells the client.
package ru.rustore.sdk.universalpush

abstract class PushProvider(
    /** The name that tokens and availability are keyed by. */
    internal val name: String,
    /** The app that brings this provider's push service to the device. */
    internal val servicePackage: String,
)
