/*
 * Pairs a possibly null icon drawable with the action run when it is tapped.
 */
package lannovik.lannovik.views

import android.graphics.drawable.Drawable

data class SocialMediaItem(
    val drawable: Drawable?,
    val action: () -> Unit
)
