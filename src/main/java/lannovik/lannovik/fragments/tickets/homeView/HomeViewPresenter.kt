/*
 * Runs the home tickets screen on top of TicketsPresenter and covers three jobs. It gates a ticket
 * tap through the stored city entry lock. It shows tutorials, asking the server at most once per
 * eight hours and using local tutorials in between. It loads purchased and suggested tickets into
 * a MainViewViewModel. That model is shared state: getTicketsFromCache sets it on success, and the
 * overlay check, updateTicketLists and getTickets read it. getTickets runs the base call first,
 * then redraws from any model already loaded.
 */
package lannovik.lannovik.fragments.tickets.homeView

import android.content.Context
import android.content.Intent
import android.util.Log

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import lannovik.lannovik.R
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.cache.city.CityCache
import lannovik.lannovik.cache.tutorial.LocalTutorials
import lannovik.lannovik.database.CityConfig
import lannovik.lannovik.fragments.tickets.TicketsPresenter
import lannovik.lannovik.fragments.tickets.viewmodels.MainViewViewModel
import lannovik.lannovik.fragments.tutorial.BaseSlidePagerActivity
import lannovik.lannovik.model.CityLock
import lannovik.lannovik.model.tutorial.TutorialRequired
import lannovik.lannovik.repositories.CityRepository
import lannovik.lannovik.repositories.TicketRepositoryV2
import lannovik.lannovik.repositories.mappers.TicketToTicketsViewModelMapper
import lannovik.lannovik.rx.DefaultObserver
import lannovik.lannovik.rx.DefaultRxBusResult
import lannovik.lannovik.service.tickets.TicketListStateInteractor
import lannovik.lannovik.utils.EntryLockState
import lannovik.lannovik.utils.LockUtils
import lannovik.lannovik.utils.getActiveTicketsFromToActivateSize
import lannovik.lannovik.utils.getActiveTicketsSize

class HomeViewPresenter(val homeView: HomeViewContract.View) : TicketsPresenter(homeView) {

    companion object {
        private val TAG = "HomeViewPresenter"
        private val LAST_REQUEST_TIME_KEY = "last_request_time"
        /**
         * 8 * 60 * 60 * 1000 = 28,800,000, which fits in Int before it is widened to Long.
         */
        private val EIGHT_HOURS_IN_MILLIS: Long = 8 * 60 * 60 * 1000
    }

    /**
     * Stays null until the first successful load.
     */
    private var mainViewViewModel: MainViewViewModel? = null

