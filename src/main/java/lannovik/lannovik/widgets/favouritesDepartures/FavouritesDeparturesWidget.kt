/*
 * Draws and refreshes the favourite-stops home screen widget and routes taps on its rows. Each
 * update reads favourite stops off the main thread and filters them the same way the list factory
 * does. It then either shows a "no favourite stations" layout or binds the list to
 * FavouriteStationsWidgetService with a PendingIntent template for row taps. The refresh button
 * broadcasts REFRESH_FAV_WIDGET_ACTION, which shows a progress indicator, waits three seconds and
 * reruns the update with isRefreshing set. Row taps arrive as GO_TO_DEPARTURES broadcasts whose
 * extras are copied into an intent that opens TakeAndDriveActivity.
 */
package lannovik.lannovik.widgets.favouritesDepartures

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import android.widget.Toast
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import lannovik.lannovik.R
import lannovik.lannovik.activities.main.takeAndDrive.TakeAndDriveActivity
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.database.repository.TakeAndDriveDbRepository
import lannovik.lannovik.model.takeAndDrive.Stop
import lannovik.lannovik.rx.DefaultObserver

class FavouritesDeparturesWidget : AppWidgetProvider() {

    /**
     * Holds the pending database reads of this provider instance; it is unsubscribed when widgets
     * are deleted or the last one is disabled.
     */
    private var compositeSubscription: CompositeSubscription? = null

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray) {
        appWidgetIds.forEach {
            if (context != null) updateFavouritesWidget(context, appWidgetManager, it)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    /**
     * Loads favourite stops for one widget id and applies the resulting layout. isRefreshing is
     * true only when called from refreshWidget, and it tells the layout to swap the spinner back
     * for the refresh icon.
     */
    fun updateFavouritesWidget(
        context: Context,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        isRefreshing: Boolean? = false
    ) {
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
                    val favouritesStops = stops
                        .filter { it.isOnlyRecent == false && (it.isFavourite == true || it.isFavourite == null) }
                    updateFavouritesStationsWidget(context, appWidgetManager, appWidgetId, favouritesStops, isRefreshing)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failed read passes null stops, so it is drawn as the empty "no favourite
                    // stations" layout.
                    updateFavouritesStationsWidget(context, appWidgetManager, appWidgetId, null, isRefreshing)
                }
            }))
    }

    private fun updateFavouritesStationsWidget(
        context: Context,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        favouritesStops: List<Stop>?,
        isRefreshing: Boolean? = false
    ) {
        // Null and empty stops both take the not-found layout, which still gets the refresh click
        // so the user can retry.
        if (favouritesStops.isNullOrEmpty()) {
            val remoteViews =
                RemoteViews(context.packageName, R.layout.widget_favourite_tickets_not_found)
            remoteViews.setTextViewText(
                R.id.favouritesTicketNotAvailable,
                context.getString(R.string.non_fav_stations)
            )
            remoteViews.setOnClickPendingIntent(R.id.refreshWidget, getRefreshPending(context))
            // Only a refresh-triggered update swaps the spinner back; a plain onUpdate leaves the
            // layout's default visibility.
            if (isRefreshing == true) {
                remoteViews.setViewVisibility(R.id.refreshProgress, View.GONE)
                remoteViews.setViewVisibility(R.id.refreshIcon, View.VISIBLE)
            }
            appWidgetManager?.updateAppWidget(appWidgetId, remoteViews)
        } else {
            val intent = Intent(context, FavouriteStationsWidgetService::class.java)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            val rv = RemoteViews(context.packageName, R.layout.widget_favourite_tickets)
            rv.setRemoteAdapter(R.id.favouritesTicketsList, intent)
            rv.setOnClickPendingIntent(R.id.refreshWidget, getRefreshPending(context))
            val goToDeparturesIntent = Intent(context, FavouritesDeparturesWidget::class.java)
            goToDeparturesIntent.action = GO_TO_DEPARTURES
            rv.setPendingIntentTemplate(
                R.id.favouritesTicketsList,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getBroadcast(
                        context, GO_TO_DEPARTURES_ID, goToDeparturesIntent,
                        PendingIntent.FLAG_MUTABLE
                    )
                } else {
                    PendingIntent.getBroadcast(
                        context, GO_TO_DEPARTURES_ID, goToDeparturesIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
            )
            if (isRefreshing == true) {
                rv.setViewVisibility(R.id.refreshProgress, View.GONE)
                rv.setViewVisibility(R.id.refreshIcon, View.VISIBLE)
            }
            // Notifying the list makes the existing factory's onDataSetChanged run, so the rows
            // reload even when the adapter intent is unchanged.
            appWidgetManager?.notifyAppWidgetViewDataChanged(appWidgetId, R.id.favouritesTicketsList)
            appWidgetManager?.updateAppWidget(appWidgetId, rv)
        }
    }

    private fun getRefreshPending(context: Context?): PendingIntent? {
        return if (context != null) {
            val refreshIntent =
                Intent(context, FavouritesDeparturesWidget::class.java)
            refreshIntent.action = REFRESH_FAV_WIDGET_ACTION
            PendingIntent.getBroadcast(
                context, REFRESH_FAV_ID, refreshIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            null
        }
    }

    private fun showRefreshedInfo(context: Context) {
        Toast.makeText(
            context,
            context.getString(R.string.widget_updated),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // Calling super first lets AppWidgetProvider dispatch the standard update, delete, enable
        // and disable broadcasts to the on* methods; custom actions are handled below.
        super.onReceive(context, intent)
        when (intent?.action) {
            REFRESH_FAV_WIDGET_ACTION -> {
                // refreshWidget suspends for several seconds, so it runs in a coroutine instead of
                // blocking onReceive.
                GlobalScope.launch { refreshWidget(context) }
            }
            GO_TO_DEPARTURES -> {
                Analytics.goToStopFromWidget()
                val extras = intent.extras
                if (extras != null) {
                    val fillInIntent = Intent(context, TakeAndDriveActivity::class.java)
                    // NEW_TASK is required to start an activity from a receiver's context.
                    // CLEAR_TASK drops any existing task, so the activity starts fresh with these
                    // extras.
                    fillInIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    fillInIntent.putExtra("WIDGET_DEPARTURES_CITY_ID", extras.getString("WIDGET_DEPARTURES_CITY_ID"))
                    fillInIntent.putExtra("WIDGET_DEPARTURES_STATION_ID", extras.getString("WIDGET_DEPARTURES_STATION_ID"))
                    fillInIntent.putExtra("WIDGET_DEPARTURES_CITY_NAME", extras.getString("WIDGET_DEPARTURES_CITY_NAME"))
                    fillInIntent.putExtra("stop_object", intent.getParcelableExtra<Stop>("stop_object"))
                    context.startActivity(fillInIntent)
                }
            }
        }
    }

    /**
     * Applies to every widget of this provider. A partial update shows the progress view and hides
     * the refresh icon without rebuilding other views. After 3000 ms each widget is fully updated
     * with isRefreshing true.
     */
    private suspend fun refreshWidget(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIDs =
            appWidgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    FavouritesDeparturesWidget::class.java
                )
            )
        val rv = RemoteViews(context.packageName, R.layout.widget_favourite_tickets)
        rv.setViewVisibility(R.id.refreshProgress, View.VISIBLE)
        rv.setViewVisibility(R.id.refreshIcon, View.GONE)
        appWidgetManager.partiallyUpdateAppWidget(appWidgetIDs, rv)
        coroutineScope {
            delay(3000L)
            appWidgetIDs.forEach {
                // Each update runs through a fresh provider instance, so its reads go into that
                // instance's subscription rather than this one's.
                FavouritesDeparturesWidget().updateFavouritesWidget(context, appWidgetManager, it, true)
            }
        }
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        Analytics.widgetFavouriteStopAdded()
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        compositeSubscription?.unsubscribe()
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        compositeSubscription?.unsubscribe()
    }

    companion object {
        private const val REFRESH_FAV_WIDGET_ACTION = "REFRESH_FAV_WIDGET_ACTION"
        /**
         * Request codes for getBroadcast; the refresh and tap PendingIntents use different codes.
         */
        private const val REFRESH_FAV_ID = 31

        /**
         * Public because the list factory sets this action on each row's fill-in intent.
         */
        const val GO_TO_DEPARTURES = "GO_TO_DEPARTURES"
        private const val GO_TO_DEPARTURES_ID = 33
    }
}
