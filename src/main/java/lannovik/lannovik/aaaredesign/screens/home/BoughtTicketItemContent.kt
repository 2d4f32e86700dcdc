/*
 * Renders one bought ticket as a lazy-list item. Each item pairs a ticket entity with a list of
 * related entities, and the first element of that list supplies the activeTill timestamp. That
 * timestamp and the ticket's activation flags choose the card style and decide whether the card is
 * enabled. The click handler and BaseTicketView share the "ticket<id>" key and the
 * shared-transition scope, so both ends of the shared-element transition match.
 */
package lannovik.lannovik.aaaredesign.screens.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import kotlin.Pair
import lannovik.lannovik.aaaredesign.components.views.tickets.BaseTicketView
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.models.tickets.BoughtTicketItemToActivate
import lannovik.lannovik.aaaredesign.models.tickets.BoughtTicketItemWithValidity
import lannovik.lannovik.aaaredesign.models.tickets.BoughtTicketItemWithValidityAfterActivation

@OptIn(ExperimentalSharedTransitionApi::class)
class BoughtTicketItemContent(
    private val items: List<Pair<VariousTicketEntity, List<VariousTicketEntity>>>,
    private val navController: NavHostController,
    private val ignoreTicketRefresh: MutableState<Boolean>,
    private val sharedTransitionScope: SharedTransitionScope,
    private val animatedVisibilityScope: AnimatedVisibilityScope
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Shared-element key; for example, id 42 gives "ticket42".
        val name = "ticket${item.first.id}"
        val str = DateTimeFormatter.ISO_OFFSET_DATE_TIME

        // item.second must not be empty, because first() throws otherwise. Any exception while
        // parsing, such as from a malformed string, yields null.
        val activeTillParsed = remember(item.second.first().activeTill) {
            try {
                OffsetDateTime.parse(item.second.first().activeTill, str)
            } catch (e: Exception) {
                null
            }
        }
        // The one-time ticket's flag is used first, then the periodical one's, and the value is
        // true when neither gives one. For example, no one-time ticket and a periodical ticket
        // with multiple activation gives false.
        val hasSingleActivation = item.first.oneTimeTicket?.hasMultipleActivation?.not()
            ?: item.first.periodicalTicket?.hasMultipleActivation?.not() ?: true

        // A timestamp that did not parse counts as not expired, so that card stays enabled.
        val isExpired = activeTillParsed?.isBefore(OffsetDateTime.now()) ?: false
        val itemToClose = remember(
            ignoreTicketRefresh,
            sharedTransitionScope,
            navController,
            name,
            item
        ) {
            HomeScreenTicketClickHandler(
                sharedTransitionScope,
                navController,
                name,
                item,
                ignoreTicketRefresh
            )
        }
        // Only a null activeTill gives the to-activate style, because a null string never parses.
        // Any other value, even one that is past or malformed, gives validity-after-activation for
        // multiple activation and plain validity otherwise.
        val ticketType =
            if (activeTillParsed?.isBefore(OffsetDateTime.now()) != false && item.second.first().activeTill == null) BoughtTicketItemToActivate() else if (!hasSingleActivation) BoughtTicketItemWithValidityAfterActivation() else BoughtTicketItemWithValidity()

        Box(Modifier.padding(horizontal = 24.dp), Alignment.TopStart) {
            BaseTicketView(
                style = ticketType,
                singleVariousTicketEntity = item.first,
                variousTicketEntities = item.second,
                enabled = !isExpired,
                controller = navController,
                onVariousTicketClick = itemToClose,
                sharedKey = name,
                sharedTransitionScope = sharedTransitionScope,
                animatedContentScope = animatedVisibilityScope
            )
        }
    }

}
