package lannovik.lannovik.database.repository

import lannovik.lannovik.model.ticket.activation.TicketActivation
import lannovik.lannovik.model.ticket.activation.TicketsToActivationDetails
import lannovik.lannovik.model.ticket.various.VariousTicket

/**
 * Builds a non-test activation with a single entry; its uHash and validTo both come from
 * oneTimeTicket, with validTo taking validFrom.
 */
fun VariousTicket.toActivationTicket(ticketId: Int) =
    TicketActivation(
        typeTest = false,
        ticketId = ticketId,
        proofId = oneTimeTicket.typeId,
        fromStopId = fromStopId,
        toStopId = toStopId,
        fromStation = fromStopName,
        toStation = toStopName,
        ticketName = ticketName,
        ticketType = discountName,
        cityName = cityPtaName,
        cityId = cityId,
        ticketsToActivation = listOf(
            TicketsToActivationDetails(
                uHash = oneTimeTicket.uHash,
                validTo = oneTimeTicket.validFrom
            )
        )
    )
