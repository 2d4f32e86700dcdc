/*
 * Returns every OkHttp response unchanged, but when the server answers 401 it asks the session
 * manager to log the user out. Paths containing one of the listed fragments are exempt, so a 401
 * from negotiation, user-link, topic or notification calls leaves the session alone. The logout is
 * launched on the injected IO scope, so intercept never waits for it.
 */
package lannovik.lannovik.aaaredesign.api.interceptors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Response
import lannovik.lannovik.aaaredesign.appManagers.SessionManager
import lannovik.lannovik.aaaredesign.di.IoCoroutineScope

class UnauthorizedCheckerInterceptor(
    @IoCoroutineScope val coroutineScope: CoroutineScope,
    private val sessionManager: SessionManager,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder = original.newBuilder()
        val request = builder.build()
        // The URL comes from a rebuilt copy of the original request, so it matches what
        // chain.proceed sends.
        val url = request.url
        val response = chain.proceed(original)

        // A 401 logs the user out, except on endpoints where it is expected
        if(response.code == 401) {
            if(!url.encodedPath.contains("api/negotiate") &&
                !url.encodedPath.contains("api/negotiate-user-links") &&
                !url.encodedPath.contains("users/topics") &&
                !url.encodedPath.contains("203.0.113.25") &&
                !url.encodedPath.contains("/notifications")
                ) {
                    // Fire-and-forget: the caller may receive the 401 response before the logout
                    // event has been emitted.
                    coroutineScope.launch(Dispatchers.IO) {
                        sessionManager.emitLogoutEvent()
                    }
            }
        }
        return response
    }

}
