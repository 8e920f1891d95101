/*
 * Under Robolectric with the app started, checks that a client built the way React Native's
 * networking module builds it refuses redirects and carries per-host certificate pins.
 */
package com.torvitra

import com.facebook.react.modules.network.OkHttpClientProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AtlasSecureNetworkingTest {
  /** The started app's clients, made as the Networking module makes them, pin the portal hosts. */
  @Test
  fun startedAppClientsPinPortalHostsAndFollowNoRedirects() {
    val client = OkHttpClientProvider.createClient()
    assertFalse(client.followRedirects)
    assertFalse(client.followSslRedirects)
    // Maps a hostname to the string form of each pin whose pattern matches it, so each assertion
    // compares the exact list in order.
    val pins = { host: String -> client.certificatePinner.pins.filter { it.matchesHostname(host) }.map { "$it" } }
    val default = listOf("sha256/lxsZShcywK/ut8LG3yOd4uZa59Itk964irqTNroCAJE=")
    for (host in listOf("www.portal.example", "staging.portal.example", "beta.portal.example")) {
      assertEquals(host, default, pins(host))
    }
    // The legacy host matches one pin of its own, not the default one.
    assertEquals(listOf("sha256/3FsGNkN70M4AwkHpqkCSloIRylEEjiUQyaf0PJ3ZI24="), pins("legacy-portal.example"))
    // The bare parent domain matches no pin, so the patterns cover only the named subdomains.
    assertEquals(emptyList<String>(), pins("portal.example"))
  }
}
