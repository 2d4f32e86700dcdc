/* Stand-in for the consent SDK (no registry serves it): which consent layer (CMP id, domain, language, app). */
package net.norrorel.cm_sdk_android_v3

data class UrlConfig(val id: String, val domain: String, val language: String, val appName: String)
