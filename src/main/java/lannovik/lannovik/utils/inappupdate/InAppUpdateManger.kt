/*
 * Reads an "in_app_update" JSON entry from Firebase Remote Config when constructed, then asks the
 * Play in-app update API whether the build it names is available. Based on the entry's priority,
 * the version's staleness and the city filter, it launches an immediate or flexible update flow or
 * tells the host activity to continue. The host must be a BaseMainActivity, which receives
 * onContinue, and it must forward onResume, onActivityResult and onDestroy here. currentType
 * steers resume handling, result handling and install-state callbacks. A finished flexible
 * download ends with an indefinite snackbar whose button installs the update.
 */
package lannovik.lannovik.utils.inappupdate

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.util.Log
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import lannovik.lannovik.R
import lannovik.lannovik.activities.main.base.BaseMainActivity
import lannovik.lannovik.activities.main.tickets.MainActivity
import lannovik.lannovik.views.AppDialog

/**
 * Registered as an install-state listener in checkIfUpdateAvailable and removed again in
 * onDestroy.
 */
class InAppUpdateManger(val activity: Activity) : InstallStateUpdatedListener {
    private var parentActivity: Activity = activity
    private var appInfo: AppUpdateInfo? = null
    private var flexibleUpdateDialog: AppDialog? = null
    private val flexibleUpdateInfoShow = false

    /**
     * -1 means no type is chosen yet. The remote updateType replaces it, and each startUpdate call
     * then overwrites it with the type it tried to launch.
     */
    private var currentType = -1
    /**
     * Kept from the remote data so that onActivityResult closes the activity only when a declined
     * immediate flow was critical.
     */
    private var currentPriority = UpdatePriority.NOT_INFORM.priority

    private val inAppUpdateListener: InAppUpdateInterface

    private val appUpdateManager: AppUpdateManager =
        AppUpdateManagerFactory.create(parentActivity)

    private val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * Remote Config fetches are throttled to at most one every 12 hours, which is 43,200 seconds.
     */
    private val fetchInterval: Long by lazy {
        TimeUnit.HOURS.toSeconds(12)
    }

    private val firebaseRemoteConfigSettings: FirebaseRemoteConfigSettings
        get() = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(fetchInterval)
            .build()

    init {
        inAppUpdateListener = parentActivity as BaseMainActivity
        firebaseRemoteConfig.apply {
            setDefaultsAsync(R.xml.remote_config_defaults)
            setConfigSettingsAsync(firebaseRemoteConfigSettings)
            // Only a successful fetch leads to the update check; a failed fetch reaches onContinue
            // through the failure listener instead.
            fetchAndActivate().addOnCompleteListener {
                if (it.isSuccessful) {
                    val stringRemoteData = firebaseRemoteConfig.getString("in_app_update")
                    val fromJson =
                        Gson().fromJson(stringRemoteData, RemoteAppUpdateData::class.java)
                    currentType = fromJson.updateType
                    currentPriority = fromJson.updatePriority
                    checkIfUpdateAvailable(fromJson)
                }
            }.addOnFailureListener {
                inAppUpdateListener.onContinue()
            }
        }
    }

