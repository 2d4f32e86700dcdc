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
 * ConstraintLayout content of the ticket purchase screen: the bottom sheet scaffold
 * above a bottom bar holding the purchase button.
 */
@OptIn(ExperimentalMaterial3Api::class)
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val bottomSheetState: BottomSheetScaffoldState,
    private val sheetHeightState: MutableState<Dp>,
    private val paddingValues: PaddingValues,
    private val ticketPurchaseState: State<TicketPurchaseState>,
    private val ticketPurchaseViewModel: TicketPurchaseViewModel,
    private val navController: NavHostController,
    private val currentCityState: State<CityConfigEntity?>,
    private val passengerRefreshTrigger: MutableState<Int>,
    private val refreshPaymentMethod: MutableIntState,
    private val ticketsStack: MutableIntState,
    private val bottomButtonHeight: MutableState<Float>,
    private val density: Density,
    private val paddingSet: MutableState<Boolean>,
    private val pageHeight: MutableState<Float>,
    private val rebuildCount: MutableState<Int>,
    private val minimumTicketPurchaseCount: Int?,
    private val isRemoving: MutableState<Boolean>,
    private val ticketsIds: List<Int>?,
    private val localActivity: Activity,
    private val purchaseAppManager: PurchaseManager,
    private val areFieldFilled: State<Boolean>,
    private val initPurchaseScanner: MutableState<Boolean>,
    private val shouldResetStateOfScanner: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // Writes the tracker state on every recomposition of this content, before the constraints
        // are rebuilt.
        contentTracker.value = Unit
        // Read before reset so that the check after composition compares helpers created in this
        // pass with the previous set. Moving it after reset breaks the check.
        val hashResetContent = scope.helpersHashCode
        scope.reset()
        // createdRef holds the scaffold and constraintChainRef the bottom bar. The scaffold is
        // constrained against the bar.
        val (createdRef, constraintChainRef) = scope.createRefs()

        // The scaffold's constraint is rebuilt only when constraintChainRef changes. The bar's
        // constraint is remembered once.
        val scaffoldModifier = with(scope) {
            Modifier.statusBarsPadding()
                .constrainAs(createdRef, remember(constraintChainRef) { constraintStatusBar(constraintChainRef) })
        }

        // The page is drawn through topBar with an empty body and no drag handle. The collapsed
        // sheet shows sheetHeightState's height.
        BottomSheetScaffold(
            sheetContent = {
                sheetContent(paddingValues, ticketPurchaseState, ticketPurchaseViewModel, navController, currentCityState, passengerRefreshTrigger, refreshPaymentMethod, ticketsStack, bottomButtonHeight)
            },
            modifier = scaffoldModifier,
            scaffoldState = bottomSheetState,
            sheetPeekHeight = sheetHeightState.value,
            sheetContainerColor = LannovikTheme.colors.bgDrawer,
            sheetShadowElevation = 8.dp,
            sheetDragHandle = {},
            sheetSwipeEnabled = true,
            topBar = {
                pageContent(density, paddingSet, sheetHeightState, pageHeight, rebuildCount, ticketPurchaseState, minimumTicketPurchaseCount, ticketPurchaseViewModel, ticketsStack, isRemoving)
            },
            containerColor = Color.Transparent,
            content = {},
        )

        val bottomBarModifier = with(scope) {
            Modifier.constrainAs(constraintChainRef, remember { constraintNavBar() })
        }

        Column(
            modifier = bottomBarModifier.background(color = LannovikTheme.colors.bgDrawer).navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SeparatorLineView(0.dp)
            val ticketEntity = ticketPurchaseState.value.ticketEntity
            val enabled = areFieldFilled.value
            // Order decides the label: promotion beats extension, extension beats activation, and
            // everything else buys as instantly valid.
            val text = when {
                // A promotion counts in its alternate city when one is set, otherwise everywhere but LODZ
                ticketEntity != null && ticketEntity.hasPromotionPrice && (
                    if (ticketEntity.showInCityAlternateId != null) {
                        // With no current city loaded the ids never match, so the promotion label
                        // is not shown.
                        ticketEntity.showInCityAlternateId == currentCityState.value?.cityId
                    } else {
                        enumCityIdToAppCity(ticketEntity.cityId) != AppCity.LODZ
                    }
                ) -> stringResource(R.string.checkDiscountAndBuy)
                // Needs a minimum count and at least one ticket id. A null or empty list falls
                // through.
                minimumTicketPurchaseCount != null && !ticketsIds.isNullOrEmpty() ->
                    stringResource(R.string.buyAndExtendActivationValidity)
                // Periodic tickets never get the activation label, even for a city type that
                // activates after purchase.
                ticketPurchaseState.value.ticketPurchaseCityType.isTicketToActivationAfterPurchase() &&
                    ticketPurchaseState.value.ticketEntity?.ticketType != PurchaseTicketType.PERIODIC_TICKET.type ->
                    stringResource(R.string.buyToActivation)
                else -> stringResource(R.string.buyInstanValid)
            }
            val modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 16.dp)
                .onGloballyPositioned(remember { bottomButtonMeasure(bottomButtonHeight) })
            // Rebuilt only when one of these four keys changes, so ordinary recompositions keep
            // the same click lambda.
            val onClick = remember(ticketPurchaseState, localActivity, ticketPurchaseViewModel, purchaseAppManager) {
                onPurchaseButtonClick(localActivity, ticketPurchaseState, initPurchaseScanner, shouldResetStateOfScanner, ticketPurchaseViewModel, purchaseAppManager)
            }
            PrimaryButton(
                modifier = modifier,
                text = text,
                enabled = enabled,
                onClick = onClick,
            )
        }
        // When this pass changed the helpers, onHelpersChanged runs after the composition is
        // applied, not during it.
        if (scope.helpersHashCode != hashResetContent) {
            SideEffect(onHelpersChanged)
        }
    }
}
