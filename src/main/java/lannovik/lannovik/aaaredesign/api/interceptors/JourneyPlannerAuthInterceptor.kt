/*
 * Attaches the journey planner bearer token from JourneyPlannerTokenManager to every request
 * except the token endpoint itself.
 */
package lannovik.lannovik.aaaredesign.api.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import lannovik.lannovik.aaaredesign.appManagers.JourneyPlannerTokenManager

class JourneyPlannerAuthInterceptor(
    private val tokenManager: JourneyPlannerTokenManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Token requests pass through untouched, so fetching a token never depends on already
        // having one.
        if (request.url.encodedPath.contains("/api/token")) {
            return chain.proceed(request)
        }

        // A null token leaves the request unchanged. Otherwise header() replaces any existing
        // Authorization value with "Bearer <token>".
        tokenManager.getToken()?.let { token ->
            request =
                request.newBuilder()
                    .header(AUTH, "$BEARER $token")
                    .build()
        }
        return chain.proceed(request)
    }

    companion object {
        const val AUTH = "Authorization"
        const val BEARER = "Bearer"
    }
}
