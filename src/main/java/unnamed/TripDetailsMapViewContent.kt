/*
 * Renders a trip details screen as one full-screen box with three layers: a bottom sheet scaffold
 * holding trip and ticket content over a map, a pair of compact ticket buttons pinned top-end, and
 * a fading loading overlay. The constructor only collects inputs, and Content reads the shared
 * MutableState holders on each recomposition. The buttons write their measured height into
 * buttonsPadding, which the map reads as its top offset. Their click handlers write
 * showTicketPurchaseView and currentTicketState, which the sheet content also receives, while
 * showActivationLoading alone decides whether the overlay shows.
 */
package unnamed

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.repository.CombinedTicketsResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.appManagers.JpTicketActivationManager
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JourneyTripResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.VehiclePosition
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.tripDetails.TicketState
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Keeps no state of its own: the MutableState parameters are created by the caller, so every write
 * made here is seen wherever else those same holders are read.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class TripDetailsMapViewContent(
    private val trip: JourneyTripResponse?,
    private val showTicketPurchaseView: MutableState<Boolean>,
    private val currentTicketState: MutableState<TicketState>,
    private val onDismiss: () -> Unit,
    private val density: Density,
    private val hasTicketToPurchase: Pair<Boolean, Boolean>,
    private val scaffoldState: BottomSheetScaffoldState,
    private val jpActivationManager: JpTicketActivationManager,
    private val startLocation: String,
    private val destination: String,
    private val ticketState: TicketState,
    private val userTicketWithOffer: Pair<CombinedTicketsResult?, List<TicketTypeEntity>>,
    private val moveToActiveTicketsTab: Boolean,
    private val navController: NavHostController,
    private val onTicketActivated: (VariousTicketEntity) -> Unit,
    private val vehiclePositions: VehiclePosition?,
    private val buttonsPadding: MutableState<Dp>,
    private val showActivationLoading: MutableState<Boolean>

) {
    /**
     * As an extension on AnimatedVisibilityScope, this can only be called where such a scope is
     * the receiver, for example inside an AnimatedVisibility content block.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // Box children stack in declaration order, so the buttons draw above the map and the
        // loading overlay above both; statusBarsPadding keeps every layer below the status bar.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
        ) {
            // With a null trip the scaffold and map are skipped entirely, but the buttons and
            // loading overlay below are still composed.
            trip?.let {
                // When collapsed, the sheet shows 380 dp of its content over the map. The result
                // of BottomSheetContentLambda is invoked with the sheet's column scope as
                // receiver, and it gets the same state holders that the buttons write.
                BottomSheetScaffold(
                    sheetContent = {
                        BottomSheetContentLambda(
                            showTicketPurchaseView = showTicketPurchaseView,
                            jpActivationManager = jpActivationManager,
                            hasTicketToPurchase = hasTicketToPurchase,
                            response = it,
                            startLocation = startLocation,
                            destination = destination,
                            ticketState = ticketState,
                            currentTicketState = currentTicketState,
                            userTicketWithOffer = userTicketWithOffer,
                            moveToActiveTicketsTab = moveToActiveTicketsTab,
                            navController = navController,
                            onTicketActivated = onTicketActivated
                        )(this)
                    },
                    scaffoldState = scaffoldState,
                    sheetPeekHeight = 380.dp,
                    sheetMaxWidth = BottomSheetDefaults.SheetMaxWidth,
                    sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                    sheetContainerColor = LannovikTheme.colors.bgDrawer,
                    sheetDragHandle = `ComposableSingletons$TripDetailsMapViewKt`.lambda_1,
                    content = { paddingValues ->
                        Box(modifier = Modifier.fillMaxSize()) {
                            // topBarHeight follows the measured height of the buttons, so the map
                            // recomposes once layout writes it. Until then it uses whatever value
                            // the caller first put in buttonsPadding.
                            GoogleMapView(
                                response = it,
                                vehiclePositions = vehiclePositions,
                                topBarHeight = buttonsPadding.value,
                                modifier = Modifier.fillMaxSize()
                            )
                        }
                    }
                )
            }

            // Both handlers reset currentTicketState to NoTicket. Buy only opens the purchase
            // view, while close hides it and calls onDismiss after both writes, so the caller
            // already sees the reset values. Because onGloballyPositioned comes after padding, the
            // reported height leaves out the 16 dp margin; for example, 168 px at density 2.625
            // becomes 64 dp.
            CompactTicketButtons(
                onBuyTicketClick = {
                    showTicketPurchaseView.value = true
                    currentTicketState.value = TicketState.NoTicket
                },
                onCloseClick = {
                    showTicketPurchaseView.value = false
                    currentTicketState.value = TicketState.NoTicket
                    onDismiss()
                },
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(16.dp)
                    .onGloballyPositioned { coordinates ->
                        // The map is padded by the measured height of the buttons
                        buttonsPadding.value = with(density) { coordinates.size.height.toDp() }
                    },
                isTicketPurchaseActivated = showTicketPurchaseView.value,
                hasTicketToPurchase = hasTicketToPurchase
            )

            // Fades in and out over 300 ms each. Being the last child of the Box, it covers the
            // map and buttons while shown.
            AnimatedVisibility(
                visible = showActivationLoading.value,
                enter = fadeIn(
                    animationSpec = tween(durationMillis = 300)
                ),
                exit = fadeOut(
                    animationSpec = tween(durationMillis = 300)
                ),
                content = `ComposableSingletons$TripDetailsMapViewKt`.lambda_2
            )

        }
    }
}
