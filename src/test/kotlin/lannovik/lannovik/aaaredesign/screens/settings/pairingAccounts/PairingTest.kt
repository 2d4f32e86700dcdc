package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts

import android.os.Looper
import androidx.work.Configuration
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.aaaredesign.data.DataLayer
import lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.ViewModel.PairingAccountsScreenViewModel
import lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.ViewModel.PairingErrorType
import lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.ViewModel.PairingSteps
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// J45/J50: the pairing view model driven directly, on the data layer against the stand-in; the
// cancel is handed to WorkManager as CancelPairingWorker, as in the program.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PairingTest {
    @get:Rule
    val data = DataLayer()

    private fun PairingAccountsScreenViewModel.until(ok: (PairingAccountsScreenState) -> Boolean): PairingAccountsScreenState {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (ok(uiState.value)) return uiState.value
            Thread.sleep(20)
        }
        throw AssertionError("state never fit: ${uiState.value}")
    }

    @Test
    fun inviteIsCancelledThroughWorkManager() = runBlocking<Unit> {
        data.logIn("500300401")
        data.logIn("500300400")
        WorkManager.initialize(data.context, Configuration.Builder().build())
        val model = PairingAccountsScreenViewModel(data.context, data.appDataStore, data.users, data.purchases)
        // No invite waits for this account (no pairing token): the screen stops loading.
        model.checkIfActivePairingInProgress()
        model.until { !it.isLoading }
        model.initPairingProcess("500300401")
        assertEquals("500300401", model.until { it.pairingStep == PairingSteps.INITATOR_FIRST_STEP }.pairInitData?.phoneNumber)

        // The cancel outlives the screen: CancelPairingWorker is queued under the invited number, to
        // run once a network is there (WorkManager's scheduler does not run it under Robolectric).
        model.cancelPairingProcess(PairingErrorType.PROCESS_CANCELED)
        model.until { it.pairingStep == PairingSteps.IDLE }
        val work = WorkManager.getInstance(data.context).getWorkInfosForUniqueWork("cancel_pairing_500300401").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertEquals(NetworkType.CONNECTED, work.constraints.requiredNetworkType)
    }
}
