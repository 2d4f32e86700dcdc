package lannovik.lannovik

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import java.util.Locale
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/*
 * Device stand-ins for location (Robolectric has no Google Play services and no geocoding service), applied by a
 * test's @Config(shadows = [FusedLocationStandIn::class, GeocoderStandIn::class]): the fused client answers the
 * last location the device knows, the geocoder the address of the place set by [deviceAt].
 */

/** The device has location on and granted, knows it is at [lat], [lon], and geocodes that to [locality] in Poland. */
fun deviceAt(lat: Double, lon: Double, locality: String) {
    val app = ApplicationProvider.getApplicationContext<Application>()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val lm = shadowOf(app.getSystemService(LocationManager::class.java))
    lm.setLocationEnabled(true)
    lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lon; time = System.currentTimeMillis()
    })
    GeocoderStandIn.address = Address(Locale("pl", "PL")).apply {
        this.locality = locality; countryCode = "PL"; latitude = lat; longitude = lon
    }
}

@Implements(LocationServices::class)
class FusedLocationStandIn {
    companion object {
        /** getLastLocation answers the LocationManager's last known location; other calls fail as without Play services. */
        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
            Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader,
                arrayOf(FusedLocationProviderClient::class.java)) { proxy, method, args ->
                when {
                    method.name == "getLastLocation" -> Tasks.forResult(context.getSystemService(LocationManager::class.java)
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER))
                    method.returnType == Task::class.java -> Tasks.forException<Any>(ApiException(Status.RESULT_INTERNAL_ERROR))
                    method.name == "hashCode" -> System.identityHashCode(proxy)
                    method.name == "equals" -> proxy === args[0]
                    method.name == "toString" -> "FusedLocationStandIn"
                    else -> null
                }
            } as FusedLocationProviderClient
    }
}

@Implements(Geocoder::class)
class GeocoderStandIn {
    companion object { var address: Address? = null }

    @Implementation
    fun getFromLocation(lat: Double, lon: Double, max: Int): List<Address> = listOfNotNull(address)

    @Implementation
    fun getFromLocation(lat: Double, lon: Double, max: Int, listener: Geocoder.GeocodeListener) =
        listener.onGeocode(listOfNotNull(address))
}
