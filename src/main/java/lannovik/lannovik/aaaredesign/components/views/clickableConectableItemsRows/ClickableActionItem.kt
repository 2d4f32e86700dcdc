/*
 * Draws a card-style list of action rows: ClickableActionColumn walks a list of
 * ClickableActionItem values, gives each one a corner shape based on its position, and hands every
 * field to ClickableActionRow, which draws a single row. Each row shows a title, an optional value
 * line under it, and then either a trailing icon or a Switch, depending on the item type. A tap
 * anywhere on the row calls onClick. A switch change calls onSwitched with the opposite of the
 * current checked value, so the caller must pass the new state back as switchValue before the
 * switch moves. Colors and text styles come from LannovikTheme unless an item overrides them.
 */
package lannovik.lannovik.aaaredesign.components.views.clickableConectableItemsRows

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.heading4

/**
 * Only title and onClick must be given; onSwitched defaults to doing nothing. itemType is the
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
    val onClick: () -> (Unit),
)

/**
 * Draws one row. Its whole surface is clickable, even when it holds a Switch, so tapping outside
 * the switch on a switch row calls onClicked, not onSwitched.
 */
@Composable
fun ClickableActionRow(
    type: ClickableActinItemType = ClickableActinItemType.CLICK_ITEM,
    title: String,
    titleWithValue: Boolean = false,
    value: String,
    enabled: Boolean = true,
    isHighlighted: Boolean = false,
    checked: Boolean = false,
    titleTextStyle: TextStyle? = null,
    valueTextStyle: TextStyle? = null,
    onSwitched: (Boolean) -> Unit = {},
    shape: RoundedCornerShape = RoundedCornerShape(16.dp),
    actionIcon: Painter? = null,
    actionTintColor: Color? = null,
    backgroundColor: Color? = null,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    customIcon: (@Composable () -> Unit)? = null,
    onClicked: () -> Unit,
) {
    // A null backgroundColor falls back to the theme's card color.
    val resolvedBackgroundColor = backgroundColor ?: LannovikTheme.colors.bgCard
    // clip comes before clickable and background so the ripple and the fill both stay inside the
    // shape. The paddings come after background so the color also covers the padded area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .clickable(enabled = enabled, onClick = onClicked)
            .background(resolvedBackgroundColor, shape)
            .padding(vertical = 18.dp)
            .padding(start = 16.dp, end = 22.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = verticalAlignment,
    ) {
        // weight(1f) makes the text column take all the width the trailing icon or switch leaves
        // free, which pushes that control to the end of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A given titleTextStyle replaces both the color and the style. Without it, a title
            // that has a value under it is drawn dimmer and in the lighter body style.
            Text(
                text = title,
                color = titleTextStyle?.color
                    ?: when {
                        titleWithValue -> LannovikTheme.colors.fgSecondary70
                        else -> LannovikTheme.colors.fgDefault
                    },
                style = titleTextStyle ?: when {
                    titleWithValue -> body
                    else -> bodyMedium
                },
            )
            // The value line is skipped when titleWithValue is false or value is empty, even if a
            // value string is passed.
            if (titleWithValue && value.isNotEmpty()) {
                Text(
                    text = value,
                    color = valueTextStyle?.color ?: when {
                        // A disabled value is dimmed unless isHighlighted is set.
                        // ClickableActionColumn never passes isHighlighted, so rows built there
                        // dim whenever they are disabled.
                        !enabled && !isHighlighted -> LannovikTheme.colors.fgSecondary70
                        else -> LannovikTheme.colors.fgDefault
                    },
                    style = valueTextStyle ?: bodyMedium,
                )
            }
        }
        // Disabled rows and switch rows get no trailing icon, so a disabled click row shows only
        // its text.
        if (enabled && type != ClickableActinItemType.SWITCH_ITEM) {
            // customIcon takes priority over actionIcon. With neither set, the row shows the
            // default right-arrow drawable.
            if (customIcon != null) {
                customIcon()
            } else {
                Icon(
                    painter = actionIcon ?: painterResource(R.drawable.ic_arrow_right_icon),
                    contentDescription = null,
                    tint = actionTintColor ?: LannovikTheme.colors.fgTertiary
                )
            }
        }
        // Only switch rows show the Switch, and they show it whether or not the row is enabled.
        if (type == ClickableActinItemType.SWITCH_ITEM) {
            // The switch is controlled by checked. onCheckedChange ignores the value it is given
            // and reports !checked, so nothing changes on screen until the caller recomposes this
            // row with the new state.
            Switch(
                checked = checked,
                onCheckedChange = { onSwitched(!checked) },
                modifier = Modifier.semantics { hideFromAccessibility() },
                enabled = enabled,
                colors = SwitchDefaults.colors(
                    // Checked state colors
                    checkedThumbColor = LannovikTheme.colors.white,
                    checkedTrackColor = LannovikTheme.colors.fgSuccess,
                    // Unchecked state colors
                    uncheckedThumbColor = LannovikTheme.colors.white,
                    uncheckedTrackColor = LannovikTheme.colors.fgDefault.copy(alpha = 0.30f),
                    uncheckedBorderColor = Color.Transparent,
                    // Disabled states
                    disabledCheckedTrackColor = LannovikTheme.colors.fgSuccess.copy(alpha = 0.5f),

                    disabledUncheckedThumbColor = LannovikTheme.colors.white.copy(alpha = 0.30f),
                    disabledUncheckedTrackColor = LannovikTheme.colors.fgDefault.copy(alpha = 0.30f),
                    disabledUncheckedBorderColor = Color.Transparent,
                )
            )
        }
    }
}

