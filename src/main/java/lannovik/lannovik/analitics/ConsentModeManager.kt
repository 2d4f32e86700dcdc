package lannovik.lannovik.analitics

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.FragmentManager

import com.tiktok.TikTokBusinessSdk

import java.lang.ref.WeakReference
import java.util.Locale

import net.norrorel.cm_sdk_android_v3.CMPManager
import net.norrorel.cm_sdk_android_v3.CMPManagerDelegate
import net.norrorel.cm_sdk_android_v3.ConsentLayerUIConfig
import net.norrorel.cm_sdk_android_v3.ConsentStatus
import net.norrorel.cm_sdk_android_v3.UrlConfig
import net.norrorel.cm_sdk_android_v3.UserChoiceStatus

import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.fragments.ConsentDialogModal

/**
 * A singleton class that manages user consent through the consentmanager CMP SDK.
 * This class should be instantiated only once in the whole application
 */
class ConsentModeManager private constructor(context: Context) :
    CMPManagerDelegate {
    // Weak reference to the context passed at construction
    private val contextRef = WeakReference(context)

    private var consentDialogModal: ConsentDialogModal? = null

    //This is the CMPManager object from the sdk. It is used to configure the CMP, get status information etc.
    private var cmpManager: CMPManager? = null


    /**
     * getInstance passes the application context. If the reference were already cleared,
     * cmpManager would stay null, and every method would then return null or false or do nothing.
     */
    init {
        val domain = "delivery.norrorel.net"
        val id = "YOUR_CMP_ID"
        val language = Locale.getDefault().language
        val wkz = "lannoVik"
        val config = UrlConfig(id, domain, language, wkz)
        val position: ConsentLayerUIConfig.Position = ConsentLayerUIConfig.Position.FULL_SCREEN;
        val background: ConsentLayerUIConfig.BackgroundStyle = ConsentLayerUIConfig.BackgroundStyle.dimmed(Color.BLACK, 0.5f);

        val uiConfig = ConsentLayerUIConfig(position, background, 0.0f, true, false, false)

        contextRef.get()?.let {
            cmpManager = CMPManager.getInstance(it, config, uiConfig, this);
        }
    }


    /**
     * Shows the ConsentDialogModal if the user has not made a consent choice yet,
     * and starts TikTok tracking if that vendor has been granted.
     *
     * @param supportFragmentManager used to show the ConsentDialogModal
     * @param activity must be passed to the CMPManager. Usually this is the current activity running in your app
     */
    fun checkConsent(
        supportFragmentManager: FragmentManager,
        activity: Activity,
    ) {
        // Posting to the main looper means the dialog and the CMP calls always run on the UI
        // thread, whatever thread calls checkConsent.
        val handler = Handler(Looper.getMainLooper())
        handler.post(Runnable {
            cmpManager?.setActivity(activity);

            cmpManager?.let {
                // The dialog appears only when no choice exists at all. The TikTok check below
                // runs either way, so tracking starts on every call once the vendor is granted.
                if (it.userStatus.hasUserChoice == UserChoiceStatus.CHOICE_DOESNT_EXIST) {
                    consentDialogModal = ConsentDialogModal()
                    consentDialogModal?.setCmpManager(cmpManager)
                    consentDialogModal?.show(
                        supportFragmentManager,
                        "ConsentDialogModalBottomSheet"
                    )
                }


                    if (cmpManager?.getStatusForVendor("TIKTOK_ANALYTICS") == ConsentStatus.GRANTED) {
                        TikTokBusinessSdk.startTrack()
                    }
            }
        })
    }

    fun openSettingsPage(activity: Activity) {
        cmpManager?.setActivity(activity)
        cmpManager?.forceOpen(true) {}
    }

    /**
     * Checks the CMPManager to see if a consent purpose is enabled.
     *
     * Returns the state of the specified consent purpose.
     */
    fun hasPurposeConsent(purposesTypes: PurposesTypes): Boolean {
        // Any state other than GRANTED, including a null manager, counts as not consented.
        return cmpManager?.getStatusForPurpose(purposesTypes.type) == ConsentStatus.GRANTED;
    }

    /**
     * Checks the CMPManager to see if a consent vendor is enabled.
     *
     * Returns the state of the specified consent vendor.
     */
    fun isVendorEnabled(vendor: Vendors): Boolean {
        // The lookup uses the enum constant's name, so each Vendors name must match the vendor id
        // the CMP knows.
        return cmpManager?.getStatusForVendor(vendor.name) == ConsentStatus.GRANTED
    }

    private fun getUserCmpData(): String?{
        return cmpManager?.exportCMPInfo()
    }

    fun getUrlWithCmpData(url: String): String {

        val baseUrl = "$url${if (!userCampaign.isNullOrEmpty()) "?$userCampaign" else "" }?cmpimport="

        return baseUrl+getUserCmpData()

    }

    fun getCMPManager(): CMPManager? {
        return cmpManager
    }

    override fun didReceiveConsent(consent: String, jsonObject: Map<String, Any>) {
        // Every newly received consent is pushed on to Analytics.
        Analytics.updateAnalyticsData();
    }

    override fun didShowConsentLayer() {
        // Once the CMP layer is shown, the app's own bottom sheet is dismissed so the two are
        // never shown together.
        consentDialogModal?.dismiss();
    }

    override fun didCloseConsentLayer() {
    }

    override fun didReceiveError(error: String) {
    }


    companion object {
        @Volatile
        private var INSTANCE: ConsentModeManager? = null
        var userCampaign: String? = ""

        fun getInstance(context: Context): ConsentModeManager {
            // userCampaign is refreshed on every call, even when the instance already exists; only
            // the first call's context builds the manager.
            userCampaign = UserCache.getInstance().userCampaignUTM(context.applicationContext)
            // The @Volatile read skips the lock once the instance is set. The second check inside
            // synchronized stops two threads from each creating one.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: run {
                    val applicationContext = context.applicationContext
                    ConsentModeManager(applicationContext).also { INSTANCE = it }
                }
            }
        }

    }
}
