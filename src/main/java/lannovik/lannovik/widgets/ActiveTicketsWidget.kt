/*
 * Drives a home-screen widget that shows the purchased ticket ending soonest, or else an error,
 * empty or sign-in layout. A system update reaches onUpdate, which loads purchased tickets through
 * TicketRepositoryV2. The Rx callback picks one ticket, and updateActiveTicketView builds the
 * RemoteViews for it. The widget calls itself back through three broadcasts addressed to its own
 * class: the refresh button, an exact alarm set at the shown ticket's expiration, and a tap on the
 * ticket, each handled in onReceive. A refresh first shows a loading layout on every instance,
 * then reloads each one after a short delay.
 */
package lannovik.lannovik.widgets

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import android.widget.Toast

import androidx.core.content.ContextCompat

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.joda.time.DateTime

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import com.google.firebase.crashlytics.FirebaseCrashlytics

import lannovik.lannovik.R
import lannovik.lannovik.activities.main.details.TicketDetailsActivity
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.database.repository.TicketsRepository
import lannovik.lannovik.model.ticket.BlockedTicketsList
import lannovik.lannovik.model.ticket.purchased.TicketResponse
import lannovik.lannovik.model.ticket.various.VariousTicket
import lannovik.lannovik.repositories.TicketRepositoryV2
import lannovik.lannovik.rx.DefaultObserver
import lannovik.lannovik.utils.DateTimeUtil

class ActiveTicketsWidget : AppWidgetProvider() {
    /**
     * Each PendingIntent is identified by its action and request code together; onDisabled must
     * rebuild the alarm one with the same TICKET_EXPIRED_ID and action to cancel it.
     */
    companion object {
        private const val TICKET_EXPIRED_UPDATE = "TICKET_EXPIRED_UPDATE"
        private const val GO_TO_TICKET_DETAILS = "GO_TO_TICKET_DETAILS"
        private const val REFRESH_WIDGET_ACTION = "REFRESH_WIDGET_ACTION"
        private const val REFRESH_ID = 1
        private const val GO_TO_TICKETS_DETAILS_ID = 22222
        private const val TICKET_EXPIRED_ID = 0
    }