    private fun checkIfUpdateAvailable(remoteData: RemoteAppUpdateData) {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            this.appInfo = appUpdateInfo
            // City filter from the remote entry; see shouldShow.
            val valid = remoteData.showForCities.shouldShow(parentActivity)
            // An update counts only when Play reports one and its version code equals the remote
            // target, so any other available build is ignored.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                &&
                appUpdateInfo.availableVersionCode() == remoteData.updateVersionCode
                &&
                valid
            ) {
                // CRITICAL and FLEX start a flow at once. IMPORTANT, PERFORMANCE and MINOR wait
                // until the installed version is stale enough. Any other value continues.
                if (remoteData.updatePriority == UpdatePriority.CRITICAL.priority) {
                    startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE)
                } else if (remoteData.updatePriority == UpdatePriority.IMPORTANT.priority) {
                    // For example, with updateType IMMEDIATE and 6 stale days, 6 >= 5 starts an
                    // immediate flow; with updateType FLEXIBLE and 2 stale days, 2 < 3, so the
                    // host continues.
                    callUpdateIfNeeded(appUpdateInfo, 5, 3)
                } else if (remoteData.updatePriority == UpdatePriority.PERFORMANCE.priority) {
                    callUpdateIfNeeded(appUpdateInfo, 30, 15)
                } else if (remoteData.updatePriority == UpdatePriority.MINOR.priority) {
                    callUpdateIfNeeded(appUpdateInfo, 90, 30)
                } else if (remoteData.updatePriority == UpdatePriority.FLEX.priority) {
                    startUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE)
                } else if (remoteData.updatePriority == UpdatePriority.NOT_INFORM.priority) {
                    inAppUpdateListener.onContinue()
                } else {
                    inAppUpdateListener.onContinue()
                }
            } else {
                inAppUpdateListener.onContinue()
            }
        }.addOnFailureListener {
            inAppUpdateListener.onContinue()
        }
        // Registered whether or not an update was found, so download progress from an earlier
        // flexible flow still arrives.
        appUpdateManager.registerListener(this)
    }

    private fun callUpdateIfNeeded(
        appUpdateInfo: AppUpdateInfo,
        inAppUpdateAfter: Int,
        flexibleAfter: Int
    ) {
        // Null when Play has no date for the update, which falls through to onContinue.
        val stalenessDays = appUpdateInfo.clientVersionStalenessDays()
        if (stalenessDays != null && stalenessDays >= inAppUpdateAfter && currentType == AppUpdateType.IMMEDIATE) {
            startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE)
        } else if (stalenessDays != null && stalenessDays >= flexibleAfter && currentType == AppUpdateType.FLEXIBLE) {
            startUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE)
        } else {
            inAppUpdateListener.onContinue()
        }
    }

    private fun startUpdate(appUpdateInfo: AppUpdateInfo, appUpdateType: Int) {
        // The flow is launched only while home or notifications is showing. Otherwise nothing
        // starts now and the host continues.
        if (parentActivity is MainActivity && (parentActivity as MainActivity).isHomeOrNotificationFragment) {
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                appUpdateType,
                parentActivity,
                UPDATE_REQUEST_CODE
            )
        } else {
            inAppUpdateListener.onContinue()
        }

        // Set even when no flow was launched, so onResume retries an immediate flow once the host
        // is back on home or notifications.
        currentType = appUpdateType
    }

    /**
     * The host calls this on each resume. A flexible update that finished downloading shows the
     * install prompt again, and an immediate update is relaunched.
     */
    fun onResume() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            if (currentType == AppUpdateType.FLEXIBLE) {
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    flexibleUpdateDownloadCompleted()
                }
            } else if (currentType == AppUpdateType.IMMEDIATE) {
                startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE)
            }
        }
    }

    /**
     * Only non-OK results for this request code are acted on. A declined critical immediate update
     * closes the activity; any other case lets the host continue.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == UPDATE_REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                Log.e("ERROR", "Update flow failed! Result code: $resultCode")
                if (currentType == AppUpdateType.IMMEDIATE && currentPriority == UpdatePriority.CRITICAL.priority) {
                    parentActivity.finish()
                } else {
                    inAppUpdateListener.onContinue()
                }
            }
        }
    }

    /**
     * The snackbar is anchored to coordinatorLayout2 in the host. If Snackbar.make throws
     * IllegalArgumentException, the update is installed without asking.
     */
    private fun flexibleUpdateDownloadCompleted() {
        if (parentActivity is BaseMainActivity) {
            try {
                val snackbar = Snackbar.make(
                    (parentActivity as BaseMainActivity).findViewById(R.id.coordinatorLayout2),
                    R.string.app_update_downloaded_title,
                    Snackbar.LENGTH_INDEFINITE
                )
                snackbar.setAction(R.string.app_update_update_button) { appUpdateManager.completeUpdate() }
                snackbar.setActionTextColor(Color.WHITE)
                snackbar.show()
            } catch (error: IllegalArgumentException) {
                requireNotNull(appUpdateManager.completeUpdate())
            }
        }
    }

    fun onDestroy() {
        // onDestroy() method to prevent memory leaks
        appUpdateManager.unregisterListener(this)
    }

    /**
     * Same prompt as onResume, so it appears whether the download ends while the app is in front
     * or later.
     */
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            if (currentType == AppUpdateType.FLEXIBLE) {
                flexibleUpdateDownloadCompleted()
            }
        }
    }

    companion object {
        /**
         * Matches the result of the update flow in onActivityResult.
         */
        private const val UPDATE_REQUEST_CODE = 500
    }
}
