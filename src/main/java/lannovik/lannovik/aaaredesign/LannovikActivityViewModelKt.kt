package lannovik.lannovik.aaaredesign

import androidx.compose.runtime.compositionLocalOf

/**
 * Reading this without a provider throws, so a UserState must be provided above every consumer.
 */
val LocalUserState =
    compositionLocalOf<UserState> { error(message = "User State Context Not Found!") }