    /**
     * Holds the subscription of the latest load started on this object; each call to
     * updateActiveTicketWidget replaces it with a new container.
     */
    private var compositeSubscription: CompositeSubscription? = null

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray
    ) {
        // Context is nullable in this override; with a null context no instance is redrawn.
        appWidgetIds.forEach { appWidgetId ->
            context?.let {
                updateActiveTicketWidget(it, appWidgetManager, appWidgetId)
            }
        }
    }

    /**
     * Loads tickets and redraws one widget instance once the load finishes, so the screen changes
     * after this method has returned. isRefreshing and ticketExpired are passed on to
     * updateActiveTicketView.
     */
    fun updateActiveTicketWidget(
        context: Context,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        isRefreshing: Boolean? = false,
        ticketExpired: Boolean? = false
    ) {
        compositeSubscription = CompositeSubscription()
        // The fetch runs on a fresh thread, and results arrive on the main thread, where the
        // RemoteViews are built and pushed.
        compositeSubscription?.add(
            TicketRepositoryV2.getPurchasedAndSuggestedTickets(context)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : DefaultObserver<TicketResponse>() {
                    override fun onNext(response: TicketResponse?) {
                        super.onNext(response)
                        // A null response pushes no layout and leaves the widget as it was.
                        response?.let {
                            val blockedTicketList =
                                TicketsRepository.getBlockedTicketsList(context)
                            val blockedTicket: BlockedTicketsList? = blockedTicketList
                            // ticketHash holds the hashes of blocked periodical tickets. When the
                            // blocked list is null, the contains check below yields null, so "==
                            // false" fails and every periodical ticket is left out.
                            val ticketHash = blockedTicket?.blockedTicketsList

                            // Currently valid ticket (periodical ones only when not blocked) that ends first
                            val soonestExpiringTicket: VariousTicket? =
                                it.getPurchasedTickets()
                                    .filter { ticket ->
                                        ticket.isValidOrExpiringOrNoYetValid()
                                                && !ticket.isNotYetValid()
                                                && (ticket.oneTimeTicket != null
                                                || ticket.periodicalTicket != null
                                                && ticketHash?.contains(ticket.periodicalTicket.getuHash()) == false)
                                    }
                                    .minByOrNull { ticket -> ticket.validTillDateTime }

                            // soonestExpiringTicket is the kept ticket with the earliest
                            // validTillDateTime; for tickets valid till 14:00 and 18:00 the 14:00
                            // one wins. When no ticket is kept it is null, which leads to the
                            // no-tickets or sign-in layout.
                            updateActiveTicketView(
                                context, appWidgetManager, appWidgetId,
                                soonestExpiringTicket, false, isRefreshing, ticketExpired
                            )
                        }
                    }

                    // Any load failure is logged to Crashlytics and shows the error layout; a null
                    // throwable is recorded as a blank Throwable, so recordException always gets a
                    // value.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        FirebaseCrashlytics.getInstance().log(
                            "Active ticket widget error: ${e?.message ?: "uknown"}"
                        )
                        FirebaseCrashlytics.getInstance().recordException(
                            e ?: Throwable()
                        )

                        updateActiveTicketView(
                            context, appWidgetManager, appWidgetId,
                            null, true, false, ticketExpired
                        )
                    }
                })
        )
    }

    /**
     * Chooses one of four layouts in this order: error, the chosen ticket, no tickets, or a
     * sign-in prompt. Every layout wires the refresh button to REFRESH_WIDGET_ACTION. A null
     * context gives an empty package name and null PendingIntents.
     */
    private fun updateActiveTicketView(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        soonestExpiringTicket: VariousTicket?,
        error: Boolean? = false,
        isRefreshing: Boolean? = false,
        ticketExpired: Boolean? = false,
    ) {
        if (error == true) {
            val errorView = RemoteViews(
                context?.packageName ?: "",
                R.layout.widget_active_ticket_error
            )
            errorView.setOnClickPendingIntent(
                R.id.refreshWidget, getRefreshPending(context)
            )
            appWidgetManager?.updateAppWidget(appWidgetId, errorView)
        } else if (soonestExpiringTicket != null) {
            // The expiry alarm is set only when exact alarms are allowed; otherwise the ticket
            // still shows, but no alarm triggers a redraw at expiry.
            val alarmManager =
                context?.let { ContextCompat.getSystemService(it, AlarmManager::class.java) }
            // From Android 12 exact alarms need an explicit permission
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && alarmManager?.canScheduleExactAlarms() == true
            ) {
                // The alarm uses expirationDateTime, while the subtitle shows validTillDateTime.
                // Each redraw replaces the earlier alarm, because the PendingIntent is the same
                // one.
                val ticketExpiration: DateTime = soonestExpiringTicket.expirationDateTime
                setUpAlarmManager(context, ticketExpiration)
            }

            val activeTicketsView = RemoteViews(
                context?.packageName ?: "",
                R.layout.widget_active_ticket
            )

            activeTicketsView.setTextViewText(
                R.id.title_text_view, soonestExpiringTicket.ticketName
            )

            // Joins discount and city as "discount, city"; a null value is printed as the text
            // null by the string template.
            activeTicketsView.setTextViewText(
                R.id.ticket_type_text_view,
                "${soonestExpiringTicket.discountName}, ${soonestExpiringTicket.cityPtaName}"
            )

            // The subtitle is the localized valid-till label, one space, then the formatted
            // validTillDateTime.
            activeTicketsView.setTextViewText(
                R.id.subtitle_text_view,
                "${context?.getString(R.string.ticket_valid_till)} ${
                    DateTimeUtil.getReadableDateTimeTicketDetails(
                        soonestExpiringTicket.validTillDateTime,
                        context
                    )
                }"
            )

            activeTicketsView.setOnClickPendingIntent(
                R.id.refreshWidget, getRefreshPending(context)
            )

            // A one-time ticket opens details with is_communication_ticket false and a periodical
            // one with true; if both are null, the container gets no tap action.
            if (soonestExpiringTicket.oneTimeTicket != null) {
                activeTicketsView.setOnClickPendingIntent(
                    R.id.ticketContainer,
                    goToTicketDetails(
                        context,
                        soonestExpiringTicket.oneTimeTicket.id,
                        false
                    )
                )
            } else if (soonestExpiringTicket.periodicalTicket != null) {
                activeTicketsView.setOnClickPendingIntent(
                    R.id.ticketContainer,
                    goToTicketDetails(
                        context,
                        soonestExpiringTicket.periodicalTicket.id,
                        true
                    )
                )
            }

            appWidgetManager?.updateAppWidget(appWidgetId, activeTicketsView)
        } else if (UserCache.getInstance() != null
            && (UserCache.getInstance() == null
            || UserCache.getInstance().isPhoneSaved(context))
        ) {
            // Reached when no ticket was chosen, the UserCache instance exists and it reports a
            // saved phone; this layout only offers the refresh button.
            val noTicketsView = RemoteViews(
                context?.packageName ?: "",
                R.layout.widget_active_ticket_no_tickets
            )
            noTicketsView.setOnClickPendingIntent(
                R.id.refreshWidget, getRefreshPending(context)
            )
            appWidgetManager?.updateAppWidget(appWidgetId, noTicketsView)
        } else {
            // In every other case the error layout is reused, with its ticket type text replaced
            // by a sign-in prompt.
            val logoutView = RemoteViews(
                context?.packageName ?: "",
                R.layout.widget_active_ticket_error
            )
            logoutView.setTextViewText(
                R.id.ticket_type_text_view,
                context?.getText(R.string.log_in_to_see_active_ticket)
            )

            logoutView.setOnClickPendingIntent(
                R.id.refreshWidget, getRefreshPending(context)
            )
            appWidgetManager?.updateAppWidget(appWidgetId, logoutView)
        }
    }

    /**
     * Returns null when there is no context, which leaves the refresh button without a click
     * action.
     */
    private fun getRefreshPending(context: Context?): PendingIntent? {
        return context?.let {
            val refreshIntent = Intent(context, ActiveTicketsWidget::class.java)
            refreshIntent.action = REFRESH_WIDGET_ACTION
            PendingIntent.getBroadcast(
                context,
                REFRESH_ID,
                refreshIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }

    /**
     * Extras take no part in PendingIntent matching. With a fixed request code and
     * FLAG_UPDATE_CURRENT, every call returns one shared PendingIntent whose extras are
     * overwritten by the latest call.
     */
    private fun goToTicketDetails(
        context: Context?,
        ticketId: String,
        isCommunicationTicket: Boolean
    ): PendingIntent? {
        val intent = Intent(context, ActiveTicketsWidget::class.java)
        intent.action = GO_TO_TICKET_DETAILS
        intent.putExtra("ticket_id", ticketId)
        intent.putExtra("is_communication_ticket", isCommunicationTicket)

        return PendingIntent.getBroadcast(
            context,
            GO_TO_TICKETS_DETAILS_ID,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Schedules an exact wake-up at the given wall-clock time that fires even in Doze and
     * broadcasts TICKET_EXPIRED_UPDATE back to this widget. Context must be non-null, since a null
     * result fails the non-null cast.
     */
    private fun setUpAlarmManager(context: Context?, time: DateTime) {
        val intent = Intent(context, ActiveTicketsWidget::class.java)
        intent.action = TICKET_EXPIRED_UPDATE
        val pendingIntent = PendingIntent.getBroadcast(
            context, TICKET_EXPIRED_ID, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // DateTime.millis is epoch milliseconds, the same clock RTC_WAKEUP uses.
        val alarmTime = time.millis

        val alarmManager =
            (context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            alarmTime,
            pendingIntent
        )
    }

    private fun showRefreshedInfo(context: Context?, ticketExpired: Boolean? = false) {
        context?.let {
            val text = context.getString(
                when (ticketExpired) {
                    true -> R.string.ticket_expired_right_now
                    else -> R.string.widget_updated
                }
            )

            Toast.makeText(it, text, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * super.onReceive routes the standard widget broadcasts to onUpdate, onEnabled, onDisabled and
     * onDeleted; the three custom actions are handled below, and any other action does nothing
     * further here.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        when (intent?.action) {
            TICKET_EXPIRED_UPDATE -> {
                // Runs in GlobalScope so the refresh can go on after onReceive returns; true marks
                // the refresh as caused by expiry.
                GlobalScope.launch {
                    refreshWidget(context, true)
                }
            }
            GO_TO_TICKET_DETAILS -> {
                Analytics.goToTicketDetailsFromWidget()

                // Copies the ticket id and type into an activity intent. FLAG_ACTIVITY_NEW_TASK is
                // needed because the start comes from a broadcast context rather than an activity.
                // With no extras, no activity is started.
                intent.extras?.let {
                    val intent = Intent(context, TicketDetailsActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("ticket_id", it.getString("ticket_id"))
                    intent.putExtra("is_communication_ticket", it.getBoolean("is_communication_ticket"))
                    context?.startActivity(intent)
                }
            }
            REFRESH_WIDGET_ACTION -> {
                GlobalScope.launch {
                    refreshWidget(context)
                }
            }
        }
    }

    /**
     * Pushes the loading layout to every instance of this widget at once, waits, then starts a
     * fresh load for each instance on a new ActiveTicketsWidget object.
     */
    private suspend fun refreshWidget(context: Context?, ticketExpired: Boolean? = false) {
        val manager = AppWidgetManager.getInstance(context)
        if (context != null) {
            val appWidgetIds =
                manager.getAppWidgetIds(ComponentName(context, ActiveTicketsWidget::class.java))

            manager.updateAppWidget(
                appWidgetIds, RemoteViews(
                    context.packageName,
                    R.layout.widget_active_ticket_loading
                )
            )

            coroutineScope {
                // 50 * 60 ms is 3000 ms, so the loading layout stays for three seconds before the
                // reload begins.
                delay(50 * 60L)
                appWidgetIds!!.forEach { appWidgetId ->
                    ActiveTicketsWidget().updateActiveTicketWidget(
                        context, manager, appWidgetId, true, ticketExpired
                    )
                }
            }
        }
    }

    /**
     * Runs when the first instance is added and only records an analytics event.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        Analytics.widgetActiveTicketAdded()
    }

    /**
     * Runs when the last instance is removed. Rebuilds a PendingIntent that matches the one from
     * setUpAlarmManager (same class, action and TICKET_EXPIRED_ID), so cancel removes the pending
     * expiry alarm.
     */
    override fun onDisabled(context: Context?) {
        super.onDisabled(context)

        val cancelIntent =
            PendingIntent.getBroadcast(
                context, TICKET_EXPIRED_ID,
                Intent(context, ActiveTicketsWidget::class.java).setAction(TICKET_EXPIRED_UPDATE),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        val alarmManager =
            (context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        alarmManager.cancel(cancelIntent)
    }

    /**
     * Unsubscribes this object's pending load, if there is one, so its callbacks no longer redraw.
     */
    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        compositeSubscription?.unsubscribe()
    }
}
