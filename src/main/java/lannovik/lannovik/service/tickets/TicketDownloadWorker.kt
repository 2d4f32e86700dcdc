/*
 * Runs as a WorkManager job that refreshes the ticket list, either from the API or from already
 * stored tickets, depending on its input flags. The API path builds an Rx chain that fetches
 * tickets for the active city. That chain stores a successful body, turns a 406 into a forced
 * logout and any other code into an error. On the main thread it then updates push tags, the
 * active ticket badge count, the blocked ticket ids and the periodical ticket flag. Both paths
 * report through TicketListStateInteractor: they mark the list pending first and request a list
 * change at the end. doWork returns right after starting the subscription, without waiting for it.
 */
package lannovik.lannovik.service.tickets

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import retrofit2.Response
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import lannovik.lannovik.cache.SharedPreferencesManager
import lannovik.lannovik.cache.tickets.TicketsCacheV2
import lannovik.lannovik.database.CityConfig
import lannovik.lannovik.database.repository.PushTagsRepository
import lannovik.lannovik.database.repository.TicketsRepository
import lannovik.lannovik.exceptions.NoConnectivityException
import lannovik.lannovik.exceptions.NotAcceptableThrowable
import lannovik.lannovik.model.ticket.BlockedTicketsList
import lannovik.lannovik.model.ticket.purchased.TicketResponse
import lannovik.lannovik.model.ticket.purchased.TicketResponsesPerLang
import lannovik.lannovik.repositories.TicketRepositoryV2
import lannovik.lannovik.repositories.UserRepository
import lannovik.lannovik.rx.DefaultObserver
import lannovik.lannovik.rx.DefaultRxBusResult
import lannovik.lannovik.rx.tickets.TicketsRxResult
import lannovik.lannovik.utils.getActiveTicketsFromToActivateSize
import lannovik.lannovik.utils.getActiveTicketsSize
import lannovik.lannovik.utils.hasPeriodicalTicket

class TicketDownloadWorker (private val context: Context, private val workerParams: WorkerParameters) : Worker(context, workerParams) {
    companion object {
        const val TAG = "TicketDownloadWorker"

        /**
         * Cancels the given worker's running API subscription, if any, and clears the field, so a
         * new fetch does not run alongside an older one on the same instance.
         */
        @JvmStatic
        fun unsubscribeFetchTickets(ticketDownloadWorker: TicketDownloadWorker) {
            ticketDownloadWorker.ticketSubscription?.unsubscribe()
            ticketDownloadWorker.ticketSubscription = null
        }
    }

    /**
     * Null until the first API fetch and after each cancellation; it still holds the finished
     * subscription after a fetch completes.
     */
    private var ticketSubscription: Subscription? = null
    /**
     * Set from input data in doWork; when true, both paths send 12 on DefaultRxBusResult as their
     * last step.
     */
    private var informUser = false

    override fun doWork():Result{
        val shouldForce = inputData.getBoolean("force_update", false)
        informUser = inputData.getBoolean("inform_user", false)
        // The API is called only when force_update is true; every other combination, whatever
        // isRequestDisabled returns, goes to the cache path.
        if (SharedPreferencesManager.isRequestDisabled(context) && !shouldForce) {
            getTicketsFromCache()
        } else {
            if (shouldForce) {
                getTicketsFromAPI()
            } else {
                getTicketsFromCache()
            }
        }
        // Success is returned as soon as the work is started; API failures reach listeners through
        // TicketListStateInteractor, not through this Result.
        return Result.success()
    }

    private fun getTicketFromApiObservable(): Observable<MutableList<TicketResponsesPerLang>> {
        // The city id is read once, when the chain is built, so the request uses the city active
        // at that moment.
        val activeCityId = CityConfig.getInstance(context).cityId
        return TicketRepositoryV2.getTicketListFromApi(activeCityId, context).flatMap { response: Response<MutableList<TicketResponsesPerLang>> ->
            proceedTicketsResponse(response)
        }
    }

    /**
     * Maps the HTTP status onto the stream: 200 stores and emits the body, which may be null; 406
     * sends 1 on the bus, forces a hard logout and fails with NotAcceptableThrowable; any other
     * code fails with a plain Throwable.
     */
    private fun proceedTicketsResponse(response: Response<MutableList<TicketResponsesPerLang>>): Observable<MutableList<TicketResponsesPerLang>> {
        return when (response.code()) {
            200 -> {
                response.body()?.let {
                    // Runs on the background thread, before the body is emitted to onNext.
                    TicketsRepository.insertTicketResponse(context, it.toMutableList())
                }
                Observable.just(response.body())
            }
            406 -> {
                DefaultRxBusResult.getInstance().send(1)
                UserRepository.forceHardLogout(context)
                Observable.error(NotAcceptableThrowable())
            }
            else -> {
                Observable.error(Throwable())
            }
        }
    }

