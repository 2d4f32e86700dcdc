/*
 * Supplies the rows of the widget's ticket list. onCreate and onDataSetChanged both start an
 * asynchronous fetch, and its suggested tickets replace widgetData on the main thread when they
 * arrive. getCount, getViewAt and getViewTypeCount read widgetData as it is at the moment of the
 * call. Each row shows price, name and discount text and carries a fill-in intent with the ticket
 * id. The provider's PendingIntent template turns that intent into a
 * GO_TO_TICKET_TO_BUY_FROM_WIDGET broadcast.
 */
package lannovik.lannovik.widgets.favouriteTickets

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import lannovik.lannovik.R
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.cache.city.CityCache
import lannovik.lannovik.model.TicketType
import lannovik.lannovik.model.ticket.purchased.TicketResponse
import lannovik.lannovik.repositories.TicketRepositoryV2
import lannovik.lannovik.rx.DefaultObserver
import lannovik.lannovik.utils.CurrencyUtil

class FavouriteTicketsWidgetFactory(
    val context: Context,
    val intent: Intent
) : RemoteViewsService.RemoteViewsFactory {


    /**
     * Filled only by the fetch's onNext and emptied by onDestroy; every row method indexes into
     * it.
     */
    private val widgetData = ArrayList<TicketType>()
    private var compositeSubscription: CompositeSubscription? = null

    override fun onCreate() {
        getSuggestedTickets()
    }

    /**
     * The provider calls notifyAppWidgetViewDataChanged before each list update, which lands here
     * and starts a new fetch.
     */
    override fun onDataSetChanged() {
        onCreate()
    }

    override fun onDestroy() {
        widgetData.clear()
    }

    /**
     * An empty list still reports one row, so the host asks for position 0 and receives null from
     * getViewAt.
     */
    override fun getCount(): Int = if (widgetData.size <= 0) 1 else widgetData.size

    override fun getViewAt(position: Int): RemoteViews? {
        // Out-of-range positions fall through to null, and so does the single placeholder position
        // when widgetData is empty.
        if (position >= 0 && position < widgetData.size) {
            if (widgetData.size <= 0) {
                val rv =
                    RemoteViews(context.packageName, R.layout.widget_favourite_tickets_not_found)
                rv.setTextViewText(
                    R.id.favouritesTicketNotAvailable,
                    context.getString(
                        R.string.fav_tickets_not_available_in_city,
                        CityCache.getInstance().getCityName(context)
                    )
                )
                return rv
            }
            val currentTicket = widgetData[position]
            val listNoteRemoteViews = RemoteViews(
                context.packageName,
                R.layout.widget_ticket_to_buy_item
            )
            listNoteRemoteViews.apply {
                setTextViewText(
                    R.id.price_text_view,
                    CurrencyUtil.getReadableFormatFromPenny(currentTicket.price)
                )

                setTextViewText(R.id.title_text_view, currentTicket.name)
                setTextViewText(R.id.subtitle_text_view, currentTicket.discountAndPtaName)
                // A fill-in intent holds only the action and ticket id. The provider's template
                // supplies the PendingIntent it merges into.
                setOnClickFillInIntent(
                    R.id.ticket_container, getGoToTicketPending(
                        currentTicket.id
                    )
                )
            }
            return listNoteRemoteViews
        }

        return null
    }

    /**
     * Returns a plain Intent used as fill-in. The analytics call runs each time a row is built,
     * separately from the one onReceive logs on a tap.
     */
    private fun getGoToTicketPending(ticketToPurchaseID: Int): Intent {
        Analytics.goToTicketBuyFromWidget()
        val ticketIntent =
            Intent(context, FavouriteTicketsWidget::class.java)
        ticketIntent.action = FavouriteTicketsWidget.GO_TO_TICKET_TO_BUY_FROM_WIDGET
        ticketIntent.putExtra("ticket_to_purchase_id", ticketToPurchaseID)
        return ticketIntent
    }

    override fun getLoadingView(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.widget_favourite_tickets_loading)
    }

    override fun getViewTypeCount(): Int {
        return if (widgetData.size <= 0) 1 else widgetData.size
    }

    /**
     * Ids are positions, so with stable ids set to true a row keeps its id even if the ticket at
     * that position changes after a refetch.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun hasStableIds(): Boolean = true

    private fun getSuggestedTickets() {
        if (compositeSubscription == null || compositeSubscription?.isUnsubscribed == false)
            compositeSubscription = CompositeSubscription()
        compositeSubscription?.add(
            TicketRepositoryV2
                .getPurchasedAndSuggestedTickets(context)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : DefaultObserver<TicketResponse>() {
                    override fun onNext(ticketResponse: TicketResponse?) {
                        super.onNext(ticketResponse)
                        // Clearing first makes each response replace the rows instead of appending
                        // to them. A null response or null list leaves the list empty, so one
                        // placeholder row is counted.
                        widgetData.clear()
                        widgetData.addAll(ticketResponse?.suggestedTickets ?: emptyList())
                    }

                    override fun onCompleted() {
                        super.onCompleted()
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                    }
                })
        )
    }
}