    /**
     * Decides whether tapping the ticket at this position opens its details or shows a lock
     * pop-up. In every lock state that reaches a pop-up or the details, the entry counter is
     * incremented and stored first.
     */
    override fun incrementEntryCounter(position: Int) {
        var cityLock = CityRepository.getCityLock(view.context)
        // A city with a ticket-buy session but no stored lock gets one saved, then it is re-read
        // so the code below works on the stored object.
        if (CityCache.getInstance().getCity(context).isCityHasTicketBuySession && cityLock == null) {
            CityRepository.saveCityLock(context, 4)
            cityLock = CityRepository.getCityLock(view.context)
        }

        // With no lock at all, the details open directly and nothing is counted.
        if (cityLock == null) {
            view.openDetailFragment(position)
            return
        }

        // CITY_LOCKED is sticky: once stored, LockUtils never recomputes it. Any other state is
        // recomputed on each tap. The `!==` identity check is equivalent to equality for enum
        // constants.
        if (cityLock!!.entryLocState !== EntryLockState.CITY_LOCKED) {
            cityLock!!.entryLocState = LockUtils.getLockState(cityLock)
        }

        when (cityLock!!.entryLocState) {
            EntryLockState.CITY_LOCKED -> {
                // The check runs before the increment. With MAX_ENTRY_COUNT 3 and the counter at
                // 3, the lock turns active and the counter becomes 4.
                if (cityLock!!.entryCounter >= cityLock!!.MAX_ENTRY_COUNT)
                    cityLock!!.isLockActive = true
                cityLock!!.incrementEntryCounter()
                saveCityLock(cityLock!!)

                // the lock type decides which pop-up is shown
                if (cityLock!!.type == 5) {
                    view.showActivatePopUpLockActive()
                    cityLock!!.isLockActive = true
                } else
                    if (cityLock!!.type == 2
                    ) {
                        // The flag needs the counter past MAX_ENTRY_COUNT + 1 after the increment.
                        // With MAX 3, the tap that moves the counter from 3 to 4 gives false (4 >
                        // 4 fails), and the next tap, which reaches 5, gives true.
                        view.showTimeoutLockPopUpLocActive(
                            position,
                            cityLock!!.isLockActive && cityLock!!.entryCounter > cityLock!!.MAX_ENTRY_COUNT + 1
                        )
                    } else if (cityLock!!.type == 14) {
                        cityLock!!.isLockActive = true
                        homeView.showQrCodeTimeout()
                    } else {
                        view.showEntryLockPopUpLocActive(
                            position,
                            cityLock!!.isLockActive && cityLock!!.entryCounter > cityLock!!.MAX_ENTRY_COUNT + 1
                        )
                    }
            }

            // Both session states behave the same way: count the entry and open the details.
            EntryLockState.SESSION_VALID, EntryLockState.SESSION_INWALID -> {
                cityLock!!.incrementEntryCounter()
                saveCityLock(cityLock!!)
                view.openDetailFragment(position)
            }

            // A warning counts the entry like a valid session, but shows the warning pop-up for
            // this position instead of opening the details.
            EntryLockState.SWHOW_WARNING -> {
                cityLock!!.incrementEntryCounter()
                saveCityLock(cityLock!!)
                view.showEntryLockPopUpWarning(position)
            }

            else -> {}
        }

    }

    private fun saveCityLock(cityLock: CityLock) {
        CityRepository.saveCityLock(view.context, cityLock)
    }

    override fun checkTutorialRequired() {
        val prefs = context
            .getSharedPreferences("lannovikTuturialPrefs", Context.MODE_PRIVATE)
        val lastRequestTime = prefs.getLong(LAST_REQUEST_TIME_KEY, 0)
        val now = System.currentTimeMillis()
        // A stored value of 0 means the server was never asked, so the request is made. Example:
        // last request at T, a tap at T+3h uses local tutorials, and at T+9h the server is asked
        // again.
        if (now - lastRequestTime < EIGHT_HOURS_IN_MILLIS && lastRequestTime != 0L) {
            //pokazywanie lokalnych tutoriali bez request do serwera
            checkLocalTutorials()
        } else {
            // The work runs on the io scheduler and callbacks arrive on the main thread. The
            // timestamp is written right after subscribing, not on success, so a failed request
            // still holds off the next server check for eight hours.
            UserCache.getInstance().checkTutorialRequired(view.context)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : DefaultObserver<TutorialRequired>() {

                    override fun onNext(tutorialRequired: TutorialRequired) {
                        super.onNext(tutorialRequired)
                        // A null shouldShowTutorial counts as false.
                        if (tutorialRequired.shouldShowTutorial != null && tutorialRequired.shouldShowTutorial!!) {
                            context.startActivity(
                                Intent(
                                    view.context,
                                    BaseSlidePagerActivity::class.java
                                )
                            )
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        "update push home request made error: " + e.message
                        // On error, the integer 9 is posted on the DefaultRxBusResult bus for
                        // other listeners.
                        DefaultRxBusResult.getInstance().send(9)
                    }
                })

            // Zapisanie timestamp ostatniego żadnia
            prefs.edit().putLong(LAST_REQUEST_TIME_KEY, now).apply()
        }
    }

