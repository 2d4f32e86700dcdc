/*
 * Provides TimeProvider values from the device clock and always reports network time as available.
 */
package lannovik.lannovik.aaaredesign.utils.timeUtils

import java.time.LocalDateTime

class DefaultTimeProvider : TimeProvider {
    override fun getCurrentTime(): LocalDateTime {
        return LocalDateTime.now()
    }

    override fun getCurrentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun isNetworkTimeAvailable(): Boolean {
        return true
    }
}
