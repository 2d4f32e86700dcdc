/*
 * Feeds the take-and-drive map view. checkHashAndGetShops reloads the favourites from the local
 * database and fetches the stop list, keeping or replacing the stored copy according to the hash
 * answer. getLastLocation places the user once and then keeps listening for new fixes. The network
 * subscriptions and the location listener are both held here, and onStop releases them. Most steps
 * need the view's context and stop early when there is none.
 */
package lannovik.lannovik.fragments.takeanddrive.mapfragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.LatLng
import lannovik.lannovik.api.ApiConnector
import lannovik.lannovik.database.repository.TakeAndDriveDbRepository
import lannovik.lannovik.model.takeAndDrive.Stop
import lannovik.lannovik.model.takeAndDrive.Stops
import lannovik.lannovik.repositories.TakeAndDriveRepository
import lannovik.lannovik.rx.DefaultObserver
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * The take-and-drive map: loads the city's stops (the stored list while its hash is still valid),
 * the user's favourite stops, and follows the user's location. cityId, when given, is the
 * take-and-drive city to load instead of the one of the selected city.
 */
class StopMapPresenter(
    private val view: StopMapContract.View,
    private val cityId: String = ""
) : StopMapContract.Presenter {

    companion object {
        const val PERMISSION_ID = 44
        /**
         * Interval of the location update request: a fix about every 10 s at balanced power
         * accuracy.
         */
        private const val LOCATION_INTERVAL_MS = 10_000L
    }

    /**
     * The point the map shows; (0, 0) means none yet.
     */
    var lastMapPosition: LatLng = LatLng(0.0, 0.0)

    /**
     * Refilled from the database at the start of each checkHashAndGetShops.
     */
    val favouriteStops: MutableList<Stop> = mutableListOf()

    /**
     * clear in onStop unsubscribes the held requests but leaves this composite usable;
     * checkHashAndGetShops replaces it only once it is unsubscribed, because RxJava 1 unsubscribes
     * anything added to an unsubscribed composite at once.
     */
    private var compositeSubscription = CompositeSubscription()
    private var locationCallback: LocationCallback? = null

    override fun onResume() {
    }

    override fun onStop() {
        // Pending requests are dropped first, even when no context is left to reach the location
        // client.
        compositeSubscription.clear()
        val context = view.viewContext() ?: return
        locationCallback?.let { LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(it) }
        locationCallback = null
    }

    override fun checkPermissions(): Boolean {
        val context = view.viewContext() ?: return false
        // Either fine or coarse location counts as granted.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    override fun isLocationEnabled(): Boolean {
        // False without a context; true when either GPS or network location is on.
        val locationManager = view.viewContext()?.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * The last known location moves the camera; later fixes move the user's marker. Without a
     * location the map is placed by the city.
     */
    @SuppressLint("MissingPermission")
    override fun getLastLocation(withOutOnComplete: Boolean?, shouldCacheUserPosition: Boolean?) {
        val context = view.viewContext() ?: return
        // Without permission the view is asked to request it, and nothing else runs.
        if (!checkPermissions()) {
            view.requestPermissions()
            return
        }
        val client = LocationServices.getFusedLocationProviderClient(context)
        client.lastLocation.addOnSuccessListener { location ->
            if (location != null) {
                view.updataUserLocation(location, shouldCacheUserPosition, withOutOnComplete)
                view.updateUserPosition(location)
            } else {
                view.updateLocationByCity()
            }
        }
        // Registered only once; repeated calls reuse the existing listener instead of adding
        // another, until onStop clears it.
        if (locationCallback == null) {
            val callback = object : LocationCallback() {
                override fun onLocationResult(result: LocationResult) {
                    result.lastLocation?.let { view.updateUserPosition(it) }
                }
            }
            locationCallback = callback
            // Fixes are delivered on the main looper, so the view is updated on the UI thread.
            client.requestLocationUpdates(
                LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, LOCATION_INTERVAL_MS).build(),
                callback,
                Looper.getMainLooper()
            )
        }
    }

    /**
     * Saves the stop's favourite flag as the view set it.
     */
    override fun updateStop(stop: Stop) {
        val context = view.viewContext() ?: return
        TakeAndDriveDbRepository.updateFavouriteStop(context, stop)
        // A null flag is reported as not favourite.
        view.showStopUpdated(stop.isFavourite == true)
    }

    fun increaseForRecents(stop: Stop) {
        view.viewContext()?.let { TakeAndDriveDbRepository.increaseStopCount(it, stop) }
    }

    /**
     * Sends the hash of the stored stops; a valid hash keeps the stored list, otherwise the new
     * list is stored. Without an answer the stored list is shown, or the error overlay when there
     * is none.
     */
    fun checkHashAndGetShops() {
        val context = view.viewContext() ?: return
        if (compositeSubscription.isUnsubscribed) {
            compositeSubscription = CompositeSubscription()
        }
        favouriteStops.clear()
        favouriteStops.addAll(TakeAndDriveDbRepository.getFavouriteStops(context))
        // The stored hash goes with the request so that the answer can be judged by hashValid.
        val hash = TakeAndDriveDbRepository.getHash(context)
        // A non-empty cityId asks the API for that city directly; an empty one leaves the choice
        // to TakeAndDriveRepository.
        val request: Observable<Stops> =
            if (cityId.isNotEmpty()) ApiConnector.getInstance(context).getStopsWithHash(cityId, hash)
            else TakeAndDriveRepository.getStopsWithHash(context, hash)
        compositeSubscription.add(
            request
                .subscribeOn(Schedulers.io())
                .map { stops ->
                    val newStops = stops.stopsResponse
                    // This runs on the io thread, before observeOn, so database work stays off the
                    // UI thread. For example, hashValid false with a list stores and returns that
                    // list. hashValid true, or a null list, returns the stored stops, or an empty
                    // list if none are stored.
                    if (!stops.hashValid && newStops != null) {
                        TakeAndDriveDbRepository.saveStopResponse(context, newStops)
                        newStops.stops
                    } else {
                        TakeAndDriveDbRepository.getStopListFromDb(context)?.stops ?: emptyList()
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DefaultObserver<List<Stop>>() {
                    override fun onNext(stops: List<Stop>) {
                        // Any answer, even an empty list, hides the error overlay.
                        view.hideErrorOverlay()
                        view.updateStops(stops)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Runs on the main thread after super has logged the error.
                        val stored = TakeAndDriveDbRepository.getStopListFromDb(context)?.stops
                        if (stored.isNullOrEmpty()) view.showErrorOverlay() else view.updateStops(stored)
                    }
                })
        )
    }
}
