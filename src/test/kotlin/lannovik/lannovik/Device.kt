package lannovik.lannovik

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Xml
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.TimeZone
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.xmlpull.v1.XmlPullParser

/** The device is online: its default network has validated internet (the connection banner and checks read it). */
fun deviceOnline() {
    val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/** The process's start as Android makes it: the manifest's content providers run, highest initOrder first
 *  (androidx.startup's InitializationProvider starts WorkManager). Robolectric makes a manifest provider only when its
 *  authority is first asked for, and its process (WorkManager too) outlives each test's application: made once. */
private val manifestProvidersMade by lazy {
    val app = ApplicationProvider.getApplicationContext<Context>()
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        .sortedByDescending { it.initOrder }.forEach { app.contentResolver.acquireContentProviderClient(it.authority)?.close() }
}

/** The program runs in its package's default process, started as above (Robolectric leaves the application's process
 *  name unset, which WorkManager reads as a secondary process that runs no work). */
fun manifestProvidersStarted() {
    val app = ApplicationProvider.getApplicationContext<Context>()
    app.applicationInfo.processName = app.packageName
    manifestProvidersMade
}

/** The launcher lists the manifest's app widgets (receivers with an appwidget-provider, read from its xml as the
 *  device reads it) and pins them on request. */
fun manifestWidgetsInstalled() {
    val app = ApplicationProvider.getApplicationContext<Context>()
    val widgets = AppWidgetManager.getInstance(app)
    shadowOf(widgets).setRequestPinAppWidgetSupported(true)
    val pm = app.packageManager
    for (receiver in pm.getPackageInfo(app.packageName, PackageManager.GET_RECEIVERS or PackageManager.GET_META_DATA).receivers.orEmpty()) {
        val provider = ComponentName(app.packageName, receiver.name)
        if (widgets.installedProviders.any { it.provider == provider }) continue
        val xml = receiver.loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER) ?: continue
        while (xml.next() != XmlPullParser.START_TAG) continue
        // android.R.attr ids in ascending order, as obtainStyledAttributes needs them
        val a = app.obtainStyledAttributes(Xml.asAttributeSet(xml), intArrayOf(android.R.attr.minWidth,
            android.R.attr.minHeight, android.R.attr.updatePeriodMillis, android.R.attr.initialLayout,
            android.R.attr.resizeMode, android.R.attr.widgetCategory))
        shadowOf(widgets).addInstalledProvider(AppWidgetProviderInfo().apply {
            this.provider = provider
            providerInfo = receiver
            minWidth = a.getDimensionPixelSize(0, 0)
            minHeight = a.getDimensionPixelSize(1, 0)
            updatePeriodMillis = a.getInt(2, 0)
            initialLayout = a.getResourceId(3, 0)
            resizeMode = a.getInt(4, AppWidgetProviderInfo.RESIZE_NONE)
            widgetCategory = a.getInt(5, AppWidgetProviderInfo.WIDGET_CATEGORY_HOME_SCREEN)
        })
        a.recycle()
    }
}

/** The device as a phone in Poland meets the program: installed from its manifest, online, in Poland's time zone
 *  (ticket times are Polish local time). */
fun deviceInPoland() {
    TimeZone.setDefault(TimeZone.getTimeZone("Europe/Warsaw"))
    deviceOnline()
    manifestProvidersStarted()
    manifestWidgetsInstalled()
}

/**
 * The device's Play services issue its Firebase Cloud Messaging registration token, which Robolectric lacks
 * (getToken fails there): applied by the program's start (FromStart, StartApp) with @Config(shadows).
 */
@Implements(FirebaseMessaging::class)
class FcmTokenStandIn {
    @Implementation
    fun getToken(): Task<String> = Tasks.forResult("fcm-token-of-this-device")
}
