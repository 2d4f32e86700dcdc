/*
 * Records a bought ticket for later activation, emitting Loading first and then either Success or
 * Error. It looks up a stored ticket with the same type and city, and for stop-trip tickets also
 * the same stops and line. If one is found and areSameTickets agrees, the stored count is raised;
 * otherwise the mapped entity is inserted as a new row. Any exception from the lookup, update or
 * insert ends in a single Error.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketForActivation
import lannovik.lannovik.aaaredesign.utils.extensions.modelsExtenssions.areSameTickets

private suspend fun FlowCollector<Resource<Any>>.insertBoughtTicketForActivation(
    ticketForActivation: TicketForActivation,
    impl: TicketsRepositoryImpl
){
    emit(Resource.Loading)
    try {
        // Stop-trip tickets are also keyed by stops and line, and null stop fields are sent as
        // empty strings.
        val existing = if (ticketForActivation.isStopTripTicket()) {
            impl.ticketsDao.getTicketForActivationByIdWithStops(
                ticketId = ticketForActivation.ticketTypeId,
                cityId = ticketForActivation.cityId,
                fromStopId = ticketForActivation.fromStopId.orEmpty(),
                fromStopName = ticketForActivation.fromStopName.orEmpty(),
                toStopId = ticketForActivation.toStopId.orEmpty(),
                toStopName = ticketForActivation.toStopName.orEmpty(),
                lineId = ticketForActivation.lineId.orEmpty()
            )
        } else {
            impl.ticketsDao.getTicketForActivationById(
                ticketForActivation.ticketTypeId,
                ticketForActivation.cityId
            )
        }

        // A matching stored ticket gets its count increased instead of a new row
        if (existing != null && existing.areSameTickets(ticketForActivation)) {
            // Counts add up: a stored count of 2 plus a bought count of 3 gives 5.
            val newCount = existing.count + ticketForActivation.count
            // The branch follows the stored ticket's type, but every update key is taken from the
            // new ticket.
            if (existing.isStopTripTicket()) {
                impl.ticketsDao.updateTicketForActivationCountWithStops(
                    count = newCount,
                    cityId = ticketForActivation.cityId,
                    ticketId = ticketForActivation.ticketTypeId,
                    fromStopId = ticketForActivation.fromStopId.orEmpty(),
                    fromStopName = ticketForActivation.fromStopName.orEmpty(),
                    toStopId = ticketForActivation.toStopId.orEmpty(),
                    toStopName = ticketForActivation.toStopName.orEmpty(),
                    lineId = ticketForActivation.lineId.orEmpty()
                )
            } else {
                impl.ticketsDao.updateTicketForActivationCount(
                    newCount,
                    ticketForActivation.cityId,
                    ticketForActivation.ticketTypeId
                )
            }
        } else {
            // Reached when nothing is stored, or when the stored ticket differs according to
            // areSameTickets.
            impl.ticketsDao.insertTicketForActivation(impl.ticketForActivationMapper.asEntity(ticketForActivation))
        }
        emit(Resource.Success(Any()))
    } catch (e: Exception) {
        // A null exception message is replaced by a fixed text.
        emit(Resource.Error(e.message ?: "Error inserting activation ticket"))
    }
}
