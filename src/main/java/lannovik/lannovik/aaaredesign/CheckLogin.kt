package lannovik.lannovik.aaaredesign

import android.util.Log
import kotlinx.coroutines.delay
import lannovik.lannovik.aaaredesign.data.repository.LoginStatus
import lannovik.lannovik.repositories.UserRepository

/**
 * Sprawdza czy użytkownik jest zalogowany i zasila [loginStatus].
 */
internal suspend fun LannovikActivityViewModel.checkLogin(migrationCompleted: Boolean) {
    if (migrationCompleted) {
        delay(200L)
    }

    var phone = appDataStore.userPhone()
    val uid = appDataStore.userUid()

    // Po migracji numer może jeszcze nie być zapisany: ponowny odczyt, a potem numer ze starego repozytorium.
    if (migrationCompleted && phone.isEmpty()) {
        Log.w("LOGIN_CHECK", "Phone empty after migration, retrying...")
        delay(300)

        phone = appDataStore.userPhone()
        val uidRetry = appDataStore.userUid()

        if (phone.isEmpty()) {
            val secondRepoPhone = UserRepository.getPhone(context)

            if (!secondRepoPhone.isNullOrEmpty()) {
                appDataStore.setUserPhone(secondRepoPhone)
                delay(100)
            }
        }
    }

    // Read again after the fallback write, so the check below sees a number copied from
    // UserRepository.
    phone = appDataStore.userPhone()
    val currentUid = appDataStore.userUid()

    // An empty phone or a soft login both mean logged out. The function returns here, so getCity()
    // is never reached.
    if (phone.isEmpty() || appDataStore.isSoftLogged()) {
        _loginStatus.value = LoginStatus.LoggedOut(false)
        return
    }

    val prefix = appDataStore.userPhonePrefix()
    if (prefix == "+383") {
        appDataStore.setUserPhonePrefix("+48")
    }

    lannovikCrashlytics.setUserId(phone)
    val activeProfileId = appDataStore.getCurrentUserProfileId()

    // -1 means there is no active profile, so the city loads without fetching profile details.
    if (activeProfileId == -1) {
        getCity()
        return
    }

    val result = userRepository.getMainProfileDataDetails(activeProfileId)

    // Suspends until the profile flow completes, and each emission goes to CheckLoginCollector.
    result.collect(CheckLoginCollector(this))
}
