package lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import kotlin.ranges.coerceIn

/**
 * Shows the image at imageUrl in a full-width, rounded, bordered frame whose height follows the
 * image's proportions.
 */
@Composable
fun NotificationImage(
    modifier: Modifier = Modifier,
    imageUrl: String,
    contentDescription: String
) {

    // Width-to-height ratio of the frame. It stays 16:9 until a load succeeds, so the empty frame
    // already takes space, and it stays 16:9 after an error.
    var imageAspect by remember {
        mutableStateOf(16f / 9f)
    }
    // Crop fills the frame when the ratio was clamped. A 400x2000 image (0.2) gets a 0.5 frame and
    // is cut at top and bottom, while a 1080x1920 one (0.5625) fits whole.
    SubcomposeAsyncImage(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(imageAspect)
            .border(
                width = 1.dp,
                color = LannovikTheme.colors.brDivider.copy(alpha = 0.5f),
                shape = RoundedCornerShape(16.dp)
            )
            .clip(RoundedCornerShape(16.dp)),
        model = ImageRequest.Builder(LocalContext.current)
            .data(imageUrl)
            .crossfade(true)
            .build(),
        contentScale = ContentScale.Crop,
        contentDescription = contentDescription,
        // Both states draw the same logo at full width with 16dp padding, so loading and error
        // look identical; the null content description leaves the image without a label.
        // Shown while the notification image is loading
        loading = {
            Image(
                painterResource(
                    R.drawable.ic_logo_lannovik_pl
                ),
                null,
                Modifier.fillMaxWidth().padding(16.dp)
            )
        },
        // Shown when the notification image fails to load
        error = {
            Image(
                painterResource(
                    R.drawable.ic_logo_lannovik_pl
                ),
                null,
                Modifier.fillMaxWidth().padding(16.dp)
            )
        },
        onSuccess = {
            // Adapt the frame to the loaded image's proportions, within sane bounds
            val img = it.result.image
            imageAspect = (img.width.toFloat() / img.height).coerceIn(0.5f, 2.5f)
        },
    )
}
