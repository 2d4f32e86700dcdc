/*
 * Composes the purchase screen inside a ConstraintLayout scope: a bottom-sheet scaffold that holds
 * the top bar and sheet content, and a button column pinned to the parent's bottom. Each call
 * marks contentTracker, so a measure policy that reads it measures again, then recreates the refs
 * and emits both children. Most of the MutableState holders are only passed on to
 * BottomSheetContent, TopBarContent and PurchaseButtonAction, so those composables share state
 * through them. The button's measured height is written back into bottomButtonHeight, which the
 * sheet content also receives.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavHostController
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.appManagers.PurchaseManager
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.constants.enums.PurchaseTicketType
import lannovik.lannovik.aaaredesign.constants.enums.isTicketToActivationAfterPurchase
import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.utils.enumCityIdToAppCity

/**
 * Implements the composable function type, so an instance can go wherever a content lambda is
 * expected; every dependency is fixed at construction and read again on each invocation.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val scaffoldState: BottomSheetScaffoldState,
    private val sheetHeight: MutableState<Dp>,
    private val paddingValues: PaddingValues,
    private val ticketPurchaseState: State<TicketPurchaseState>,
    private val ticketPurchaseViewModel: TicketPurchaseViewModel,
    private val navController: NavHostController,
    private val currentCityState: State<CityConfigEntity?>,
    private val passengerRefreshTrigger: MutableState<Int>,
    private val refreshPaymentMethod: MutableIntState,
    private val ticketsStack: MutableIntState,
    private val bottomButtonHeight: MutableState<Dp>,
    private val density: Density,
    private val paddingSet: MutableState<Boolean>,
    private val pageHeight: MutableState<Dp>,
    private val rebuildCount: MutableState<Int>,
    private val minimumTicketPurchaseCount: Int?,
    private val isRemoving: MutableState<Boolean>,
    private val ticketsIds: List<String>?,
    private val localActivity: Activity?,
    private val purchaseAppManager: PurchaseManager,
    private val areFieldFilled: State<Boolean>,
    private val initPurchaseScanner: MutableState<Boolean>,
    private val shouldResetStateOfScanner: MutableState<Boolean>
) : @Composable (() -> Unit) {

    @Composable
    override fun invoke() {
        // Writing this state on every composition invalidates any measure block that reads
        // contentTracker, as ConstraintMeasurePolicy does, so layout is measured again after the
        // content recomposes.
        contentTracker.value = Unit

        // Resetting the scope first makes repeated compositions create refs from the same starting
        // state instead of continuing from the previous composition's.
        scope.reset()
        // Destructuring takes two references: the first for the scaffold, the second for the
        // button column.
        val(scaffoldRef, bottomButtonsRef) = scope.createRefs()
        // The scaffold's body lambda is empty and its container is transparent, so everything
        // visible comes from the top bar and the sheet; the peek height is read from sheetHeight,
        // which TopBarContent also receives as mutable state.
        BottomSheetScaffold(
            sheetContent = {
                BottomSheetContent(
                    paddingValues = paddingValues,
                    ticketPurchaseState = ticketPurchaseState,
                    ticketPurchaseViewModel = ticketPurchaseViewModel,
                    navController = navController,
                    currentCityState = currentCityState,
                    passengerRefreshTrigger = passengerRefreshTrigger,
                    refreshPaymentMethod = refreshPaymentMethod,
                    ticketsStack = ticketsStack,
                    bottomButtonHeight = bottomButtonHeight
                )(this)
            },
            modifier = with(scope) {
                // Status-bar padding comes before constrainAs, and the scaffold's constraints are
                // built relative to the button column's ref.
                Modifier
                    .statusBarsPadding()
                    .constrainAs(
                        scaffoldRef,
                        remember(bottomButtonsRef) {
                            // Keyed on the ref, so the constraint block is built once per ref
                            // rather than on every recomposition.
                            buttonConstraints(
                                bottomButtonsRef
                            )
                        }
                    )
            },
            scaffoldState = scaffoldState,
            sheetPeekHeight = sheetHeight.value,
            sheetContainerColor = LannovikTheme.colors.bgDrawer,
            sheetShadowElevation = 8.dp,
            sheetDragHandle = {},
            sheetSwipeEnabled = true,
            topBar = {
                TopBarContent(
                    density = density,
                    paddingSet = paddingSet,
                    sheetHeight = sheetHeight,
                    pageHeight = pageHeight,
                    rebuildCount = rebuildCount,
                    ticketPurchaseState = ticketPurchaseState,
                    minimumTicketPurchaseCount = minimumTicketPurchaseCount,
                    ticketPurchaseViewModel = ticketPurchaseViewModel,
                    ticketsStack = ticketsStack,
                    isRemoving = isRemoving
                )()
            },
            containerColor = Color.Transparent
        ) {}

        // The background and navigation-bar padding come after the constraint modifier, so the
        // drawer colour also fills the padded area under the navigation bar.
        Column(
            modifier = with(scope) {
                Modifier.constrainAs(
                    bottomButtonsRef,
                    ConstrainBottomToParent
                )
            }
                .background(color = LannovikTheme.colors.bgDrawer)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            SeparatorLineView(0.dp)

            // ticketEntity may be null; the only branch below that dereferences it checks for null
            // first.
            val ticketEntity = ticketPurchaseState.value.ticketEntity
            // Button label: promotion first, then activation extension, then activation mode of the ticket
            val bottomButtonLabel = when {
                // Example: a promoted ticket with a null showInCityAlternateId and a cityId that
                // enumCityIdToAppCity maps to LODZ fails here and falls through. With a non-null
                // alternate id, the promotion label shows only when that id equals the current
                // city's cityId, and a null current city never matches.
                ticketEntity != null && ticketEntity.hasPromotionPrice &&
                    (if (ticketEntity.showInCityAlternateId != null)
                        ticketEntity.showInCityAlternateId == currentCityState.value?.cityId
                    else
                        enumCityIdToAppCity(ticketEntity.cityId) != AppCity.LODZ) ->
                    stringResource(R.string.checkDiscountAndBuy)
                // Reached only after the promotion check fails; it needs a minimum count and at
                // least one ticket id, so a null or empty ticketsIds skips it.
                minimumTicketPurchaseCount != null && !ticketsIds.isNullOrEmpty() ->
                    stringResource(R.string.buyAndExtendActivationValidity)
                // Periodic tickets are excluded and get the instant-validity label even for an
                // activation-after-purchase city type; a null ticketEntity yields a null type,
                // which passes this check.
                ticketPurchaseState.value.ticketPurchaseCityType.isTicketToActivationAfterPurchase() &&
                    ticketPurchaseState.value.ticketEntity?.ticketType != PurchaseTicketType.PERIODIC_TICKET.type ->
                    stringResource(R.string.buyToActivation)
                else -> stringResource(R.string.buyInstanValid)
            }

            // After each layout pass the button's pixel height is converted to dp and stored for
            // the sheet content; the button stays disabled while areFieldFilled is false.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 16.dp)
                    .onGloballyPositioned { bottomButtonHeight.value = with(density) { it.size.height.toDp() } },
                text = bottomButtonLabel,
                enabled = areFieldFilled.value
            ) {
                // A new PurchaseButtonAction is built from the current holders on each click and
                // invoked at once.
                PurchaseButtonAction(
                    localActivity,
                    ticketPurchaseState,
                    initPurchaseScanner,
                    shouldResetStateOfScanner,
                    ticketPurchaseViewModel,
                    purchaseAppManager
                )()
            }
        }
    }
}
