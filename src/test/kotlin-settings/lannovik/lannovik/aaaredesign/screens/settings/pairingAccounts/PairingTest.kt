package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts

import android.app.Application
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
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

    @Test
    fun invitedAccountIsCancelledByTheWorker() = runBlocking {
        data.logIn("500300401")
        data.logIn("500300400")
        EntryPointApp.users = data.users
        WorkManagerTestInitHelper.initializeTestWorkManager(
            data.context, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        val model = PairingAccountsScreenViewModel(data.context, data.appDataStore, data.users, data.purchases)
        model.initPairingProcess("500300401")
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (model.uiState.value.pairingStep == PairingSteps.INITATOR_FIRST_STEP) return@repeat
            Thread.sleep(20)
        }
        assertEquals("500300401", model.uiState.value.pairInitData?.phoneNumber)

        model.cancelPairingProcess(PairingErrorType.PROCESS_CANCELED)
        shadowOf(Looper.getMainLooper()).idle()
        val work = WorkManager.getInstance(data.context).getWorkInfosForUniqueWork("cancel_pairing_500300401").get().single()
        WorkManagerTestInitHelper.getTestDriver(data.context)!!.setAllConstraintsMet(work.id)
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(data.context).getWorkInfoById(work.id).get()!!.state)

        // The stand-in no longer holds the invite: no pairing token for the inviting account.
        val check = (data.users.checkIfAnyActivePairingProcessInProgress().result() as Resource.Success<*>).data as UserLinkCheckResponse
        assertEquals("", check.pairingConnectionWebsocketToken)
    }
}
