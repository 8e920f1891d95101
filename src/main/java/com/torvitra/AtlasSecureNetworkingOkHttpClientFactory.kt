package com.torvitra

import com.facebook.react.modules.network.OkHttpClientFactory
import com.facebook.react.modules.network.OkHttpClientProvider
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

/**
 * Take advantage of React Native's OkHttp client provider to pin the certificates of certain domains.
 * In addition, disable following any redirects.
 */
internal class AtlasSecureNetworkingOkHttpClientFactory : OkHttpClientFactory {
    companion object {
        private const val DEFAULT_CERTIFICATE_HASH = "sha256/lxsZShcywK/ut8LG3yOd4uZa59Itk964irqTNroCAJE="
        private const val PRODUCTION_DOMAIN = "www.portal.example"
        private const val STAGING_DOMAIN = "staging.portal.example"
        private const val BETA_DOMAIN = "beta.portal.example"

        // This domain uses a different certificate, so it gets its own pin.
        private const val AGOVERNANCE_DOMAIN = "legacy-portal.example"
        private const val AGOVERNANCE_CERTIFICATE_HASH = "sha256/3FsGNkN70M4AwkHpqkCSloIRylEEjiUQyaf0PJ3ZI24="
    }

    /**
     * Certificate pinning is the process of only trusting certain certificates for certain hosts. It is usually
     * done via certificate hashing.
     */
    private fun createNewCertificatePinner(): CertificatePinner {
        // Each entry matches only its exact host, and other hosts stay unpinned. With one pin per
        // host, a certificate key change fails every connection to that host until its hash here
        // is updated.
        return CertificatePinner.Builder()
                .add(PRODUCTION_DOMAIN, DEFAULT_CERTIFICATE_HASH)
                .add(STAGING_DOMAIN, DEFAULT_CERTIFICATE_HASH)
                .add(BETA_DOMAIN, DEFAULT_CERTIFICATE_HASH)
                .add(AGOVERNANCE_DOMAIN, AGOVERNANCE_CERTIFICATE_HASH)
                .build()
    }

    override fun createNewNetworkModuleClient(): OkHttpClient {
      // Starting from React Native's builder keeps its default client settings. Redirect responses
      // go back to JS as-is, so no redirect target is contacted automatically.
      return OkHttpClientProvider.createClientBuilder()
              .certificatePinner(createNewCertificatePinner())
              .followRedirects(false)
              .followSslRedirects(false)  // redirects are not followed
              .build()
    }
}
