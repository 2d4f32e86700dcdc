package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.Log

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.models.TimetableStopClusterItem

/**
 * Custom cluster renderer that shows stop name labels in search mode and for the selected stop.
 * Uses DefaultClusterRenderer for clustering; other markers are drawn as plain custom pins.
 */
class StopsClusterRenderer(
    private val context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<TimetableStopClusterItem>
) : DefaultClusterRenderer<TimetableStopClusterItem>(context, map, clusterManager) {

    private var isSearchMode = false
    private var selectedMarkerId: String? = null
    private val density = context.resources.displayMetrics.density

    private val accentColor by lazy { ContextCompat.getColor(context, R.color.bg_accent) }
    private val defaultColor by lazy { ContextCompat.getColor(context, R.color.dawn_fg_default) }
    private val bgCardColor by lazy { ContextCompat.getColor(context, R.color.dawn_bg_card) }
    private val whiteColor = Color.WHITE

    private val namedMarkerCache = mutableMapOf<String, BitmapDescriptor>()
    private val selectedNamedMarkerCache = mutableMapOf<String, BitmapDescriptor>()

    // Track rendered markers by stopId for efficient icon updates
    private val markerMap = mutableMapOf<String, Marker>()

    /**
     * These must stay declared before the descriptor fields below, which read them during
     * construction.
     */
    private var markerIcon: Bitmap? = getBitmapFromVector(R.drawable.ic_stop_pin_default)
    private var selectedMarkerIcon: Bitmap? = getBitmapFromVector(R.drawable.ic_stop_pin_selected)

    // Cache default pin icons (no label) to avoid recreating for every marker
    private var defaultPinDescriptor = markerIcon?.let { BitmapDescriptorFactory.fromBitmap(it) }
    private var selectedPinDescriptor =
        selectedMarkerIcon?.let { BitmapDescriptorFactory.fromBitmap(it) }

    /**
     * Bitmap.createBitmap throws when the intrinsic size is 0 or negative (a drawable without
     * intrinsic size reports -1), so the catch covers that and yields null.
     */
    private fun getBitmapFromVector(vectorResId: Int): Bitmap? {
        return try {
            val drawable = ContextCompat.getDrawable(context, vectorResId) ?: return null
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap
        } catch (e: Exception) {
            Log.e("StopsClusterRenderer", "Failed to load vector", e)
            null
        }
    }

    private fun loadBitmap(resId: Int): Bitmap? {
        return try {
            BitmapFactory.decodeResource(context.resources, resId)
        } catch (e: Exception) {
            Log.e("StopsClusterRenderer", "Failed to load bitmap", e)
            null
        }
    }

    /**
     * Updates the selected marker and changes icon to selected style.
     */
    fun setSelectedMarker(stopId: String?) {
        val oldId = selectedMarkerId
        selectedMarkerId = stopId

        if (oldId != stopId) {
            // Update the old marker to unselected state
            if (oldId != null) {
                // Only the two affected markers are restyled instead of re-rendering the whole
                // map.
                updateMarker(oldId, false)
            }

            // Update the new marker to selected state
            if (stopId != null) {
                updateMarker(stopId, true)
            }
        }
    }

    /**
     * Updates the search mode and clears the marker icon cache.
     */
    fun setSearchMode(enabled: Boolean) {
        if (isSearchMode != enabled) {
            isSearchMode = enabled
            // Markers already on the map keep their current icons until they are rendered or
            // updated again.
            namedMarkerCache.clear()
            selectedNamedMarkerCache.clear()
        }
    }

    /**
     * Clears the marker cache. Note: This does not affect existing markers on the map.
     * The ClusterManager handles marker lifecycle automatically.
     */
    fun clearMarkerCache() {
        markerMap.clear()
    }

    /**
     * Called before each cluster item is rendered, allowing us to customize marker options.
     */
    override fun onBeforeClusterItemRendered(item: TimetableStopClusterItem, markerOptions: MarkerOptions) {
        // Selection is read at render time, so stops that gain or lose selection while clustered
        // or off screen pick it up when they are next rendered.
        val isSelected = item.stopId == selectedMarkerId
        markerOptions.apply {
            icon(getMarkerIcon(item.name, isSelected))
            // The pin is drawn at the bottom of every icon, so anchoring at bottom-centre puts the
            // pin tip on the stop position, whether or not there is a badge above it.
            anchor(0.5f, 1.0f)
            zIndex(if (isSelected) 1f else 0f)
            // updateMarker reads the stop name back from this title to rebuild the icon, so it
            // must stay the item name.
            title(item.name)
        }
    }

    /**
     * Called right after a cluster item marker is added to the map.
     * Track the marker for efficient updates.
     */
    override fun onClusterItemRendered(item: TimetableStopClusterItem, marker: Marker) {
        super.onClusterItemRendered(item, marker)
        // Only markers recorded here can be restyled by setSelectedMarker.
        markerMap[item.stopId] = marker
    }

    /**
     * Called when a cluster item's marker is updated (icon change).
     * This is our chance to refresh the appearance without fully recreating the marker.
     */
    override fun onClusterItemUpdated(item: TimetableStopClusterItem, marker: Marker) {
        val isSelected = item.stopId == selectedMarkerId
        marker.setIcon(getMarkerIcon(item.name, isSelected))
        marker.zIndex = if (isSelected) 1f else 0f
        // The library can reuse a marker for an item, so this reapplies the current selection and
        // search mode.
        markerMap[item.stopId] = marker
    }

    /**
     * Remove clustered items from the tracking map.
     */
    override fun onClusterRendered(cluster: Cluster<TimetableStopClusterItem>, marker: Marker) {
        super.onClusterRendered(cluster, marker)
        // Items inside a cluster have no marker of their own, so their entries are dropped and
        // updateMarker skips them.
        cluster.items.forEach { item ->
            markerMap.remove(item.stopId)
        }
    }

    override fun shouldRenderAsCluster(cluster: Cluster<TimetableStopClusterItem>): Boolean {
        // In search mode, show as cluster only when there are more than 10 items
        // In non-search mode, show as cluster when there are more than 5 items
        return if (isSearchMode) {
            // Exactly 10 items in search mode, or exactly 5 otherwise, still render as individual
            // markers.
            cluster.size > 10
        } else {
            cluster.size > 5
        }
    }

    /**
     * Updates the icon for a specific marker by stopId.
     */
    private fun updateMarker(stopId: String, isSelected: Boolean) {
        // Stops without a live marker are skipped, not queued.
        val marker = markerMap[stopId] ?: return

        // The marker title holds the stop name
        val title = marker.title ?: return

        // Use the cached/generated icon
        val newIcon = getMarkerIcon(title, isSelected)

        // Update the marker icon
        marker.setIcon(newIcon)
        marker.zIndex = if (isSelected) 1f else 0f
    }

    private fun getMarkerIcon(itemName: String, isSelected: Boolean): BitmapDescriptor {
        // Outside search mode and unselected, this needs the default pin to have loaded, because
        // the !! throws otherwise.
        return if (isSearchMode || isSelected) {
            // Generate marker with label in search mode or when selected
            getNamedMarkerIcon(itemName, isSelected)
        } else {
            // Use cached default pin icons (no label)
            if (isSelected) selectedPinDescriptor!! else defaultPinDescriptor!!
        }
    }

    private fun getNamedMarkerIcon(itemName: String, isSelected: Boolean): BitmapDescriptor {
        // Keyed by name only, so stops that share a name share one icon. Entries stay until search
        // mode changes.
        val cache = if (isSelected) selectedNamedMarkerCache else namedMarkerCache
        return cache.getOrPut(itemName) {
            createNamedMarkerBitmap(itemName, isSelected)
        }
    }

    private fun createNamedMarkerBitmap(itemName: String, isSelected: Boolean): BitmapDescriptor {
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = if (isSelected) 13f * density else 12f * density
            color = if (isSelected) whiteColor else defaultColor
            typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }

        // A 25-character name becomes its first 18 characters plus an ellipsis, 19 characters in
        // all.
        val displayName =
            if (itemName.length > 20) itemName.take(18) + "…" else itemName
        val textWidth = textPaint.measureText(displayName)
        val textBounds = textPaint.descent() - textPaint.ascent()

        val padding = 8f * density
        // This is 12dp on each side. At density 2 with 100px of text, the badge is 24+24+100 =
        // 148px wide.
        val horizontalPadding = 12f * density * 2
        val badgeWidth = horizontalPadding + textWidth
        val badgeHeight = textBounds + padding * 2
        val radius = 8f * density

        val markerIconBitmap = if (isSelected) selectedMarkerIcon else markerIcon
        val markerHeight = markerIconBitmap?.height ?: 0

        val totalWidth = badgeWidth
        // The total is the badge, a 4dp gap, then the pin. At density 2 that is badgeHeight + 8px
        // + the pin height.
        val totalHeight = markerHeight + (4f * density + badgeHeight)

        // toInt truncates, so fractional pixels of width or height are dropped.
        val bitmap = Bitmap.createBitmap(totalWidth.toInt(), totalHeight.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = if (isSelected) accentColor else bgCardColor
        }
        val badgeRect = RectF(0f, 0f, badgeWidth, badgeHeight)
        canvas.drawRoundRect(badgeRect, radius, radius, backgroundPaint)

        if (isSelected) {
            backgroundPaint.apply {
                style = Paint.Style.STROKE
                strokeWidth = 2f * density
                color = whiteColor
            }
            canvas.drawRoundRect(badgeRect, radius, radius, backgroundPaint)
        }

        val textX = (badgeWidth - textWidth) / 2
        // ascent is negative, so this baseline puts the top of the text exactly one padding below
        // the badge top.
        val textY = padding - textPaint.ascent()
        canvas.drawText(displayName, textX, textY, textPaint)

        markerIconBitmap?.let { marker ->
            val markerX = totalWidth / 2 - marker.width / 2
            val markerY = badgeHeight + (4f * density)
            canvas.drawBitmap(marker, markerX, markerY, null)
        }

        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
