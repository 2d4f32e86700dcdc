/*
 * Reacts to the order status after a payment has settled. Each emitted status can mark the user as
 * a returning buyer, adds the new non-expired tickets to the stored active-ticket count and, when
 * stop tickets are on, saves the start and end stops as recent. On error or completion it opens
 * the many-ticket or single-ticket success screen, using the status passed to the constructor.
 */
package lannovik.lannovik.fragments.ticketPayment

import kotlinx.coroutines.runBlocking

import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.database.repository.TicketsRepository
import lannovik.lannovik.model.city.City
import lannovik.lannovik.model.city.CityPurchaseType
import lannovik.lannovik.model.payment.StatusOrderResponse
import lannovik.lannovik.repositories.TicketRepositoryV2
import lannovik.lannovik.rx.DefaultObserver

/** Observer bedzie wywolany po zaszlej platnosci */
class OnPaymentSettledSuccessObserver(private val shouldUpdateUserProperty : Boolean, private val presenter: TicketPaymentPresenter, private val statusOrderResponse: StatusOrderResponse, private val city: City?) : DefaultObserver<StatusOrderResponse>() {

    override fun onNext(response: StatusOrderResponse?) {
        super.onNext(response)

        // ustawiamy usera jako mającego zakup
        if (shouldUpdateUserProperty) {
            Analytics.updateUserData(false)
            UserCache.getInstance().updateUserTypePropertyAsReturning(presenter.view.viewContext())
        }

        // aktualizacja ilosci aktywnych biletow
        val ticketsCount: Int = TicketRepositoryV2.getActiveTicketsSize(presenter.view.viewContext())
        // A null response or ticket list counts as 0; for example, a stored count of 2 plus a
        // response with 3 tickets, one expired, stores 4.
        val newTicketsCount = response?.tickets?.filter { it.isNotExpired() }?.size ?: 0
        TicketRepositoryV2.setActiveTicketsSize(presenter.view.viewContext(), ticketsCount + newTicketsCount)


        if (presenter.view.isStopsSwitchOn() && presenter.view.isStopTicketChecked()) {
            // Without a view context no stop is saved, and onNext returns here.
            val ctx = presenter.view.viewContext() ?: return
            presenter.stopTicketReferenceData?.let {
                runBlocking {
                    TicketsRepository.saveRecentlyStop(ctx, it.fromStopName)
                }
                TicketsRepository.saveRecentlyStop(ctx, it.toStopName)
            }

        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // nawet przy bledzie zakladamy, ze bilet zostal zakupiony
        if (presenter.areManyTickets(statusOrderResponse) || (city != null && city.cityPurchaseType == CityPurchaseType.MANUAL)) {
            presenter.view.paymentSuccessManyTickets()
        } else {
            presenter.view.paymentSuccessOneTicket(statusOrderResponse.tickets[0].oneTimeTicket.id)
        }
    }

    override fun onCompleted() {
        super.onCompleted()

        if (presenter.areManyTickets(statusOrderResponse) || (city != null && city.cityPurchaseType == CityPurchaseType.MANUAL)) {
            presenter.view.paymentSuccessManyTickets()
        } else {
            presenter.view.paymentSuccessOneTicket(statusOrderResponse.tickets[0].oneTimeTicket.id)
        }
    }
}
