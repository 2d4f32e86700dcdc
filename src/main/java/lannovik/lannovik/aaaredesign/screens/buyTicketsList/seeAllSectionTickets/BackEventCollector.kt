package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets

import androidx.activity.BackEventCompat
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds no state, so one shared instance can serve every collection.
 */
internal object BackEventCollector : FlowCollector<BackEventCompat> {
    // Back gesture progress events are consumed without any effect.
    override suspend fun emit(value: BackEventCompat) {
    }
}
