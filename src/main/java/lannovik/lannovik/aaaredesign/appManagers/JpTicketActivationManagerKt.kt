/*
 * Composition local that exposes a ticket activation manager to Compose UI, null unless provided.
 */
@file:JvmName("JpTicketActivationManagerKt")

package lannovik.lannovik.aaaredesign.appManagers

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val localJpActivationManager: ProvidableCompositionLocal<BaseTicketActivationManager?> =
    compositionLocalOf<BaseTicketActivationManager?> { null }
