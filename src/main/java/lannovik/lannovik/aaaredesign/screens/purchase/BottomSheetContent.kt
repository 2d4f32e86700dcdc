/*
 * Builds the scrollable body of the purchase bottom sheet by wrapping a LazyColumnContent in a
 * full-size LazyColumn. The content is built from the shared purchase state, view model,
 * navigation and UI-state holders. This class only passes those holders through; the item list
 * reads them when the LazyColumn runs its content.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity

internal class BottomSheetContent(
    private val paddingValues: PaddingValues,
    private val ticketPurchaseState: State<TicketPurchaseState>,
    private val ticketPurchaseViewModel: TicketPurchaseViewModel,
    private val navController: NavHostController,
    private val currentCityState: State<CityConfigEntity?>,
    private val passengerRefreshTrigger: MutableState<Int>,
    private val refreshPaymentMethod: MutableIntState,
    private val ticketsStack: MutableIntState,
    private val bottomButtonHeight: MutableState<Dp>
) {

    @Composable
    operator fun invoke(bottomSheetScope: ColumnScope) {
        // Cached across recompositions and rebuilt only when one of these four holder objects
        // changes identity. A changed value inside a State does not rebuild it, and the other
        // holders are kept from the first build.
        val lazyColumnContent = remember(
            ticketPurchaseState, ticketPurchaseViewModel, navController, currentCityState
        ) {
            LazyColumnContent(
                ticketPurchaseState = ticketPurchaseState,
                ticketPurchaseViewModel = ticketPurchaseViewModel,
                navController = navController,
                passengerRefreshTrigger = passengerRefreshTrigger,
                currentCityState = currentCityState,
                refreshPaymentMethod = refreshPaymentMethod,
                ticketsStack = ticketsStack,
                bottomButtonHeight = bottomButtonHeight
            )
        }
        // Horizontal 24 dp insets plus the scaffold's bottom padding; the top padding from
        // paddingValues is not applied here.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = 24.dp,
                    end = 24.dp,
                    bottom = paddingValues.calculateBottomPadding()
                ),
            content = lazyColumnContent
        )
    }
}
