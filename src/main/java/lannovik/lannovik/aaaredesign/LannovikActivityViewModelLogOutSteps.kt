package lannovik.lannovik.aaaredesign

import lannovik.lannovik.aaaredesign.data.repository.LoginStatus

/**
 * Soft logout only sets the soft-logged flag and keeps key, phone, city, wallet and tickets; full
 * logout clears all of them.
 */
internal suspend fun LannovikActivityViewModel.logOutSteps(isSoftLogged: Boolean) {
    if (isSoftLogged) {
        appDataStore.setSoftLogged(isSoftLogged = true)
        lannovikAnalitycs.logOutEvent()
        _loginStatus.value = LoginStatus.LoggedOut(isSoftLogged = true)
    } else {
        authorizationKeysProvider.deletePrivateKey()
        appDataStore.setUserPhone("")
        appDataStore.setUserPhonePrefix("")
        appDataStore.resetUserDataCheckState()
        appDataStore.updateSelectedCityId(-1)
        appDataStore.updateUserWalletAmount("")
        walletAmountManager.updateWalletDataWithNewValue("")
        ticketsRepositoryImpl.clearAllTicketsData()
        lannovikAnalitycs.logOutEvent()
        // Status is published last, so observers get LoggedOut only after local data is cleared.
        _loginStatus.value = LoginStatus.LoggedOut(isSoftLogged = false)
    }
}
