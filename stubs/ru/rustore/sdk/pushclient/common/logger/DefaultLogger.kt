// Part of the stand-in for the RuStore push SDK (see README): the logger a provider is given.
package ru.rustore.sdk.pushclient.common.logger

class DefaultLogger(tag: String)
