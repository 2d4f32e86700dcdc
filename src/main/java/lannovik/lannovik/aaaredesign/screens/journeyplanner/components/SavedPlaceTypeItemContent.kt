package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AssistChip
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceIcon
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceType

/**
 * Index 0 takes showcaseModifier only when allFilled is empty. Each chip's icon comes from its
 * type's name.
 */
fun SavedPlaceTypeItemContent(
    items: List<SavedPlaceType>,
    allFilled: List<Any>,
    showcaseModifier: Modifier,
    onSavedPlaceTypeClick: (SavedPlaceType) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index: Int ->
    val type = items[index]
    val icon = SavedPlaceIcon.fromPlaceType(type.name)
    val itemMod =
        if (index == 0 && allFilled.isEmpty()) showcaseModifier else Modifier

    AssistChip(
        onClick = { onSavedPlaceTypeClick(type) },
        label = { SavedPlaceTypeLabel(type) },
        modifier = itemMod,
        leadingIcon = { SavedPlaceIconContent(icon) },
        border = null,
    )
}
