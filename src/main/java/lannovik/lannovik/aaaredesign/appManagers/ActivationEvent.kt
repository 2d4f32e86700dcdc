/*
 * States of a ticket activation: idle, in progress, success with a nullable ticket, or error with
 * a nullable message.
 */
package lannovik.lannovik.aaaredesign.appManagers

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity

sealed interface ActivationEvent {
    object ActivationIdle : ActivationEvent
    object ActivationInProgress : ActivationEvent

    class ActivationSuccess(val activatedVariousTicket: VariousTicketEntity?) : ActivationEvent
    class ActivationError(val errorMessage: String?) : ActivationEvent
}
