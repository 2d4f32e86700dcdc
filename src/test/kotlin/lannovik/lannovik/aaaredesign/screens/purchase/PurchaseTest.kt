package lannovik.lannovik.aaaredesign.screens.purchase

import kotlinx.coroutines.runBlocking
import lannovik.lannovik.aaaredesign.constants.enums.PaymentConfirmationStatus
import lannovik.lannovik.aaaredesign.constants.enums.PurchaseTicketType
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.data.DataLayer
import lannovik.lannovik.aaaredesign.data.result
import lannovik.lannovik.aaaredesign.domain.model.payment.CreatePaymentBody
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicketType
import lannovik.lannovik.aaaredesign.payments.PaymentResult
import lannovik.lannovik.aaaredesign.payments.PaymentType
import lannovik.lannovik.aaaredesign.screens.BuyKit
import lannovik.lannovik.aaaredesign.screens.purchase.paymentSelector.PaymentMethodSelectorViewModel
import lannovik.lannovik.aaaredesign.screens.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The view models are built on the data layer as DI builds them,
// and the screen's reactions to the payment results are called as TicketPurchaseScreen calls them.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PurchaseTest {
    @get:Rule
    val data = DataLayer()
    private val kit by lazy { BuyKit(data) }

    private fun waiting() = runBlocking { data.db.ticketsDao().getAllTicketForActivationForCity(19) }

    /** The purchase page for the city's ticket, its payment method chosen from the selector's list. */
    private fun purchase(phone: String, city: Int, ticketId: Long, method: PaymentType): TicketPurchaseViewModel {
        kit.inCity(phone, city)
        val vm = kit.purchaseViewModel()
        vm.getTicket("", city, ticketId.toInt())
        val ticket = waitFor({ vm.uiState.value.ticketEntity?.takeIf { !vm.uiState.value.isLoading } })!!
        val selector = PaymentMethodSelectorViewModel(data.context, data.purchases)
        selector.getPaymentMethods(ticket.ticketType, false, city)
        val methods = waitFor({ selector.uiState.value.takeIf { !it.isLoading } })!!.paymentMethods
        vm.updatePaymentMethod(methods.first { it.payMethod?.paymentMethodType == method.type })
        return vm
    }

    // The selector offers the city's methods for the ticket's type; a top-up is not paid from the wallet.
    @Test
    fun paymentMethodsFitTheTicketTypeAndTheWallet() {
        kit.inCity("500700205", 19)
        val selector = PaymentMethodSelectorViewModel(data.context, data.purchases)
        val types = { selector.uiState.value.takeIf { !it.isLoading }?.paymentMethods?.map { it.payMethod?.paymentMethodType } }
        selector.getPaymentMethods(PurchaseTicketType.SINGLE_TICKET.type, false, 19)
        assertEquals(listOf(200, 100, 400, 600, 700), waitFor(types))
        selector.getPaymentMethods(-1, true)
        assertEquals(listOf(200, 100, 400, 600), waitFor(types))
    }

    // Offline, no order is made: the page shows the connection error.
    @Test
    fun offlinePaymentShowsTheConnectionError() {
        val vm = purchase("500700207", 19, 1902, PaymentType.PAY_BY_LINK)
        data.online(false)
        vm.processPayment(kit.activity)
        val error = waitFor({ vm.paymentState.value as? PaymentResult.Error })!!
        assertEquals(data.context.getString(R.string.no_connection), error.error.cause)
        assertEquals(null, data.backend.lastOrderId("500700207"))
    }

    // Paying from the wallet: with the balance below the price the page asks for a top-up of the
    // shortfall (whole złoty) and makes no order; with the balance after the top-up it pays at once.
    @Test
    fun walletPaymentAsksForTheShortfallThenPays() {
        val vm = purchase("500700208", 19, 1904, PaymentType.WALLET)
        waitFor({ vm.uiState.value.ticketOwnerPassenger })
        vm.processPayment(kit.activity)
        val asked = waitFor({ vm.uiState.value.takeIf { it.nonIsEnoughFoundsInWallet } })!!
        assertEquals(110, asked.minimumTopUpValue)
        assertEquals(null, data.backend.lastOrderId("500700208"))
        for (amountId in listOf(4, 3)) runBlocking {
            val m = data.transfer(null)
            data.purchases.createPayment(CreatePaymentBody(uniqueId = "", ticketType = -1, ticketTypeId = -1, ticketCount = 1,
                paymentCityConfigId = m.paymentCityConfigId, paymentCityMethodId = m.paymentCityMethodId, paymentMethodId = "pbl",
                paymentMethodType = PaymentType.PAY_BY_LINK.type, amountId = amountId, countryPrefix = "48"), true).result()
            data.backend.markPaid(data.backend.lastOrderId("500700208"))
        }
        vm.updateNonIsEnoughFoundsInWallet(true, kit.activity, "150,00 zł")
        waitFor({ vm.paymentState.value }) { it is PaymentResult.StatusUpdate && it.status == PaymentConfirmationStatus.COMPLETED }
    }

    // Left unpaid and cancelled, the order ends as an error on the page and no ticket appears.
    @Test
    fun cancelledPaymentShowsTheErrorAndNoTicket() {
        val vm = purchase("500700202", 19, 1901, PaymentType.BLIK)
        vm.processPayment(kit.activity)
        assertTrue(vm.uiState.value.blikCodeRequired)
        vm.updateBlikData("777123", kit.activity)
        data.backend.cancelOrder(waitFor({ data.backend.lastOrderId("500700202") })!!)
        val error = waitFor({ vm.paymentState.value as? PaymentResult.Error })!!
        vm.showError(error.error.cause ?: "")
        assertEquals("Anulowana", waitFor({ vm.uiState.value.error })!!)
        assertTrue(waiting().isEmpty())
    }

    // A ticket with a promotion price asks the backend first; without a valid PESEL there is no
    // discount, and the page says so while still offering the regular price.
    @Test
    fun promotionCheckWithoutDiscountInformsAndKeepsThePrice() {
        val vm = purchase("500700203", 18, 3703, PaymentType.PAY_BY_LINK)
        vm.processPayment(kit.activity)
        val state = waitFor({ vm.uiState.value.takeIf { it.showPromotionStateInfoModal } })!!
        assertFalse(state.isUserPromotionAvailable!!)
        assertEquals("Niepoprawny numer PESEL", state.promotionText)
        assertEquals(null, data.backend.lastOrderId("500700203"))
    }

    // A scanned vehicle code is checked by the backend: an unknown vehicle is refused, a known one
    // gives the side number the ticket is bought for.
    @Test
    fun scannedLublinVehicleIsCheckedByTheBackend() {
        kit.inCity("500700204", 23)
        val vm = kit.purchaseViewModel()
        vm.getTicket("", 23, 2301)
        waitFor({ vm.uiState.value.ticketEntity?.takeIf { !vm.uiState.value.isLoading } })
        vm.updateSideNumber("LUB-9999", isQrCodeScanned = true)
        waitFor({ vm.uiState.value.takeIf { !it.isLoading && it.error != null } })
        assertEquals(null, vm.uiState.value.userSelectedSides)
        vm.clearError()
        vm.updateSideNumber("LUB-3802\n", isQrCodeScanned = true)
        assertEquals("3802", waitFor({ vm.uiState.value.userSelectedSides }))
    }
}
