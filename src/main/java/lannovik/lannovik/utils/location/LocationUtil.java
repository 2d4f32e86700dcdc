/*
 * Wraps Google Play services location access in two independent paths. A GoogleApiClient built in
 * the constructor reports its connection events back to this object. Once it connects with an
 * InteractionInterface set, the object asks for continuous fused location updates and forwards
 * each fix as a latitude/longitude array. Separately, getLastKnownLocation asks the
 * FusedLocationProviderClient for one cached fix and answers through a LocationCallback. Set the
 * interaction interface before calling connectToApiClient, because onConnected only starts updates
 * when a listener is present. disconnectFromApiClient clears that listener and removes updates
 * before it disconnects.
 */
package lannovik.lannovik.utils.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class LocationUtil implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final String TAG = "LocationUtil";

    private Context context;
    private LocationRequest request;
    private GoogleApiClient googleApiClient;
    /**
     * Most recent fix received through onLocationChanged; nothing in this class reads it back
     * except that same method.
     */
    private Location lastKnownLocation;
    private InteractionInterface interactionInterface;

    public static final int INVALID_COORDINATES = 0;

    public LocationUtil(Context context) {
        this.context = context;
        // Only builds the client; no connection is made until connectToApiClient is called.
        initGoogleApiClient();

    }

    public void setInteractionInterface(InteractionInterface interfaceInstance) {
        this.interactionInterface = interfaceInstance;
    }

    private void initGoogleApiClient() {
        // The null guard makes repeated calls reuse one client, so the callbacks are registered
        // once.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    public void connectToApiClient() {
        // connect() is asynchronous: the outcome arrives later in onConnected or
        // onConnectionFailed.
        if (!googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    public void disconnectFromApiClient() {
        if (googleApiClient.isConnected()) {
            // Runs only while connected. The listener is cleared so that a later reconnect does
            // not restart updates unless a new interface is set first.
            this.interactionInterface = null;
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
    }

    /**
     * Either fine or coarse permission is enough for both location paths.
     */
    private boolean areLocationPermissions() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * One-shot lookup whose answer arrives asynchronously on the task listeners. A missing
     * permission is reported as an error at once, and a null result (no cached fix yet) is also
     * reported as an error.
     */
    public void getLastKnownLocation(LocationCallback interactionInterface) {
        if (areLocationPermissions()) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);
                client.getLastLocation()
                        .addOnSuccessListener(location -> {
                            if (location != null) {
                                interactionInterface.onLocationRetrieved(location.getLatitude(), location.getLongitude());
                            } else {
                                interactionInterface.onLocationError();
                            }
                        })
                        .addOnFailureListener(e -> {
                            interactionInterface.onLocationError();
                            return;
                        });

            } else {
                interactionInterface.onLocationError();
            }
        } else {
            interactionInterface.onLocationError();
        }
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        //without a listener there is no point in requesting location updates
        if (interactionInterface != null) {
            // A LocationRequest with no interval or priority set here, so the library defaults
            // apply.
            request = new LocationRequest();
            startLocationUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // If getErrorMessage returns null, string concatenation appends the text "null".
        String error = "Connection to location services failed " + connectionResult.getErrorMessage();
        Log.e(TAG, error);
    }


    private void startLocationUpdates() {
        if (areLocationPermissions()) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            }
            // Registers this object as the listener, so each update lands in onLocationChanged.
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, request, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        lastKnownLocation = location;
        // Index 0 holds the latitude and index 1 the longitude.
        interactionInterface.onLocationChanged(new double[]{lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()});
    }

    public interface InteractionInterface {
        void onLocationChanged(double[] latLngCoordinates);
    }

    /**
     * One-shot result contract for getLastKnownLocation: exactly one of the two methods is called
     * per request.
     */
    public interface LocationCallback {
        void onLocationRetrieved(double latitude, double longitude);

        void onLocationError();
    }
}
