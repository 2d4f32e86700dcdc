package lannovik.lannovik.aaaredesign.utils.timeUtils

import java.time.LocalDateTime

/**
 * Interface for providing time with network synchronization capabilities
 */
interface TimeProvider {
    /**
     * Returns the current time in milliseconds, synchronized with network time if available
     */
    fun getCurrentTimeMillis(): Long
    
    /**
     * Returns the current time as LocalDateTime, synchronized with network time if available
     */
    fun getCurrentTime(): LocalDateTime
    
    /**
     * Checks if the time is available from network sources
     */
    fun isNetworkTimeAvailable(): Boolean

    /**
     * Process-wide holder. Calls go to DefaultTimeProvider until setInstance replaces it; after
     * that, every call goes to the new provider.
     */
    companion object {
        private var instance: TimeProvider = DefaultTimeProvider()

        fun setInstance(provider: TimeProvider) {
            instance = provider
        }

        fun getCurrentTime(): LocalDateTime = instance.getCurrentTime()

        fun getCurrentTimeMillis(): Long = instance.getCurrentTimeMillis()

        fun isNetworkTimeAvailable(): Boolean = instance.isNetworkTimeAvailable()
    }
}
