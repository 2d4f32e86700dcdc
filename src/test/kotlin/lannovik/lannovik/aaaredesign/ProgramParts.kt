package lannovik.lannovik.aaaredesign

import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.aaaredesign.data.database.DB
import lannovik.lannovik.aaaredesign.data.database.daos.UserDao
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.domain.model.tickets.OneTimeTicket
import lannovik.lannovik.aaaredesign.di.AppModule
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicketType
import lannovik.lannovik.aaaredesign.utils.timeUtils.DateTimeUtil
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/** A singleton of the started program, as its Dagger component holds it (by provider field name). */
@Suppress("UNCHECKED_CAST")
fun <T> programPart(field: String): T {
    val component = ApplicationProvider.getApplicationContext<LannovikApp>().generatedComponent()
    return (component.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(component) as Provider<T>).get()
}

/** Reads the program's stored account: [read] on its user DAO with the current profile id, as the program reads it. */
fun <T> storedAccount(read: suspend UserDao.(profileId: Int) -> T): T = runBlocking(Dispatchers.IO) {
    programPart<DB>("provideAppDatabaseProvider").userDao()
        .read(AppModule.provideDataStore(ApplicationProvider.getApplicationContext()).getCurrentUserProfileId())
}

/** A one-time ticket activated 10 minutes ago and valid [minutesLeft] more, stored in the program's Room DB. */
fun storeActiveTicket(id: String, name: String, minutesLeft: Int): VariousTicketEntity {
    val now = DateTime.now(DateTimeZone.UTC)
    val from = DateTimeUtil.dateToApiPattern(now.minusMinutes(10))
    val till = DateTimeUtil.dateToApiPattern(now.plusMinutes(minutesLeft))
    val ticket = VariousTicketEntity(
        id = id, ticketType = VariousTicketType.OneTimeTicket, displayTicketName = name, displayDiscount = "",
        displayDescription = "", validFrom = from, validTill = till, expirationDate = till,
        oneTimeTicketData = Gson().toJson(OneTimeTicket(id = id, validFrom = from, validTo = till, expirationDate = till)),
    )
    runBlocking { programPart<DB>("provideAppDatabaseProvider").ticketsDao().insertVariousTickets(listOf(ticket)) }
    return ticket
}

/** Waits (main looper run, up to 10 s) until [what] gives a value: the program's work runs on its own threads. */
fun <T : Any> await(what: () -> T?): T {
    repeat(100) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        what()?.let { return it }
        Thread.sleep(100)
    }
    error("timed out")
}
