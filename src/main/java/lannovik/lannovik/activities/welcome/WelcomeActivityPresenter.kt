/*
 * Decides which city the app opens with on the welcome screen, from the device's last known
 * location. checkUserLocation reads the location and always ends in getCitiesList, which loads
 * cities with polygons and saves their check-in patterns. With coordinates, the cities are tested
 * against the user's point: one match is selected, several are narrowed to the nearest polygon
 * centre, and none falls back to the geocoder for a city name. A selected city is stored and the
 * view moves to login; every other path moves to the cities list or the no-city screen. All Rx
 * chains share one CompositeSubscription, which onStop cancels.
 */
package lannovik.lannovik.activities.welcome

import android.annotation.SuppressLint
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.PolyUtil
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import lannovik.lannovik.cache.SharedPreferencesManager
import lannovik.lannovik.database.repository.CityDbRepository
import lannovik.lannovik.model.city.City
import lannovik.lannovik.repositories.CityRepository
import lannovik.lannovik.rx.DefaultObserver

class WelcomeActivityPresenter(val view: WelcomeActivityContract.View): WelcomeActivityContract.Presenter {
    /**
     * Holds the running Rx chains. It is null before first use and after onStop, and each method
     * recreates it when it is null or unsubscribed, so work started after onStop is still tracked.
     */
    private var compositeSubscription: CompositeSubscription? = null

    /**
     * Last known coordinates, set only in checkUserLocation; when they stay null, matching sends
     * the user to the cities list.
     */
    private var cityLat: Double? = null
    private var cityLong: Double? = null


    companion object {
        /**
         * Milliseconds that setSelectedCity waits after storing the city before it navigates to
         * login.
         */
        private const val CONFIRM_DELAY = 500L
    }

