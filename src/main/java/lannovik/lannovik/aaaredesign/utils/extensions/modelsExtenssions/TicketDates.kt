/*
 * Carries the four nullable date strings that ticketDetailsState reads from either ticket kind.
 */
package lannovik.lannovik.aaaredesign.utils.extensions.modelsExtenssions

data class TicketDates(
    val validFrom: String?,
    val validTill: String?,
    val activeFrom: String?,
    val activeTill: String?
)
