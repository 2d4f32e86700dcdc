/*
 * Immutable value pairing a phone number and udid with a logged-in flag.
 */
package lannovik.lannovik.aaaredesign.api.interceptors

data class UserData(
    val phone: String,
    val udid: String,
    val isLogged: Boolean,
)
