/*
 * Switches a bottom sheet between a trip details view and a ticket purchase view, animating the
 * change with a horizontal slide and fade. The boolean in showTicketPurchaseView drives the
 * switch. The same MutableState, together with currentTicketState and the other fields, is handed
 * to SheetContentLambda, which draws the view for each state AnimatedContent is showing. The child
 * views write that flag themselves: the buy button sets it to true and back sets it to false. So
 * flipping it recomposes this lambda and starts the transition.
 */
package unnamed

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.repository.CombinedTicketsResult
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.appManagers.JpTicketActivationManager
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JourneyTripResponse
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.tripDetails.TicketState

/**
 * All constructor values are only stored and forwarded unchanged to SheetContentLambda; the class
 * keeps no state of its own.
 */
class BottomSheetContentLambda(
    private val showTicketPurchaseView: MutableState<Boolean>,
    private val jpActivationManager: JpTicketActivationManager,
    private val hasTicketToPurchase: Pair<Boolean, Boolean>,
    private val response: JourneyTripResponse,
    private val startLocation: String,
    private val destination: String,
    private val ticketState: TicketState,
    private val currentTicketState: MutableState<TicketState>,
    private val userTicketWithOffer: Pair<CombinedTicketsResult?, List<TicketTypeEntity>>,
    private val moveToActiveTicketsTab: Boolean,
    private val navController: NavHostController,
    private val onTicketActivated: (VariousTicketEntity) -> Unit
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Reading .value during composition subscribes this composable to the state, so any write
        // from a child view recomposes it and retargets AnimatedContent.
        val showTicketPurchase = showTicketPurchaseView.value

        // Each content slot receives its own targetState. During the 400 ms transition the
        // outgoing and incoming views therefore both exist, each built from its slot's boolean
        // rather than the live flag.
        AnimatedContent(
            targetState = showTicketPurchase,
            label = "sheet_content_transition",
            transitionSpec = {
                if (targetState) {
                    // Sliding into ticket purchase
                    slideInHorizontally(
                        animationSpec = tween(400),
                        initialOffsetX = { fullWidth -> fullWidth }
                    ) + fadeIn(animationSpec = tween(400)) togetherWith
                            // Forward case: the purchase view enters from +fullWidth (for example
                            // +1080 px on a 1080 px wide sheet) while the details view leaves
                            // toward -fullWidth. Both fade over the same 400 ms in parallel.
                            slideOutHorizontally(
                                animationSpec = tween(400),
                                targetOffsetX = { fullWidth -> -fullWidth }
                            ) + fadeOut(animationSpec = tween(400))
                } else {
                    // Sliding back to trip details
                    slideInHorizontally(
                        animationSpec = tween(400),
                        initialOffsetX = { fullWidth -> -fullWidth }
                    ) + fadeIn(animationSpec = tween(400)) togetherWith
                            // Backward case mirrors the forward one: details return from the left
                            // and purchase exits right. SizeTransform(clip = false) lets content
                            // draw outside the bounds while the sheet resizes between the two
                            // views.
                            slideOutHorizontally(
                                animationSpec = tween(400),
                                targetOffsetX = { fullWidth -> fullWidth }
                            ) + fadeOut(animationSpec = tween(400))
                }.using(
                    sizeTransform = SizeTransform(clip = false)
                )
            }
        ) { targetState ->
            SheetContentLambda(
                jpActivationManager,
                hasTicketToPurchase,
                response,
                startLocation,
                destination,
                ticketState,
                showTicketPurchaseView,
                currentTicketState,
                userTicketWithOffer,
                moveToActiveTicketsTab,
                navController,
                onTicketActivated
            )(this,targetState)

        }
    }

}