    /**
     * The badge count is active purchased tickets plus active tickets awaiting activation, e.g. 2
     * + 1 stores 3.
     */
    private fun saveBottomSizeBadge(response: TicketResponse) {
        val activeTicketSuze = response.purchasedTickets.getActiveTicketsSize()
        val activeToActivateTickets = response.activationTickets.getActiveTicketsFromToActivateSize()
        val setSize = activeTicketSuze + activeToActivateTickets
        TicketRepositoryV2.setActiveTicketsSize(context, setSize)
    }

    private fun getTicketsFromAPI() {
        // Any earlier fetch is cancelled first, then the list is marked pending before the request
        // starts.
        unsubscribeFetchTickets(this)
        TicketListStateInteractor.getInstance().setPending()
        ticketSubscription =
                getTicketFromApiObservable()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object :
                                DefaultObserver<MutableList<TicketResponsesPerLang>>() {

                            // Each failure sends one state: NotAcceptableThrowable gives not
                            // acceptable, NoConnectivityException gives no connection, anything
                            // else gives a generic error; a list change is requested in every
                            // case.
                            override fun onError(e: Throwable) {
                                if (e is NotAcceptableThrowable) {
                                    TicketListStateInteractor.getInstance().sendNotAcceptable()
                                } else if (e is NoConnectivityException) {
                                    TicketListStateInteractor.getInstance().sendNoConnection()
                                } else {
                                    TicketListStateInteractor.getInstance().sendError()
                                }
                                TicketListStateInteractor.getInstance().setShouldChangeList()
                            }

                            override fun onNext(ticketList: MutableList<TicketResponsesPerLang>?) {
                                ticketList?.toMutableList()?.let {
                                    // Push tags follow the purchased tickets of the first
                                    // per-language entry, while the whole list is stored.
                                    PushTagsRepository.updateTicketsTags(context, it.first().ticketResponse.purchasedTickets)
                                    TicketsRepository.insertTicketResponse(context, it)
                                }
                                ticketList?.let {
                                    if (it.isNotEmpty()) {
                                        saveBottomSizeBadge(it[0].ticketResponse)
                                    }
                                }
                                // A non-empty blocked list from the first entry is published,
                                // saved and announced; otherwise an empty list is saved, which
                                // clears earlier blocked ids, and the tickets are reported
                                // unlocked.
                                if (ticketList != null && ticketList.isNotEmpty() && ticketList[0].ticketResponse != null && ticketList[0].ticketResponse.blockedTicketsList != null && !ticketList[0].ticketResponse.blockedTicketsList.isEmpty()) {
                                    TicketsRxResult.setIdsList(ticketList[0].ticketResponse.blockedTicketsList)
                                    val blockedTickets = ticketList[0].ticketResponse.blockedTicketsList
                                    val blockedTicketsList = BlockedTicketsList(null, blockedTickets)
                                    TicketsRepository.saveBlocketTicketsIds(context, blockedTicketsList)
                                    TicketListStateInteractor.getInstance().sendAreBlockedTickets()
                                } else {
                                    TicketsRepository.saveBlocketTicketsIds(context, BlockedTicketsList(null, ArrayList()))
                                    TicketListStateInteractor.getInstance().sendAreBlockedTicketsUnlocked()
                                }
                                ticketList?.let {
                                    if (it.isNotEmpty()) {
                                        // This code only ever sets the periodical flag to true; it
                                        // never resets it when no periodical ticket is present.
                                        if (ticketList[0].ticketResponse.purchasedTickets.hasPeriodicalTicket()) {
                                            TicketsCacheV2.getInstance().setHasAnyPeriodicalTicket(context, true)
                                        }
                                    }
                                }
                                // Sent last, after the stores and blocked ids are written.
                                TicketListStateInteractor.getInstance().setShouldChangeList()
                                if (informUser) DefaultRxBusResult.getInstance().send(12)
                            }
                        })
    }

    /**
     * Fetches nothing: it cancels any API fetch, marks the list pending and immediately requests a
     * list change.
     */
    private fun getTicketsFromCache() {
        unsubscribeFetchTickets(this)
        TicketListStateInteractor.getInstance().setPending()
        TicketListStateInteractor.getInstance().setShouldChangeList()
        if (informUser) DefaultRxBusResult.getInstance().send(12)
    }

}
