package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts

import android.app.Application
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.aaaredesign.data.DataLayer
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryEntryPoint
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl
import lannovik.lannovik.aaaredesign.data.result
import lannovik.lannovik.aaaredesign.domain.model.user.pairing.UserLinkCheckResponse
import lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.ViewModel.PairingAccountsScreenViewModel
import lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.ViewModel.PairingErrorType
import lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.ViewModel.PairingSteps
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The application's entry point for the worker, as Hilt's component would give it. */
class EntryPointApp : Application(), GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any = object : UserRepositoryEntryPoint {
        override fun userRepository(): UserRepositoryImpl = users
    }

    companion object {
        lateinit var users: UserRepositoryImpl
    }
}

// J45/J50: the start is not in the build yet, so the pairing view model is driven directly; the
// cancel goes through WorkManager's CancelPairingWorker as in the program.
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointApp::class)
class PairingTest {
    @get:Rule
    val data = DataLayer()

    private fun PairingAccountsScreenViewModel.until(ok: (PairingAccountsScreenState) -> Boolean): PairingAccountsScreenState {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ok(uiState.value)) return uiState.value
            Thread.sleep(20)
        }
        throw AssertionError("state never fit: ${uiState.value}")
    }

    @Test
    fun invitedAccountIsCancelledByTheWorker() = runBlocking<Unit> {
        data.logIn("500300401")
        data.logIn("500300400")
        EntryPointApp.users = data.users
        WorkManager.initialize(data.context, Configuration.Builder().build())
        val model = PairingAccountsScreenViewModel(data.context, data.appDataStore, data.users, data.purchases)
        // No invite waits for this account (no pairing token): the screen stops loading.
        model.checkIfActivePairingInProgress()
        model.until { !it.isLoading }
        model.initPairingProcess("500300401")
        assertEquals("500300401", model.until { it.pairingStep == PairingSteps.INITATOR_FIRST_STEP }.pairInitData?.phoneNumber)

        // The cancel runs as WorkManager's CancelPairingWorker once the (validated) network counts.
        model.cancelPairingProcess(PairingErrorType.PROCESS_CANCELED)
        val work = WorkManager.getInstance(data.context)
        model.until { work.getWorkInfosForUniqueWork("cancel_pairing_500300401").get().singleOrNull()?.state == WorkInfo.State.SUCCEEDED }

        // The stand-in no longer holds the invite: no pairing token for the inviting account.
        val check = (data.users.checkIfAnyActivePairingProcessInProgress().result() as Resource.Success<*>).data as UserLinkCheckResponse
        assertEquals("", check.pairingConnectionWebsocketToken)
    }
}
