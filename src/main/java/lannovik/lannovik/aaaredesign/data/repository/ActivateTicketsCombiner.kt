/*
 * Merges two Resource inputs, one holding VariousTicketEntity lists and one holding
 * TicketForActivationEntity lists, into a single Resource of CombinedTicketsResult. Loading takes
 * precedence over Error, and Success is produced only when both inputs succeed.
 */
package lannovik.lannovik.aaaredesign.data.repository

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity

class ActivateTicketsCombiner {
    suspend operator fun invoke(
        activator: Resource<List<VariousTicketEntity>>,
        short: Resource<List<TicketForActivationEntity>>
    ): Resource<CombinedTicketsResult> {
        // 1. Overall Loading State
        if (activator is Resource.Loading || short is Resource.Loading) {
            return Resource.Loading
        }

        // 2. Any Error State
        if (activator is Resource.Error) return activator
        if (short is Resource.Error) return short

        // 3. All Success
        if (activator is Resource.Success && short is Resource.Success) {
            return Resource.Success(
                CombinedTicketsResult(
                    data_activator = activator.data,
                    data_short = short.data
                )
            )
        }

        return Resource.Error("Unknown state")
    }
}
