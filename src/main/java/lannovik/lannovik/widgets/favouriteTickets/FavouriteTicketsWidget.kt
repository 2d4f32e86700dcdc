/*
 * Runs a home-screen widget that lists suggested tickets to buy. Both onUpdate and the refresh
 * broadcast lead to updateFavouritesTicketWidget. When the saved city offers one-time tickets, it
 * fetches purchased and suggested tickets and passes only the suggested ones to
 * updateFavouritesTicketWidgetView; otherwise it passes null. That method picks one of three
 * layouts: a list backed by FavouriteTicketsWidgetService, a not-available-in-city message, or a
 * not-logged-in message. Row taps and refresh taps return to onReceive as broadcasts to this
 * class, which open MainActivity or show a spinner and reload every widget.
 */
package lannovik.lannovik.widgets.favouriteTickets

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

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import lannovik.lannovik.R
import lannovik.lannovik.activities.main.tickets.MainActivity
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.cache.city.CityCache
import lannovik.lannovik.model.TicketType
import lannovik.lannovik.model.ticket.purchased.TicketResponse
import lannovik.lannovik.repositories.TicketRepositoryV2
import lannovik.lannovik.rx.DefaultObserver

class FavouriteTicketsWidget : AppWidgetProvider() {

    /**
     * Collects the fetch subscriptions started by updateFavouritesTicketWidget; onDeleted and
     * onDisabled unsubscribe it.
     */
    private var compositeSubscription: CompositeSubscription? = null

