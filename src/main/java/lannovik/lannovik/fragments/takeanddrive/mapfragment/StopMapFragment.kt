/*
 * Shows a city's stops on a Google map as clusters, lets the user search them by name, open a
 * details panel for a tapped stop, mark it as a favourite and see their own position. onCreate
 * builds the presenter from the city_id argument, onCreateView starts loading the map, and
 * onMapReady places the camera, shows the progress overlay, asks the presenter for stops and
 * starts a GPS listener. When stops arrive through updateStops, it builds a new cluster manager,
 * the marker click handling and the search suggestions, then hides the progress overlay. The
 * camera target is shared with the presenter through lastMapPosition, where LatLng(0.0, 0.0) means
 * no position is kept. A missing location permission or a switched-off location service is
 * reported in an indefinite snackbar whose action opens the permission prompt or system settings.
 */
package lannovik.lannovik.fragments.takeanddrive.mapfragment

import android.Manifest
import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.BaseColumns
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.cursoradapter.widget.CursorAdapter
import androidx.cursoradapter.widget.SimpleCursorAdapter
import androidx.fragment.app.Fragment

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.google.maps.android.clustering.algo.PreCachingAlgorithmDecorator

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import lannovik.lannovik.R
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.analitics.AppScreensNames
import lannovik.lannovik.cache.city.CityCache
import lannovik.lannovik.fragments.takeanddrive.customViews.CustomClusterItemRenderer
import lannovik.lannovik.fragments.takeanddrive.customViews.StopsDetailsView
import lannovik.lannovik.fragments.takeanddrive.utils.bitmapDescriptorFromVector
import lannovik.lannovik.interaction.listeners.InteractionListener.StopsAdapterInteractions
import lannovik.lannovik.model.takeAndDrive.Stop
import lannovik.lannovik.utils.favsWithRecent
import lannovik.lannovik.utils.extensions.removePolish
import lannovik.lannovik.widgets.favouritesDepartures.FavouritesDeparturesWidget

/**
 * Acts as the presenter's view, the map-ready callback and the cluster renderer's listener at
 * once; the renderer gets this instance through clusterListener, so its onClusterRendered call
 * hides the progress overlay.
 */
