/*
 * Loads the departures of one stop and pushes the first result's message and arrival times to the
 * view, either once through TakeAndDriveRepository or continuously through a server-sent event
 * stream. onResume shows the loading state and starts the one-off request, which runs on the io
 * scheduler and delivers on the main thread. initEventSource opens the stream with this presenter
 * as listener, and onMessageReceived subscribes to each incoming event and parses it with Gson.
 * Both paths add their subscriptions to the same CompositeSubscription, which onStop disposes
 * together with the stream.
 */
package lannovik.lannovik.fragments.takeanddrive.stops.stopDepartures

import com.google.gson.Gson
import com.launchdarkly.eventsource.EventSource
import com.launchdarkly.eventsource.MessageEvent
import com.launchdarkly.eventsource.ReadyState

import java.net.URI

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import lannovik.lannovik.api.EventSourceConnectorListener
import lannovik.lannovik.api.MessageEventHandler
import lannovik.lannovik.fragments.takeanddrive.stops.StopsContract
import lannovik.lannovik.fragments.takeanddrive.utils.TakeAndDriveCache
import lannovik.lannovik.fragments.takeanddrive.utils.TakeAndDriveConst
import lannovik.lannovik.model.takeAndDrive.Stop
import lannovik.lannovik.model.takeAndDrive.StopDepartures
import lannovik.lannovik.repositories.TakeAndDriveRepository
import lannovik.lannovik.rx.DefaultObserver

/**
 * stopId and cityId are replaced with "" when null before they reach the repository, and
 * isFromWidget picks which repository call is made.
 */
class StopDeparturesPresenter(
    val view: StopDeparturesContract.View,
    val stopId: String? = "",
    val cityId: String? = "",
    val isFromWidget: Boolean? = false,
    val departuresStop: Stop? = null
) : StopsContract.Presenter, EventSourceConnectorListener {

    /**
     * An existing stream is reused by initEventSource unless it is closed or shut down, and onStop
     * closes it and sets it to null.
     */
    var eventSource: EventSource? = null
    /**
     * The request and the stream messages share this; it is rebuilt on demand because in RxJava 1
     * a CompositeSubscription that has been unsubscribed immediately unsubscribes anything added
     * to it later.
     */
    private var compositeSubscription: CompositeSubscription? = null

    override fun onResume() {
        view.showLoading(true)
        getDepearturesStops()
    }

    /**
     * Closing the stream and unsubscribing stops callbacks from reaching the view after it stops;
     * the next onResume builds a fresh CompositeSubscription.
     */
    override fun onStop() {
        eventSource?.close()
        eventSource = null
        unsubscribeEvents()
    }

    private fun getDepearturesStops() {
        // Recreate the container when onStop has cleared it or it has already been unsubscribed,
        // so the new request is not cancelled as soon as it is added.
        if (null == compositeSubscription || (null != compositeSubscription && (compositeSubscription?.isUnsubscribed == true))) {
            compositeSubscription = CompositeSubscription()
        }

        val departureObservable: Subscription?

        departureObservable = if (isFromWidget == true) {
            compositeSubscription?.let { compositeSubscription ->
                view.vieContext()?.let {
                    TakeAndDriveRepository.getStopDeparturesWithCityId(it, stopId
                        ?: "", cityId ?: "")
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(object : DefaultObserver<List<StopDepartures>>() {
                            override fun onNext(response: List<StopDepartures>?) {
                                super.onNext(response)
                                // Only the first element of the list is shown; an empty or null
                                // list leaves the view unchanged.
                                response?.firstOrNull()?.let {
                                    view.updateMessage(it.message)
                                }
                                response?.firstOrNull()?.let {
                                    // A null arrivalTimes skips updateData, but the message above
                                    // has already been updated.
                                    it.arrivalTimes?.let {
                                        view.updateData(it)
                                    }
                                }
                            }

                            override fun onCompleted() {
                                super.onCompleted()
                                view.showLoading(false)
                            }

                            // The loading state is cleared on error as well as on completion.
                            override fun onError(e: Throwable) {
                                super.onError(e)
                                view.showLoading(false)
                            }
                        })
                }

            }
        } else {
            compositeSubscription?.let { compositeSubscription ->
                view.vieContext()?.let {
                    TakeAndDriveRepository.getStopDepartures(it, stopId ?: "")
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(object : DefaultObserver<List<StopDepartures>>() {
                            override fun onNext(response: List<StopDepartures>?) {
                                super.onNext(response)
                                response?.firstOrNull()?.let {
                                    view.updateMessage(it.message)
                                }
                                response?.firstOrNull()?.let {
                                    it.arrivalTimes?.let {
                                        view.updateData(it)
                                    }
                                }
                            }

                            override fun onCompleted() {
                                super.onCompleted()
                                view.showLoading(false)
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                view.showLoading(false)
                            }
                        })
                }
            }
        }
        // The request is added to the container so that onStop can cancel it if it is still
        // running.
        departureObservable?.let {
            compositeSubscription?.add(
                it
            )
        }
    }

    fun initEventSource() {
        // Only open a new stream when none exists or the previous one has been closed
        if (eventSource != null && eventSource?.state != ReadyState.CLOSED && eventSource?.state != ReadyState.SHUTDOWN) {
            return
        }

        val handler = MessageEventHandler()
        handler.setListner(this)
        // The city segment comes from TakeAndDriveCache, not from the cityId property; for
        // example, slug "krakow" and stopId "123" give .../cities/krakow/stops/123/departures.
        val path = String.format(
            TakeAndDriveConst.SCHEDULE_ENDPOINT,
            view.vieContext()?.let { TakeAndDriveCache(it).takeAndDriveCityId },
            stopId
        );
        val uri: URI = URI.create(path)

        // When the connection drops, the stream waits 3000 ms before it reconnects.
        eventSource = EventSource.Builder(handler, uri).reconnectTimeMs(3000).build()
        eventSource?.let { it.start() }


    }

    override fun requestLocation() {
    }

    /**
     * Each stream event carries a single StopDepartures object in its data, not the list that the
     * repository returns.
     */
    override fun onMessageReceived(messageEvent: Observable<MessageEvent>) {
        if (null == compositeSubscription || (null != compositeSubscription && (compositeSubscription?.isUnsubscribed == true))) {
            compositeSubscription = CompositeSubscription()
        }
        compositeSubscription?.add(messageEvent.subscribeOn(Schedulers.io())
            .flatMap { Observable.just(Gson().fromJson(it.data, StopDepartures::class.java)) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DefaultObserver<StopDepartures>() {
                override fun onNext(response: StopDepartures?) {
                    super.onNext(response)
                    response?.let {
                        view.updateMessage(it.message)
                    }
                    response?.let {
                        it.arrivalTimes?.let {
                            view.updateData(it)
                        }
                    }
                }

                override fun onCompleted() {
                    super.onCompleted()
                    view.showLoading(false)
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                }
            }))
    }

    /**
     * Clearing the field lets getDepearturesStops and onMessageReceived create a new container
     * after the next resume.
     */
    private fun unsubscribeEvents() {
        if (null != compositeSubscription || (null != compositeSubscription && (compositeSubscription?.isUnsubscribed == true))) {
            compositeSubscription?.unsubscribe()
            compositeSubscription = null
        }
    }
}
