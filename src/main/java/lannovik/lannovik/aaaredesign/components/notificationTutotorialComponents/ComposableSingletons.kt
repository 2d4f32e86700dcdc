package lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope
import lannovik.lannovik.R

object ComposableSingletons {

    /**
     * Both lambdas draw the same logo at full width with 16dp padding, so the loading and error
     * states look identical. The null content description leaves the image without an
     * accessibility label. Changing one slot without the other makes the two states differ.
     */
    object NotificationImageKt {
        // Shown while the notification image is loading
        internal val lambda_1: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
            {
                Image(
                    painterResource(
                        R.drawable.ic_logo_lannovik_pl
                    ),
                    null,
                    Modifier.fillMaxWidth().padding(16.dp)
                )
            }

        // Shown when the notification image fails to load
        internal val lambda_2: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit =
            {
                Image(
                    painterResource(
                        R.drawable.ic_logo_lannovik_pl
                    ),
                    null,
                    Modifier.fillMaxWidth().padding(16.dp)
                )
            }
    }
}
