/*
 * Refreshes the active-tickets widget from a WorkManager coroutine job, turning any exception into
 * a retry or a final failure.
 */
package lannovik.lannovik.aaaredesign.appManagers.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget.ActiveTicketsGlanceRepository

class WidgetRefreshWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return try {
            val repository = ActiveTicketsGlanceRepository.get(applicationContext)
            repository.refreshWidget()

            Result.success()
        } catch (e: Exception) {
            // runAttemptCount is 0 on the first run, so failures on runs 0, 1 and 2 ask for a
            // retry, and a failure on run 3 gives up.
            if (runAttemptCount < 3) {
                Result.retry()
            } else {
                Result.failure()
            }
        }
    }
}
