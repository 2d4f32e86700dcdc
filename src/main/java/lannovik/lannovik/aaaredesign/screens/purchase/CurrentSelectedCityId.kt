/*
 * Suspends to read the selected city id from the app data store.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

internal suspend fun TicketPurchaseViewModel.currentSelectedCityId(): Int? {
    return appDataStore.selectedCityId()
}