    private fun checkLocalTutorials() {
        val localTutorial = LocalTutorials.localTutorialToShow(235)
        val cityId = CityConfig.getInstance(view.context).cityId
        // All three must hold: a local tutorial exists, it is not yet marked read for the same
        // value 235, and its city list contains the current city or is empty. An empty list
        // therefore matches every city.
        if (localTutorial != null && !UserCache.getInstance().isLocalTutorialForVersionRead(
                view.context,
                235
            )
            && (localTutorial.cities.contains(cityId) || localTutorial.cities.isEmpty())
        ) {
            try {
                // FLAG_ACTIVITY_NEW_TASK allows starting from a context that may not be an
                // Activity. The tutorial's versionCode is passed as the "tutorial_to_show" extra.
                homeView.getContext().startActivity(
                    Intent(
                        view.context,
                        BaseSlidePagerActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("tutorial_to_show", localTutorial.version.versionCode)
                )
            } catch (e: RuntimeException) {
                // Start-up failures such as ActivityNotFoundException are RuntimeExceptions, so
                // they are logged here and do not propagate.
                Log.e("BaseSlidePagerActivity", e.message, e)
            }

        }
    }

    override fun doesTicketResponseViewModelExists(): Boolean {
        return mainViewViewModel != null
    }

    override fun getErrorMessage(): String {
        return view.context.resources.getString(R.string.refresh_tickets_list_fail)
    }

    override fun getTicketsFromCache() {
        // Adding the subscription to compositeSubscription ties its lifetime to the presenter's
        // subscription handling.
        compositeSubscription.add(
            TicketRepositoryV2.getPurchasedAndSuggestedTickets(context)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    val purchasedAndSuggestedTickets = it
                    // A null response or a null list counts as 0. Example: 2 active purchased
                    // tickets plus 1 activation ticket gives a stored total of 3.
                    val activeTicketsSize =
                        if (purchasedAndSuggestedTickets != null &&
                            purchasedAndSuggestedTickets.purchasedTickets != null) {
                            purchasedAndSuggestedTickets.purchasedTickets.getActiveTicketsSize()
                        } else {
                            0
                        }
                    val activationTickets =
                        if (purchasedAndSuggestedTickets != null &&
                            purchasedAndSuggestedTickets.activationTickets != null) {
                            purchasedAndSuggestedTickets.activationTickets
                                .getActiveTicketsFromToActivateSize()
                        } else {
                            0
                        }
                    // The total is stored on the io thread before the view model is built, so it
                    // is saved even if mapping later fails.
                    TicketRepositoryV2.setActiveTicketsSize(context, activeTicketsSize
                            + activationTickets)
                    TicketToTicketsViewModelMapper
                            .getTicketResponseViewModel(purchasedAndSuggestedTickets, null, view.context)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DefaultObserver<MainViewViewModel>() {
                    override fun onError(e: Throwable) {
                        this@HomeViewPresenter.onGetTicketsError(e)
                    }

                    override fun onNext(ticketResponse: MainViewViewModel) {
                        // The model is stored before the badge and the success callback run, so
                        // both see the new data.
                        mainViewViewModel = ticketResponse
                        view.updateBottomBadge()
                        this@HomeViewPresenter.onGetTicketsSuccess()
                    }
                })
        )
    }

    /**
     * The overlay shows only while a request is pending and there is nothing to display: no model
     * yet, or a model whose tickets are null or empty. A pending request with 5 loaded tickets
     * gives false.
     */
    override fun shouldShowLoadingOverlay() =
            TicketListStateInteractor.getInstance().isPendingRequest &&
                    (!this.doesTicketResponseViewModelExists() ||
                            mainViewViewModel?.tickets?.isEmpty() ?: true)

    /**
     * Does nothing while no model has been loaded.
     */
    override fun updateTicketLists() {
        mainViewViewModel?.let {
            homeView.updateTicketLists(it)
        }
    }

    override fun getTickets() {
        super.getTickets()
        // Right after the base refresh, the badge and lists are redrawn from the model already
        // held, if there is one.
        if (doesTicketResponseViewModelExists()) {
            view.updateBottomBadge()
            updateTicketLists()
        }
    }
}