    companion object {
        /**
         * Public so the list factory can build row fill-in intents with the same action that
         * onReceive matches.
         */
        const val GO_TO_TICKET_TO_BUY_FROM_WIDGET = "GO_TO_TICKET_TO_BUY_FROM_WIDGET"
        private const val REFRESH_FAV_TICKETES_WIDGET_ACTION = "REFRESH_FAV_TICKETES_WIDGET_ACTION"
        /**
         * Both PendingIntents target this same receiver class, so these distinct request codes
         * keep the refresh and go-to-ticket intents separate.
         */
        private const val REFRESH__FAV_ID = 11
        const val GO_TO_TICKET_ID = 212
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray
    ) {
        // Each widget id is updated on its own; a null context skips them all, but super is still
        // called.
        appWidgetIds.forEach { widgetId ->
            context?.let {
                updateFavouritesTicketWidget(it, appWidgetManager, widgetId)
            }
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    /**
     * Only withProgress == true shows the spinner; every path that finishes the update then hides
     * it and shows the refresh icon again.
     */
    fun updateFavouritesTicketWidget(
        context: Context,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        withProgress: Boolean? = false
    ) {
        if (withProgress == true) {
            // The spinner is pushed to the host before the fetch starts so it is visible while the
            // request runs; a later updateAppWidget with a full layout replaces it.
            val views = RemoteViews(context.packageName, R.layout.widget_favourite_tickets)
            views.setViewVisibility(R.id.refreshProgress, View.VISIBLE)
            views.setViewVisibility(R.id.refreshIcon, View.GONE)
            appWidgetManager?.updateAppWidget(appWidgetId, views)
        }

        // With no one-time tickets in the saved city, no request is made, and null tickets lead to
        // a message layout instead of the list.
        if (CityCache.getInstance().getSavedOneTimeTicketAvailable(context)) {
            if (compositeSubscription == null || compositeSubscription?.isUnsubscribed == false) {
                compositeSubscription = CompositeSubscription()
            }
            // The fetch runs on a new thread and results are delivered on the main thread. A fetch
            // error hides a shown spinner and shows the refresh icon again.
            compositeSubscription?.add(TicketRepositoryV2.getPurchasedAndSuggestedTickets(context)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : DefaultObserver<TicketResponse>() {
                    override fun onNext(ticketResponse: TicketResponse?) {
                        super.onNext(ticketResponse)
                        // The purchased part of the response is ignored. A null response or null
                        // suggestedTickets gives null, which shows the not-available message.
                        updateFavouritesTicketWidgetView(
                            context,
                            appWidgetManager,
                            appWidgetId,
                            ticketResponse?.suggestedTickets,
                            withProgress
                        )
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        // Without progress, an error changes nothing, and the widget keeps
                        // whatever views it already had.
                        if (withProgress == true) {
                            val rv = RemoteViews(context.packageName, R.layout.widget_favourite_tickets)
                            rv.setOnClickPendingIntent(R.id.refreshWidget, getRefreshPending(context))
                            rv.setViewVisibility(R.id.refreshProgress, View.GONE)
                            rv.setViewVisibility(R.id.refreshIcon, View.VISIBLE)
                            appWidgetManager?.updateAppWidget(appWidgetId, rv)
                        }
                    }
                }))

        } else {
            updateFavouritesTicketWidgetView(context, appWidgetManager, appWidgetId, null)
        }
    }

    /**
     * Picks the layout. Logged-in with tickets gives the list; logged-in with null or empty
     * tickets gives the city message; otherwise the not-logged-in message. Every branch
     * re-attaches the refresh click.
     */
    private fun updateFavouritesTicketWidgetView(
        context: Context,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        tickets: List<TicketType>?,
        withProgress: Boolean? = false
    ) {
        // isPhoneSaved returning null also counts as logged in, because the test is != false
        // rather than == true.
        if (UserCache.getInstance() != null
            && UserCache.getInstance()?.isPhoneSaved(context) != false
        ) {
            if (!tickets.isNullOrEmpty()) {

                // The service intent carries the widget id, so each widget's list adapter is bound
                // to that id.
                val svcIntent = Intent(context, FavouriteTicketsWidgetService::class.java)
                svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                val rv = RemoteViews(context.packageName, R.layout.widget_favourite_tickets)

                rv.setRemoteAdapter(R.id.favouritesTicketsList, svcIntent)
                rv.setOnClickPendingIntent(R.id.refreshWidget, getRefreshPending(context))
                val goToTicketRedirectIntent =
                    Intent(context, FavouriteTicketsWidget::class.java).apply {
                        action = GO_TO_TICKET_TO_BUY_FROM_WIDGET
                    }

                // On Android 12 and later, the template must be mutable so that each row's fill-in
                // intent, which carries the ticket id extra, can be merged into it when tapped.
                val otherIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getBroadcast(
                        context, GO_TO_TICKET_ID,
                        goToTicketRedirectIntent, PendingIntent.FLAG_MUTABLE
                    )
                } else {
                    PendingIntent.getBroadcast(
                        context, GO_TO_TICKET_ID,
                        goToTicketRedirectIntent, PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }

                // A row tap merges the template with that row's fill-in intent into one
                // GO_TO_TICKET_TO_BUY_FROM_WIDGET broadcast.
                rv.setPendingIntentTemplate(R.id.favouritesTicketsList, otherIntent)
                if (withProgress == true) {
                    rv.setViewVisibility(R.id.refreshProgress, View.GONE)
                    rv.setViewVisibility(R.id.refreshIcon, View.VISIBLE)
                }

                // Notifying the list first makes the factory's onDataSetChanged run and fetch
                // again, so the rows match the new data.
                appWidgetManager?.notifyAppWidgetViewDataChanged(
                    appWidgetId,
                    R.id.favouritesTicketsList
                )
                appWidgetManager?.updateAppWidget(appWidgetId, rv)
            } else {
                val rv = RemoteViews(context.packageName, R.layout.widget_favourite_tickets_not_found)
                rv.setTextViewText(R.id.favouritesTicketNotAvailable, context.getString(
                    R.string.fav_tickets_not_available_in_city,
                    CityCache.getInstance().getCityName(context)
                )
                )
                rv.setOnClickPendingIntent(R.id.refreshWidget, getRefreshPending(context))
                if (withProgress == true) {
                    rv.setViewVisibility(R.id.refreshProgress, View.GONE)
                    rv.setViewVisibility(R.id.refreshIcon, View.VISIBLE)
                }
                appWidgetManager?.updateAppWidget(appWidgetId, rv)
            }
        } else {
            val rv =
                RemoteViews(context.packageName, R.layout.widget_favourite_tickets_not_found)
            rv.setTextViewText(R.id.favouritesTicketNotAvailable, context.getString(R.string.fav_ticket_not_logged))
            rv.setOnClickPendingIntent(R.id.refreshWidget, getRefreshPending(context))
            if (withProgress == true) {
                rv.setViewVisibility(R.id.refreshProgress, View.GONE)
                rv.setViewVisibility(R.id.refreshIcon, View.VISIBLE)
            }
            appWidgetManager?.updateAppWidget(appWidgetId, rv)
        }
    }

    private fun showRefreshInfo(context: Context?) {
        context?.let {
            Toast.makeText(
                it, context.getString(R.string.widget_updated),
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    /**
     * super.onReceive dispatches the standard widget broadcasts, such as onUpdate and onDeleted,
     * before the two custom actions are checked.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)

        when (intent?.action) {

            REFRESH_FAV_TICKETES_WIDGET_ACTION -> {
                // Runs on an IO coroutine outside any lifecycle, so the three-second wait in
                // refreshWidget does not hold up the receiver's main-thread call.
                GlobalScope.launch(Dispatchers.IO) {
                    refreshWidget(context)
                }
            }
            GO_TO_TICKET_TO_BUY_FROM_WIDGET -> {
                // This event is logged even when the intent has no extras and nothing is opened.
                Analytics.goToTicketBuyFromWidget()
                // A missing ticket_to_purchase_id extra reads as 0 through Bundle.getInt.
                intent?.extras?.let {
                    val ticketToPurchaseId = Intent(context, MainActivity::class.java)
                    // NEW_TASK is required to start an activity from a receiver context;
                    // CLEAR_TASK makes MainActivity start in a fresh task.
                    ticketToPurchaseId.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or
                            Intent.FLAG_ACTIVITY_NEW_TASK
                    ticketToPurchaseId.putExtra(
                        "ticket_to_purchase_id",
                        it.getInt("ticket_to_purchase_id")
                    )
                    context.startActivity(ticketToPurchaseId)

                }
            }
        }
    }

    /**
     * Shows the spinner on all instances at once, waits three seconds, then reloads each one with
     * withProgress true so the spinner is hidden again.
     */
    private suspend fun refreshWidget(context: Context?) {
        context?.let {
            val manager = AppWidgetManager.getInstance(it)

            val widgetIds = manager.getAppWidgetIds(ComponentName(it, FavouriteTicketsWidget::class.java))
            val rv = RemoteViews(it.packageName, R.layout.widget_favourite_tickets)
            rv.setViewVisibility(R.id.refreshProgress, View.VISIBLE)
            rv.setViewVisibility(R.id.refreshIcon, View.GONE)
            // One RemoteViews is applied to every widget id in a single call.
            manager.updateAppWidget(widgetIds, rv)
            // coroutineScope suspends until the delay and the per-widget updates have run. Each
            // reload goes through a newly built provider, so its subscription belongs to that
            // instance.
            coroutineScope {
                delay(3000)
                widgetIds.forEach { widgetId ->
                    FavouriteTicketsWidget().updateFavouritesTicketWidget(it, manager, widgetId, true)
                }
            }
        }
    }

    /**
     * Returns null only when context is null. Because the request code is fixed, every call reuses
     * the same PendingIntent and refreshes its intent.
     */
    private fun getRefreshPending(context: Context?): PendingIntent? {
        return context?.let {
            val refreshIntent = Intent(it, FavouriteTicketsWidget::class.java).apply {
                action = REFRESH_FAV_TICKETES_WIDGET_ACTION
            }
            PendingIntent.getBroadcast(
                it, REFRESH__FAV_ID, refreshIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    /**
     * The framework calls onEnabled when the first instance of this widget is placed, so this
     * event is logged once per first placement.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        Analytics.widgetFavouriteTicketsAdded()
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        // Removing any single widget unsubscribes every fetch held by this instance, even if other
        // widgets remain.
        compositeSubscription?.unsubscribe()
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        compositeSubscription?.unsubscribe()
    }
}