class StopMapFragment : Fragment(), StopMapContract.View, OnMapReadyCallback,
    StopMapListener {

    /**
     * Set by updateLocationByCity and read at the end of updateStops, so the location snackbar is
     * shown only after the stops have been laid out.
     */
    private var shouldShowTurnOnLocationMsg: Boolean = false
    private lateinit var mapView: MapView
    /**
     * Null until onMapReady runs; every map call in this class goes through ?., so calls made
     * before the map is ready do nothing.
     */
    internal var mMap: GoogleMap? = null
    private lateinit var presenter: StopMapPresenter
    /**
     * Null until startLocationListener first runs; onStart treats a non-null value as proof that
     * updates were registered before and must be registered again.
     */
    private var locationListener: LocationListener? = null
    private var mClusterManager: ClusterManager<Stop>? = null
    private var stopsAdapterInteractions: StopsAdapterInteractions? = null
    private var mAdapter: SimpleCursorAdapter? = null
    /**
     * Counts permission prompts launched from the snackbar action. While it is 0 the action asks
     * in-app; from 1 on, the action opens the app's system settings page instead.
     */
    private var requestPermissionsCount = 0
    /**
     * Holds the most recent snackbar only; turnOnLocationMessageSnackbar replaces it each time,
     * and the other code dismisses it once permission and location are available.
     */
    private var locationSnackbar: Snackbar? = null
    /**
     * Recreated on every updateStops call; it tracks which stop is selected and maps a Stop to its
     * marker for the icon changes.
     */
    internal var clusterRenderer: CustomClusterItemRenderer? = null

    private lateinit var progressOverlay: ConstraintLayout
    private lateinit var stopDetailsView: StopsDetailsView
    private lateinit var searchView: SearchView
    /**
     * Filled only by the first updateStops call that finds it empty, so later calls do not replace
     * it; search matching and suggestions read from this list.
     */
    private var stopsList: ArrayList<Stop> = arrayListOf()

    /**
     * Set to this in onCreate and handed to the cluster renderer.
     */
    private var clusterListener: StopMapListener? = null

    private lateinit var errorOverlay: ConstraintLayout
    private lateinit var requestUserLocation: FloatingActionButton

    /**
     * Assigned asynchronously, after the pin bitmap is built off the main thread; onMapReady reads
     * it to decide whether to start the location listener again.
     */
    internal var userMarker: Marker? = null
    /**
     * Debounces suggestion updates: removeCallbacksAndMessages(null) cancels every pending post,
     * so only the last request within 300 ms is applied.
     */
    private val mHandler = Handler()

    companion object {
        // MAX_ZOOM and MIN_ZOOM bound the zoom in updateStops; ZOOM_STREET_LEVEL is used for every
        // camera jump to a single point.
        const val MAX_ZOOM = 18.0F
        const val MIN_ZOOM = 10.0F
        const val ZOOM_STREET_LEVEL = 16.0F

        // Bundle keys for the camera position written in onSaveInstanceState and read in
        // onActivityCreated.
        const val LAST_MAP_LOCATION_LAT = "last_map_location_lat"
        const val LAST_MAP_LOCATION_LGN = "last_map_location_lng"

        fun newInstance(): StopMapFragment {
            return StopMapFragment()
        }

        // onCreate reads city_id from these arguments to build the presenter for that city.
        fun newInstance(
            cityId: String,
            cityName: String,
        ): StopMapFragment {
            val args = Bundle()
            val fragment = StopMapFragment()
            args.putString("city_id", cityId)
            args.putString("city_name", cityName)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Registered as a property initializer, so registration happens when the fragment is
     * constructed, before it is created, which registerForActivityResult requires. Granting fine
     * or coarse location dismisses the snackbar; otherwise the snackbar is shown again.
     */
    private val locationPermissionRequest =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            when {
                // Map.getOrDefault is only available from API 24, so only these devices check the
                // granted flags; older devices take the next branch.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                    if (permissions.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false) ||
                        permissions.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false)
                    ) {
                        locationSnackbar?.let { snackbar ->
                            if (snackbar.isShown)
                                snackbar.dismiss()
                        }
                    } else {
                        turnOnLocationMessageSnackbar()
                    }
                }
                // Below API 24, the mere presence of a location key in the result counts as
                // success here.
                permissions.containsKey(Manifest.permission.ACCESS_FINE_LOCATION) ||
                        permissions.containsKey(Manifest.permission.ACCESS_COARSE_LOCATION) -> {
                    locationSnackbar?.let { snackbar ->
                        if (snackbar.isShown)
                            snackbar.dismiss()
                    }
                }
                else -> {
                    turnOnLocationMessageSnackbar()
                }
            }
        }

    /**
     * Inflates the layout, forwards creation to the MapView and binds the views; the map itself
     * arrives later in onMapReady.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val rootView = inflater.inflate(
            R.layout.fragment_take_and_drive_map_fragment,
            container,
            false
        )

        mapView = rootView.findViewById(R.id.take_and_drive_map)
        // A MapView needs its host's lifecycle calls forwarded; passing the saved bundle lets it
        // restore its own state.
        mapView.onCreate(savedInstanceState)
        // onMapReady is called later, so mMap stays null for the rest of onCreateView.
        mapView.getMapAsync(this)

        // Must run before setListeners, which uses the lateinit requestUserLocation button set
        // here.
        initViews(rootView)

        setListeners()

        return rootView
    }

    /**
     * Builds the presenter before any view exists. If arguments exist but lack city_id, the city
     * id is an empty string; with no arguments the one-argument constructor is used.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = arguments?.let {
            val cityId = it.getString("city_id", "") ?: ""
            StopMapPresenter(this, cityId)
        } ?: StopMapPresenter(this)
        clusterListener = this
    }

    /**
     * Moves the camera to the saved position, but only if mMap is already set, because the call is
     * skipped while mMap is null.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        savedInstanceState?.let {
            mMap?.moveCamera(
                CameraUpdateFactory.newLatLng(
                LatLng(
                    it.getDouble(LAST_MAP_LOCATION_LAT),
                    it.getDouble(LAST_MAP_LOCATION_LGN)
                ))
            )
        }
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
        // GPS updates removed in onStop are requested again; before the map is ready there is no
        // listener yet and onMapReady starts it.
        if (locationListener != null) startLocationListener()
    }

    /**
     * On each resume, re-checks the host, refreshes the title with the cached city name, and
     * either fetches the last location or shows the snackbar explaining why it cannot.
     */
    override fun onResume() {
        super.onResume()
        Analytics.logScreenName(
            AppScreensNames.DEPARTURES.screenName,
            StopMapFragment::class.java.simpleName
        )

        mapView.onResume()

        // Throws if the host activity does not implement StopsAdapterInteractions, so any host
        // must implement it before this fragment resumes.
        checkListenerImplementation()

        val cityName = CityCache.getInstance().getCityName(context)
        stopsAdapterInteractions?.setTitle(getString(R.string.check_stops_with_city, cityName))
        presenter.apply {

            // Two separate reasons lead to the same snackbar: no permission, or the location
            // service switched off; turnOnLocationMessageSnackbar picks the message.
            if (checkPermissions()) {
                if (isLocationEnabled()) {
                    locationSnackbar?.let { snackbar ->
                        if (snackbar.isShown)
                            snackbar.dismiss()
                    }
                    getLastLocation(
                        withOutOnComplete = true,
                        shouldCacheUserPosition = true
                    )
                } else
                    turnOnLocationMessageSnackbar()
            } else
                turnOnLocationMessageSnackbar()
        }
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    /**
     * Removing the GPS listener here stops location callbacks while the fragment is not visible;
     * onStart registers it again.
     */
    override fun onStop() {
        super.onStop()
        presenter.onStop()
        mapView.onStop()
        locationListener?.let { (viewContext()?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?)?.removeUpdates(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun viewContext(): Context? {
        return context
    }

    /**
     * Uses context, which is the host activity, as the callback target for the title and
     * navigation to departures.
     */
    private fun checkListenerImplementation() {
        if (context !is StopsAdapterInteractions)
            throw RuntimeException("$context must implement StopsAdapterInteractions")
        stopsAdapterInteractions = context as StopsAdapterInteractions
    }

    /**
     * Saves the presenter's camera target, but not the (0.0, 0.0) marker meaning no position.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        with(presenter) {
            // A position counts as set only when both coordinates are non-zero; LatLng(0.0, 0.0)
            // is the unset marker used across this class.
            if (lastMapPosition.latitude != 0.0 && lastMapPosition.longitude != 0.0) {
                outState.putDouble(LAST_MAP_LOCATION_LAT, lastMapPosition.latitude)
                outState.putDouble(LAST_MAP_LOCATION_LGN, lastMapPosition.longitude)
            }
        }
        // A fragment kept without its view (e.g. on the back stack) has no live MapView to save.
        if (view != null) mapView.onSaveInstanceState(outState)
    }

    private fun initViews(rootView: View) {
        progressOverlay = rootView.findViewById(R.id.progress_overlay)
        stopDetailsView = rootView.findViewById(R.id.stopDetail)
        errorOverlay = rootView.findViewById(R.id.error_overlay)
        searchView = rootView.findViewById(R.id.simpleSearchView)
        searchView.apply {
            queryHint = getString(R.string.search)
            // Keeps the search field expanded instead of showing only a search icon.
            setIconifiedByDefault(false)
        }
        requestUserLocation = rootView.findViewById(R.id.request_user_location)
    }

    /**
     * The locate-me button clears lastMapPosition to (0.0, 0.0) before asking for the last
     * location, so updataUserLocation with withOutOnComplete true moves the camera to the user, as
     * nothing else holds it.
     */
    private fun setListeners() {
        requestUserLocation.setOnClickListener {
            presenter.apply {
                // Inside presenter.apply the receiver is the presenter, so the permission request
                // is qualified with this@StopMapFragment to reach the fragment's own
                // requestPermissions.
                if (checkPermissions()) {
                    locationSnackbar?.let { snackbar ->
                        if (snackbar.isShown)
                            snackbar.dismiss()
                    }
                    lastMapPosition = LatLng(0.0, 0.0)
                    getLastLocation(
                        withOutOnComplete = true,
                        shouldCacheUserPosition = true
                    )
                } else
                    this@StopMapFragment.requestPermissions()
            }
        }
    }

    private fun showProgessOverlay() {
        progressOverlay.visibility = View.VISIBLE
    }

    private fun hideProgressOverlay() {
        progressOverlay.visibility = View.GONE
    }

    /**
     * The retry listener is set again each time the overlay is shown, replacing the previous one;
     * retrying repeats the same presenter call that onMapReady makes.
     */
    override fun showErrorOverlay() {
        errorOverlay.visibility = View.VISIBLE
        errorOverlay.findViewById<Button>(R.id.refresh_stop_data).setOnClickListener {
            hideErrorOverlay()
            showProgessOverlay()
            presenter.checkHashAndGetShops()
        }
    }

    override fun hideErrorOverlay() {
        errorOverlay.visibility = View.GONE
    }

    /**
     * requireContext throws IllegalStateException once the fragment is detached; the catch leaves
     * the map in its default style in that case instead of crashing.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        try {
            googleMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    requireContext(), R.raw.take_and_drive_map_style
                )
            )
        } catch (e: IllegalStateException) {
            /**
             * nothing to show
             */
        }
        mMap = googleMap

        // With no cached city, the camera is left where the map started.
        val currentCity = CityCache.getInstance().getCity(viewContext())

        currentCity?.run {
            // A kept lastMapPosition wins over the city centre; both are shown at street zoom 16.
            if (presenter.lastMapPosition.latitude != 0.0 && presenter.lastMapPosition.longitude != 0.0)
                mMap?.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            presenter.lastMapPosition.latitude,
                            presenter.lastMapPosition.longitude
                        ), ZOOM_STREET_LEVEL
                    )
                )
            else
                mMap?.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            cityLocation.cityCenterPoint.lat,
                            cityLocation.cityCenterPoint.long
                        ), ZOOM_STREET_LEVEL
                    )
                )
        }
        // The overlay stays until prepareSuggestions or onClusterRendered hides it, or until the
        // error overlay flow takes over.
        showProgessOverlay()

        presenter.checkHashAndGetShops()

        // With permission, any old snackbar is dismissed and GPS updates start; without it, the
        // snackbar explains what is missing.
        val hasLocationPermissions = presenter.checkPermissions()
        if (hasLocationPermissions) {
            locationSnackbar?.let { snackbar ->
                if (snackbar.isShown)
                    snackbar.dismiss()
            }
            startLocationListener()
        }
        else
            turnOnLocationMessageSnackbar()

        if (presenter.isLocationEnabled() && userMarker == null && hasLocationPermissions)
            startLocationListener()
    }

    /**
     * Registers GPS updates at most every 500 ms or 10 m; the callbacks arrive on the calling
     * thread's looper, which is the main thread for both callers here.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationListener() {
        val locationManager = viewContext()?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        // A listener from an earlier call is removed first, so only one stays registered.
        locationListener?.let { locationManager?.removeUpdates(it) }

        locationListener = object : LocationListener {
            // Position fixes are not used; the user's position is updated only from the provider
            // and status callbacks below, using the network provider's last known location.
            override fun onLocationChanged(location: Location) = Unit

            @SuppressLint("MissingPermission")
            override fun onProviderEnabled(provider: String) {
                val lastKnownLocation = locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)

                locationSnackbar?.let { snackbar ->
                    if (snackbar.isShown) {
                        // The snackbar is dismissed only if the presenter also reports location as
                        // enabled.
                        if (presenter.isLocationEnabled())
                            snackbar.dismiss()
                    }
                }

                // shouldCacheUserPosition false makes updataUserLocation return the camera to a
                // kept lastMapPosition instead of following the user.
                lastKnownLocation?.let { location ->
                    updataUserLocation(location, shouldCacheUserPosition = false)
                }
            }

            override fun onProviderDisabled(provider: String) {
                turnOnLocationMessageSnackbar()
            }

            // Shows the snackbar when location turns off; otherwise, with permission, it takes the
            // network provider's last known location with shouldCacheUserPosition true.
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                if (!presenter.isLocationEnabled())
                    turnOnLocationMessageSnackbar()
                else {
                    if (presenter.checkPermissions()) {
                        locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)?.let {
                            updataUserLocation(it, shouldCacheUserPosition = true)
                        }
                    }
                }
            }
        }

        locationManager?.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            500L,
            10.0F,
            locationListener!!
        )
    }

    /**
     * Called when there is no usable user location; the locate-me button is hidden and the next
     * updateStops shows the location snackbar.
     */
    override fun updateLocationByCity() {
        requestUserLocation.visibility = View.GONE
        shouldShowTurnOnLocationMsg = true
    }

    /**
     * The message depends on the location service: off means "turn on location" with an action
     * opening location settings; on means permission is missing. Example: the first tap with count
     * 0 increments it to 1 and launches the prompt; a later tap opens the app details page.
     */
    private fun turnOnLocationMessageSnackbar() {
        val locationEnabled = presenter.isLocationEnabled()

        // The user pin is removed from the map; the field still refers to the removed marker.
        userMarker?.remove()

        // LENGTH_INDEFINITE keeps the snackbar until it is dismissed elsewhere or replaced by the
        // next call.
        locationSnackbar = Snackbar.make(
            mapView,
            if (!locationEnabled)
                R.string.turn_on_location
            else
                R.string.turn_on_location_permission,
            Snackbar.LENGTH_INDEFINITE
        )
        locationSnackbar?.let { snackbar ->
            snackbar.setAction(R.string.ok) {
                if (!locationEnabled) {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    viewContext()?.startActivity(intent)
                } else {
                    if (requestPermissionsCount >= 1 && viewContext() != null) {
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        ).apply {
                            // NO_HISTORY keeps the settings screen out of the back stack once the
                            // user leaves it; NEW_TASK starts it in its own task.
                            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK)
                            // Builds a package:<name> URI so the settings screen opens on this
                            // app's own details page.
                            data = Uri.fromParts("package", viewContext()?.packageName, null)
                        }
                        startActivity(intent)
                    } else {
                        requestPermissionsCount++
                        requestPermissions()
                    }
                }
            }
            snackbar.show()
        }
    }

    /**
     * Places no marker; it only shows the locate-me button and moves the camera. Example:
     * lastMapPosition (52.2, 21.0) with shouldCacheUserPosition false or null goes back to that
     * point; lastMapPosition (0.0, 0.0) with withOutOnComplete true centres on the new fix.
     */
    override fun updataUserLocation(
        lastBestLocation: Location,
        shouldCacheUserPosition: Boolean?,
        withOutOnComplete: Boolean?
    ) {
        val locationToMark = LatLng(lastBestLocation.latitude, lastBestLocation.longitude)

        requestUserLocation.visibility = View.VISIBLE

        mMap?.let {
            // The != true test treats both false and null as "do not cache".
            if (presenter.lastMapPosition.latitude != 0.0 && presenter.lastMapPosition.longitude != 0.0 && shouldCacheUserPosition != true)
                mMap?.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            presenter.lastMapPosition.latitude,
                            presenter.lastMapPosition.longitude
                        ), ZOOM_STREET_LEVEL
                    )
                )

            if (withOutOnComplete == true) {
                if (presenter.lastMapPosition.latitude == 0.0 && presenter.lastMapPosition.longitude == 0.0)
                    mMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(locationToMark, ZOOM_STREET_LEVEL))
            }

            // postInvalidate may be called from any thread and only schedules a redraw.
            mapView.postInvalidate()
        }
    }

    /**
     * Builds the pin bitmap on the Default dispatcher and adds the marker on the main thread; an
     * existing marker is removed first, and both branches then create the new pin the same way.
     */
    override fun updateUserPosition(
        userNewPosition: Location
    ) {
        val locationToMark = LatLng(userNewPosition.latitude, userNewPosition.longitude)

        requestUserLocation.visibility = View.VISIBLE

        mMap?.let {
            if (userMarker != null && context != null) {
                userMarker?.remove()
                // GlobalScope is not tied to the fragment's lifecycle; if the context is gone when
                // the coroutine runs, no marker is added.
                GlobalScope.launch(Dispatchers.Default) {
                    viewContext()?.let { contextSafe ->
                        val bitmapDescriptor = bitmapDescriptorFromVector(
                            contextSafe,
                            R.drawable.pin_user
                        )
                        // Map objects may only be changed on the main thread, hence the switch
                        // before addMarker.
                        withContext(Dispatchers.Main) {
                            userMarker = mMap?.addMarker(
                                MarkerOptions().position(locationToMark).icon(bitmapDescriptor)
                            )
                        }
                    }
                }
            } else
                GlobalScope.launch(Dispatchers.Default) {
                    viewContext()?.let { contextSafe ->
                        val bitmapDescriptor = bitmapDescriptorFromVector(
                            contextSafe,
                            R.drawable.pin_user
                        )
                        withContext(Dispatchers.Main) {
                            userMarker = mMap?.addMarker(
                                MarkerOptions().position(locationToMark).icon(bitmapDescriptor)
                            )
                        }
                    }
                }
        }
        mapView.postInvalidate()
    }

    /**
     * Builds a new cluster manager over the stops passed in, while stopsList keeps the first batch
     * for search. PreCachingAlgorithmDecorator caches the computed clusters per zoom level around
     * the distance-based algorithm.
     */
    override fun updateStops(stops: List<Stop>) {
        if (stopsList.isEmpty())
            stopsList.addAll(stops)

        mClusterManager = ClusterManager(viewContext(), mMap)

        val algorithm: NonHierarchicalDistanceBasedAlgorithm<Stop> =
            NonHierarchicalDistanceBasedAlgorithm<Stop>()
        algorithm.addItems(stops)
        val clusterAlgorithm: PreCachingAlgorithmDecorator<Stop> =
            PreCachingAlgorithmDecorator<Stop>(algorithm)
        mClusterManager?.algorithm = clusterAlgorithm

        // The cluster manager recomputes clusters whenever the camera stops moving.
        mMap?.setOnCameraIdleListener(mClusterManager)

        // Zoom is limited to the range 10 to 18 from here on.
        mMap?.setMaxZoomPreference(MAX_ZOOM)
        mMap?.setMinZoomPreference(MIN_ZOOM)

        mClusterManager?.run {
            clusterRenderer = mMap?.let {
                CustomClusterItemRenderer(
                    viewContext(),
                    this, it, clusterListener
                )
            }
            renderer = clusterRenderer
        }

        // Returning true consumes the click, so the map's default marker behaviour does not run.
        // Each tap re-binds the panel buttons, so they always act on the last tapped stop.
        mClusterManager?.setOnClusterItemClickListener { stop ->
            if (stop != null) {
                searchView.clearFocus()
                stopDetailsView.visibility = View.VISIBLE
                stopDetailsView.setStopDetails(stop)
                // The favourite state comes from the presenter's list, matched by id; a null
                // isFavourite counts as favourite, and a stop missing from the list leaves the
                // panel's state unchanged.
                presenter.favouriteStops.firstOrNull { it.id == stop.id }?.let {
                    stopDetailsView.changeFavouriteState(
                        it.isFavourite == true || it.isFavourite == null
                    )
                }

                // Keeping the tapped stop as lastMapPosition makes later camera restores return
                // here, for example after coming back from departures.
                presenter.lastMapPosition = LatLng(stop.latitude, stop.longitude)
                mMap?.animateCamera(
                    CameraUpdateFactory.newLatLng(
                        LatLng(
                            stop.latitude,
                            stop.longitude
                        )
                    )
                )

                markSelectedMarker(stop)

                stopDetailsView.findViewById<Button>(R.id.go_to_departures).apply {
                    setOnClickListener {
                        presenter.lastMapPosition = LatLng(stop.latitude, stop.longitude)
                        stopsAdapterInteractions?.goToStopsDepartmens(
                            stop.id,
                            stop.type,
                            stop.name,
                            stop
                        )
                    }
                }

                // Closing resets this stop's marker to the normal pin off the main thread and
                // hides the panel.
                stopDetailsView.findViewById<ImageView>(R.id.close_icon).setOnClickListener {
                    GlobalScope.launch(Dispatchers.Default) {
                        val bitmapDescriptor = context?.let {
                            bitmapDescriptorFromVector(
                                it,
                                R.drawable.ic_station_pin
                            )
                        }
                        withContext(Dispatchers.Main) {
                            clusterRenderer?.getMarker(stop)?.setIcon(bitmapDescriptor)
                        }
                    }
                    stopDetailsView.visibility = View.GONE
                }

                // The toggle is decided by the presenter's favourites entry for this id, not by
                // the tapped object. Example: an entry with isFavourite null counts as favourite,
                // so a tap removes it and shows the star as off.
                stopDetailsView.findViewById<ImageView>(R.id.favButton).setOnClickListener {
                    val isInFav = presenter.favouriteStops.firstOrNull { it.id == stop.id }

                    if (isInFav != null && (isInFav.isFavourite == true || isInFav.isFavourite == null)) {
                        stop.isFavourite = false
                        presenter.favouriteStops.remove(stop)
                        stop.isFavourite = false
                        presenter.updateStop(stop)
                        stopDetailsView.changeFavouriteState(false)
                    } else {
                        stop.isFavourite = true
                        presenter.favouriteStops.add(stop)
                        stop.isFavourite = true
                        presenter.updateStop(stop)
                        stopDetailsView.changeFavouriteState(true)
                    }
                }
                true
            } else {
                stopDetailsView.visibility = View.GONE
                true
            }
        }
        mMap?.setOnMarkerClickListener(mClusterManager) // set marker click listener to the map or listener will not be called for markers

        // A tap on empty map only takes focus away from the search field.
        mMap?.setOnMapClickListener {
            if (searchView.hasFocus())
                searchView.clearFocus()
        }

        // Runs the first clustering so markers appear without waiting for a camera move.
        mClusterManager?.cluster()

        if (shouldShowTurnOnLocationMsg)
            turnOnLocationMessageSnackbar()

        // Called last because it hides the progress overlay.
        prepareSuggestions()
    }

    /**
     * Confirms the change with a toast and refreshes every placed favourites widget; with no
     * widget placed, getAppWidgetIds gives an empty array and the loop does nothing.
     */
    override fun showStopUpdated(isAddedToFavourites: Boolean) {
        this.context?.let { contextSafe ->
            Toast.makeText(
                contextSafe,
                getString(if (isAddedToFavourites) R.string.stop_added_to_fav else R.string.stop_removed_from_fav),
                Toast.LENGTH_SHORT
            ).show()

            val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(contextSafe)
            val ids: IntArray = appWidgetManager.getAppWidgetIds(
                ComponentName(
                    contextSafe,
                    FavouritesDeparturesWidget::class.java
                )
            )
            for (appWidgetId in ids) {
                // A new provider instance per id is used only to call its update method for that
                // widget.
                FavouritesDeparturesWidget().apply {
                    updateFavouritesWidget(
                        contextSafe,
                        appWidgetManager,
                        appWidgetId
                    )
                }
            }
        }
    }

    @Synchronized
    private fun prepareSuggestions() {

        // From Cursor
        val from = arrayOf("stopName")
        // To
        val to = intArrayOf(android.R.id.text1)
        mAdapter = SimpleCursorAdapter(
            context, android.R.layout.simple_dropdown_item_1line,
            null, from, to,
            CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER
        )
        searchView.suggestionsAdapter = mAdapter

        // Set OnSuggestionListener
        searchView.setOnSuggestionListener(
            object : SearchView.OnSuggestionListener {
                // Returning true handles keyboard selection here, so the SearchView does not
                // rewrite the query.
                override fun onSuggestionSelect(position: Int): Boolean {
                    return true
                }

                @SuppressLint("Range")
                override fun onSuggestionClick(position: Int): Boolean {
                    // getItem returns the adapter's cursor already moved to the clicked row.
                    val cursor = mAdapter?.getItem(position) as Cursor

                    // The stopName column always exists in the MatrixCursor built by
                    // populateAdapter, so getColumnIndex does not return -1 here.
                    val query = cursor.getString(cursor.getColumnIndex("stopName"))

                    // A row whose text equals the departures_recentlies string does nothing but
                    // consume the click.
                    if (query == getContext()?.getString(R.string.departures_recentlies))
                        return true

                    // Submitting sets the text, which triggers onQueryTextChange and schedules a
                    // new suggestion list.
                    searchView.setQuery(query, true)

                    // Takes the first stop, one per name in stopsList order, whose lowercased name
                    // after removePolish contains the lowercased query. Example: query "plac"
                    // matches both "Plac Centralny" and "Nowy Plac"; whichever comes first in
                    // stopsList wins.
                    val stopToFocus = stopsList.distinctBy { it.name }
                        .find { stop ->
                            stop.name.lowercase(Locale.ROOT).removePolish().contains(
                                query.lowercase(
                                    Locale.ROOT
                                ).removePolish()
                            )
                        }

                    stopToFocus?.let {
                        presenter.lastMapPosition = LatLng(stopToFocus.latitude, stopToFocus.longitude)
                        markSelectedMarker(stopToFocus)
                        mMap?.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(
                                    stopToFocus.latitude,
                                    stopToFocus.longitude
                                ), ZOOM_STREET_LEVEL
                            )
                        )

                        // The favourites entry with the same id is counted for recents when
                        // present; otherwise the stop from stopsList is counted.
                        presenter.favouriteStops.find { stop -> stop.id == stopToFocus.id }
                            ?.let { stop ->
                                presenter.increaseForRecents(stop)
                            } ?: kotlin.run {
                            presenter.increaseForRecents(stopToFocus)
                        }
                    }

                    searchView.clearFocus()
                    return true
                }
            }
        )

        // On focus with favourites, setQuery("  ", true) fires onQueryTextChange, which posts
        // populateAdapter("  "); the removeCallbacksAndMessages call right after cancels that
        // post, so only the recents list posted 300 ms later is shown.
        searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (presenter.favouriteStops.isNotEmpty() && hasFocus) {
                val favStops = presenter.favouriteStops
                searchView.setQuery("  ", true)
                mHandler.removeCallbacksAndMessages(null)
                mHandler.postDelayed({
                    // Only names are shown, duplicates removed, in the order favsWithRecent
                    // returns them.
                    populateAdapter("", true, favStops.favsWithRecent(10, context ?: requireContext()).map { it.name }.distinct())
                }, 300)
            }
        }
        searchView.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                // Returning false leaves submit to the SearchView's default handling.
                override fun onQueryTextSubmit(s: String?): Boolean {
                    return false
                }

                // update the adapter
                override fun onQueryTextChange(s: String?): Boolean {
                    // Example: typing "p", "pl", "pla" within 300 ms cancels the first two posts,
                    // so only "pla" fills the list.
                    mHandler.removeCallbacksAndMessages(null)
                    mHandler.postDelayed({
                        s?.let { populateAdapter(it) }
                    }, 300)
                    return false
                }
            }
        )

        // Suggestions are the last part of stop setup, so the progress overlay ends here.
        hideProgressOverlay()
    }

    /**
     * Populate the Cursor with the given query if set
     *
     * @param query
     */
    @Synchronized
    private fun populateAdapter(query: String, shouldSortRecently: Boolean = false, recentlies: List<String>? = null) {
        // CursorAdapter needs an _id column, so BaseColumns._ID is the first column.
        val c = MatrixCursor(arrayOf(BaseColumns._ID, "stopName"))

        // With a non-empty recents list the rows are those names in order; otherwise stopsList is
        // sorted by name, reduced to one stop per name and filtered by the query.
        if (shouldSortRecently && recentlies != null && recentlies.isNotEmpty()) {
            recentlies.forEachIndexed { index, it ->
                c.addRow(arrayOf<Any>(index, it))
                mAdapter?.changeCursor(c)
            }
        }
        else
            stopsList
                .sortedBy { stop -> stop.name }
                .distinctBy {stop -> stop.name}
                .forEachIndexed { index, stop ->
                    val stopTransform = stop.name.replace(" - ", " ")
                        .lowercase()
                        .removePolish()

                    // Both sides are compared lowercased and passed through removePolish, with " -
                    // " in names replaced by a space and the query trimmed. Example: "Rondo -
                    // Wschód" becomes "rondo wschód", which " rondo w " matches. An empty query
                    // matches every stop.
                    if (stopTransform.contains(
                            query.trim().lowercase().removePolish()
                        )
                    ) {
                        // The _id is the stop's index in the sorted list, so ids in the cursor can
                        // skip values.
                        c.addRow(arrayOf<Any>(index, stop.name))
                    }
                    mAdapter?.changeCursor(c)
                }

        // Refreshes the dropdown after the final cursor is in place.
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Moves the selection highlight: the previously selected stop, if it differs, gets the normal
     * pin back, and the new stop gets the selected pin; both icons are built off the main thread
     * and applied on it. A stop without its own marker gets no icon change.
     */
    private fun markSelectedMarker(stopToFocus: Stop) {
        val currentUserSelectedMarker = clusterRenderer?.getUserSelectedMarker()

        if (currentUserSelectedMarker != null && currentUserSelectedMarker != stopToFocus)
            GlobalScope.launch(Dispatchers.Default) {
                val bitmapDescriptor = context?.let {
                    bitmapDescriptorFromVector(
                        it,
                        R.drawable.ic_station_pin
                    )
                }
                withContext(Dispatchers.Main) {
                    clusterRenderer?.getMarker(currentUserSelectedMarker)?.setIcon(bitmapDescriptor)
                }
            }

        // The renderer's selection is updated at once, before the icon coroutines finish.
        clusterRenderer?.setUserSelectedMarker(stopToFocus)

        GlobalScope.launch(Dispatchers.Default) {
            val bitmapDescriptor = context?.let {
                bitmapDescriptorFromVector(
                    it,
                    R.drawable.ic_station_pin_selected
                )
            }
            withContext(Dispatchers.Main) {
                clusterRenderer?.getMarker(stopToFocus)?.setIcon(bitmapDescriptor)
            }
        }
    }

    /**
     * Asks for fine and coarse location together; the answer is handled by
     * locationPermissionRequest.
     */
    override fun requestPermissions() {
        locationPermissionRequest.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }

    /**
     * Handles results sent to this older callback: only PERMISSION_ID is processed, judged by the
     * first grant result; any other request code falls back to city-based positioning.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == StopMapPresenter.PERMISSION_ID) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.getLastLocation(withOutOnComplete = false)
                locationSnackbar?.let { snackbar ->
                    if (snackbar.isShown)
                        snackbar.dismiss()
                }
            } else {
                // On denial, a new snackbar appears only if an earlier one exists and is hidden;
                // with no earlier snackbar, nothing is shown.
                locationSnackbar?.let { snackbar ->
                    if (!snackbar.isShown)
                        turnOnLocationMessageSnackbar()
                }
            }
        }
        else
            updateLocationByCity()
    }

    /**
     * The cluster renderer reports its first rendering here, which ends the progress overlay.
     */
    override fun onClusterRendered() {
        hideProgressOverlay()
    }
}
