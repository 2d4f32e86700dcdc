package lannovik.lannovik.aaaredesign.screens.settings.savedplaces

import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType

/**
                * Opens the edit sheet for a new place of the given type.
                */
                internal class OpenNewPlaceEditSheetAction(
                    private val viewModel: SavedPlacesViewModel,
                    private val placeType: SavedPlaceType,
                ) : () -> Unit {
                    override fun invoke() {
                        // Passing null instead of an entity is the only difference from
                        // OpenPlaceEditSheetAction.
                        viewModel.openEditSheet(placeType, null)
                    }
                }
