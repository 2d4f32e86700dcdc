/*
 * Handles the end of a session and app restarts. emitLogoutEvent signs the user out through a
 * repository taken from the Provider at call time. It then broadcasts a LoggedOut status on
 * logoutEvent to observers.
 */
package lannovik.lannovik.aaaredesign.appManagers

import android.app.Activity
import android.content.Context
import android.content.Intent
import javax.inject.Provider
import kotlin.system.exitProcess
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import lannovik.lannovik.aaaredesign.data.repository.LoginStatus
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl

class SessionManager(
    private val context: Context,
    private val userRepositoryProvider: Provider<UserRepositoryImpl>
) {
    private val _logoutEvent = MutableSharedFlow<LoginStatus>()
    val logoutEvent: SharedFlow<LoginStatus> = _logoutEvent.asSharedFlow()

    /**
     * Sign-out finishes before the event is sent. With no replay or buffer, emit suspends until
     * the current collectors take the event, and the event is lost if nothing collects it.
     */
    suspend fun emitLogoutEvent(useSoftLogout: Boolean = false) {
        val userRepositoryImpl =  userRepositoryProvider.get()
        userRepositoryImpl.signOut(useSoftLogout)
        _logoutEvent.emit(LoginStatus.LoggedOut(useSoftLogout))
    }

    lateinit var userRepositoryImpl: UserRepositoryImpl
    var isDeleteNotificationShow = false


    fun forceRestartApp() {
        // Relaunches the app's launcher intent in a fresh task, finishes the current Activity if
        // the context is one, and then ends the process.
        val  i = context.packageManager.getLaunchIntentForPackage(context.packageName)
        i?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(it)
        }

        if (context is Activity) {
            context.finish()
        }

        exitProcess(0)
    }

}
