/*
 * Keeps two reusable composable lambdas, each drawing one Material icon with a Polish content
 * description.
 */
package lannovik.lannovik.aaaredesign.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ComposableSingletonsInfoBannerKt {
    /**
     * The auto-mirrored arrow flips to point the other way in right-to-left layouts.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Wróć"
        )
    }

    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Zamknij"
        )
    }
}
