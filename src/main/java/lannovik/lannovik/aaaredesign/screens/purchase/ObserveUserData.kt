package lannovik.lannovik.aaaredesign.screens.purchase

/**
 * Suspends for as long as the user data flow keeps emitting.
 */
internal suspend fun TicketPurchaseViewModel.observeUserData() {
    //observe user data and refresh it when the user has linked profiles
    userRepositoryImpl.getUserData().collect(UserDataRefreshCollector(this))
}
