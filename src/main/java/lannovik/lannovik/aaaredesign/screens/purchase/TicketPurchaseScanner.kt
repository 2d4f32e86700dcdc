/*
 * Shows the scanner screen and ties its events to three shared MutableState flags and the purchase
 * flow. Each exit path (scan, custom card, close) hides the scanner by setting the pair to (false,
 * false), sets the reset flag and clears the init flag; onStateReset then clears the reset flag
 * again. Scan and custom card also, when an activity exists, pause the purchase timer and call
 * checkKatowiceData, whose completion callback sets the init flag back to true.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.KeyboardType
import kotlin.Pair
import lannovik.lannovik.aaaredesign.appManagers.PurchaseManager
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.screens.scanner.ScannerScreen
import lannovik.lannovik.aaaredesign.utils.enumCityIdToAppCity

@RequiresApi(Build.VERSION_CODES.O)
@Composable
fun TicketPurchaseScanner(
    activity: Activity?,
    purchaseManager: PurchaseManager,
    model: TicketPurchaseViewModel,
    ticketPurchaseState: State<TicketPurchaseState>,
    showPurchaseScanner: MutableState<Pair<Boolean, Boolean>>,
    shouldResetStateOfScanner: MutableState<Boolean>,
    initPurchaseScanner: MutableState<Boolean>
) {
    // Number-only keyboard options handed to ScannerScreen.
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Number
    )
    // Null when no ticket entity is loaded, which is not Katowice.
    val cityId = ticketPurchaseState.value.ticketEntity?.cityId
    // Only the second element of the pair is read here, to decide whether the custom card is
    // shown.
    val showScannerStates = showPurchaseScanner.value
    val isKtwTicket = cityId.enumCityIdToAppCity() == AppCity.KATOWICE
    val initScanner = shouldResetStateOfScanner.value
    ScannerScreen(
        resetState = initScanner,
        showCustomCard = showScannerStates.second,
        keyboardOptions = keyboardOptions,
        isKatowice = isKtwTicket,
        onScannedValue = remember(activity, purchaseManager, model) {
            { barcode: String?, _: Boolean? ->
                showPurchaseScanner.value = Pair(first = false, second = false)
                // Flags the scanner for reset; onStateReset clears this flag again.
                shouldResetStateOfScanner.value = true
                // The init flag stays false until checkKatowiceData calls back.
                initPurchaseScanner.value = false
                // Without an activity this path only resets the flags: the timer is not paused and
                // no check runs.
                if (activity != null) {
                    purchaseManager.pauseTimer()
                    // A null barcode is sent as an empty string, and the lambda's second Boolean?
                    // argument is ignored.
                    model.checkKatowiceData(barcode.orEmpty(), activity) {
                        initPurchaseScanner.value = true
                    }
                }

            }
        },
        onStateReset = remember {
            { shouldResetStateOfScanner.value = false }
        },
        onCustomCardClick = remember(activity, purchaseManager, model) {
            {
                showPurchaseScanner.value = Pair(first = false, second = false)
                shouldResetStateOfScanner.value = true
                initPurchaseScanner.value = false
                if (activity != null) {
                    purchaseManager.pauseTimer()
                    // Unlike the scan path, this passes an empty code and true as the third
                    // argument.
                    model.checkKatowiceData("", activity, true) {
                        initPurchaseScanner.value = true
                    }
                }

            }
        },
        onScannerClosed = remember {
            {
                // Closing only resets the three flags, with no timer pause and no check.
                showPurchaseScanner.value = Pair(first = false, second = false)
                shouldResetStateOfScanner.value = true
                initPurchaseScanner.value = false
            }
        }
    )

}
