/*
 * Draws a rounded info card: an optional icon and clear action in a top row, a title, plain and/or
 * annotated body text, a "read more" row and a secondary button. The body and title Text layouts
 * report visual overflow into remembered flags, and those flags decide whether "read more" is
 * shown. Tapping it sets the expanded flag, which lifts every maxLines limit and tints the icon.
 * Hidden parts are drawn with alpha 0 instead of being removed, and collapsed texts keep fixed
 * minLines, so the card keeps the same height whatever the content.
 */
package lannovik.lannovik.aaaredesign.components.views.banners

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.components.SecondaryButton
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.heading3
import lannovik.lannovik.aaaredesign.ui.text

@Composable
fun BaseInfoBanner(
    modifier: Modifier = Modifier,
    flag: Boolean? = null,
    icon: Int? = null,
    backgroundColor: Color = LannovikTheme.colors.bgInfoOverlay,
    title: String? = null,
    textColor: Color = Color(0xFF343434),
    bodyText: String? = null,
    annotatedText: AnnotatedString? = null,
    tintIcon: Boolean = false,
    iconTint: Color = Color(0xFF5C5C5C),
    showButton: Boolean = false,
    textAlign: TextAlign = TextAlign.Start,
    customTextStyle: TextStyle? = null,
    buttonText: String = "",
    onButtonClick: () -> Unit = {},
    showClear: Boolean = false,
    onClear: () -> Unit = {},
    bannerClickable: Boolean = false,
    onRootClick: () -> Unit = {}
) {
    // Only ever set to true here, so once the user taps "read more" the banner stays expanded for
    // as long as it stays in the composition.
    var bannerExpanded by remember { mutableStateOf(false) }

    // Written from onTextLayout callbacks after each layout, not computed up front. When both
    // bodyText and annotatedText are shown, they write the same flag, so whichever callback runs
    // last decides it.
    var bodyOverflow by remember { mutableStateOf(false) }
    var titleOverflow by remember { mutableStateOf(false) }

    val viewModel = LocalUserState.current
    val isDarkMode by viewModel.currentTheme.collectAsState()
    val systemDark = isSystemInDarkTheme()

    // background comes before clickable and padding comes after, so the tap area and ripple cover
    // the whole rounded card, padding included. With bannerClickable false the modifier ignores
    // taps and onRootClick never runs.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(16.dp)
            )
            .clickable(
                enabled = bannerClickable,
                onClick = { onRootClick() }
            )
            .padding(horizontal = 24.dp, vertical = 16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // icon is a drawable resource id. It is drawn in its own colors unless tintIcon is set
            // or the banner has been expanded, in which case iconTint is applied.
            if (icon != null) {
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    colorFilter = if (bannerExpanded || tintIcon) {
                        ColorFilter.tint(iconTint)
                    } else {
                        null
                    }
                )
            }

            // The weighted Spacer takes all free width, so the clear icon sits at the right edge
            // whether or not an icon is shown on the left.
            if (showClear) {
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f))
                Icon(
                    painter = painterResource(R.drawable.ic_clean),
                    contentDescription = null,
                    modifier = Modifier.clickable { onClear() },
                    tint = textColor
                )
            }


        }


        // Only the body texts use this fallback to the theme's text style. The title always uses
        // heading3, and the "read more" label falls back to body instead.
        val textStyle = customTextStyle ?: text

        // Rendered even when title is null, as an empty string with minLines 2. Every banner
        // therefore reserves two title lines, and the title is cut to two lines with an ellipsis
        // until the banner is expanded.
        Text(
            text = title ?: "",
            modifier = Modifier.padding(top = 8.dp),
            style = heading3,
            color = textColor,
            maxLines = if (bannerExpanded) Int.MAX_VALUE else 2,
            minLines = 2,
            overflow = TextOverflow.Ellipsis,
            onTextLayout = { titleOverflow = it.hasVisualOverflow }
        )

        // isNullOrEmpty works on AnnotatedString because it is a CharSequence. Example: bodyText
        // "" with a non-empty annotatedText enters this branch and renders both, the empty
        // bodyText still taking two lines.
        if (!bodyText.isNullOrEmpty() || !annotatedText.isNullOrEmpty()) {
            if (bodyText != null) {
                Text(
                    text = bodyText,
                    modifier = Modifier.padding(top = 8.dp),
                    style = textStyle,
                    color = iconTint,
                    textAlign = textAlign,
                    maxLines = if (bannerExpanded) Int.MAX_VALUE else 2,
                    minLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    onTextLayout = { bodyOverflow = it.hasVisualOverflow }
                )
            }

            // Annotated text gets twice the collapsed height of plain text (4 lines). Paragraph
            // line breaking with automatic hyphenation is added on top of the chosen style.
            if (annotatedText != null) {
                Text(
                    text = annotatedText,
                    modifier = Modifier.padding(top = 8.dp),
                    style = textStyle.copy(
                        lineBreak = LineBreak.Paragraph,
                        hyphens = Hyphens.Auto
                    ),
                    color = iconTint,
                    textAlign = textAlign,
                    maxLines = if (bannerExpanded) Int.MAX_VALUE else 4,
                    minLines = 4,
                    overflow = TextOverflow.Ellipsis,
                    onTextLayout = { bodyOverflow = it.hasVisualOverflow }
                )
            }
        } else {
            // Placeholder that reserves two body lines so empty banners match the height of filled
            // ones. An empty text never overflows, so its layout callback clears bodyOverflow.
            Text(
                text = "",
                modifier = Modifier.padding(top = 8.dp),
                style = textStyle,
                color = iconTint,
                textAlign = textAlign,
                maxLines = 2,
                minLines = 2,
                overflow = TextOverflow.Ellipsis,
                onTextLayout = { bodyOverflow = it.hasVisualOverflow }
            )
         }

        // "Read more" is only visible and clickable while some text is cut off and the banner is collapsed
        val showReadMore = (bodyOverflow || titleOverflow) && !bannerExpanded
        // alpha only hides the row visually. The enabled flag on clickable is what keeps the
        // invisible row from expanding the banner.
        Row(
            modifier = Modifier.padding(top = 4.dp)
                .clickable(
                    enabled = showReadMore,
                    onClick = { bannerExpanded = true }
                )
                .alpha(if ((bodyOverflow || titleOverflow) && !bannerExpanded) 1f else 0f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label and arrow use textColor, while body texts use iconTint, so the link can be
            // colored apart from the body.
            Text(
                text = stringResource(R.string.readMoreValue),
                color = textColor,
                style = customTextStyle ?: body
            )
            Spacer(modifier = Modifier.width(4.dp))
            Icon(
                imageVector = Icons.Default.ArrowDropDown,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = textColor
            )
        }

        // Also hidden with alpha 0 when disabled, so the button's height is always reserved.
        // enabled false keeps the invisible button from reacting.
        SecondaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .alpha(if (showButton) 1f else 0f),
            text = buttonText,
            textColor = textColor,
            containerColor = LannovikTheme.colors.bgColor.copy(alpha = 0.6f),
            enabled = showButton,
            onClick = onButtonClick
        )
    }
}
