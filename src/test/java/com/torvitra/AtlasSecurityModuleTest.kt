/*
 * Runs AtlasSecurityModule two ways: through the started app's React packages against a real
 * RootBeer, and directly with a RootBeer subclass whose root check is scripted. Each case checks
 * what isDeviceSecure hands to a mocked Promise.
 */
package com.torvitra

import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.scottyab.rootbeer.RootBeer
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.mock
import org.mockito.Mockito.verify
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AtlasSecurityModuleTest {
  private val app = RuntimeEnvironment.getApplication()

  /** JS reaches the module through the started app's packages; it answers what RootBeer finds. */
  @Test
  fun startedAppModuleResolvesWhetherRootBeerFindsNoRoot() {
    // getPackages is protected on ReactNativeHost, so reflection with isAccessible set is used to
    // read the host's package list.
    val getPackages = ReactNativeHost::class.java.getDeclaredMethod("getPackages").apply { isAccessible = true }
    val packages = getPackages.invoke((app as ReactApplication).reactNativeHost) as List<*>
    // single() fails the test if MainAppPackage is missing or listed twice, and the module is
    // picked by the name JS uses.
    val module = packages.filterIsInstance<MainAppPackage>().single()
      .createNativeModules(ReactApplicationContext(app)).single { it.name == "AtlasSecurityModule" }
    val promise = mock(Promise::class.java)
    (module as AtlasSecurityModule).isDeviceSecure(promise)
    // The expected value comes from a real RootBeer on the same app, so the test passes whether or
    // not the environment looks rooted.
    verify(promise).resolve(!RootBeer(app).isRooted)
  }

  /** Rooted resolves false, not rooted true, and a failing check rejects with its exception. */
  @Test
  fun resolvesNegatedRootCheckAndRejectsWhenItThrows() {
    verify(secure { true }).resolve(false)
    verify(secure { false }).resolve(true)
    val error = IllegalStateException("check failed")
    verify(secure { throw error }).reject("Unable to check device security", error)
  }

  /**
   * Builds the module with an anonymous RootBeer whose isRooted runs the given lambda, calls
   * isDeviceSecure once and returns the mock for verify. A throwing lambda drives the reject path.
   */
  private fun secure(rooted: () -> Boolean): Promise = mock(Promise::class.java).also {
    AtlasSecurityModule(ReactApplicationContext(app), object : RootBeer(app) {
      override fun isRooted() = rooted()
    }).isDeviceSecure(it)
  }
}
