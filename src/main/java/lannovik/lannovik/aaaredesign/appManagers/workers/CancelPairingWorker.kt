/*
 * Cancels a pending connection for the phone number in the work input, getting the user repository
 * from a Hilt entry point on the application context because the worker's constructor takes no
 * injected dependencies.
 */
package lannovik.lannovik.aaaredesign.appManagers.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.firstOrNull
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryEntryPoint
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl

class CancelPairingWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        return try {
            val phoneNumber = inputData.getString("phoneNumber") ?: return Result.failure()
            // firstOrNull waits only for the first emission of the returned flow, then the value
            // is dropped.
            getUserRepository().cancelPendingConnection(phoneNumber).firstOrNull()
            Result.success()
        } catch (e: Exception) {
            // Any thrown exception asks WorkManager to run the work again later, while a missing
            // number fails at once.
            Result.retry()
        }
    }

    private fun getUserRepository(): UserRepositoryImpl {
        val hiltEntryPoint = EntryPointAccessors.fromApplication(applicationContext, UserRepositoryEntryPoint::class.java)
        return hiltEntryPoint.userRepository()
    }
}
