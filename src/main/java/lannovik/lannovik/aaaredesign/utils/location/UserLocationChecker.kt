/*
 * Finds which supported city the device is in. It reads the last known fused location and either
 * tests it against each city polygon from the repository or reverse-geocodes it. Both flows run
 * their work in the injected IO scope and push Resource states through a callbackFlow, and both
 * share getUserLocation. A separate synchronous check decides whether a point is inside a city
 * polygon or within 30 km of its edges, measuring distance segment by segment.
 */
package lannovik.lannovik.aaaredesign.utils.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl
import lannovik.lannovik.aaaredesign.di.IoCoroutineScope
import lannovik.lannovik.aaaredesign.domain.model.cities.CenterPoint
import lannovik.lannovik.aaaredesign.domain.model.cities.CityLocation
import lannovik.lannovik.aaaredesign.utils.extensions.isNetworkOrGPSEnabled

class UserLocationChecker(
    private val context: Context,
    @IoCoroutineScope private val coroutineScope: CoroutineScope,
    private val cityRepository: CityRepositoryImpl
) {
    companion object{
        /**
         * Value is in meters. checkIfUserNearByCity compares it with the result of
         * findMinDistanceToPolygon.
         */
        const val maxDistanceMetersToCityToUseInTripSuggestions = 30_000.0 // 30 km
    }
    /**
     * Lazy, so the provider client is created on the first getUserLocation call.
     */
    private val fusedLocationClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * Only checkUserCityFromGeoCoder writes this. It holds whatever location that flow read, which
     * may be null.
     */
    var foundCityLocation: Location? = null
        private set

    /**
     * For each Success from the repository, this emits one of three results: the city whose
     * polygon contains the user, null when none does, or the nearest of several matches.
     * Repository Loading and Error states are passed through. The flow never closes itself and
     * stays open until the collector cancels it.
     */
    fun checkUserCurrentCity(): Flow<Resource<AvailableCitiesEntity?>> = callbackFlow {
        val job = coroutineScope.launch {
            // On this early exit, and on the null-location exit below, the Error is sent but the
            // channel stays open.
            if (!context.isNetworkOrGPSEnabled()) {
                trySend(Resource.Error(context.getString(AppError.NO_GP_ENABLED.messageId)))
                return@launch
            }

            val location = getUserLocation()

            if (location == null) {
                trySend(Resource.Error(context.getString(AppError.USER_LOCATION_ERROR.messageId)))
                return@launch
            }

            // Declared outside collect, so the list is shared by every emission the repository
            // produces.
            val foundedCity = ArrayList<AvailableCitiesEntity>()

            cityRepository.getCities(forceApiCall = false).collect {
                when (it) {
                    is Resource.Error -> {
                        trySend(Resource.Error("Error getting city"))
                    }
                    Resource.Loading -> {
                        trySend(Resource.Loading)
                    }
                    is Resource.Success -> {
                        it.data.forEach { entity ->
                            if(entity.location?.locationPolygon?.isNotEmpty() == true){
                                val points = mutableListOf<LatLng>()
                                entity.location.locationPolygon.forEach { polygon->
                                    points.add(LatLng(polygon.lat, polygon.long))
                                }
                                // Passing true makes polygon edges geodesic (great-circle) rather
                                // than rhumb lines.
                                val isInPolygon = PolyUtil.containsLocation(
                                    LatLng(location.latitude, location.longitude),
                                    points,
                                    true
                                )
                                if (isInPolygon) {
                                    foundedCity.add(entity)
                                }
                            }
                        }

                        if (foundedCity.isEmpty()) {
                            trySend(Resource.Success(null))
                        } else {
                            // A single match is returned directly, with no distance work.
                            if(foundedCity.size == 1){
                                trySend(Resource.Success(foundedCity.first()))
                            } else{
                                val list = ArrayList<Pair<AvailableCitiesEntity,Float>>()

                                // Bounds accumulate over all found cities' polygons
                                val builder = LatLngBounds.builder()
                                foundedCity.forEach {
                                    it.location?.locationPolygon?.forEach { polygon ->
                                        builder.include(LatLng(polygon.lat, polygon.long))
                                    }
                                    // Because the builder is shared, each center covers every
                                    // polygon included so far. The first city gets its own bounds
                                    // center; the second gets the center of a box spanning both
                                    // cities.
                                    val center = builder.build().center

                                    val centerLoc = Location("Polygon center").apply {
                                        latitude = center.latitude
                                        longitude = center.longitude
                                    }

                                    // Straight-line distance in meters, as a Float.
                                    val distanceToCity = location.distanceTo(centerLoc)
                                    list.add(Pair(it, distanceToCity))
                                }
                                // On equal distances, minByOrNull keeps the first city in
                                // foundedCity order.
                                val minDistaneCity = list.minByOrNull { pair -> pair.second }?.first

                                trySend(Resource.Success(minDistaneCity))
                            }
                        }
                    }
                }
            }
        }
        // Cancelling the launched job here also stops the repository collection.
        awaitClose { job.cancel() }
    }

    /**
     * Emits Loading, then one Address or one Error. The channel is closed only when the collector
     * cancels.
     */
    fun checkUserCityFromGeoCoder(): Flow<Resource<Address?>> = callbackFlow {
        coroutineScope.launch {
            trySend(Resource.Loading)
            if (!context.isNetworkOrGPSEnabled()) {
                trySend(Resource.Error(context.getString(AppError.NO_GP_ENABLED.messageId)))
                return@launch
            }
            val location = getUserLocation()
            // Stored before geocoding, so it is set even when no address is found.
            foundCityLocation = location
            val geocoder = Geocoder(context, Locale.getDefault())
            // On API 33 and above, the listener overload delivers results through a callback
            // instead of blocking this coroutine.
            if(Build.VERSION.SDK_INT >= 33 && location != null){
                geocoder.getFromLocation(location.latitude, location.longitude, 1){ addresses->
                    if (addresses.isEmpty()) {
                        trySend(Resource.Error(context.getString(AppError.NO_CITY_FOUND.messageId)))
                        return@getFromLocation
                    }
                    val address = addresses.first()
                    trySend(Resource.Success(address))
                }
            }else if(location != null){
                // The pre-33 overload blocks the IO thread. An IOException, such as no network,
                // becomes null and is reported as NO_CITY_FOUND.
                val result = try {
                    geocoder.getFromLocation(location.latitude, location.longitude, 1)
                } catch (e: IOException) {
                    null
                }
                if (!result.isNullOrEmpty())
                    trySend(Resource.Success(result.firstOrNull()))
                else{
                    trySend(Resource.Error(context.getString(AppError.NO_CITY_FOUND.messageId)))
                }
            }else{
                // A missing location is reported as NO_CITY_FOUND here, whereas
                // checkUserCurrentCity uses USER_LOCATION_ERROR.
                trySend(Resource.Error(context.getString(AppError.NO_CITY_FOUND.messageId)))
            }
        }
        awaitClose()
    }

    /**
     * The lint check is suppressed, so callers must already hold location permission. Any
     * exception, including a SecurityException, turns into null. lastLocation itself can also be
     * null when no fix is cached.
     */
    @SuppressLint("MissingPermission")
    internal suspend fun getUserLocation(): Location? = try {
        fusedLocationClient.lastLocation.await()
    } catch (e: Exception) {
        null
    }

    /**
     * Returns false for a null cityLocation. Otherwise it returns true when the user is inside the
     * polygon or within 30,000 m of its nearest edge. For example, 12 km outside gives true and 45
     * km outside gives false.
     */
    fun checkIfUserNearByCity(userLocation: CenterPoint, cityLocation: CityLocation?): Boolean {
        var foundedCity = false
        cityLocation?.let {
            val userLatLng = LatLng(userLocation.lat, userLocation.long)
            val x = it.locationPolygon.map { polygon -> LatLng(polygon.lat, polygon.long) }

            val userIsInPolygon =  PolyUtil.containsLocation(userLatLng, x, true)
            if(userIsInPolygon){
                foundedCity = true
            }else{
                val distanceToPolygon = findMinDistanceToPolygon(userLatLng, x)
                return distanceToPolygon <= maxDistanceMetersToCityToUseInTripSuggestions
            }
        }
        return foundedCity
    }

    /**
     * Treats the list as a closed ring. With 4 vertices, i = 3 pairs polygon[3] with polygon[0].
     * An empty list returns Double.MAX_VALUE, which fails the 30 km test.
     */
    private fun findMinDistanceToPolygon(point: LatLng, polygon: List<LatLng>): Double {
        var minDistance = Double.MAX_VALUE
        for (i in polygon.indices) {
            val start = polygon[i]
            val end = polygon[(i + 1) % polygon.size]
            val distance = distanceToSegment(point, start, end)
            if (distance < minDistance) {
                minDistance = distance
            }
        }
        return minDistance
    }

    /**
     * Finds the nearest point on the segment in plain degree coordinates, then measures the real
     * distance to it spherically in meters. For example, with start (0,0), end (0,2) and point
     * (1,1), t = 2/4 = 0.5, the projection is (0,1), and the result is about 111 km.
     */
    private fun distanceToSegment(point: LatLng, segmentStart: LatLng, segmentEnd: LatLng): Double {
        val distanceToStart = SphericalUtil.computeDistanceBetween(point, segmentStart)
        val distanceToEnd = SphericalUtil.computeDistanceBetween(point, segmentEnd)
        val length = SphericalUtil.computeDistanceBetween(segmentStart, segmentEnd)

        // A zero-length segment would make the denominator of t zero, so the distance to start is
        // returned instead.
        if (length == 0.0) return distanceToStart

        // Position of the point's projection along the segment (0 = start, 1 = end), in degree space
        val t = ((point.latitude - segmentStart.latitude) * (segmentEnd.latitude - segmentStart.latitude) +
                (point.longitude - segmentStart.longitude) * (segmentEnd.longitude - segmentStart.longitude)) /
                ((segmentEnd.latitude - segmentStart.latitude) * (segmentEnd.latitude - segmentStart.latitude) +
                (segmentEnd.longitude - segmentStart.longitude) * (segmentEnd.longitude - segmentStart.longitude))

        // Clamping keeps the result on the segment: t below 0 means start is nearest, and t above
        // 1 means end is nearest.
        return when {
            t < 0.0 -> distanceToStart
            t > 1.0 -> distanceToEnd
            else -> {
                val projection = LatLng(
                    segmentStart.latitude + t * (segmentEnd.latitude - segmentStart.latitude),
                    segmentStart.longitude + t * (segmentEnd.longitude - segmentStart.longitude)
                )
                SphericalUtil.computeDistanceBetween(point, projection)
            }
        }
    }

}
