/*
 * Copies the user's phone number, a phone prefix derived from the cached country name, and the
 * UDID into the app data store, then checks login, fetches remote config and sets crash-report
 * default keys.
 */
package lannovik.lannovik.aaaredesign

import lannovik.lannovik.aaaredesign.utils.extensions.getCountryPrefixViaCountryName
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.repositories.UserRepository

internal suspend fun LannovikActivityViewModel.updateUserDataSteps() {
    appDataStore.setUserPhone(UserRepository.getPhone(context))
    val prefixCountryName =
        UserCache.getInstance().getPhonePrefixCountryName(context)
            .getCountryPrefixViaCountryName()
    appDataStore.setUserPhonePrefix(prefixCountryName)
    val udid = UserRepository.getUdid(context)
    appDataStore.saveUserUid(udid)
    checkLogin()
    firebaseRemoteConfigManager.fetchConfigs()
    lannovikCrashlytics.initDefaultKeys()
}
