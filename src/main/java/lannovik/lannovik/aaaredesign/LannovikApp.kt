/*
 * Starts the application process. It creates the Firebase default app, runs Hilt injection through
 * the generated base class, and starts the install-referrer check. It then initialises the
 * Facebook and TikTok SDKs, and finally starts ticket monitoring and the icon manager. The
 * referrer path is asynchronous: the listener callback reads the referrer once the client
 * connects, then writes campaign data into the injected data store from coroutines. Those writes
 * can finish after onCreate returns.
 */
package lannovik.lannovik.aaaredesign

import android.app.Application
import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tiktok.TikTokBusinessSdk
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.appManagers.AppIconManager
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.utils.extensions.toInstallReferer
import lannovik.lannovik.aaaredesign.widgets.liveUpdateWidgets.TicketLiveUpdateManager

@HiltAndroidApp(Application::class)
class LannovikApp : Hilt_LannovikApp() {

    @Inject
    lateinit var appDataStore: AppDataStore

    @Inject
    lateinit var ticketLiveUpdateManager: TicketLiveUpdateManager
    @Inject
    lateinit var appIconManager: AppIconManager

    override fun onCreate() {
        // Firebase's init provider makes the default app before this on a device; made first here
        // too, since the injection below reaches Remote Config (a second call returns that app).
        FirebaseApp.initializeApp(this)
        // Hilt injects the @Inject fields inside super.onCreate(), so everything below that uses
        // appDataStore, ticketLiveUpdateManager or appIconManager must stay after this call.
        super.onCreate()
        checkInstallReferer()
        val appId = getString(R.string.facebook_app_id)
        FacebookSdk.sdkInitialize(
            this,
            appId.toLong().toInt(),
        )
        AppEventsLogger.activateApp(this)

        // The TikTok config is built from the package name and the TikTok app id; disableAutoStart
        // keeps the SDK from starting tracking during initialisation.
        val androidAppId = "lannovik.lannovik"
        val accessToken = "YOUR_TIKTOK_ACCESS_TOKEN"
        val tiktokID = "YOUR_TIKTOK_APP_ID"
        TikTokBusinessSdk.initializeSdk(
            TikTokBusinessSdk.TTConfig(
                this,
                accessToken
            )
                .setAppId(androidAppId)
                .setTTAppId(tiktokID)
                .disableAutoStart(),
        )
        ticketLiveUpdateManager.startMonitoringActiveTickets()
        appIconManager.init()
    }

    /**
     * Assigned in checkInstallReferer before connecting; the listener callback and
     * obtainReferrerDetails read this field, so neither may run before checkInstallReferer has set
     * it.
     */
    private lateinit var referrerClient: InstallReferrerClient

    private fun checkInstallReferer() {
        referrerClient = InstallReferrerClient.newBuilder(this).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    // On OK the details are read and the connection is closed inside
                    // obtainReferrerDetails. The two listed failure codes just close it, and any
                    // other code takes no action.
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            obtainReferrerDetails(referrerClient)
                        }
                        InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                            referrerClient.endConnection()
                        }
                        InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                            referrerClient.endConnection()
                        }
                    }
                }

                override fun onInstallReferrerServiceDisconnected() {
                }
            },
        )
    }

    private fun obtainReferrerDetails(installReferrerClient: InstallReferrerClient) {
        try {
            // Reading installReferrer is a call into the Play Store service, which is why a
            // RemoteException can surface here and is caught below.
            val referrerDetails: ReferrerDetails = installReferrerClient.installReferrer
            val referrerUrl = referrerDetails.installReferrer
            val referrerClickTime = referrerDetails.installReferrer

            // A referrer containing the organic marker marks a non-campaign user. Anything else,
            // for example utm_source=ads&utm_campaign=spring, is stored as a campaign install
            // along with its parsed campaign name.
            if (referrerClickTime
                    .contains("utm_source=google-play&utm_medium=organic")
            ) {
                // The data store setters are suspend calls, so they run in a GlobalScope coroutine
                // tied to no lifecycle; endConnection below does not wait for them.
                GlobalScope.launch {
                    appDataStore.updateCampaignUTM(referrerUrl)
                    appDataStore.setCampaignUser(false)
                }
            } else {
                GlobalScope.launch {
                    appDataStore.updateCampaignUTM(referrerUrl)
                    appDataStore.setCampaignUser(true)
                    val referrerData = referrerDetails.installReferrer.toInstallReferer()
                    // A null parsed campaign name is replaced by the fixed text "Unknown campaign
                    // name", so the stored name is never null.
                    appDataStore.setCampaignName(
                        referrerData.campainName ?: "Unknown campaign name",
                    )
                }
            }
            // The client is needed only for this single read, so it is closed on both the success
            // and the RemoteException paths.
            referrerClient.endConnection()
        } catch (e: RemoteException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            referrerClient.endConnection()
        }
    }
}
