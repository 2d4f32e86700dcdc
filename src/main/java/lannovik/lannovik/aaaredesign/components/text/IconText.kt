package lannovik.lannovik.aaaredesign.components.text

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size
import coil3.svg.SvgDecoder
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

/**
 * A composable function for rendering text with an icon.
 *
 * This function allows displaying text along with an icon. The inside text can be broken down to multiple lines if the text is too long.
 *
 *
 * @param modifier The modifier to be applied to the composable.
 * @param text The text to be displayed.
 * @param painter A painter object representing the icon.
 * @param icon An ImageVector representing the icon.
 * @param imageUrl The URL of the image if the icon is fetched from the internet.
 * @param imageUrlSize The size of the icon fetched from the internet if imageUrl is used.
 * @param iconPosition The position of the icon relative to the text.
 * @param color The color of the text.
 * @param iconSize The size of the icon in SP. If null, use the font size of the style.
 * @param iconTintColor The tint of the painter icon. If null, the local content color is used.
 * @param style The text style.
 * @param withSpacer Whether to add a spacer between the icon and the text. Pass empty space if true with spacerWidth.
 * @param spacerWidth The width of the spacer if withSpacer is true.
 * @param textAlign The alignment of the text within the composable.
 * @param maxLines The maximum number of lines for the text.
 * @param overflow The overflow behavior for the text.
 * @throws IllegalArgumentException If painter, icon and imageUrl are all null.
 */
@Composable
fun IconText(
    modifier: Modifier = Modifier,
    text: String,
    painter: Painter? = null,
    icon: ImageVector? = null,
    imageUrl: String? = null,
    imageUrlSize: Dp? = null,
    iconPosition: IconPosition = IconPosition.Start,
    color: Color = LannovikTheme.colors.fgDefault,
    iconSize: TextUnit? = null,
    iconTintColor: Color? = null,
    style: TextStyle = bodyMedium,
    withSpacer: Boolean = false,
    spacerWidth: TextUnit = bodyMedium.fontSize.value.sp,
    textAlign: TextAlign = TextAlign.End,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
) {
    // This fails during composition with IllegalArgumentException when no icon source is given.
    require(
        painter != null ||
                icon != null ||
                imageUrl != null,
    ) {
        "Either painter or icon or imageUrl must be provided"
    }
    // The color span wraps the placeholders as well as the text.
    val annotatedString = buildAnnotatedString {
        withStyle(style = SpanStyle(color = color)) {
            // The icon goes before the text for Start and after it for End. The spacer always sits
            // between the icon and the text.
            if (iconPosition == IconPosition.Start) {
                appendInlineContent("imageId")
                if (withSpacer) appendInlineContent("spacer")
            }
            append(text)
            if (iconPosition == IconPosition.End) {
                if (withSpacer) appendInlineContent("spacer")
                appendInlineContent("imageId")
            }
        }
    }
    // The keys "imageId" and "spacer" must match the ones appended above. The icon placeholder is
    // square and sized in sp, either iconSize or the style's font size, so it grows with the
    // user's font scale.
    val inlineContentMap = mapOf(
        "imageId" to InlineTextContent(
            placeholder = Placeholder(
                width = iconSize ?: style.fontSize.value.sp,
                height = iconSize ?: style.fontSize.value.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
            ),
            children = {
                if (painter != null) {
                    // A painter icon takes iconTintColor, or the local content color when that is
                    // null.
                    Icon(
                        painter,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        tint = iconTintColor ?: LocalContentColor.current
                    )
                } else if (icon != null) {
                    // An icon is always tinted with color, so iconTintColor has no effect here.
                    Icon(
                        imageVector = icon,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        tint = color
                    )
                } else if (imageUrl != null) {
                    // Only the first non-null source is drawn, in the order painter, icon,
                    // imageUrl. The SVG decoder lets vector URLs render, and Size.ORIGINAL loads
                    // the image at its own size instead of shrinking it to the view. The image
                    // uses imageUrlSize or 50.dp, not the placeholder size.
                    Image(
                        painter = rememberAsyncImagePainter(
                            ImageRequest.Builder(LocalContext.current)
                                .decoderFactory(
                                    SvgDecoder.Factory()
                                )
                                .data(imageUrl)
                                .size(Size.ORIGINAL)
                                .build()
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(imageUrlSize ?: 50.dp)
                    )
                }
            }
        ),
        "spacer" to InlineTextContent(
            placeholder = Placeholder(
                width = spacerWidth,
                height = style.fontSize.value.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
            ),
            children = {}
        )
    )
    // With End position and the default single line with ellipsis, a long text can push the
    // trailing icon out of view.
    Text(
        text = annotatedString,
        modifier = modifier,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        inlineContent = inlineContentMap,
        style = style
    )
}

/** Where IconText puts its icon: before (Start) or after (End) the text. */
enum class IconPosition { Start, End }
