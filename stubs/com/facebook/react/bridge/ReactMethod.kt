// Stand-in for React Native's com.facebook.react.bridge.ReactMethod: marks a method JavaScript calls.
package com.facebook.react.bridge

@Target(AnnotationTarget.FUNCTION)
annotation class ReactMethod
