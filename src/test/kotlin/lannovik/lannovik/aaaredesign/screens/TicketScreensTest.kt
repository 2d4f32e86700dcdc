package lannovik.lannovik.aaaredesign.screens

import android.os.Looper
import java.time.Clock
import java.time.Duration
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.appManagers.QrCodeGeneratorManager
import lannovik.lannovik.aaaredesign.appManagers.TicketActivationManager
import lannovik.lannovik.aaaredesign.components.views.tickets.ActivationFlowStep
import lannovik.lannovik.aaaredesign.components.views.tickets.ActivationFlowViewModel
import lannovik.lannovik.aaaredesign.data.DataLayer
import lannovik.lannovik.aaaredesign.data.result
import lannovik.lannovik.aaaredesign.domain.model.body.TicketActivationBody
import lannovik.lannovik.aaaredesign.di.AppModule
import lannovik.lannovik.aaaredesign.di.ReposModule
import lannovik.lannovik.aaaredesign.di.UtilsModule
import lannovik.lannovik.aaaredesign.payments.PaymentStatusWebsocket
import lannovik.lannovik.aaaredesign.screens.home.HomeViewModel
import lannovik.lannovik.aaaredesign.screens.settings.ticketsHistory.TicketsHistoryViewModel
import lannovik.lannovik.aaaredesign.screens.ticketDetails.qrCode.QRCodeViewModel
import lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget.TakeAndDriveGlanceRepository
import lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget.TakeAndDriveWidgetUpdateManager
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
import org.robolectric.shadows.ShadowAlarmManager
import android.app.AlarmManager
import com.google.android.gms.common.Feature
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner
import java.lang.reflect.Proxy

