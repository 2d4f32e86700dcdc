/*
 * Adds authorization to outgoing OkHttp requests, choosing the scheme from the caller's Auth-Type
 * header and the stored user data. Websocket negotiate paths pass through unchanged. Other
 * requests read user_phone and user_uid from the DataStore, then get a signed token through
 * addTokenToHeader, a basic header through addBasicHeader, or no credentials. addTokenToHeader
 * falls back to addBasicHeader whenever no token can be made, so a logged-in request that does not
 * opt out always has an Authorization header added.
 */
package lannovik.lannovik.aaaredesign.api.interceptors

import androidx.datastore.preferences.core.stringPreferencesKey
import java.security.PrivateKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import lannovik.lannovik.aaaredesign.api.AuthenticationHeaderProvider
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.utils.keys.AuthenticationKeysProvider
import lannovik.lannovik.utils.Constants

class AuthenticationHeaderInterceptor(
    val appDataStore: AppDataStore,
    val keysProvider: AuthenticationKeysProvider
) : Interceptor {
    companion object {
        private const val AUTHORIZATION = "Authorization"
        private const val EMPTY_STRING = ""
    }

    private val logger: Logger = LoggerFactory.getLogger(AuthenticationHeaderInterceptor::class.java)

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // requestBuilder is copied from the original request, so every header the caller set,
        // Auth-Type included, starts out in the outgoing copy.
        val requestBuilder = request.newBuilder()
        request = request.newBuilder().build()
        val url = request.url
        // Negotiate paths skip the DataStore read and keep their Auth-Type header, since it is
        // only removed in the else branch.
        if ((
                url.encodedPath.contains("api/negotiate") ||
                    url.encodedPath.contains("api/negotiate-user-links")
                )
        ) {
            logger.info("ZBN interceptor: ${url.encodedPath} for websocket")
            return chain.proceed(requestBuilder.build())
        } else {
            logger.info("ZBN interceptor continuer: ${url.encodedPath}")
            val userData =
                runBlocking {
                    appDataStore.dataStore.data.map { data ->
                        val phone = data[stringPreferencesKey("user_phone")] ?: ""
                        val udid = data[stringPreferencesKey("user_uid")] ?: ""
                        // isLogged and phone both come from user_phone, so a missing key means the
                        // user is treated as logged out.
                        val isLogged = !data[stringPreferencesKey("user_phone")].isNullOrEmpty()
                        UserData(phone, udid, isLogged)
                    }.first()
                }
            if (userData.isLogged && userData.phone.isNotEmpty()) {
                // Read from chain.request(), the untouched original. An absent header yields null,
                // which matches neither NONE nor TOKEN and so ends in basic auth.
                val authType = chain.request().header("Auth-Type")
                // Auth-Type only instructs this interceptor, so it is stripped before the request
                // is sent.
                requestBuilder.removeHeader("Auth-Type")
                if (authType == AuthType.NONE.type) {
                    // Opted-out .json requests lose any Authorization header, while other
                    // opted-out requests get one whose value is EMPTY_STRING.
                    if (url.encodedPath.contains(".json")) {
                        requestBuilder.removeHeader(Constants.AUTHORIZATION)
                    } else {
                        requestBuilder.addHeader(Constants.AUTHORIZATION, EMPTY_STRING)
                    }

                    return chain.proceed(requestBuilder.build())
                } else if (keysProvider.isPrivateKeySaved() && authType == AuthType.TOKEN.type) {
                    addTokenToHeader(requestBuilder, userData.phone, userData.udid)
                } else {
                    addBasicHeader(requestBuilder, userData.phone, userData.udid)
                }
            } else {
                // Logged-out users get the header with a fixed literal value instead of
                // credentials.
                requestBuilder.addHeader("Authorization", "")
            }
            return chain.proceed(requestBuilder.build())
        }
    }

    /**
     * Signs phone and udid with the stored private key. A missing key or a blank token drops to
     * addBasicHeader, so a header is still added.
     */
    private fun addTokenToHeader(
        requestBuilder: Request.Builder,
        phone: String,
        udid: String
    ) {
        keysProvider.getPrivateKey()?.let { privateKey: PrivateKey ->
            val token = AuthenticationHeaderProvider.getAuthorizationHeaderToken(privateKey, phone, udid)
            if (token.isEmpty() || token.isBlank()) {
                addBasicHeader(requestBuilder, phone, udid)
                return
            }
            requestBuilder.addHeader(Constants.AUTHORIZATION, token)
        } ?: addBasicHeader(requestBuilder, phone, udid)
    }

    private fun addBasicHeader(
        requestBuilder: Request.Builder,
        phone: String,
        udid: String
    ) {
        requestBuilder.addHeader(
            Constants.AUTHORIZATION,
            AuthenticationHeaderProvider.getAuthorizationHeaderBasic(phone, udid)
        )
    }
}
