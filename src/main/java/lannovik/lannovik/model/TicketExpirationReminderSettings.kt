/*
 * Holds reminder settings; with no SerializedName annotations, Gson uses the Kotlin property names
 * as keys.
 */
package lannovik.lannovik.model

data class TicketExpirationReminderSettings (
        val notShowAgain: Boolean = false,
        val nextShowUpTime: String? = null
)
