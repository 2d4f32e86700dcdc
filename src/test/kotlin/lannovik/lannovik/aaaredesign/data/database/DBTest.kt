/*
 * Checks that the Room database stores ticket entities and gives them back equal, and that the
 * recently-bought list reorders when a ticket is bought again. Each test instance builds its own
 * in-memory database when it is constructed and takes the tickets DAO from it; @After closes it,
 * so no rows carry over between tests. Each test writes through an insert or update method and
 * reads back through a getter, comparing the result with equals.
 */
package lannovik.lannovik.aaaredesign.data.database

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.domain.model.TranslatableField
import lannovik.lannovik.aaaredesign.domain.model.city.CityLine
import lannovik.lannovik.aaaredesign.domain.model.tickets.CustomAvailability
import lannovik.lannovik.aaaredesign.domain.model.tickets.CustomAvailabilityDay
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketLineData
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketPurchaseData
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicketType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DBTest {
    /**
     * In memory, so each test starts empty. allowMainThreadQueries lets DAO calls made inside
     * runBlocking on the test thread pass Room's main-thread check.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), DB::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.ticketsDao()

    @After
    fun close() = db.close()

    @Test
    fun ticketsRoundTripThroughTheConverters() = runBlocking {
        // The list field and the TranslatableField can't be stored as plain columns, so getting
        // back an equal object shows they are written and restored whole.
        val bought = VariousTicketEntity(
            id = "t1", ticketType = VariousTicketType.PeriodicalTicket,
            name = TranslatableField("Normal", "ticket.normal"), displayTicketName = "Normal",
            displayDiscount = "", displayDescription = "", validFrom = "2025-01-01T10:00:00Z",
            activatedWith = listOf("bus", "tram"), cityId = 7
        )
        dao.insertVariousTickets(listOf(bought))
        assertEquals(listOf(bought), dao.getAllVariousTickets())

        // Positional arguments; the nested TicketLineData and TicketPurchaseData, with lists
        // inside, go further than the flat fields above, and the row is then found again by its
        // unique id "7_1".
        val type = TicketTypeEntity(
            1, "7_1", TranslatableField("20 min", "t.20"), "20 min", null, "", null, "", 7, null, "", 4.5,
            false, 0.0, isPersonalDataRequired = false, isDocumentIdRequired = false,
            ticketLineData = TicketLineData(isLineNumberRequired = true, lines = listOf(CityLine("12", "bus"))),
            ticketPurchaseData = TicketPurchaseData(
                customAvailability = CustomAvailability(1, listOf(CustomAvailabilityDay(2, true, false, "08:00", "20:00")))
            ),
            ticketType = 1, validationType = 2, busQrCodeScanBehavior = 0,
            filterParam1 = null, filterParam1Display = "", filterParam2 = null, filterParam2Display = "",
            filterParam3 = null, filterParam3Display = "", filterParam4 = null, filterParam4Display = "",
            isReducePriceByStopPossible = false, totalValidationTimeInMinutes = 20.0, maxTicketCount = 5,
            isVisibleForPurchase = true, listOrder = 1
        )
        dao.insertTicketsType(listOf(type))
        assertEquals(type, dao.getTicketByUniqueId("7_1"))
    }

    @Test
    fun recentlyBoughtTicketsKeepTheNewestFirst() = runBlocking {
        // Trace for city 7: "a", then "b", then "a" again. The expected list has no duplicate: "a"
        // moves back to the front with order 0 and "b" is pushed to order 1, so order 0 is always
        // the newest.
        dao.updateUserRecentlyBoughtTickets("a", 7)
        dao.updateUserRecentlyBoughtTickets("b", 7)
        dao.updateUserRecentlyBoughtTickets("a", 7)
        assertEquals(listOf("a" to 0, "b" to 1), dao.getUserRecentlyBoughtTickets(7).map { it.ticketId to it.order })
    }
}
