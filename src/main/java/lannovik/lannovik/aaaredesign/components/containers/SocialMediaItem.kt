/*
 * Holds a drawable resource id together with a no-argument callback to run for it.
 */
package lannovik.lannovik.aaaredesign.components.containers

import androidx.annotation.DrawableRes

data class SocialMediaItem (@DrawableRes val drawableRes: Int, val action: () -> Unit)
