/*
 * Returns a Retrofit response's parsed error message, or an empty string when it is null.
 */
package lannovik.lannovik.aaaredesign.data.repository

import retrofit2.Response
import lannovik.lannovik.aaaredesign.api.handleErrorResponseMessage

fun updateUserProfilesErrorMessage(response: Response<*>) = response.handleErrorResponseMessage() ?: ""
