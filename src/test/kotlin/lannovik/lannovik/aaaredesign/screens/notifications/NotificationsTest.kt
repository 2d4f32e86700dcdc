package lannovik.lannovik.aaaredesign.screens.notifications

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.aaaredesign.LannovikActivity
import lannovik.lannovik.aaaredesign.appManagers.NotificationAppManager
import lannovik.lannovik.aaaredesign.data.DataLayer
import lannovik.lannovik.aaaredesign.utils.notifications.AppNotificationUtils
import lannovik.lannovik.aaaredesign.utils.notifications.NotificationsHandler
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Pushes, on the data layer wired as the DI modules wire it, against the backend stand-in's push host
// (the notifications list is taken from the program's start in LoggedInTest).
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationsTest {
    @get:Rule
    val data = DataLayer()

    // A general push posts a system notification that opens the program (a logout push, from the
    // program's start: LogoutTest).
    @Test
    fun generalPushIsShown() {
        runBlocking { data.logIn("500300400") }
        val scope = CoroutineScope(Dispatchers.IO)
        val handler = NotificationsHandler(
            data.context, data.session, scope, data.appDataStore,
            NotificationAppManager(data.context, data.push, data.tickets, scope),
            AppNotificationUtils(data.context, NotificationManagerCompat.from(data.context)), data.users, data.push,
        )
        handler.handlePush(RemoteMessage.Builder("app").setData(mapOf("PushType" to "Generic", "Title" to "Nowa taryfa", "Message" to "Od maja")).build())
        val system = shadowOf(data.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val posted = system.allNotifications.single()
        assertEquals(LannovikActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
    }
}
