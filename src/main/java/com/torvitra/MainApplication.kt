/*
 * Gives React Native the core package plus MainAppPackage through a host kept for the app's life,
 * and once base setup finishes in onCreate it calls AtlasSecureNetworking to configure networking.
 */
package com.torvitra

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.shell.MainReactPackage

/**
 * The app's start: hands React Native its packages and secures its networking.
 */
class MainApplication : Application(), ReactApplication {
  private val host = object : ReactNativeHost(this) {
    // Developer support is on only in debug builds.
    override fun getUseDeveloperSupport() = BuildConfig.DEBUG

    override fun getPackages(): List<ReactPackage> = listOf(MainReactPackage(), MainAppPackage())
  }

  override fun getReactNativeHost(): ReactNativeHost = host

  override fun onCreate() {
    super.onCreate()
    // This runs in onCreate, so clients made later through OkHttpClientProvider carry this setup,
    // as the networking test checks.
    AtlasSecureNetworking().onConfigureSecureNetworkingOkHttpClient()
  }
}
