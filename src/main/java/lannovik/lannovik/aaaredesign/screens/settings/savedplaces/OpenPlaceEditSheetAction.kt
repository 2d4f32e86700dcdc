/*
 * Bundles an existing saved place and its type into a no-argument function, usable as a click
 * handler that opens the view model's edit sheet for that place.
 */
package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity

/** Opens the edit sheet for an existing place of the given type. */
                    internal class OpenPlaceEditSheetAction(
                        private val viewModel: SavedPlacesViewModel,
                        private val placeType: SavedPlaceType,
                        private val place: SavedPlaceEntity,
                    ) : () -> Unit {
                        override fun invoke() {
                            // Passes the held place where the new-place action passes null.
                            viewModel.openEditSheet(placeType, place)
                        }
                    }
