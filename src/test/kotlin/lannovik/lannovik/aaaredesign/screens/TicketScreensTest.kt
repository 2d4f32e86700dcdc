package lannovik.lannovik.aaaredesign.screens

import android.os.Looper
import java.time.Clock
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.appManagers.QrCodeGeneratorManager
import lannovik.lannovik.aaaredesign.data.DataLayer
import lannovik.lannovik.aaaredesign.data.result
import lannovik.lannovik.aaaredesign.domain.model.body.TicketActivationBody
import lannovik.lannovik.aaaredesign.screens.settings.ticketsHistory.TicketsHistoryViewModel
import lannovik.lannovik.aaaredesign.screens.ticketDetails.TicketDetailsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Ticket details (refund) and tickets history view models on the program's data layer against the
// backend stand-in, with a logged-in Warsaw user.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TicketScreensTest {
    @get:Rule
    val data = DataLayer()
    private val phone = "500600720"
    private val warsaw = 19

    @Before
    fun logIn() {
        runBlocking { data.logInIn(phone, warsaw) }
    }

    // Runs the main looper until the view model's state satisfies the check.
    private fun <T> awaitState(read: () -> T, done: (T) -> Boolean): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read().let { if (done(it)) return it }
            Thread.sleep(50)
        }
        return read()
    }

    // A refund the stand-in allows removes the periodical ticket; confirming it again is refused
    // and the refusal is shown.
    @Test
    fun refundRemovesTheTicketAndARefusalShowsItsError() = runBlocking {
        data.purchases.checkOrderStatus(data.buy(phone, warsaw, 1904, paid = true)).result()
        val ticket = data.db.ticketsDao().getAllVariousTickets().single()
        val qr = QrCodeGeneratorManager(data.appDataStore, data.users, data.context)
        val model = TicketDetailsViewModel(data.context, data.tickets, qr,
            CityManager(data.cities, CoroutineScope(Dispatchers.IO)), data.appDataStore, data.cities)
        model.getTicketDetailsById(ticket.id, emptyList())
        awaitState({ model.ticketDetailsState.value }) { it.ticketDetails != null }

        model.checkIfTicketRefundable {}
        awaitState({ model.ticketDetailsState.value }) { it.refundInfo != null }
        var refreshWallet: Boolean? = null
        model.onRefundConfirmed { refreshWallet = it }
        awaitState({ refreshWallet }) { it != null }

        model.onRefundConfirmed {}
        val refused = awaitState({ model.ticketDetailsState.value }) { it.errorMessage != null }
        assertEquals("Tego biletu nie można zwrócić", refused.errorMessage)
        data.tickets.getUserTicketsList().result()
        assertTrue(data.db.ticketsDao().getAllVariousTickets().none { it.id == ticket.id })
    }

    // A single ticket activated two hours ago has expired and is listed in the history.
    @Test
    fun historyListsExpiredTickets() = runBlocking {
        data.buy(phone, warsaw, 1901, paid = true)
        data.tickets.getUserTicketsList().result()
        val waiting = data.db.ticketsDao().getAllTicketForActivationForCity(warsaw).single()
        data.backend.setClock(Clock.offset(Clock.systemUTC(), Duration.ofHours(-2)))
        data.tickets.activateTicket(waiting, TicketActivationBody(ticketTypeId = "1901", qrCode = "WAW-1234", cityId = warsaw),
            null, isPeriodicalActivation = false).result()
        data.backend.setClock(Clock.systemUTC())

        val model = TicketsHistoryViewModel(data.tickets)
        val history = awaitState({ model.uiState.value }) { !it.isLoading }
        assertEquals(listOf("Bilet 20-minutowy"), history.expiredTicketsList.map { it.ticketName })
    }
}
