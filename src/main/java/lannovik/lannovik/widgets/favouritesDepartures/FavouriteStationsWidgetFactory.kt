/*
 * Supplies the rows of the favourite-stops widget list. It loads favourite stops from the database
 * on an IO thread, filters them on the main thread into widgetData, and then asks the widget
 * manager to redraw the list. The framework answers that with an onDataSetChanged call, which the
 * loadDelivered flag absorbs, so each load causes one redraw instead of a loop. Any later
 * data-change call starts a fresh load. Each row carries a fill-in intent that the widget's
 * PendingIntent template turns into a GO_TO_DEPARTURES broadcast.
 */
package lannovik.lannovik.widgets.favouritesDepartures

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import lannovik.lannovik.R
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.database.repository.TakeAndDriveDbRepository
import lannovik.lannovik.model.takeAndDrive.Stop
import lannovik.lannovik.rx.DefaultObserver

class FavouriteStationsWidgetFactory(val context: Context, val intent: Intent) :
    RemoteViewsService.RemoteViewsFactory {

    private var compositeSubscription: CompositeSubscription? = null

    /**
     * Written on the main thread in the Rx callback and read in onDataSetChanged; volatile makes
     * the write visible across threads.
     */
    @Volatile
    private var loadDelivered = false

    private var widgetData: MutableList<Stop> = mutableListOf()

    override fun onCreate() {
        getFavouritesStops()
    }

    private fun getFavouritesStops() {
        // An unsubscribed CompositeSubscription would cancel anything added to it, so it is
        // replaced before a new load is added.
        if (compositeSubscription == null || compositeSubscription!!.isUnsubscribed) {
            compositeSubscription = CompositeSubscription()
        }
        compositeSubscription?.add(Observable.defer { Observable.just(TakeAndDriveDbRepository.getFavouriteStops(context, true)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DefaultObserver<Any?>() {
                override fun onNext(o: Any?) {
                    onNext(o as MutableList<Stop>)
                }

                fun onNext(stops: MutableList<Stop>) {
                    super.onNext(stops)
                    widgetData.clear()
                    val favouritesStops = stops
                        .filter { it.isOnlyRecent == false && (it.isFavourite == true || it.isFavourite == null) }
                    widgetData.addAll(favouritesStops)
                    notifyListChanged()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // On failure widgetData keeps its previous contents, but the list is still
                    // notified so the framework requeries the rows.
                    notifyListChanged()
                }
            }))
    }
    override fun onDataSetChanged() {
        // A call that follows this factory's own notifyListChanged only clears the flag, because
        // the data is already fresh; any other call reloads from the database.
        if (loadDelivered) {
            loadDelivered = false
        } else {
            onCreate()
        }
    }

    private fun notifyListChanged() {
        loadDelivered = true
        val manager = AppWidgetManager.getInstance(context)
        manager.notifyAppWidgetViewDataChanged(
            manager.getAppWidgetIds(ComponentName(context, FavouritesDeparturesWidget::class.java)),
            R.id.favouritesTicketsList
        )
    }

    override fun onDestroy() {
        compositeSubscription?.unsubscribe()
    }

    override fun getCount(): Int {
        return if (widgetData.isNullOrEmpty()) 1 else widgetData.size
    }

    override fun getViewAt(position: Int): RemoteViews? {
        if (position >= 0 && position < widgetData.size) {
            // A single stop with an empty name is drawn as the "no favourite stations" message
            // instead of a station row.
            if (widgetData.size == 1 && widgetData[0].name.isEmpty()) {
                val view = RemoteViews(context.packageName, R.layout.widget_favourite_tickets_not_found)
                view.setTextViewText(
                    R.id.favouritesTicketNotAvailable,
                    context.getString(R.string.non_fav_stations)
                )
                return view
            } else {
                val stop = widgetData[position]
                val remoteViews = RemoteViews(context.packageName, R.layout.widget_fav_station_item)
                remoteViews.setTextViewText(R.id.stationName, stop.name)
                remoteViews.setTextViewText(R.id.stationCity, stop.lannovikCity)
                remoteViews.setImageViewResource(R.id.stationType, getIconByType(stop.type ?: ""))
                // The fill-in intent's action and extras are merged into the list's PendingIntent
                // template, producing the broadcast handled in the widget's onReceive.
                remoteViews.setOnClickFillInIntent(R.id.station_container, getGoToTicketPending(stop))
                return remoteViews
            }
        }
        return null
    }

    private fun getGoToTicketPending(
        stop: Stop
    ): Intent {
        Analytics.goToStopFromWidget()
        val intent = Intent(context, FavouritesDeparturesWidget::class.java)
        intent.action = FavouritesDeparturesWidget.GO_TO_DEPARTURES
        intent.putExtra("WIDGET_DEPARTURES_STATION_ID", stop.id)
        intent.putExtra("WIDGET_DEPARTURES_CITY_ID", stop.stationTAndDCityId)
        intent.putExtra("WIDGET_DEPARTURES_CITY_NAME", stop.name)
        intent.putExtra("stop_object", stop)
        return intent
    }

    private fun getIconByType(type: String): Int {
        return when (type) {
            "BUS" -> R.drawable.ic_bus_icon
            "FERRY" -> R.drawable.ic_ferry
            "METRO" -> R.drawable.baseline_subway_24
            "RAILWAY" -> R.drawable.ic_railway
            "SUSPENDED_CABLE_CAR" -> R.drawable.ic_suspended_cable_car
            "TRAM" -> R.drawable.ic_tram_icon
            "BOTH" -> R.drawable.ic_metro_icon
            else -> -1
        }
    }

    override fun getLoadingView(): RemoteViews? {
        return RemoteViews(context.packageName, R.layout.widget_favourite_stops_loading)
    }

    override fun getViewTypeCount(): Int {
        return if (widgetData.size <= 0) 1 else widgetData.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }
}
