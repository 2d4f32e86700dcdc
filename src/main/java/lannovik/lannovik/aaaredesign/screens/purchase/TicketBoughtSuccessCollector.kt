/*
 * Calls onSuccess once for each Success emission; Error, loading and any other Resource values are
 * ignored without any change.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource

private class TicketBoughtSuccessCollector(
    private val onSuccess: () -> Unit,
) : FlowCollector<Resource<Boolean>> {
    override suspend fun emit(value: Resource<Boolean>) {
        if (value is Resource.Success) onSuccess()
    }
}
