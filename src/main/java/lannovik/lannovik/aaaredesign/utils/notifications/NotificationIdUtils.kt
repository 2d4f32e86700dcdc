/*
 * Hands out notification IDs from one shared AtomicInteger, starting at 1 and increasing by one
 * per call.
 */
package lannovik.lannovik.aaaredesign.utils.notifications

import java.util.concurrent.atomic.AtomicInteger

object NotificationIdUtils {
    private val id = AtomicInteger(0)

    fun getID(): Int {
        return id.incrementAndGet()
    }
}
