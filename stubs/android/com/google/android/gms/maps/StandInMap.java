/*
 * MapView builds one StandInMap per view and hands the program its googleMap field, after
 * initFactories has given CameraUpdateFactory and BitmapDescriptorFactory the CameraUpdates and
 * BitmapDescriptors delegates. Each camera update is a CameraMove lambda wrapped in an
 * ObjectWrapper; move unwraps it, applies it to the current camera and clamps the zoom before
 * returning. The camera listeners and any animation callback run later, in a task posted to the
 * main looper, so a test must run that looper before it sees them. The projection and zoomToFit
 * work on the view's size less the padding, and the public markers and polylines lists let tests
 * read what the program placed on the map.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzar;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the map that Google Play services would run behind a {@link GoogleMap} (part of the
 * MapView stand-in): it keeps the camera (moved and animated at once, the camera listeners told as
 * the real map tells them), the markers and polylines added (with their options) and the settings;
 * it projects with Web Mercator over the view's size and reports the map loaded. It draws nothing
 * and passes on no taps (nothing taps it). Circles, polygons, overlays and snapshots are not kept
 * (nothing in the program adds them).
 */
public class StandInMap implements IGoogleMapDelegate {
    /** A camera update made by the factory: the new position from the current one. */
    interface CameraMove {
        CameraPosition apply(StandInMap map, CameraPosition from);
    }

    final GoogleMap googleMap = new GoogleMap(this);
    private final View view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private CameraPosition camera;
    private float minZoom = 2f, maxZoom = 21f;
    private int mapType = 1, colorScheme, paddingLeft, paddingTop, paddingRight, paddingBottom;
    private boolean myLocation, traffic, buildings = true, indoor = true;
    public final List<StandInMarker> markers = new ArrayList<>();
    public final List<StandInPolyline> polylines = new ArrayList<>();
    private com.google.android.gms.maps.internal.zzp onCameraIdle;
    private com.google.android.gms.maps.internal.zzn onCameraChange;
    private com.google.android.gms.maps.internal.zzt onCameraMove;
    private com.google.android.gms.maps.internal.zzv onCameraMoveStarted;
    private int nextId;

    StandInMap(View view, CameraPosition initial) {
        this.view = view;
        this.camera = initial != null ? initial : new CameraPosition(new LatLng(0, 0), 0f, 0f, 0f);
    }

    /** What MapsInitializer does once Play services are there: the factories get their delegates. */
    static void initFactories() {
        CameraUpdateFactory.zza(new CameraUpdates());
        BitmapDescriptorFactory.zza(new BitmapDescriptors());
    }

    // ---- camera ----

    @Override public CameraPosition getCameraPosition() { return camera; }
    @Override public float getMaxZoomLevel() { return maxZoom; }
    @Override public float getMinZoomLevel() { return minZoom; }
    @Override public void moveCamera(IObjectWrapper update) { move(update, null); }
    @Override public void animateCamera(IObjectWrapper update) { move(update, null); }
    @Override public void animateCameraWithCallback(IObjectWrapper update, com.google.android.gms.maps.internal.zzd callback) { move(update, callback); }
    @Override public void animateCameraWithDurationAndCallback(IObjectWrapper update, int durationMs, com.google.android.gms.maps.internal.zzd callback) { move(update, callback); }
    @Override public void stopAnimation() {}

    /** Moves at once; the listeners hear of it (started by the app, moved, idle) after the caller returns, as on the real map. */
    private void move(IObjectWrapper update, com.google.android.gms.maps.internal.zzd callback) {
        CameraPosition to = ((CameraMove) ObjectWrapper.unwrap(update)).apply(this, camera);
        camera = new CameraPosition(to.target, Math.max(minZoom, Math.min(maxZoom, to.zoom)), to.tilt, to.bearing);
        main.post(() -> {
            try {
                if (onCameraMoveStarted != null) onCameraMoveStarted.zzb(GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
                // Called once per move, with the camera already at its end; Google Maps calls its
                // move listener again and again while an animation runs.
                if (onCameraMove != null) onCameraMove.zzb();
                if (onCameraChange != null) onCameraChange.zzb(camera);
                // The animation's callback hears that it finished (zzc is its onFinish, zzb its onCancel).
                if (callback != null) callback.zzc();
                if (onCameraIdle != null) onCameraIdle.zzb();
            } catch (android.os.RemoteException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    // ---- Web Mercator over the view: the world is 256 dp wide at zoom 0 ----

    private double worldSize(float zoom) {
        return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    private static double[] unit(LatLng p) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, p.latitude))));
        return new double[]{(p.longitude + 180) / 360, 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)};
    }