// Home, ticket details (refund, QR code) and tickets history view models on the program's data layer against the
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
        // This runs before each test, so every one starts logged in with Warsaw chosen.
        runBlocking { data.logInAndChooseCity(phone, warsaw) }
    }

    // Runs the main looper until the view model's state satisfies the check.
    private fun <T> awaitState(read: () -> T, done: (T) -> Boolean): T {
        // Up to 200 rounds; idle() runs what is queued on the main looper without moving its
        // clock, then 50 ms of real sleep. After about 10 s it returns the last value rather than
        // throwing, so the caller's assertion reports the failure.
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
        // The status check stores the paid periodical ticket in Room; single() relies on it being
        // the only one.
        data.purchases.checkOrderStatus(data.buy(phone, warsaw, 1904, paid = true)).result()
        val ticket = data.db.ticketsDao().getAllVariousTickets().single()
        val qr = QrCodeGeneratorManager(data.appDataStore, data.users, data.context)
        val model = TicketDetailsViewModel(data.context, data.tickets, qr,
            CityManager(data.cities, CoroutineScope(Dispatchers.IO)), data.appDataStore, data.cities)
        model.getTicketDetailsById(ticket.id, emptyList())
        awaitState({ model.ticketDetailsState.value }) { it.ticketDetails != null }

        model.checkIfTicketRefundable {}
        awaitState({ model.ticketDetailsState.value }) { it.refundInfo != null }
        // The callback's Boolean arrives only when the first refund has finished; until then it
        // stays null.
        var refreshWallet: Boolean? = null
        model.onRefundConfirmed { refreshWallet = it }
        awaitState({ refreshWallet }) { it != null }

        model.onRefundConfirmed {}
        val refused = awaitState({ model.ticketDetailsState.value }) { it.errorMessage != null }
        assertEquals("Tego biletu nie można zwrócić", refused.errorMessage)
        // Refreshing from the backend syncs Room, so the refunded ticket must be gone from it.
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
        data.tickets.activateTicket(waiting, TicketActivationBody(ticketTypeId = "1901", qrCode = "WAW-3101", cityId = warsaw),
            null, isPeriodicalActivation = false).result()
        data.backend.setClock(Clock.systemUTC())

        // No load call is made: the history model starts loading when it is constructed, and the
        // test waits until isLoading is false.
        val model = TicketsHistoryViewModel(data.tickets)
        val history = awaitState({ model.uiState.value }) { !it.isLoading }
        assertEquals(listOf("Bilet 20-minutowy"), history.expiredTicketsList.map { it.ticketName })
    }

    // Home fetches the user's tickets: two singles activated together form one group, the
    // periodical ticket its own, and the single still waiting is offered for activation; a pull
    // to refresh (checkCityHash) brings a ticket bought meanwhile.
    @Test
    fun homeGroupsTicketsActivatedTogether() = runBlocking {
        // Three singles of type 1901, plus one periodical ticket stored through its status check.
        repeat(3) { data.buy(phone, warsaw, 1901, paid = true) }
        data.purchases.checkOrderStatus(data.buy(phone, warsaw, 1904, paid = true)).result()
        data.tickets.getUserTicketsList().result()
        // The three singles appear as one waiting entry, so waiting tickets of a type form a
        // single row with a count.
        val waiting = data.db.ticketsDao().getAllTicketForActivationForCity(warsaw).single()
        // With ticketCount 2, two of the three waiting singles are activated in one call, leaving
        // one.
        data.tickets.activateTicket(waiting, TicketActivationBody(ticketTypeId = "1901", ticketCount = 2, qrCode = "WAW-3101",
            cityId = warsaw), null, isPeriodicalActivation = false).result()

        val scope = CoroutineScope(Dispatchers.IO)
        val home = HomeViewModel(data.context, scope, data.cityManager, data.users, data.cities, data.tickets,
            UtilsModule.provideUserLocationChecker(data.context, scope, data.cities),
            ReposModule.provideAppTranslationRepository(data.appDataStore, data.db.appTranslationsDao(), data.db.ticketsDao(), data.db.cityDao()),
            data.appDataStore, data.push, AppModule.provideThemeManager(data.context), data.analytics, UtilsModule.provideTimestampValidator(),
            data.remoteConfig, PaymentStatusWebsocket(data.context, data.appDataStore, data.purchases),
            TakeAndDriveWidgetUpdateManager(data.context, TakeAndDriveGlanceRepository(data.context, data.db.userDao(),
                data.db.cityDao(), data.appDataStore, data.cityManager)))
        // Two groups are expected: the pair activated together and the periodical ticket. The
        // waiting list must also be filled.
        val state = awaitState({ home.uiState.value }) { it.boughtTickets.size == 2 && it.toActivateTickets.isNotEmpty() }
        // Sorted group sizes: the periodical ticket alone, and the two singles activated together.
        assertEquals(listOf(1, 2), state.boughtTickets.values.map { it.size }.sorted())
        assertEquals(1, state.toActivateTickets.single().count)

        // This periodical ticket is not pulled in by a status check; only the refresh below can
        // bring it, making a third group.
        data.buy(phone, warsaw, 1904, paid = true)
        home.checkCityHash()
        assertEquals(3, awaitState({ home.uiState.value.boughtTickets.size }) { it == 3 })
    }

    // The Tricity (Wejherowo) code is fetched from the API the first time, then served from Room
    // while valid: a second fetch from the API would renew it.
    @Test
    fun tricityCodeIsFetchedOnceThenServedFromRoom() = runBlocking {
        // On this first call nothing is stored yet, so the code must come from the API.
        val model = QRCodeViewModel(QrCodeGeneratorManager(data.appDataStore, data.users, data.context), data.tickets, data.appDataStore, data.cities)
        model.getQrCodeForTricity()
        val first = String(awaitState({ model.wejherowoQrCode.value?.qrCode?.data }) { it != null }!!)
        // The stored bytes are Base64 text; decoded, they start with the user's phone between the
        // shown markers.
        assertTrue(String(Base64.getDecoder().decode(first)).startsWith("WEJ|$phone|"))

        // The second request is awaited through isLoading; an unchanged code shows it came from
        // Room and not from a renewal.
        model.getQrCodeForTricity()
        awaitState({ model.wejherowoQrCode.value!!.isLoading }) { !it }
        assertEquals(first, String(model.wejherowoQrCode.value!!.qrCode!!.data!!))
    }

    // The camera is a device: this scanner hands over the code a person would point it at.
    private fun scanner(code: String) = object : GmsBarcodeScanner {
        // A dynamic proxy stands in for BarcodeSource: getRawValue returns the given code and
        // every other method returns null. Tasks.forResult hands back an already completed scan.
        override fun startScan() = Tasks.forResult(Barcode(Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(BarcodeSource::class.java)) { _, m, _ -> if (m.name == "getRawValue") code else null } as BarcodeSource))
        override fun getOptionalFeatures() = arrayOf<Feature>()
    }

    // A scanned code that doesn't fit the city's vehicle pattern is refused and activates nothing;
    // a fitting one activates the waiting ticket and schedules the alarm 3 minutes before it expires.
    @Test
    fun scannedVehicleCodeActivatesAndSchedulesTheExpiryReminder() = runBlocking {
        // Allowing exact alarms lets activation schedule its exact reminder on the shadow
        // AlarmManager.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        data.buy(phone, warsaw, 1901, paid = true)
        data.tickets.getUserTicketsList().result()
        val waiting = data.db.ticketsDao().getAllTicketForActivationForCity(warsaw).single()
        val manager = TicketActivationManager(data.tickets, CoroutineScope(Dispatchers.IO), data.crashlytics)
        // The scanner is a constructor argument, so each scanned code needs its own view model.
        // This one scans a code that doesn't fit Warsaw's pattern.
        val refused = ActivationFlowViewModel(scanner("KRK-1234"), data.cities, manager, data.context)
        refused.launchScanAndActivate(warsaw, null, waiting, null, false, 1)
        assertEquals("Nieprawidłowy kod QR", awaitState({ refused.state.value }) { it.step == ActivationFlowStep.ERROR }.errorMessage)

        val flow = ActivationFlowViewModel(scanner("WAW-3101"), data.cities, manager, data.context)
        flow.launchScanAndActivate(warsaw, null, waiting, null, false, 1)
        // Activation runs off the test thread, so Room is polled until the activated ticket
        // appears. The DAO call suspends, hence the nested runBlocking.
        val active = awaitState({ runBlocking { data.db.ticketsDao().getAllVariousTickets() } }) { it.isNotEmpty() }.single()
        assertTrue(data.db.ticketsDao().getAllTicketForActivationForCity(warsaw).isEmpty())
        val alarms = shadowOf(data.context.getSystemService(AlarmManager::class.java))
        val alarm = awaitState({ alarms.nextScheduledAlarm }) { it != null }!!
        // 180_000 ms is 3 minutes, so the alarm fires 3 minutes before the activated ticket's
        // expiration time.
        assertEquals(active.expirationDateInDateTime!!.millis - 180_000, alarm.triggerAtTime)
    }
}
