package lannovik.lannovik.aaaredesign.domain.model.payment

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * Data class containing all information needed for pending payment processing
 */
data class PendingPaymentData(
    val orderId: String,
    val ticketType: Int,
    val expirationDate: String?,
    val isWalletTopUp: Boolean,
    val websocketToken: String
) {
    /**
     * Parsed once at construction, so remainingTimeSeconds and isExpired read the same value.
     */
    private val parsedExpirationDate: OffsetDateTime? = parseExpirationDate()

    /**
     * Seconds left until payment expires
     */
    val remainingTimeSeconds: Long
        get() {
            // A missing or unparseable expiration date reports 0 seconds left.
            val expirationDate = parsedExpirationDate ?: return 0L
            val now = OffsetDateTime.now()
            // Clamped so an expiry in the past reports 0, never a negative count.
            return ChronoUnit.SECONDS.between(now, expirationDate).coerceAtLeast(0)
        }

    /**
     * Check if the payment has already expired
     */
    fun isExpired(): Boolean {
        // A missing or unparseable expiration date counts as expired.
        val expirationDate = parsedExpirationDate ?: return true
        return OffsetDateTime.now().isAfter(expirationDate)
    }

    /**
     * Returns null for null, empty or unparseable input rather than throwing.
     */
    private fun parseExpirationDate(): OffsetDateTime? {
        if (expirationDate.isNullOrEmpty()) return null

        return try {
            OffsetDateTime.parse(expirationDate, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        } catch (e: Exception) {
            // Try alternate formats if parsing fails
            try {
                OffsetDateTime.parse(expirationDate)
            } catch (e2: Exception) {
                null
            }
        }
    }
}
