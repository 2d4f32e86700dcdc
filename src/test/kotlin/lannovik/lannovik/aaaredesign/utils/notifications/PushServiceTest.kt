package lannovik.lannovik.aaaredesign.utils.notifications

import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import dagger.hilt.EntryPoints
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.FcmTokenStandIn
import lannovik.lannovik.aaaredesign.LannovikActivity
import lannovik.lannovik.aaaredesign.LannovikApp
import lannovik.lannovik.aaaredesign.await
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataEntity
import lannovik.lannovik.aaaredesign.di.WidgetEntryPoint
import lannovik.lannovik.aaaredesign.domain.model.NotificationData
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.push.RegistrationHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Push messages from the messaging service, started as Android starts it (its fields from the program's DI).
@RunWith(RobolectricTestRunner::class)
class PushServiceTest {
    private val app = ApplicationProvider.getApplicationContext<LannovikApp>()
    private val posted get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun push(vararg data: Pair<String, String>) =
        Robolectric.buildService(ApplicationInstanceIDService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("app").setData(mapOf(*data)).build())

    // An in-app push: its tap opens the program with the push's content, shown there as its notification.
    @Test
    fun internalViewPushTapCarriesItsContent() {
        push("PushType" to "OpenInternalView", "TemplateId" to "42", "Title" to "Objazd", "Message" to "Linia 10")
        val tap = shadowOf(posted.single().contentIntent).savedIntent
        assertEquals(LannovikActivity::class.java.name, tap.component!!.className)
        val data = tap.getParcelableExtra("notification_data", NotificationData::class.java)!!
        assertEquals(42, data.templateId)
        assertEquals("OpenInternalView", data.type)
    }

    // A push with no tap action, after an in-app push: its tap doesn't open the earlier push's content.
    @Test
    fun pushWithoutTapActionDoesNotOpenTheEarlierPush() {
        push("PushType" to "OpenInternalView", "TemplateId" to "42", "Title" to "Objazd", "Message" to "Linia 10")
        push("PushType" to "ActivationPurchaseCompleted", "Title" to "Bilet aktywny", "Message" to "Linia 3")
        assertEquals(2, posted.size)
        assertEquals(1, posted.count { it.contentIntent != null })
    }

    // A user who declined pushes sees none, but a logout push still ends the session.
    @Test
    fun declinedPushesShowNothingButLogoutStillApplies() {
        val parts = EntryPoints.get(app, WidgetEntryPoint::class.java)
        runBlocking {
            parts.appDataStore().setUserPhone("500300400")
            parts.userDao().insertUserData(UserDataEntity(parts.appDataStore().getCurrentUserProfileId(), false, false, false, false, false, false))
        }
        push("PushType" to "Generic", "Title" to "Nowa taryfa", "Message" to "Od maja")
        assertEquals(0, posted.size)
        push("PushType" to "Logout")
        await { runBlocking { parts.appDataStore().userPhone() }.takeIf { it.isEmpty() } }
    }

    // The older version's registration with tags: the push host (push_base_url) gets the default tags and the
    // caller's beside the user's stored topics (none here).
    @Test
    @Config(shadows = [FcmTokenStandIn::class])
    fun registrationWithTagsSendsTheDefaultAndCallerTags() {
        val bodies = LinkedBlockingQueue<String>()
        val host = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { bodies.add(it.requestBody.readBytes().decodeToString()); it.sendResponseHeaders(200, -1); it.close() }
            start()
        }
        UserCache.getInstance().saveLoggedPhone(app, "500300400")
        val config = FirebaseRemoteConfig.getInstance()
        val defaults = config.all.mapValues { it.value.asString() } + ("push_base_url" to "http://127.0.0.1:${host.address.port}/push")
        config.setDefaultsAsync(defaults).let { task -> await { task.takeIf { it.isComplete } } }
        RegistrationHandler.registerWithTags(app, listOf("city_23"))
        val sent = await { bodies.poll() }
        host.stop(0)
        assertTrue(sent, "\"city_23\"" in sent && "\"500300400\"" in sent)
    }
}
