/*
 * Keeps the journey planner auth token and its expiry time in memory and mirrors both to
 * AppDataStore. saveToken parses the server expiry, caches both values and persists them under a
 * mutex. loadFromStorage restores them, and getToken returns the token only while the current time
 * is before the expiry.
 */
package lannovik.lannovik.aaaredesign.appManagers

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JoruneyPlannerToken

class JourneyPlannerTokenManager(private val appDataStore: AppDataStore) {
    /**
     * Both fields are volatile because isTokenValid and getToken read them without taking the
     * mutex.
     */
    @Volatile private var cachedToken: String? = null
    @Volatile private var tokenExpiryTime: Long = 0L
    private val mutex = Mutex()

    fun isTokenValid(): Boolean =
        cachedToken != null && System.currentTimeMillis() < tokenExpiryTime

    fun getToken(): String? = if (isTokenValid()) cachedToken else null

    suspend fun saveToken(tokenData: JoruneyPlannerToken) {
        mutex.withLock {
            cachedToken = tokenData.token
            tokenExpiryTime = parseExpiry(tokenData.tokenExpirationDate)

           appDataStore.saveAuthJourneyPlannerToken(token = tokenData.token)
           appDataStore.saveAuthJourneyPlannerTokenExpiry(expiry = tokenExpiryTime)
        }
    }

    suspend fun loadFromStorage() {
        cachedToken = appDataStore.getAuthJourneyPlannerToken()
        tokenExpiryTime = appDataStore.getAuthJourneyPlannerTokenExpiry()
    }

    /**
     * Clears only the in-memory values; the stored token stays, so a later loadFromStorage brings
     * it back.
     */
    fun clearToken() {
        cachedToken = null
        tokenExpiryTime = 0L
    }

    // Trims fractional seconds to milliseconds and expires the token 30 s early;
    // unparsable dates fall back to 55 minutes from now.
    private fun parseExpiry(utcExpiredAt: String): Long =
        try {
            // A trailing +00:00 is rewritten to +0000 so the Z pattern accepts it. If parse
            // returns null, the expiry becomes -30000, so the token is never valid.
            utcExpiredAt
                .replace(Regex("(\\.\\d{3})\\d+"), "$1")
                .replace(Regex("\\+00:00$"), "+0000")
                .let { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(it)?.time ?: 0L }
                .minus(30_000)
        } catch (e: Exception) {
            System.currentTimeMillis() + 55 * 60 * 1_000L
        }
}
