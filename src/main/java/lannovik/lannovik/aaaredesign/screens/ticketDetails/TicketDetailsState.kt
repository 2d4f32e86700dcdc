/*
 * Immutable snapshot of what the ticket details screen shows: loading and error status, the ticket
 * and the tickets activated with it, data for extending an activation, and refund info; as a data
 * class, a changed state is built with copy rather than by mutation.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.domain.model.CheckExtendActivationPossibleResult

/**
 * With no arguments every flag is false, both lists are empty and each nullable field is null, so
 * a fresh instance holds no ticket and no extension data.
 */
data class TicketDetailsState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,

    val ticketDetails: VariousTicketEntity? = null,
    val activatedWithTickets: List<VariousTicketEntity> = emptyList(),

    val isAlreadyExtended: Boolean = false,
    val extendActivationPossibleResult: CheckExtendActivationPossibleResult? = null,
    val isActivationPossible: Boolean = false,
    val isPaymentToExtendActivationPossible: Boolean = false,
    val additionalInfoBeforeExtendActivation: String? = null,
    val ticketIdsToExtendActivation: List<String> = emptyList(),
    val ticketEntityToExtendActivation: TicketTypeEntity? = null,
    val ticketToActivateEntityToExtendActivation: TicketForActivationEntity? = null,

    val refundInfo: Pair<String, String>? = null
)
