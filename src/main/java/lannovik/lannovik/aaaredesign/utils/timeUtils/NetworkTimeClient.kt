/*
 * Abstracts a suspending source of network time in epoch milliseconds.
 */
package lannovik.lannovik.aaaredesign.utils.timeUtils

interface NetworkTimeClient {
    suspend fun getCurrentTime(): Long
}
