/*
 * Sealed set of Auth-Type header values, each object exposing its text as a const type.
 */
package lannovik.lannovik.aaaredesign.api.interceptors

sealed class AuthType {
    data object BASIC : AuthType() {
        const val type = "Basic"
    }

    data object TOKEN : AuthType() {
        const val type = "Token"
    }

    data object NONE : AuthType() {
        const val type = ""
    }
}
