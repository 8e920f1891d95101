package com.torvitra

import com.facebook.react.modules.network.OkHttpClientProvider

/**
 * Set up secure communications for the network requests made through React Native's OkHttp client provider
 * by installing a client factory with certificate pinning and redirects disabled.
 */

class AtlasSecureNetworking {
  /**
   * Clients created through React Native's provider after this call use the pinned,
   * non-redirecting factory.
   */
  fun onConfigureSecureNetworkingOkHttpClient() {
    OkHttpClientProvider.setOkHttpClientFactory(AtlasSecureNetworkingOkHttpClientFactory())  // httpClient with pinned certificate
  }
}
