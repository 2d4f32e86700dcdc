/*
 * Contract for ticket activation. onTicketActivate starts an activation from a QR code plus
 * optional ticket data and returns the launched coroutine Job, while activationEvents exposes
 * ActivationEvent states as a SharedFlow for collectors. The two mutable properties hold values
 * that persist between calls.
 */
package lannovik.lannovik.aaaredesign.appManagers

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity

interface BaseTicketActivationManager {

    val activationEvents: SharedFlow<ActivationEvent>

    var ticketToActivateForGoogleScanner : Int?

    var ticketToNavigateAfterActivation : String?

    fun onTicketActivate(
        qrCode : String,
        savedTicketId : String? = null,
        activationTicketCount: Int = 1,
        ticketForActivationEntity: TicketForActivationEntity?,
        variousTicketEntity: VariousTicketEntity?,
        isVariousTicketToActivation: Boolean = false,
        extendTicketCityId: Int? = null,
        ticketTypeId: Int? = null,
        ticketsIds: List<String>? = null
    ) : Job

}