/**
 * Stacks items into one visual group, with an optional bold header above them.
 */
@Composable
fun ClickableActionColumn(
    modifier: Modifier = Modifier,
    title: String? = null,
    items: List<ClickableActionItem>,
    bottomPadding: Dp = 0.dp,
) {
    // bottomPadding is applied first. The navigation-bar inset is added only when bottomPadding is
    // above 0.dp, so the default 0.dp adds neither.
    Column(
        modifier = modifier.padding(bottom = bottomPadding).then(if (bottomPadding > 0.dp) Modifier.navigationBarsPadding() else Modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (title != null) {
            Text(
                text = title,
                color = LannovikTheme.colors.fgDefaultHeader,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(bottom = 16.dp),
                style = heading4,
            )
        }
        // The shape depends on the item's index, so the rounded corners land only on the outer
        // edges of the group.
        items.forEachIndexed { idx, item ->
            val shape = when {
                // The single-item case must be checked first. Otherwise a lone item would match
                // idx == 0 and get only its top corners rounded.
                items.size == 1 -> RoundedCornerShape(16.dp)
                // With 3 items, index 0 gets rounded top corners, index 1 stays square, and index
                // 2 gets rounded bottom corners.
                idx == 0 -> RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                idx == items.lastIndex -> RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp)
                else -> RoundedCornerShape(0.dp)
            }

            // switchValue is passed as checked and itemType as type. All other fields map one to
            // one onto the row's parameters.
            ClickableActionRow(
                type = item.itemType,
                title = item.title,
                titleWithValue = item.isTitleWithValue,
                value = item.value.ifBlank { "" },
                enabled = item.isEnabled,
                checked = item.switchValue,
                titleTextStyle = item.titleTextStyle,
                valueTextStyle = item.valueTextStyle,
                onSwitched = item.onSwitched,
                shape = shape,
                actionIcon = item.actionIcon,
                actionTintColor = item.actionTintColor,
                backgroundColor = item.backgroundColor,
                verticalAlignment = item.verticalAlignment,
                customIcon = item.customIcon,
                onClicked = item.onClick
            )
            // Separators go only between rows, so n items produce n−1 of them and none after the
            // last row.
            if (idx < items.lastIndex) {
                // The separator color is the card background at 40% alpha.
                SeparatorLineView(
                    0.dp,
                    color = LannovikTheme.colors.bgCard.copy(alpha = 0.4f),
                )
            }
        }
    }
}
