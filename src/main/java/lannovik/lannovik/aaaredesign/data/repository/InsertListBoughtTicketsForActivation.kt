/*
 * A private suspend extension on a Resource collector that takes no arguments.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource

private suspend fun FlowCollector<Resource<Any>>.insertListBoughtTicketsForActivation() {
    TODO("Not yet implemented")
}
