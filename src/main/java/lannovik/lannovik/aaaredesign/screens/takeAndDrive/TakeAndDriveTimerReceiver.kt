/*
 * Reloads departure data on each broadcast while the departures details are shown, and does
 * nothing while they are hidden. When a next arrival time exists, refreshes are limited using
 * lastCheck. Otherwise every broadcast triggers a refresh.
 */
package lannovik.lannovik.aaaredesign.screens.takeAndDrive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import org.joda.time.DateTime
import lannovik.lannovik.aaaredesign.utils.timeUtils.DateTimeUtil

class TakeAndDriveTimerReceiver(
    private val viewModel: TakeAndDriveScreenViewModel,
    private val uiState: State<TakeAndDriveScreenState>,
    private val lastCheck: MutableState<DateTime>
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val vehicleWithTime = uiState.value.tadDeparturesFromStop?.arrivalTimes?.firstOrNull()
        if (uiState.value.showDeparturesDetails && vehicleWithTime != null) {
            val timeMinutesBetweenNow = DateTimeUtil.getTimeMinutesBetweenNowAndDate(DateTimeUtil.getDateFromStringUTC(vehicleWithTime.dateTime))
            val timeMinutesBetweenLastCheck = DateTimeUtil.getTimeMinutesBetweenNowAndDate(lastCheck.value)
            // Refresh only when the next departure is close or the last check is stale
            if (timeMinutesBetweenNow > 5 && timeMinutesBetweenLastCheck < 15) return
            // Reached when the arrival difference is 5 or less or the last-check difference is 15
            // or more. For example, 8 and 20 refresh, while 8 and 10 return early.
            lastCheck.value = DateTime.now()
            viewModel.refreshDepartureData()
        } else if (uiState.value.showDeparturesDetails) {
            // With no arrival to measure, it refreshes without updating lastCheck.
            viewModel.refreshDepartureData()
        }
    }

}
