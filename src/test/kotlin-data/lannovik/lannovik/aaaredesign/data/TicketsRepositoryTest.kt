package lannovik.lannovik.aaaredesign.data

import kotlinx.coroutines.runBlocking
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.domain.model.body.TicketActivationBody
import lannovik.lannovik.aaaredesign.domain.model.body.UserProfileBody
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusBody
import lannovik.lannovik.aaaredesign.domain.model.payment.CreatePaymentBody
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicketType
import lannovik.lannovik.aaaredesign.domain.model.user.UserData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The manifest's LannovikApp is not in the build yet, so the tests run on a plain Application.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TicketsRepositoryTest {
    @get:Rule
    val data = DataLayer()
    private val phone = "500600710"
    private val warsaw = 19

    @Before
    fun logInWithWarsawData() {
        runBlocking {
            data.logIn(phone)
            data.cities.getCities(forceApiCall = true).result()
            data.cities.checkForCityData(warsaw).result()
            // Personal (periodical) tickets need the holder's name on the main profile.
            val user = (data.users.getUserDataFromApi().result() as Resource.Success).data as UserData
            val main = user.userProfiles!!.first { it.isMainProfile == true }.id
            data.users.updateUserProfiles(UserProfileBody(user.id, main, "Anna", "Nowak"), user.id, main).result()
        }
    }

    // Buys one ticket of the type by quick transfer and lets the payment stand-in settle it (or not).
    private suspend fun buy(ticketId: Long, paid: Boolean): CheckPaymentStatusBody {
        val type = data.db.ticketsDao().getAllTicketsForCity(warsaw)!!.first { it.ticketId == ticketId }
        val method = (data.purchases.getPurchasePaymentMethods(false, warsaw).result() as Resource.Success).data
            .mapNotNull { it.payMethod }.first { it.paymentMethodId == "pbl" }
        val order = data.purchases.createPayment(CreatePaymentBody(
            uniqueId = type.uniqueTicketId, ticketType = type.ticketType, ticketTypeId = type.ticketId.toInt(), ticketCount = 1,
            paymentCityConfigId = method.paymentCityConfigId, paymentCityMethodId = method.paymentCityMethodId,
            paymentMethodId = method.paymentMethodId, paymentMethodType = method.paymentMethodType, countryPrefix = "48",
        ), walletTopUpPayment = false).result()
        assertEquals(true, (order as Resource.Success).data.isSuccess)
        val orderId = data.backend.lastOrderId(phone)
        if (paid) data.backend.markPaid(orderId)
        return CheckPaymentStatusBody(orderId, false, "", type.ticketType)
    }

    // A created order is unpaid until the payment stand-in says otherwise; once paid, its
    // (periodical) ticket is stored in Room when the status is checked.
    @Test
    fun paidOrderBringsItsTicketIntoRoom() = runBlocking {
        val unpaid = buy(1904, paid = false)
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
        buy(1901, paid = true)
        data.tickets.getUserTicketsList().result()
        val waiting = data.db.ticketsDao().getAllTicketForActivationForCity(warsaw).single()
        val single = data.tickets.activateTicket(
            waiting,
            TicketActivationBody(ticketTypeId = "1901", qrCode = "WAW-1234", cityId = warsaw),
            VariousTicketEntity(id = "", ticketType = VariousTicketType.OneTimeTicket, displayTicketName = "20 min",
                displayDiscount = "", displayDescription = "", cityId = warsaw),
            isPeriodicalActivation = false,
        ).result()
        assertEquals(1, (single as Resource.Success).data.size)
        assertTrue(data.db.ticketsDao().getAllTicketForActivationForCity(warsaw).isEmpty())

        data.purchases.checkOrderStatus(buy(1904, paid = true)).result()
        val periodical = data.db.ticketsDao().getAllVariousTickets().single { it.ticketType == VariousTicketType.PeriodicalTicket }
        val checkIn = data.tickets.activateTicket(
            waiting, TicketActivationBody(ticketId = periodical.id, qrCode = "WAW-1234", cityId = warsaw),
            periodical, isVariousTicketToActivation = true, isPeriodicalActivation = true,
        ).result()
        assertEquals(periodical.id, (checkIn as Resource.Success).data.single().id)
    }
}
