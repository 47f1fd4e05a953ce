/*
 * Exposes environment settings: the production flag, the backend and TsPay base URLs, and the app
 * version.
 */
package com.torvifen.mc.sources.settings

interface ISettingsSource {
    fun isProd(): Boolean
    val isMobileCommerce: Boolean
    val baseUrl: String
    val tsPayBaseUrl: String
    val appVersion: String
}
