/*
 * Draws a pill-shaped Material 3 suggestion chip whose container, border and text colors switch on
 * the selected flag. The chip holds no selection state itself: the caller passes selected and
 * should flip it in onClick so the chip recomposes with the other colors. When no content is
 * given, verticalPadding only pads the text vertically and falls back to no padding when null.
 */
package lannovik.lannovik.aaaredesign.components.views.chips

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.text

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectableChip(
	modifier: Modifier = Modifier,
	selected: Boolean,
	textValue: String,
	enabled: Boolean,
	textAlign: TextAlign = TextAlign.Unspecified,
	verticalPadding: Dp? = null,
	content: @Composable (() -> Unit)? = null,
	onClick: () -> Unit
){
	// A 100.dp corner radius is larger than half the chip's height, so the ends come out fully
	// round. The border is built with enabled fixed to true, so a disabled chip keeps the selected
	// accent or divider border color rather than a disabled one.
	SuggestionChip(
		modifier = modifier,
		onClick = { onClick() },
		enabled = enabled,
		label = {
			if (content != null) {
				// Custom content replaces the Text, so textValue, textAlign, verticalPadding and
				// the selected text color are ignored.
				content()
			} else {
				// This Text sets its own color, so labelColor below only reaches custom content.
				Text(
					modifier = verticalPadding?.let { Modifier.padding(vertical = it) }?: Modifier,
					text = textValue,
					color = if (selected) LannovikTheme.colors.bgAccentTertiary else LannovikTheme.colors.fgDefault,
					style = text,
					textAlign = textAlign
				)
			} },
		shape = RoundedCornerShape(100.dp),
		colors = SuggestionChipDefaults.suggestionChipColors(
			containerColor = if (selected) LannovikTheme.colors.bgInfoOverlay else LannovikTheme.colors.bgDrawer,
			labelColor = if (selected) LannovikTheme.colors.fgTertiary else LannovikTheme.colors.fgDefault,
		),
		border = SuggestionChipDefaults.suggestionChipBorder(
			enabled = true,
			borderColor = if (selected) LannovikTheme.colors.bgAccentTertiary else LannovikTheme.colors.brDivider,
			borderWidth = 1.dp
		)
	)

}
