// Stand-in for React Native's com.facebook.react.uimanager.ViewManager: only named, as the type of
// the view managers a ReactPackage creates.
package com.facebook.react.uimanager

import android.view.View

abstract class ViewManager<T : View, C>
