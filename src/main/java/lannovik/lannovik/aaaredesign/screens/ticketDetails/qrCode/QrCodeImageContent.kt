/*
 * Draws a QR bitmap as an Image in a square sized from the enclosing BoxWithConstraints: the
 * shorter of its max width and height, halved when isSmallQr is set.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails.qrCode

import android.graphics.Bitmap

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale

import kotlin.comparisons.minOf

internal class QrCodeImageContent(private val isSmallQr: Boolean, private val bitmap: Bitmap) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // For example, 300dp by 500dp constraints give 150dp when small and 300dp otherwise;
        // ContentScale.Fit keeps the bitmap's aspect ratio inside that square.
        val imageSize = if (isSmallQr) {
            minOf(scope.maxWidth, scope.maxHeight) * 0.5f
        } else {
            minOf(scope.maxWidth, scope.maxHeight)
        }
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = "QR Code",
            modifier = Modifier.size(imageSize),
            contentScale = ContentScale.Fit
        )
    }
}
