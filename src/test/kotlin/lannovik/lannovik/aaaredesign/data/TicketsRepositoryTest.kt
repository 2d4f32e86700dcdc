package lannovik.lannovik.aaaredesign.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import lannovik.lannovik.aaaredesign.appManagers.WalletAmountManager
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.domain.model.body.TicketActivationBody
import lannovik.lannovik.aaaredesign.domain.model.payment.CreatePaymentBody
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicketType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A plain Application: LannovikApp would start the program's own singletons before the stand-in is up.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TicketsRepositoryTest {
    @get:Rule
    val data = DataLayer()
    private val phone = "500600710"
    private val warsaw = 19

    @Before
    fun logInWithWarsawData() {
        runBlocking { data.logInAndChooseCity(phone, warsaw) }
    }

    // A created order is unpaid until the payment stand-in says otherwise; once paid, its
    // (periodical) ticket is stored in Room when the status is checked.
    @Test
    fun paidOrderBringsItsTicketIntoRoom() = runBlocking {
        val unpaid = data.buy(phone, warsaw, 1904, paid = false)
        val pending = (data.purchases.checkOrderStatus(unpaid).result() as Resource.Success).data.data!!
        assertEquals(1, pending.status)
        assertTrue(data.db.ticketsDao().getAllVariousTickets().isEmpty())

        data.backend.markPaid(unpaid.purchaseOrderId)
        data.purchases.checkOrderStatus(unpaid).result()
        assertEquals(VariousTicketType.PeriodicalTicket, data.db.ticketsDao().getAllVariousTickets().single().ticketType)
    }

    // A bought single ticket waits (stored for activation with the user's tickets) and is activated
    // by its type; a periodical one is checked in by its id. Both land in Room as activated.
    @Test
    fun singleAndPeriodicalTicketsActivate() = runBlocking {
        data.buy(phone, warsaw, 1901, paid = true)
        data.tickets.getUserTicketsList().result()
        val waiting = data.db.ticketsDao().getAllTicketForActivationForCity(warsaw).single()
        val single = data.tickets.activateTicket(
            waiting,
            TicketActivationBody(ticketTypeId = "1901", qrCode = "WAW-3101", cityId = warsaw),
            VariousTicketEntity(id = "", ticketType = VariousTicketType.OneTimeTicket, displayTicketName = "20 min",
                displayDiscount = "", displayDescription = "", cityId = warsaw),
            isPeriodicalActivation = false,
        ).result()
        assertEquals(1, (single as Resource.Success).data.size)
        assertTrue(data.db.ticketsDao().getAllTicketForActivationForCity(warsaw).isEmpty())

        data.purchases.checkOrderStatus(data.buy(phone, warsaw, 1904, paid = true)).result()
        val periodical = data.db.ticketsDao().getAllVariousTickets().single { it.ticketType == VariousTicketType.PeriodicalTicket }
        val checkIn = data.tickets.activateTicket(
            waiting, TicketActivationBody(ticketId = periodical.id, qrCode = "WAW-3101", cityId = warsaw),
            periodical, isVariousTicketToActivation = true, isPeriodicalActivation = true,
        ).result()
        assertEquals(periodical.id, (checkIn as Resource.Success).data.single().id)
    }

    // A wallet top-up (a charge value, no ticket) goes to the wallet endpoint; once paid, the
    // wallet manager reads the new balance.
    @Test
    fun paidTopUpRaisesTheWallet() = runBlocking {
        val value = (data.purchases.getWalletInfo().result() as Resource.Success).data.data!!.possibleValues!!.first()
        val method = data.transfer(null)
        val order = data.purchases.createPayment(CreatePaymentBody(
            uniqueId = "", ticketType = -1, ticketTypeId = -1, ticketCount = 1,
            paymentCityConfigId = method.paymentCityConfigId, paymentCityMethodId = method.paymentCityMethodId,
            paymentMethodId = method.paymentMethodId, paymentMethodType = method.paymentMethodType,
            amountId = value.chargeValueId, countryPrefix = "",
        ), walletTopUpPayment = true).result()
        assertEquals(true, (order as Resource.Success).data.isSuccess)
        data.backend.markPaid(data.backend.lastOrderId(phone))

        val wallet = WalletAmountManager(data.context, CoroutineScope(Dispatchers.IO), data.users, data.purchases, data.appDataStore)
        wallet.getUserWalletInfo(forceApiCheck = true)
        val shown = withTimeout(20_000) { wallet.walletData.first { it.value == value.amountDisplayValue } }
        assertEquals(value.amountDisplayValue, shown.value)
    }
}
