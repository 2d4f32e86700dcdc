/*
 * Merges the bought tickets and activation tickets resources into one resource, with Loading
 * taking priority over Error and Error over Success.
 */
package lannovik.lannovik.aaaredesign.screens.home

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.data.repository.CombinedTicketsResult

fun combineBoughtTickets(
    boughtResource: Resource<List<VariousTicketEntity>>,
    activationResource: Resource<List<TicketForActivationEntity>?>
): Resource<CombinedTicketsResult> {
    // Loading from either side is checked first, so a bought Error paired with an activation
    // Loading yields Loading.
    if(boughtResource is Resource.Loading || activationResource is Resource.Loading) return Resource.Loading
    if(boughtResource is Resource.Error) return boughtResource
    if(activationResource is Resource.Error) return activationResource
    if(boughtResource is Resource.Success && activationResource is Resource.Success) {
        val bought = boughtResource.data
        // A successful but null activation list becomes empty, so the result holds a list either
        // way.
        val activation = activationResource.data.orEmpty()
        return Resource.Success(CombinedTicketsResult(bought, activation))
    }

    return Resource.Error("Unknown state")
}
