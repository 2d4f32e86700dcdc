package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Maps' MapView (play-services-maps), in its place on the class path. The real
 * view loads its map from Google Play services, which a JVM (Robolectric) lacks, so it never hands
 * out a GoogleMap and the screens' map content never runs. This one hands the program a real
 * GoogleMap over {@link StandInMap}, which keeps the camera, markers, polylines and listeners that
 * the program sets, draws nothing, and reports the map loaded.
 */
public class MapView extends FrameLayout {
    private final StandInMap map;

    public MapView(Context context) {
        this(context, (GoogleMapOptions) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, GoogleMapOptions.createFromAttributes(context, attrs));
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public MapView(Context context, GoogleMapOptions options) {
        super(context);
        setClickable(true);
        StandInMap.initFactories();
        map = new StandInMap(this, options == null ? null : options.getCamera());
    }

    /** Answers on the main thread, later, as the real view does once its map has loaded. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map.googleMap));
    }

    public void onCreate(Bundle savedInstanceState) {}
    public void onDestroy() {}
    public void onEnterAmbient(Bundle ambientDetails) {}
    public void onExitAmbient() {}
    public void onLowMemory() {}
    public void onPause() {}
    public void onResume() {}
    public void onSaveInstanceState(Bundle outState) {}
    public void onStart() {}
    public void onStop() {}
}
