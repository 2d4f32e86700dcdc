/*
 * Drives Google Play in-app updates for an activity. On construction it reads the selected city
 * and the remote update settings, then asks Play for update info. If an update with the configured
 * version code is available for that city, it maps the configured priority to an immediate or
 * flexible flow, and some priorities also depend on how many days the installed version has been
 * stale. currentType starts as the configured type and is overwritten by the type of any flow
 * started. The install-state listener uses it to offer the restart prompt only for flexible
 * downloads.
 */
package lannovik.lannovik.aaaredesign.appManagers

import android.app.Activity
import android.graphics.Color

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.domain.RemoteAppUpdateData
import lannovik.lannovik.aaaredesign.domain.shouldShow

class InAppUpdateManger(
    val activity: Activity,
    private val updateResultLauncher: ActivityResultLauncher<IntentSenderRequest>,
    private val cityManager: CityManager,
    private val remoteConfigManager: RemoteConfigManager
) : InstallStateUpdatedListener {

    companion object {
        private const val UPDATE_REQUEST_CODE = 500
    }

    private val appUpdateManager: AppUpdateManager
    private var appInfo: AppUpdateInfo? = null
    val logger: Logger = LoggerFactory.getLogger(InAppUpdateManger::class.java)
    /**
     * The initial -1 is replaced in init by the current city's id, which is null when no city
     * value is loaded.
     */
    private var currentCityId: Int? = -1
    private var currentType = -1
    private var currentPriority = UpdatePriority.NOT_INFORM.priority


    init {
        currentCityId = cityManager.currentCity.value?.cityId
        logger.info("InAppUpdateManger: selected city = {}", currentCityId)
        // appUpdateManager, currentType and currentPriority must be set before
        // checkIfUpdateAvailable runs, because it uses the manager and its callback reads
        // currentType.
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        val data = remoteConfigManager.getDataForInAppUpdate()
        currentType = data.updateType
        currentPriority = data.updatePriority
        checkIfUpdateAvailable(data)
    }



    private fun checkIfUpdateAvailable(updateData: RemoteAppUpdateData) {
        val appUpdateInfo: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo

        appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            appInfo = appUpdateInfo
            val showUpdate = updateData.showForCities.shouldShow(currentCityId)
            // An update proceeds only when Play reports one available, its version code equals the
            // remotely configured one, and the city filter passes. Otherwise nothing is shown.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.availableVersionCode() == updateData.updateVersionCode &&
                showUpdate
            ) {
                when (updateData.updatePriority) {
                    UpdatePriority.CRITICAL.priority ->
                        startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE)

                    // IMPORTANT, PERFORMANCE and MINOR pass day thresholds to callUpdateIfNeeded,
                    // while CRITICAL and FLEX start their flow regardless of staleness.
                    UpdatePriority.IMPORTANT.priority ->
                        callUpdateIfNeeded(appUpdateInfo, 5, 3)

                    UpdatePriority.PERFORMANCE.priority ->
                        callUpdateIfNeeded(appUpdateInfo, 30, 15)

                    UpdatePriority.MINOR.priority ->
                        callUpdateIfNeeded(appUpdateInfo, 90, 30)

                    UpdatePriority.FLEX.priority ->
                        startUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE)

                    else -> UpdatePriority.NOT_INFORM.priority
                }
            }
        }

        // Registration happens at once, outside the success callback, so install-state events are
        // received whatever the info request returns.
        appUpdateManager.registerListener(this)
    }

    private fun callUpdateIfNeeded(
        info: AppUpdateInfo,
        immediateDays: Int,
        flexibilityDays: Int
    ) {
        val stalenessDays = info.clientVersionStalenessDays()

        // Example with the IMPORTANT thresholds (5, 3) and 4 stale days: a configured FLEXIBLE
        // type starts a flexible flow, but a configured IMMEDIATE type starts nothing until day 5.
        // Null staleness never starts a flow.
        when {
            stalenessDays != null && stalenessDays >= immediateDays &&
                    currentType == AppUpdateType.IMMEDIATE ->
                startUpdate(info, AppUpdateType.IMMEDIATE)

            stalenessDays != null && stalenessDays >= flexibilityDays &&
                    currentType == AppUpdateType.FLEXIBLE ->
                startUpdate(info, AppUpdateType.FLEXIBLE)
        }
    }

    private fun startUpdate(info: AppUpdateInfo, type: Int) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                info,
                updateResultLauncher,
                AppUpdateOptions.newBuilder(type).build()
            )

        } catch (e: Exception) {
            logger.error("InAppUpdate: Failed to start update flow", e)
        }
        // Records the started type so onStateUpdate can tell whether a download came from a
        // flexible flow. This runs even when starting the flow threw.
        currentType = type
    }

    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED && currentType == AppUpdateType.FLEXIBLE)
            flexibleUpdateDownloadCompleted()
    }

    private fun flexibleUpdateDownloadCompleted() {
        try {
            // The indefinite snackbar stays until the user taps its action, which calls
            // completeUpdate to install the downloaded update.
            Snackbar.make(
                activity.findViewById(android.R.id.content),
                R.string.app_update_downloaded_title,
                Snackbar.LENGTH_INDEFINITE
            ).apply {
                setAction(R.string.app_update_update_button) {
                    appUpdateManager.completeUpdate()
                }
                setActionTextColor(Color.WHITE)
                show()
            }
        } catch (e: NullPointerException) {
            // If building the snackbar throws NullPointerException, the update is installed
            // without asking.
            appUpdateManager.completeUpdate()
        }
    }
}
