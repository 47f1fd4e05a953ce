/*
 * Fixed development settings: never production, mobile commerce enabled, version 1.0.0.
 */
package com.torvifen.mc.sources.settings

import javax.inject.Inject

class SettingsSource @Inject constructor() : ISettingsSource {
    override fun isProd() = false
    override val isMobileCommerce = true
    /**
     * Read from a JVM system property on every access, with a local address as the default.
     */
    override val baseUrl: String get() = System.getProperty("backend.url", "http://127.0.0.1:8089/")
    override val tsPayBaseUrl: String get() = System.getProperty("tspay.url", "http://127.0.0.1:8090/")
    override val appVersion = "1.0.0"
}
