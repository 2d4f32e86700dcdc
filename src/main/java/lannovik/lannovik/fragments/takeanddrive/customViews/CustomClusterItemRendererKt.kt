@file:JvmName("CustomClusterItemRendererKt")

package lannovik.lannovik.fragments.takeanddrive.customViews

import android.content.Context

import com.google.android.gms.maps.model.BitmapDescriptor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import lannovik.lannovik.fragments.takeanddrive.utils.bitmapDescriptorFromVector

/**
 * GlobalScope is tied to no lifecycle, so the work and callback still run after the caller is
 * gone.
 */
fun bitmapDescriptorFromVectorAsync(
    context: Context?,
    vectorResId: Int,
    callback: (BitmapDescriptor?, ) -> Unit
) {
    // Run the bitmap creation on a background thread
    GlobalScope.launch(Dispatchers.Default) {
        // A null context yields a null descriptor; the callback is still invoked, with null.
        val bitmap = context?.let { bitmapDescriptorFromVector(it, vectorResId) }

        // Switch back to the main thread for UI-related updates
        withContext(Dispatchers.Main) {
            callback.invoke(bitmap)
        }
    }
}
