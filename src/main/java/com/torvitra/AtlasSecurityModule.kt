package com.torvitra

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.scottyab.rootbeer.RootBeer

/**
 * Use a React Native module to propagate down whether a device is rooted or not
 */
class AtlasSecurityModule(private val context: ReactApplicationContext,
                          private val rootBeer: RootBeer = RootBeer(context.applicationContext))
  : ReactContextBaseJavaModule(context) {
  override fun getName() = "AtlasSecurityModule"

  @ReactMethod
  fun isDeviceSecure(promise: Promise) {
    try {
      // Negated, so JS receives true for a device RootBeer does not report as rooted.
      promise.resolve(!rootBeer.isRooted)
    } catch (e: Exception) {
      // Any exception from the root checks rejects the promise with this code.
      promise.reject("Unable to check device security", e)
    }
  }
}
