package lannovik.lannovik.aaaredesign.components.views.clickableConectableItemsRows

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle

/**
 * Only title and onClicked must be given; onSwitched defaults to doing nothing. itemType is the
 * only var, so it can be changed after construction, unlike every other field.
 */
data class ClickableActionItem(
    val title: String,
    val isTitleWithValue: Boolean = false,
    val value: String = "",
    var itemType: ClickableActinItemType = ClickableActinItemType.CLICK_ITEM,
    val isEnabled: Boolean = true,
    val switchValue: Boolean = false,

    val titleTextStyle: TextStyle? = null,
    val valueTextStyle: TextStyle? = null,
    val actionIcon: Painter? = null,
    val verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    val customIcon: (@Composable () -> Unit)? = null,
    val actionTintColor: Color? = null,
    val backgroundColor: Color? = null,

    val onSwitched: ((Boolean) -> (Unit)) = {},
    val onClicked: () -> (Unit),
)
