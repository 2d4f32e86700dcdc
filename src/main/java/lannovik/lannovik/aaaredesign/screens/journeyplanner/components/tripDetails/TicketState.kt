package lannovik.lannovik.aaaredesign.screens.journeyplanner.components.tripDetails

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Represents the state of ticket relevance in relation to a trip.
 *
 * This sealed class defines three possible scenarios:
 * 1. Has a valid ticket
 * 2. Ticket may not suffice for the trip
 * 3. No ticket present
 */
sealed class TicketState : Parcelable {
    /**
     * Indicates that the user has a ticket that is sufficient for the trip.
     *
     * @property ticketName The name of the ticket.
     */
    @Parcelize
    data class HasValidTicket(val ticketName: String) : TicketState()

    /**
     * Indicates that the user has a ticket, but it may not be sufficient for the entire trip duration.
     *
     * @property ticketName The name of the ticket.
     * @property remainingTime The time remaining on the ticket.
     * @property tripDuration The total duration of the trip.
     */
    @Parcelize
    data class TicketMayNotSuffice(
        val ticketName: String,
        val remainingTime: String,
        val tripDuration: String
    ) : TicketState()

    /**
     * Indicates that the user has no ticket for the trip.
     */
    @Parcelize
    object NoTicket : TicketState()
}
