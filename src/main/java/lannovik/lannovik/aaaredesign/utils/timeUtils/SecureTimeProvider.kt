/*
 * Supplies current time by adding an offset learned from a NetworkTimeClient to the device clock,
 * and keeps that offset and the last sync point in SharedPreferences across restarts. While
 * connected, each read returns system time plus the current offset and starts a background sync on
 * the injected IO scope. That sync updates the offset only later, so each returned value rests on
 * the previous sync. Offline, a sync no older than five minutes is extrapolated; otherwise raw
 * system time is returned. Reads and sync updates share timeLock.
 */
package lannovik.lannovik.aaaredesign.utils.timeUtils

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import lannovik.lannovik.aaaredesign.di.IoCoroutineScope

class SecureTimeProvider(
    private val networkTimeClient: NetworkTimeClient,
    private val preferences: SharedPreferences,
    private val context: Context,
    @IoCoroutineScope private val coroutineScope: CoroutineScope
) : TimeProvider {
    
    companion object {
        private const val PREF_LAST_NETWORK_TIME = "last_network_time"
        private const val PREF_LAST_SYSTEM_TIME = "last_system_time"
        private const val PREF_NETWORK_OFFSET = "network_offset"
        private const val MAX_TIME_DRIFT_MS = 5 * 60 * 1000 // 5 minutes in milliseconds
    }
    
    private var lastKnownNetworkTime: Long = 0L
    private var lastKnownSystemTime: Long = 0L
    /**
     * Network time minus system time at the last sync. For example, network 1000500 and system
     * 1000000 give 500, which is added to every connected read.
     */
    private var networkTimeOffset: Long = 0L
    private val timeLock = Any()
    
    init {
        // Restores the last sync so the offset and the offline estimate work before any new
        // network reply arrives.
        loadStoredTimeData()
    }
    
    override fun getCurrentTime(): LocalDateTime {
        return Instant.ofEpochMilli(getCurrentTimeMillis())
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()
    }
    
    override fun getCurrentTimeMillis(): Long {
        return synchronized(timeLock) { if (isNetworkTimeAvailable()) {
            // If network is available, update our stored values and use system time adjusted by offset
            updateNetworkTime()
            System.currentTimeMillis() + networkTimeOffset
        } else if (hasReliableStoredTime()) {
            // If network is not available but we have a reliable stored time,
            // calculate current time based on stored time and elapsed system time
            val elapsedSinceLastCheck = System.currentTimeMillis() - lastKnownSystemTime
            // Example: a sync recorded network 5000000 at system 4999000. At system 5120000 the
            // elapsed time is 121000 and the result is 5121000.
            lastKnownNetworkTime + elapsedSinceLastCheck
        } else {
            // No reliable time information available
            System.currentTimeMillis()
        } }
    }
    
    override fun isNetworkTimeAvailable(): Boolean {
        return try {
            val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
            // Only the active network's connected flag is checked, not whether the NTP server can
            // be reached, so this can be true while the sync fails.
            connectivityManager?.activeNetworkInfo?.isConnected == true
        } catch (e: Exception) {
            false
        }
    }
    
    private fun updateNetworkTime() {
        try {
            // launch returns at once, so the caller releases timeLock before this body later takes
            // the same lock itself.
            coroutineScope.launch {
                val networkTime = networkTimeClient.getCurrentTime()
                val systemTime = System.currentTimeMillis()
                
                // 0 means the network time request failed
                if (networkTime > 0) synchronized(timeLock) {
                    // The offset and both timestamps are written together under the lock, so a
                    // reader never mixes values from two different syncs.
                    networkTimeOffset = networkTime - systemTime
                    lastKnownNetworkTime = networkTime
                    lastKnownSystemTime = systemTime
                    saveTimeData()
                }
            }
        } catch (e: Exception) {
        }
    }
    
    private fun hasReliableStoredTime(): Boolean {
        val currentSystemTime = System.currentTimeMillis()
        val timeSinceLastCheck = currentSystemTime - lastKnownSystemTime
        // A five-minute window. If lastKnownSystemTime was 180000 ms ago this is true; at 300000
        // ms or more, or with no stored sync (0), it is false.
        return lastKnownNetworkTime > 0 && timeSinceLastCheck < MAX_TIME_DRIFT_MS
    }
    
    private fun loadStoredTimeData() {
        // Missing keys read as 0, which hasReliableStoredTime treats as no sync.
        lastKnownNetworkTime = preferences.getLong(PREF_LAST_NETWORK_TIME, 0L)
        lastKnownSystemTime = preferences.getLong(PREF_LAST_SYSTEM_TIME, 0L)
        networkTimeOffset = preferences.getLong(PREF_NETWORK_OFFSET, 0L)
    }
    
    private fun saveTimeData() {
        // apply writes to disk asynchronously, so this call inside timeLock does not block on
        // storage.
        preferences.edit()
            .putLong(PREF_LAST_NETWORK_TIME, lastKnownNetworkTime)
            .putLong(PREF_LAST_SYSTEM_TIME, lastKnownSystemTime)
            .putLong(PREF_NETWORK_OFFSET, networkTimeOffset)
            .apply()
    }
}
