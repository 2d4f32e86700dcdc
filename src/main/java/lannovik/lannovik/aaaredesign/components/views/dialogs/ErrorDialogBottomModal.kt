/*
 * Shows an error in a bottom sheet. A padded column holds an optional icon, a centered title, an
 * optional description and caller content, and below it come a separator, one primary button and
 * any extra buttons. The composable never changes its own visibility; it reads isVisible and only
 * forwards onConfirm and onDismiss. Null button colors fall back to theme colors, bgAccentTertiary
 * for the container and white for the content.
 */
package lannovik.lannovik.aaaredesign.components.views.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.text.ClickableLinkText
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.heading2

/**
 * isDismissible is used only in inverted form, as the sheet's expandable flag. The three content
 * slots are invoked for what they draw, and only customErrorIconContent's return value is ever
 * read.
 */
@Composable
fun ErrorDialogBottomModal(
    title: String,
    description: String? = null,
    buttonText: String,
    isDismissible: Boolean = false,
    isVisible: Boolean = true,
    hasErroIcon: Boolean = false,
    errorTextAlign: TextAlign = TextAlign.Center,
    // The default icon is drawn only when this content returns null.
    customErrorIconContent: @Composable () -> Unit? = { null },
    additionalContent: @Composable () -> Unit? = { null },
    additionalButtonsContent: @Composable () -> Unit? = { null },
    buttonContainerColor: Color? = null,
    buttonContentColor: Color? = null,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The separator, the primary button and additionalButtonsContent are outside the column, so
    // they get no side padding or spacing from it. A sheet that is not dismissible re-expands on
    // a dismiss request instead of reporting onDismiss.
    BaseBottomSheet(
        isVisible = isVisible,
        content = {
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The && short-circuits, so when hasErroIcon is false the custom icon content is
                // never composed. When it is true, the custom content is drawn by this call. A
                // lambda that ends in a composable call returns Unit rather than null, which
                // suppresses the default icon.
                if (hasErroIcon && customErrorIconContent() == null) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close_circle),
                        contentDescription = "",
                        modifier = Modifier.size(34.dp),
                        tint = LannovikTheme.colors.fgAccent,
                    )
                }

                // The title is always centered, whatever errorTextAlign is.
                ClickableLinkText(
                    modifier =
                        Modifier
                            .fillMaxWidth(),
                    style = heading2,
                    alignment = TextAlign.Center,
                    textColor = LannovikTheme.colors.fgDefault,
                    text = title,
                )

                // With a null description nothing is emitted. spacedBy adds its 8dp only between
                // emitted children, so no empty gap is left.
                if (description !=
                    null
                ) {
                    // Only the description follows errorTextAlign, which defaults to centered, and
                    // it uses the dimmer secondary text color.
                    ClickableLinkText(
                        modifier =
                            Modifier
                                .fillMaxWidth(),
                        style = body,
                        alignment = errorTextAlign,
                        textColor = LannovikTheme.colors.fgSecondary70,
                        text = description,
                    )
                }
                // Extra content sits inside the column, so it gets the 24dp side and bottom
                // padding, the 8dp spacing and the centering.
                additionalContent()
            }
            SeparatorLineView(0.dp)

            PrimaryButton(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 16.dp),
                text = buttonText,
                onClick = { onConfirm() },
                containerColor =
                    buttonContainerColor
                        ?: LannovikTheme.colors.bgAccentTertiary,
                contentColor = buttonContentColor ?: LannovikTheme.colors.white,
            )
            additionalButtonsContent()
        },
        expandable = !isDismissible,
        title = "",
        titleFontWeight = FontWeight.Normal,
        onDismiss = { onDismiss() },
    )
}
