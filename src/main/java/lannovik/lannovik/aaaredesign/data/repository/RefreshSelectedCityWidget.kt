package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.delay

import lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget.WidgetUpdateHelper

/**
 * Suspends for 300 ms, so the calling coroutine waits before the widget refresh.
 */
suspend fun refreshSelectedCityWidget(
    repository: CityRepositoryImpl
){
    //short wait before the widget is refreshed
    delay(300)
    WidgetUpdateHelper.refreshWidget(repository.context)
}
