package lannovik.lannovik.aaaredesign

import androidx.compose.runtime.compositionLocalOf

/**
 * Reading this without a provider throws, so the activity's view model must be provided above
 * every consumer.
 */
val LocalUserState =
    compositionLocalOf<LannovikActivityViewModel> { error(message = "User State Context Not Found!") }
