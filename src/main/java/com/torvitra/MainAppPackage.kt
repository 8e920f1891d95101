/*
 * Registers native code with React Native, adding no view managers and exactly one module,
 * AtlasSecurityModule, which reports to JavaScript whether the device appears unrooted.
 */
package com.torvitra

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class MainAppPackage : ReactPackage {
  override fun createViewManagers(context: ReactApplicationContext): List<ViewManager<out View, out ReactShadowNode<*>>> = emptyList()

  /**
   * Each call builds a fresh module, whose default RootBeer checker uses this context's
   * application context.
   */
  override fun createNativeModules(context: ReactApplicationContext): List<NativeModule> =
          listOf<NativeModule>(AtlasSecurityModule(context))
}
