/*
 * Turns a vector drawable resource into a Google Maps BitmapDescriptor for a map marker by drawing
 * it onto an ARGB_8888 bitmap. The drawable is sized as a square of R.dimen.pin_size pixels. Any
 * RuntimeException during the conversion is logged and turned into a null result. Callers must
 * therefore handle null.
 */
@file:JvmName("TakeAndDriveUtilsKt")

package lannovik.lannovik.fragments.takeanddrive.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

import lannovik.lannovik.R

fun bitmapDescriptorFromVector(context: Context, resId: Int): BitmapDescriptor? {
    return try {
        // A resource that resolves to no drawable returns null at once, before anything is drawn.
        val vectorDrawable = ContextCompat.getDrawable(context, resId) ?: return null
        // getDimension returns pixels as a float and toInt truncates it; for example, 40.7 px
        // becomes a 40×40 square.
        vectorDrawable.setBounds(
            0,
            0,
            context.resources.getDimension(R.dimen.pin_size).toInt(),
            context.resources.getDimension(R.dimen.pin_size).toInt()
        )
        // The bitmap matches the drawable's bounds, so the marker is rendered at pin_size.
        val bitmap = Bitmap.createBitmap(
            vectorDrawable.bounds.width(),
            vectorDrawable.bounds.height(),
            Bitmap.Config.ARGB_8888
        )
        // The drawable paints into the bitmap through a Canvas wrapped around it, and the filled
        // bitmap becomes the marker image.
        vectorDrawable.draw(Canvas(bitmap))
        BitmapDescriptorFactory.fromBitmap(bitmap)
    } catch (ex: RuntimeException) {
        // One failure path: a pin_size below 1 px truncates to 0, createBitmap throws
        // IllegalArgumentException, and the catch logs it and returns null.
        Log.e("ERROR","bitmapDescriptorFromVector(): failed create bitmap description from vector $ex")
        null
    }

}
