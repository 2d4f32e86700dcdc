/*
 * Declares a private composable that emits nothing and always returns null.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.runtime.Composable

@Composable
private fun SearchTripInputPlaceholder(): Nothing? = null
