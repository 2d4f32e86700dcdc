/*
 * Acts as an OkHttp Authenticator that retries a rejected request with a Bearer token from
 * JourneyPlannerTokenManager, fetching a new token from AppApiService when the stored one was
 * already tried. A mutex serializes concurrent calls, so requests that wait behind a refresh
 * reload storage and reuse the saved token. Returning null gives up, and OkHttp then delivers the
 * original response.
 */
package lannovik.lannovik.aaaredesign.api

import dagger.Lazy
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import lannovik.lannovik.aaaredesign.api.services.AppApiService
import lannovik.lannovik.aaaredesign.appManagers.JourneyPlannerTokenManager

class JourneyPlannerTokenAuthenticator(
    private val tokenManager: JourneyPlannerTokenManager,
    private val authService: Lazy<AppApiService>
) : Authenticator {

    /**
     * Held across both the storage check and the network refresh, so only one refresh runs at a
     * time.
     */
    private val mutex = Mutex()

    override fun authenticate(route: Route?, response: Response): Request? {
        // Prevent infinite retry loop (check how many times this response was already retried)
        if (responseCount(response) >= 2) return null

        // runBlocking ties up the OkHttp thread until the lock is free and any refresh has
        // finished.
        return runBlocking {
            mutex.withLock {

                // Load token from storage
                tokenManager.loadFromStorage()

                // Check token validity
                if (tokenManager.isTokenValid() &&
                    response.request.header("Authorization") != "Bearer ${tokenManager.getToken()}") {
                    // A valid token that differs from the one sent was likely saved by another
                    // call, so the request is retried without a refresh.
                    return@withLock retryWithToken(response, tokenManager.getToken()!!)
                }

                // Fetch new token
                try {
                    val authResponse = authService.get().getJourneyPlannerToken()
                    // A non-2xx reply, or a body without success and a token, ends the attempt
                    // with no retry.
                    if (!authResponse.isSuccessful) return@withLock null

                    val body = authResponse.body()
                    if (body?.isSuccess == true && body.data?.token != null) {
                        val newToken = body.data ?: return@withLock null
                        tokenManager.saveToken(newToken)
                        return@withLock retryWithToken(response, newToken.token)
                    }

                    return@withLock null

                } catch (e: Exception) {
                    // Any exception, including network failures, also ends authentication.
                    return@withLock null
                }
            }
        }
    }

    private fun retryWithToken(response: Response, token: String?): Request {
        return response.request.newBuilder()
            .header("Authorization", "Bearer $token")
            .build()
    }

    /**
     * The first response counts as 1; a failed retry has a prior response and counts 2, so each
     * request gets at most one retry.
     */
    private fun responseCount(response: Response): Int {
        var count = 1
        var prior = response.priorResponse
        while (prior != null) {
            count++
            prior = prior.priorResponse
        }
        return count
    }
}