    private static LatLng fromUnit(double x, double y) {
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, x * 360 - 180);
    }

    private int width() { return Math.max(1, view.getWidth() - paddingLeft - paddingRight); }
    private int height() { return Math.max(1, view.getHeight() - paddingTop - paddingBottom); }

    /**
     * Tilt and bearing are ignored here, while Google Maps' projection takes them into account, so
     * points match Google Maps only for a flat, north-up camera.
     */
    Point toScreen(LatLng p) {
        double size = worldSize(camera.zoom);
        double[] u = unit(p), c = unit(camera.target);
        return new Point((int) Math.round((u[0] - c[0]) * size + paddingLeft + width() / 2.0),
                (int) Math.round((u[1] - c[1]) * size + paddingTop + height() / 2.0));
    }

    LatLng fromScreen(Point p) {
        double size = worldSize(camera.zoom);
        double[] c = unit(camera.target);
        return fromUnit(c[0] + (p.x - paddingLeft - width() / 2.0) / size, c[1] + (p.y - paddingTop - height() / 2.0) / size);
    }

    /** The zoom at which [bounds] fill the view less [padding] on each side. */
    float zoomToFit(LatLngBounds bounds, int width, int height, int padding) {
        double[] sw = unit(bounds.southwest), ne = unit(bounds.northeast);
        double dx = Math.max(1e-9, ne[0] - sw[0]), dy = Math.max(1e-9, sw[1] - ne[1]);
        double density = view.getResources().getDisplayMetrics().density;
        double fit = Math.min(Math.max(1, width - 2 * padding) / dx, Math.max(1, height - 2 * padding) / dy);
        return (float) (Math.log(fit / (256 * density)) / Math.log(2));
    }

    @Override
    public IProjectionDelegate getProjection() {
        return new IProjectionDelegate() {
            @Override public IObjectWrapper toScreenLocation(LatLng p) { return ObjectWrapper.wrap(toScreen(p)); }
            @Override public IObjectWrapper toScreenLocationWithAltitude(LatLng p, float altitude) { return ObjectWrapper.wrap(toScreen(p)); }
            @Override public LatLng fromScreenLocation(IObjectWrapper p) { return fromScreen((Point) ObjectWrapper.unwrap(p)); }
            @Override public VisibleRegion getVisibleRegion() {
                int l = paddingLeft, t = paddingTop, r = l + width(), b = t + height();
                LatLng nearLeft = fromScreen(new Point(l, b)), nearRight = fromScreen(new Point(r, b));
                LatLng farLeft = fromScreen(new Point(l, t)), farRight = fromScreen(new Point(r, t));
                return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
            }
            @Override public IBinder asBinder() { return null; }
        };
    }

    // ---- what the map shows ----

    @Override
    public zzaj addMarker(MarkerOptions options) {
        StandInMarker marker = new StandInMarker("m" + nextId++, options);
        markers.add(marker);
        return marker;
    }

    @Override
    public zzar addPolyline(PolylineOptions options) {
        StandInPolyline line = new StandInPolyline("pl" + nextId++, options);
        polylines.add(line);
        return line;
    }

    @Override public void clear() { markers.clear(); polylines.clear(); }

    /** A marker: its options as set, changed by the Marker calls. */
    public class StandInMarker implements zzaj {
        public final String id;
        public LatLng position;
        public String title, snippet;
        public IObjectWrapper icon, tag;
        public float alpha, rotation, zIndex;
        public boolean visible, draggable, flat, infoWindowShown;

        StandInMarker(String id, MarkerOptions o) {
            this.id = id;
            position = o.getPosition();
            title = o.getTitle();
            snippet = o.getSnippet();
            icon = o.getIcon() == null ? null : o.getIcon().zza();
            alpha = o.getAlpha();
            rotation = o.getRotation();
            zIndex = o.getZIndex();
            visible = o.isVisible();
            draggable = o.isDraggable();
            flat = o.isFlat();
        }

        @Override public float zzd() { return alpha; }
        @Override public float zze() { return rotation; }
        @Override public float zzf() { return zIndex; }
        @Override public int zzg() { return id.hashCode(); }
        @Override public IObjectWrapper zzh() { return icon; }
        @Override public IObjectWrapper zzi() { return tag; }
        @Override public LatLng zzj() { return position; }
        @Override public String zzk() { return id; }
        @Override public String zzl() { return snippet; }
        @Override public String zzm() { return title; }
        @Override public void zzn() { infoWindowShown = false; }
        @Override public void zzo() { markers.remove(this); }
        @Override public void zzp(float a) { alpha = a; }
        @Override public void zzq(float u, float v) {}
        @Override public void zzr(boolean d) { draggable = d; }
        @Override public void zzs(boolean f) { flat = f; }
        @Override public void zzt(IObjectWrapper i) { icon = i; }
        @Override public void zzu(IObjectWrapper i) { icon = i; }
        @Override public void zzv(float u, float v) {}
        @Override public void zzw(LatLng p) { position = p; }
        @Override public void zzx(float r) { rotation = r; }
        @Override public void zzy(String s) { snippet = s; }
        @Override public void zzz(IObjectWrapper t) { tag = t; }
        @Override public void zzA(String t) { title = t; }
        @Override public void zzB(boolean v) { visible = v; }
        @Override public void zzC(float z) { zIndex = z; }
        @Override public void zzD() { infoWindowShown = true; }
        @Override public boolean zzE(zzaj other) { return other == this; }
        @Override public boolean zzF() { return draggable; }
        @Override public boolean zzG() { return flat; }
        @Override public boolean zzH() { return infoWindowShown; }
        @Override public boolean zzI() { return visible; }
        @Override public IBinder asBinder() { return null; }
    }

    /** A polyline: its options as set, changed by the Polyline calls. */
    public class StandInPolyline implements zzar {
        public final String id;
        public List points, pattern, spans;
        public float width, zIndex;
        public int color, jointType;
        public Cap startCap, endCap;
        public IObjectWrapper tag;
        public boolean clickable, geodesic, visible;

        StandInPolyline(String id, PolylineOptions o) {
            this.id = id;
            points = new ArrayList<>(o.getPoints());
            pattern = o.getPattern();
            spans = new ArrayList<>();
            width = o.getWidth();
            zIndex = o.getZIndex();
            color = o.getColor();
            jointType = o.getJointType();
            startCap = o.getStartCap();
            endCap = o.getEndCap();
            clickable = o.isClickable();
            geodesic = o.isGeodesic();
            visible = o.isVisible();
        }

        @Override public float zzd() { return width; }
        @Override public float zze() { return zIndex; }
        @Override public int zzf() { return color; }
        @Override public int zzg() { return jointType; }
        @Override public int zzh() { return id.hashCode(); }
        @Override public IObjectWrapper zzi() { return tag; }
        @Override public Cap zzj() { return endCap; }
        @Override public Cap zzk() { return startCap; }
        @Override public String zzl() { return id; }
        @Override public List zzm() { return pattern; }
        @Override public List zzn() { return points; }
        @Override public List zzo() { return spans; }
        @Override public void zzp() { polylines.remove(this); }
        @Override public void zzq(boolean c) { clickable = c; }
        @Override public void zzr(int c) { color = c; }
        @Override public void zzs(Cap c) { endCap = c; }
        @Override public void zzt(boolean g) { geodesic = g; }
        @Override public void zzu(int j) { jointType = j; }
        @Override public void zzv(List p) { pattern = p; }
        @Override public void zzw(List p) { points = new ArrayList<>(p); }
        @Override public void zzx(List s) { spans = s; }
        @Override public void zzy(Cap c) { startCap = c; }
        @Override public void zzz(IObjectWrapper t) { tag = t; }
        @Override public void zzA(boolean v) { visible = v; }
        @Override public void zzB(float w) { width = w; }
        @Override public void zzC(float z) { zIndex = z; }
        @Override public boolean zzD(zzar other) { return other == this; }
        @Override public boolean zzE() { return clickable; }
        @Override public boolean zzF() { return geodesic; }
        @Override public boolean zzG() { return visible; }
        @Override public IBinder asBinder() { return null; }
    }

    // ---- listeners ----

    @Override public void setOnCameraIdleListener(com.google.android.gms.maps.internal.zzp l) { onCameraIdle = l; }
    @Override public void setOnCameraChangeListener(com.google.android.gms.maps.internal.zzn l) { onCameraChange = l; }
    @Override public void setOnCameraMoveListener(com.google.android.gms.maps.internal.zzt l) { onCameraMove = l; }
    @Override public void setOnCameraMoveStartedListener(com.google.android.gms.maps.internal.zzv l) { onCameraMoveStarted = l; }

    /** The map has nothing to fetch: it is loaded as soon as someone asks. */
    @Override
    public void setOnMapLoadedCallback(com.google.android.gms.maps.internal.zzap callback) {
        if (callback != null) main.post(() -> {
            try {
                callback.zzb();
            } catch (android.os.RemoteException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Override public void setOnCameraMoveCanceledListener(com.google.android.gms.maps.internal.zzr l) {}
    @Override public void setOnCircleClickListener(com.google.android.gms.maps.internal.zzx l) {}
    @Override public void setOnGroundOverlayClickListener(com.google.android.gms.maps.internal.zzz l) {}
    @Override public void setOnIndoorStateChangeListener(com.google.android.gms.maps.internal.zzab l) {}
    @Override public void setOnInfoWindowClickListener(com.google.android.gms.maps.internal.zzad l) {}
    @Override public void setOnInfoWindowCloseListener(com.google.android.gms.maps.internal.zzaf l) {}
    @Override public void setOnInfoWindowLongClickListener(com.google.android.gms.maps.internal.zzah l) {}
    @Override public void setOnMapClickListener(com.google.android.gms.maps.internal.zzan l) {}
    @Override public void setOnMarkerClickListener(com.google.android.gms.maps.internal.zzav l) {}
    @Override public void setOnMapLongClickListener(com.google.android.gms.maps.internal.zzar l) {}
    @Override public void setOnMarkerDragListener(com.google.android.gms.maps.internal.zzax l) {}
    @Override public void setOnMyLocationButtonClickListener(com.google.android.gms.maps.internal.zzaz l) {}
    @Override public void setOnMyLocationChangeListener(com.google.android.gms.maps.internal.zzbb l) {}
    @Override public void setOnMyLocationClickListener(com.google.android.gms.maps.internal.zzbd l) {}
    @Override public void setOnPoiClickListener(com.google.android.gms.maps.internal.zzbf l) {}
    @Override public void setOnPolygonClickListener(com.google.android.gms.maps.internal.zzbh l) {}
    @Override public void setOnPolylineClickListener(com.google.android.gms.maps.internal.zzbj l) {}
    @Override public void setInfoWindowAdapter(com.google.android.gms.maps.internal.zzi a) {}
    @Override public void addOnMapCapabilitiesChangedListener(com.google.android.gms.maps.internal.zzal l) {}
    @Override public void removeOnMapCapabilitiesChangedListener(com.google.android.gms.maps.internal.zzal l) {}

    // ---- settings ----

    private final Map<String, Boolean> uiSettings = new HashMap<>();
    /** Every UI setting keeps what it was set to (setX/isX share the name X); gestures default on, buttons off. */
    private final IUiSettingsDelegate ui = (IUiSettingsDelegate) Proxy.newProxyInstance(IUiSettingsDelegate.class.getClassLoader(),
            new Class<?>[]{IUiSettingsDelegate.class}, (proxy, method, args) -> {
                String name = method.getName();
                if (name.equals("setAllGesturesEnabled")) {
                    for (String g : new String[]{"Rotate", "Scroll", "Tilt", "Zoom"}) uiSettings.put(g + "GesturesEnabled", (Boolean) args[0]);
                    return null;
                }
                if (name.startsWith("set")) {
                    uiSettings.put(name.substring(3), (Boolean) args[0]);
                    return null;
                }
                // A setting never set reads true only when its name contains Gestures, so the
                // compass and the my-location button read false, while Google Maps starts both
                // enabled.
                if (name.startsWith("is")) return uiSettings.getOrDefault(name.substring(2), name.contains("Gestures"));
                return null;
            });

    @Override public IUiSettingsDelegate getUiSettings() { return ui; }
    @Override public int getMapType() { return mapType; }
    @Override public void setMapType(int type) { mapType = type; }
    @Override public int getMapColorScheme() { return colorScheme; }
    @Override public void setMapColorScheme(int scheme) { colorScheme = scheme; }
    @Override public void setMaxZoomPreference(float z) { maxZoom = z; }
    @Override public void setMinZoomPreference(float z) { minZoom = z; }
    @Override public void resetMinMaxZoomPreference() { minZoom = 2f; maxZoom = 21f; }
    @Override public void setMyLocationEnabled(boolean e) { myLocation = e; }
    @Override public boolean isMyLocationEnabled() { return myLocation; }
    /**
     * Always null, even with my-location on, whereas Google Maps returns the shown user location
     * once it has one.
     */
    @Override public android.location.Location getMyLocation() { return null; }
    @Override public void setTrafficEnabled(boolean e) { traffic = e; }
    @Override public boolean isTrafficEnabled() { return traffic; }
    @Override public void setBuildingsEnabled(boolean e) { buildings = e; }
    @Override public boolean isBuildingsEnabled() { return buildings; }
    /**
     * Always reports success; Google Maps returns false when indoor maps could not be enabled
     * because another map already has them.
     */
    @Override public boolean setIndoorEnabled(boolean e) { indoor = e; return true; }
    @Override public boolean isIndoorEnabled() { return indoor; }
    /**
     * Keeps nothing and always reports the style applied; Google Maps returns false for a style it
     * cannot parse.
     */
    @Override public boolean setMapStyle(com.google.android.gms.maps.model.MapStyleOptions style) { return true; }
    @Override public void setPadding(int l, int t, int r, int b) { paddingLeft = l; paddingTop = t; paddingRight = r; paddingBottom = b; }
    @Override public void setContentDescription(String description) { view.setContentDescription(description); }
    /**
     * Ignored, so the camera target may go anywhere; Google Maps keeps the target inside these
     * bounds.
     */
    @Override public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {}
    @Override public void setLocationSource(com.google.android.gms.maps.internal.ILocationSourceDelegate source) {}
    @Override public void setWatermarkEnabled(boolean e) {}
    @Override public boolean useViewLifecycleWhenInFragment() { return false; }

    // ---- not kept ----

    @Override public com.google.android.gms.internal.maps.zzn addCircle(com.google.android.gms.maps.model.CircleOptions o) { return null; }
    @Override public com.google.android.gms.internal.maps.zzu getFeatureLayer(com.google.android.gms.maps.model.FeatureLayerOptions o) { return null; }
    @Override public com.google.android.gms.internal.maps.zzx addGroundOverlay(com.google.android.gms.maps.model.GroundOverlayOptions o) { return null; }
    @Override public com.google.android.gms.internal.maps.zzaa getFocusedBuilding() { return null; }
    @Override public com.google.android.gms.internal.maps.zzag getMapCapabilities() { return null; }
    @Override public com.google.android.gms.internal.maps.zzao addPolygon(com.google.android.gms.maps.model.PolygonOptions o) { return null; }
    @Override public com.google.android.gms.internal.maps.zzaw addTileOverlay(com.google.android.gms.maps.model.TileOverlayOptions o) { return null; }
    @Override public void getMapAsync(com.google.android.gms.maps.internal.zzat callback) {}
    @Override public void snapshot(com.google.android.gms.maps.internal.zzbw callback, IObjectWrapper bitmap) {}
    @Override public void snapshotForTest(com.google.android.gms.maps.internal.zzbw callback) {}
    @Override public void onCreate(android.os.Bundle b) {}
    @Override public void onDestroy() {}
    @Override public void onEnterAmbient(android.os.Bundle b) {}
    @Override public void onExitAmbient() {}
    @Override public void onLowMemory() {}
    @Override public void onPause() {}
    @Override public void onResume() {}
    @Override public void onSaveInstanceState(android.os.Bundle b) {}
    @Override public void onStart() {}
    @Override public void onStop() {}
    @Override public IBinder asBinder() { return null; }

    /** The camera updates that CameraUpdateFactory hands out. */
    static class CameraUpdates implements ICameraUpdateFactoryDelegate {
        private static IObjectWrapper of(CameraMove move) { return ObjectWrapper.wrap(move); }
        private static CameraPosition at(CameraPosition from, LatLng target, float zoom) { return new CameraPosition(target, zoom, from.tilt, from.bearing); }

        @Override public IObjectWrapper newCameraPosition(CameraPosition p) { return of((m, from) -> p); }
        @Override public IObjectWrapper newLatLng(LatLng p) { return of((m, from) -> at(from, p, from.zoom)); }
        @Override public IObjectWrapper newLatLngZoom(LatLng p, float zoom) { return of((m, from) -> at(from, p, zoom)); }
        @Override public IObjectWrapper newLatLngBounds(LatLngBounds b, int padding) {
            // Google Maps throws IllegalStateException for this update while the map has no size;
            // here a view not yet laid out gives a fit over a span of one pixel, and move then
            // clamps the resulting zoom.
            return of((m, from) -> at(from, b.getCenter(), m.zoomToFit(b, m.view.getWidth(), m.view.getHeight(), padding)));
        }
        @Override public IObjectWrapper newLatLngBoundsWithSize(LatLngBounds b, int width, int height, int padding) {
            return of((m, from) -> at(from, b.getCenter(), m.zoomToFit(b, width, height, padding)));
        }
        @Override public IObjectWrapper scrollBy(float x, float y) {
            return of((m, from) -> {
                Point c = m.toScreen(from.target);
                return at(from, m.fromScreen(new Point(Math.round(c.x + x), Math.round(c.y + y))), from.zoom);
            });
        }
        @Override public IObjectWrapper zoomBy(float amount) { return of((m, from) -> at(from, from.target, from.zoom + amount)); }
        /**
         * The focus point is dropped and the zoom turns about the camera target; Google Maps keeps
         * the place under (x, y) fixed on screen.
         */
        @Override public IObjectWrapper zoomByWithFocus(float amount, int x, int y) { return zoomBy(amount); }
        @Override public IObjectWrapper zoomIn() { return zoomBy(1f); }
        @Override public IObjectWrapper zoomOut() { return zoomBy(-1f); }
        @Override public IObjectWrapper zoomTo(float zoom) { return of((m, from) -> at(from, from.target, zoom)); }
        @Override public IBinder asBinder() { return null; }
    }

    /** The marker icons that BitmapDescriptorFactory hands out: what they were made from. */
    static class BitmapDescriptors implements zzk {
        @Override public IObjectWrapper zzd() { return ObjectWrapper.wrap("defaultMarker"); }
        @Override public IObjectWrapper zze(float hue) { return ObjectWrapper.wrap("defaultMarker:" + hue); }
        @Override public IObjectWrapper zzf(String asset) { return ObjectWrapper.wrap(asset); }
        @Override public IObjectWrapper zzg(android.graphics.Bitmap bitmap) { return ObjectWrapper.wrap(bitmap); }
        @Override public IObjectWrapper zzh(String file) { return ObjectWrapper.wrap(file); }
        @Override public IObjectWrapper zzi(String path) { return ObjectWrapper.wrap(path); }
        @Override public IObjectWrapper zzj(com.google.android.gms.maps.model.PinConfig pin) { return ObjectWrapper.wrap(pin); }
        @Override public IObjectWrapper zzk(int resourceId) { return ObjectWrapper.wrap(resourceId); }
        @Override public IBinder asBinder() { return null; }
    }
}
