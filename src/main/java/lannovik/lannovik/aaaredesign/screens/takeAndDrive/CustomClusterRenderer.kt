/*
 * Renders TadStop items on a Google map with clustering and gives the selected stop a highlighted
 * pin. setSelectedMarker updates selectedMarkerId and recolours markers already drawn, while the
 * two render callbacks apply the highlight to markers created later, such as after re-clustering.
 */
package lannovik.lannovik.aaaredesign.screens.takeAndDrive

import android.content.Context
import android.util.Log
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.domain.model.takeAndDrive.TadStop

class CustomClusterRenderer(
    private val context: Context,
    map: GoogleMap,
    private val clusterManager: ClusterManager<TadStop>
) : DefaultClusterRenderer<TadStop>(context, map, clusterManager) {

    /**
     * Marker that currently shows the highlighted icon, kept so the next selection can put the
     * plain icon back on it.
     */
    private var previousSelectedMarker: Marker? = null
    private var selectedMarkerId: String? = null

    private var markerIcon: BitmapDescriptor? = null
    private var selectedMarkerIcon: BitmapDescriptor? = null

    init {
        setAnimation(false)

        markerIcon = loadMarkerIcon(R.drawable.ic_station_pin)
        selectedMarkerIcon = loadMarkerIcon(R.drawable.ic_station_pin_selected)
    }

    private fun loadMarkerIcon(resourceId: Int): BitmapDescriptor? {
        return try {
            BitmapDescriptorFactory.fromResource(resourceId)
        } catch (e: Exception) {
            // A failed load is logged and returns null instead of throwing, so the renderer can
            // still be built.
            Log.e("CustomRenderer", "Error loading marker icon", e)
            null
        }
    }

    // Restores the default icon on the previously selected marker and highlights the marker with the given id.
    fun setSelectedMarker(markerId: String?) {
        previousSelectedMarker?.let { marker ->
            markerIcon?.let { icon ->
                marker.setIcon(icon)
            }
        }

        selectedMarkerId = markerId

        if (markerId != null) {
            // When the item sits inside a cluster, getMarker yields null; then only
            // selectedMarkerId is recorded, and the render callbacks highlight the marker once it
            // is drawn.
            val clusterItem = clusterManager.algorithm.items.find { it.id == markerId }
            clusterItem?.let { item ->
                val marker = getMarker(item)
                marker?.let {
                    selectedMarkerIcon?.let { customSelectedIcon ->
                        it.setIcon(customSelectedIcon)
                    }
                    previousSelectedMarker = it
                }
            }
        } else {
            previousSelectedMarker = null
        }
    }

    override fun onBeforeClusterItemRendered(item: TadStop, markerOptions: MarkerOptions) {
        val icon = if (item.id == selectedMarkerId) {
            // Falls back to the plain pin if the highlighted icon failed to load.
            selectedMarkerIcon ?: markerIcon
        } else {
            markerIcon
        }

        // If both icons are null the options are left as they are, so title and snippet are not
        // set either.
        icon?.let {
            markerOptions
                .icon(it)
                .title(item.title)
                .snippet(item.snippet)
        }
    }

    override fun onClusterItemRendered(clusterItem: TadStop, marker: Marker) {
        super.onClusterItemRendered(clusterItem, marker)

        // A re-render can create a new marker for the same item, so the new marker replaces the
        // stored reference and gets the highlight.
        if (clusterItem.id == selectedMarkerId) {
            previousSelectedMarker = marker
            selectedMarkerIcon?.let { marker.setIcon(it) }
        }
    }

    override fun shouldRenderAsCluster(cluster: Cluster<TadStop>): Boolean {
        // Groups of one to three stops show as separate pins; a group of four or more shows as one
        // cluster icon.
        return cluster.size >= 4
    }
}
