/*
 * Handles a press of the purchase button by either opening the QR scanner or moving on to payment,
 * depending on the ticket's city. For Katowice it reads the ticket's bus QR scan behavior. If a
 * scan is required or optional and no Katowice user data is stored yet, it sets both scanner flags
 * and stops there. Otherwise, when an activity is present, Katowice tickets go through
 * checkKatowiceData, while other cities pause a running purchase timer before processPayment.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import lannovik.lannovik.aaaredesign.appManagers.PurchaseManager
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.constants.enums.QrCodeBehaviorTypeEnum
import lannovik.lannovik.aaaredesign.constants.enums.toQrcodeBehaviorType
import lannovik.lannovik.aaaredesign.utils.enumCityIdToAppCity

internal class PurchaseButtonAction(
    private val localActivity: Activity?,
    private val ticketPurchaseState: State<TicketPurchaseState>,
    private val initPurchaseScanner: MutableState<Boolean>,
    private val shouldResetStateOfScanner: MutableState<Boolean>,
    private val ticketPurchaseViewModel: TicketPurchaseViewModel,
    private val purchaseAppManager: PurchaseManager
) : () -> Unit {
    override fun invoke() {
        val city = enumCityIdToAppCity(ticketPurchaseState.value.ticketEntity?.cityId)
        // first: a bus QR scan is required or optional, second: it is optional
        val (isQrScannerRequired, isQrScannerOptional) =
            if (city == AppCity.KATOWICE) {
                val ticketEntity = ticketPurchaseState.value.ticketEntity
                // A null ticket gives a null behavior, so both flags end up false.
                val behaviorType = ticketEntity?.let { it.busQrCodeScanBehavior.toQrcodeBehaviorType() }
                Pair(
                    behaviorType == QrCodeBehaviorTypeEnum.REQUIRED || behaviorType == QrCodeBehaviorTypeEnum.OPTIONAL,
                    behaviorType == QrCodeBehaviorTypeEnum.OPTIONAL
                )
            } else {
                Pair(false, false)
            }

        // For example, OPTIONAL behavior with no stored userKatowiceData opens the scanner. Once
        // that data is stored, the same press falls through to checkKatowiceData.
        if (city == AppCity.KATOWICE && isQrScannerRequired && ticketPurchaseState.value.userKatowiceData == null) {
            initPurchaseScanner.value = true
            shouldResetStateOfScanner.value = true
            return
        }

        // When the activity is null, the press does nothing beyond the scanner check above.
        localActivity?.run {
            if (city == AppCity.KATOWICE) {
                ticketPurchaseViewModel.checkKatowiceData(
                    "",
                    this,
                    true
                ) { }
            } else {
                if (purchaseAppManager.isTimerStarted() && city != AppCity.KATOWICE) purchaseAppManager.pauseTimer()
                ticketPurchaseViewModel.processPayment(this)
            }
        }
    }
}
