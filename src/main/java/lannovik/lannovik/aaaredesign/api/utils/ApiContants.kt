/*
 * Shared constants; AUTH_TYPE_HEADER names the header UserService sets per request.
 */
package lannovik.lannovik.aaaredesign.api.utils

const val AUTH_TYPE_HEADER = "Auth-Type"
const val INVALID_STOPS_VERSION_CODE = 1
