/*
 * Loads the user's QR code for display, preferring the locally stored copy and going to the server
 * only when that copy is missing, expired or unreadable and a network is available. resume()
 * starts a database read and registers a network callback, and pause() cancels pending work and
 * unregisters that callback, so the two must be called in pairs. Server results go through
 * saveNewQrCode(), which stores the code before showing it, and a failed server call falls back to
 * getQrCodeFromDb(). All Rx work is held in one CompositeSubscription, and each chain does its
 * reading or writing on the io scheduler and reports to the view on the main thread.
 */
package lannovik.lannovik.activities.main.about.userQrCode

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import lannovik.lannovik.R
import lannovik.lannovik.broadcasts.NetworkChangeReceiver
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.database.repository.TicketsRepository
import lannovik.lannovik.model.QrCodeData
import lannovik.lannovik.model.ticket.TicketQrCodes
import lannovik.lannovik.repositories.TicketRepositoryV2
import lannovik.lannovik.rx.DefaultObserver
import lannovik.lannovik.utils.DateTimeUtil

class UserQrCodePresenter(val view: UserQrCodeContract.View) : UserQrCodeContract.Presenter {

    /**
     * Holds every running load or save so pause() can cancel them together; clear() there leaves
     * it reusable, so resume() only creates it while it is still null.
     */
    private var compositeSubscription: CompositeSubscription? = null

    /**
     * Kept so pause() can unregister the exact callback object that prepareNetworkListener()
     * registered; it is set back to null afterwards.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    override fun resume() {
        if (compositeSubscription == null) compositeSubscription = CompositeSubscription()
        getQrCode()
        prepareNetworkListener()
    }

    override fun pause() {
        compositeSubscription?.clear()
        networkCallback?.let {
            (view.viewContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
        }
        networkCallback = null
    }

    private fun prepareNetworkListener() {
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // ConnectivityManager does not deliver this callback on the main thread, so the
                // view work is posted to the main looper.
                Handler(Looper.getMainLooper()).post { reactOnNetworkAvailabilityChange() }
            }

            override fun onLost(network: Network) {
            }
        }
        this.networkCallback = networkCallback

        (view.viewContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .apply {
                    // From API 24 the callback follows the system default network; older versions
                    // listen for any network that has the internet capability instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        registerDefaultNetworkCallback(networkCallback)
                    } else {
                        registerNetworkCallback(NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), networkCallback)
                    }
                }

    }

    private fun reactOnNetworkAvailabilityChange() {
        // Only reacts while the no-internet dialog is up, so a network that returns during normal
        // use triggers no reload.
        if (view.isNoInternetDialogVisible()) {
            view.dissMissNoInternetDialog()
            forceGetQrCode()
        }
    }

    private fun getQrCode() {
        view.showProgress()
        // Observable.defer delays the database read until subscription, so the read runs on the io
        // scheduler rather than on the calling thread.
        compositeSubscription?.add(Observable.defer { Observable.just(TicketsRepository.getAllWejherowoQrCodes(view.viewContext())) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : DefaultObserver<TicketQrCodes>() {
                    override fun onNext(value: TicketQrCodes?) {
                        super.onNext(value)
                        if (value == null) {
                            if (!NetworkChangeReceiver.isNetworkAvailable(view.viewContext())){
                                view.showTurnOnNetwork()
                            } else{
                                forceGetQrCode()
                            }

                        } else {
                            // A stored code is shown only while its expiry time is in the future;
                            // for example, one that expired an hour ago makes the presenter fetch
                            // a new one, or prompt for network when offline.
                            if (DateTimeUtil.getDateFromStringUTC(value.expirationDate).isAfterNow) {
                                view.updateQrView(value)
                            } else if (!NetworkChangeReceiver.isNetworkAvailable(view.viewContext())){
                                view.showTurnOnNetwork()
                            } else{
                                forceGetQrCode()
                            }
                        }
                    }

                    // A failed database read is handled like a missing code: prompt when offline,
                    // otherwise fetch from the server.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        if (!NetworkChangeReceiver.isNetworkAvailable(view.viewContext())){
                            view.showTurnOnNetwork()
                        } else{
                            forceGetQrCode()
                        }
                    }
                }))
    }

    private fun forceGetQrCode() {

        // In RxJava 1, adding to an unsubscribed CompositeSubscription cancels the new
        // subscription at once, so a fresh composite is made when the old one is null or
        // unsubscribed.
        compositeSubscription?.let {
            if (it.isUnsubscribed) compositeSubscription = CompositeSubscription()
        } ?: kotlin.run { compositeSubscription = CompositeSubscription() }

        // Without a saved phone number no server request is made and only the stored code is
        // shown.
        if (UserCache.getInstance().isPhoneSaved(view.viewContext())) {
            compositeSubscription?.add(TicketRepositoryV2.forceGetQrCode(view.viewContext())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : DefaultObserver<QrCodeData>() {
                        override fun onNext(t: QrCodeData) {
                            super.onNext(t)
                            saveNewQrCode(t)
                        }

                        override fun onError(e: Throwable?) {
                            super.onError(e)
                            // On a server failure the stored code is shown even if it has expired,
                            // since getQrCodeFromDb() does no expiry check.
                            getQrCodeFromDb()
                        }
                    }))
        } else {
            getQrCodeFromDb()
        }
    }

    /**
     * Does nothing when called before resume() has created the composite, because the safe call
     * skips building the chain; a null result leaves the current QR view unchanged.
     */
    override fun getQrCodeFromDb() {
        compositeSubscription?.add(Observable.defer { Observable.just(TicketsRepository.getAllWejherowoQrCodes(view.viewContext())) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : DefaultObserver<TicketQrCodes>() {
                    override fun onNext(value: TicketQrCodes?) {
                        super.onNext(value)
                        value?.let { view.updateQrView(it) }
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        Toast.makeText(view.viewContext(), view.viewContext().getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show()
                    }
                }))
    }

    private fun saveNewQrCode(data: QrCodeData) {

        compositeSubscription?.let {
            if (it.isUnsubscribed) compositeSubscription = CompositeSubscription()
        } ?: kotlin.run { compositeSubscription = CompositeSubscription() }

        // The server bytes are wrapped in TicketQrCodes and stored; when qrCodeByteData is null
        // nothing is converted or saved.
        compositeSubscription?.add(Observable.defer { Observable.just(data.qrCodeByteData?.toByteArray()?.let { byteData ->
            TicketQrCodes(byteData, "")
        }?.let {
            TicketsRepository.saveTicketsQrCodes(view.viewContext(), it)
        }) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : DefaultObserver<Unit>() {
                    override fun onNext(value: Unit) {
                        super.onNext(value)
                    }

                    // The view is updated only after the save completes, from the same bytes that
                    // were stored; on a save error only the toast is shown.
                    override fun onCompleted() {
                        super.onCompleted()

                        data.qrCodeByteData?.toByteArray()?.let { byteData ->
                            val ticketQrCode = TicketQrCodes(byteData, "")
                            view.updateQrView(ticketQrCode)
                        }
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        Toast.makeText(view.viewContext(), view.viewContext().getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show()
                    }
                }))
    }

}