    @SuppressLint("MissingPermission")
    override fun checkUserLocation(fusedLocationClient: FusedLocationProviderClient){
        // Success, cancel and failure all end in getCitiesList; true means skip location matching
        // and just show the list.
        fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
            try {
                // a missing location throws here and falls back to the cities list
                location?.latitude ?: location!!.longitude
                cityLat = location?.latitude
                cityLong = location?.longitude
                // false asks getCitiesList to match the loaded cities against the coordinates
                // stored just above.
                getCitiesList(false)
            }catch (e: NullPointerException){
                getCitiesList(true)
            }
        }.addOnCanceledListener {
            getCitiesList(true)
        }.addOnFailureListener {
            getCitiesList(true)
        }
    }

    /**
     * Runs the fetch on a new thread and resubscribes up to 3 times after an error, so at most 4
     * attempts; only an error after those reaches onError.
     */
    override fun getCitiesList(goToCityListOnCompleted: Boolean){
        if(compositeSubscription == null || (compositeSubscription != null && compositeSubscription!!.isUnsubscribed))
            compositeSubscription = CompositeSubscription()

        compositeSubscription?.add(
            CityRepository.getCitiesWithPolygons(view.context())
                .subscribeOn(Schedulers.newThread())
                .retry(3)
                .flatMap { Observable.from(it) }
                .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DefaultObserver<List<City>>(){
                override fun onError(t: Throwable) {
                    view.showGetCitiesError()
                }

                override fun onNext(cities: List<City>) {
                    cities.forEach {
                        // A pattern is saved only when it is not null, not empty and not the
                        // literal text "null".
                        if(it.checkinPattern != null && it.checkinPattern != "" && it.checkinPattern != "null")
                            SharedPreferencesManager.setCheckingPattern(view.context(), it.checkinPattern!!, it.id)
                    }
                    if(goToCityListOnCompleted)
                        view.navigateToCitiesList()
                    else
                        checkUserLocationMatchWithAnyCity(cities)
                }
            }))
    }

    /**
     * Only cities with a non-empty polygon are tested; the outcome depends on how many polygons
     * contain the user's point.
     */
    private fun checkUserLocationMatchWithAnyCity(list: List<City>?){
        val matchedCities: MutableList<City> = ArrayList()
        if(cityLat != null && cityLong != null) {
            // One buffer is reused for every city and cleared after each test, so points from one
            // city never leak into the next.
            val selectedPolygonList: MutableList<LatLng> = ArrayList()
            list?.forEach { city ->
                city.cityLocation?.locationPolygon?.let { locationPolygon ->
                    if(!locationPolygon.isEmpty()) {
                        locationPolygon.forEach {
                            selectedPolygonList.add(LatLng(it.lat, it.long))
                        }
                        // The last argument true makes the polygon edges geodesic (great-circle)
                        // rather than straight on the map projection.
                        if (PolyUtil.containsLocation(cityLat ?: 0.0, cityLong ?: 0.0, selectedPolygonList, true)) {
                            matchedCities.add(city)
                        }
                        selectedPolygonList.clear()
                    }
                }
            }
            if(matchedCities.size == 1)
                setSelectedCity(matchedCities.first())
            else if(matchedCities.size > 1){
                if(compositeSubscription == null || (compositeSubscription != null && compositeSubscription!!.isUnsubscribed))
                    compositeSubscription = CompositeSubscription()

                // For several matches, each city is paired with the user's distance to its polygon
                // centre on a new thread, then collected into one list.
                compositeSubscription?.add(Observable.from(matchedCities)
                    .subscribeOn(Schedulers.newThread())
                    .map { city ->
                        // compute polygon center
                        val builder = LatLngBounds.Builder()
                        // The !! cannot fail here, because every matched city passed the non-empty
                        // polygon check above.
                        city.cityLocation?.locationPolygon!!.forEach {
                            builder.include(LatLng(it.lat, it.long))
                        }
                        // This is the centre of the bounding box, not a true centroid: for points
                        // (0,0), (0,2) and (2,0) it gives (1,1).
                        val center = builder.build().center
                        // user location
                        val loc = LatLng(cityLat ?: 0.0, cityLong ?: 0.0)
                        // calculate distance from the center of the polygon
                        val endLocation = Location("Polygon center")
                        endLocation.latitude = center.latitude
                        endLocation.longitude = center.longitude
                        val startLocation = Location("User location")
                        startLocation.latitude = loc.latitude
                        startLocation.longitude = loc.longitude
                        // Distance is in metres, as a Float.
                        val distance = startLocation.distanceTo(endLocation)
                        Pair(city, distance)
                    }
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : DefaultObserver<List<Pair<City, Float>>>(){
                        override fun onNext(list: List<Pair<City, Float>>) {
                            super.onNext(list)
                            // Sorted ascending, so with distances 1200 and 300 the city at 300
                            // metres is selected.
                            val closer = list.sortedBy { it.second }
                            setSelectedCity(closer.first().first)
                        }
                    }))
            }
            else if(matchedCities.size == 0){
               // No polygon contains the point, so the city name is looked up from the coordinates
               // instead.
               takeCityNameFromGeoCoder()
            }
        }else{
            // Reached when cityLat or cityLong is null, meaning no usable location was read.
            view.navigateToCitiesList(fromStart = false)
        }

    }

    private fun takeCityNameFromGeoCoder(){
        val lat = cityLat ?: 0.0
        val long = cityLong ?: 0.0
        // A value of exactly 0.0 in either coordinate counts as no location and goes to the cities
        // list.
        if(lat != 0.0 && long != 0.0) {
            val geocoder = Geocoder(view.context(), Locale.getDefault())
            // From API 33 the geocoder answers through a listener on a background thread, so its
            // answers are posted to the main thread; older versions use the blocking call below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Asks for at most one address.
                geocoder.getFromLocation(lat, long, 1, object : Geocoder.GeocodeListener {
                    override fun onGeocode(addresses: MutableList<Address>) = view.context().mainExecutor.execute {
                        if (addresses.isEmpty()) {
                            view.navigateToCitiesList(fromStart = false)
                        } else if (addresses.first().locality != null) {
                            val cityName = addresses.first().locality
                            view.navigateToNoCityFragment(cityName, lat, long)
                        } else if (addresses.first().thoroughfare != null) {
                            val cityName = addresses.first().thoroughfare
                            view.navigateToNoCityFragment(cityName, lat, long)
                        } else {
                            view.navigateToCitiesList(fromStart = false)
                        }
                    }

                    // Errors are posted to the main executor too, since the view must be updated
                    // there.
                    override fun onError(errorMessage: String?) {
                        super.onError(errorMessage)
                        view.context().mainExecutor.execute { view.navigateToCitiesList(fromStart = false) }
                    }
                })
            } else {
                // An IOException becomes null, which the check below handles like an empty result.
                val list = try {
                    geocoder.getFromLocation(lat, long, 1)
                } catch (e: IOException) {
                    null
                }
                // Unlike the listener branch, this one has no street-name fallback.
                if(!list.isNullOrEmpty() && list.first().locality != null) {
                    val cityName = list.first().locality

                    view.navigateToNoCityFragment(cityName, lat, long)
                }else{
                    view.navigateToCitiesList(fromStart = false)

                }
            }
        } else {
            view.navigateToCitiesList(fromStart = false)
        }
    }

    /**
     * Marks the city as current in the database and stores it through CityRepository on an io
     * thread. The single null item then completes, and onCompleted navigates to login after
     * CONFIRM_DELAY.
     */
    private fun setSelectedCity(city: City){
        if(compositeSubscription == null || (compositeSubscription != null && compositeSubscription!!.isUnsubscribed))
            compositeSubscription = CompositeSubscription()

        compositeSubscription?.add(
            Observable.just(city)
            .flatMap { c ->
                val context = view.context()
                CityDbRepository.selectCityAsCurrent(context, c.id)
                CityRepository.setCity(context, c, false, false)
                Observable.just(null)
            }
                .subscribeOn(Schedulers.io())
                .delay(CONFIRM_DELAY, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DefaultObserver<Any>(){
                    override fun onCompleted() {
                        super.onCompleted()
                        view.navigateToLoginActivity()
                    }
                }))
    }

    /**
     * Unsubscribing stops pending chains from calling back into the view; nulling the field lets
     * the next call create a fresh CompositeSubscription.
     */
    override fun onStop() {
        if(compositeSubscription != null) {
            compositeSubscription?.unsubscribe()
            compositeSubscription = null
        }
    }
}
