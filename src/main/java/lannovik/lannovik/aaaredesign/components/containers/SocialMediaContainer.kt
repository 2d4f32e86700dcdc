/*
 * Draws a row of clickable social media icons inside a rounded border whose top edge breaks around
 * a centered title. The title is measured first, and that width sets the size of the gap the
 * border drawing leaves at the top. A Box stacks the bordered Column and the title Text, and the
 * Text is placed over that gap. Each icon comes from a SocialMediaItem and runs that item's action
 * when tapped. By default there are three items, each opening a social activity through the
 * current Context.
 */
package lannovik.lannovik.aaaredesign.components.containers

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.constants.enums.SocialMediaType
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.utils.extensions.openSocialActivity

/**
 * The title feeds both the Text and the border gap. dashed, lineColor, cornerRadius and lineWidth
 * affect only the border. When no items are passed, the three built by defaultSocialMediaItems are
 * used.
 */
@Composable
fun SocialMediaContainer(
    modifier: Modifier = Modifier,
    title: String = stringResource(R.string.about_us_socials),
    lineColor: Color = Color.Black,
    dashed: Boolean = false,
    cornerRadius: Dp = 12.dp,
    lineWidth: Dp = 2.dp,
    itemSize: Dp = 50.dp,
    itemPadding: Dp = 8.dp,
    titleStyle: TextStyle = bodyMedium,
    textColor: Color = LannovikTheme.colors.fgDefault,
    socialMediaItems: List<SocialMediaItem> = defaultSocialMediaItems()
) {
    val paddingTop = 8.dp

    val textMeasurer = rememberTextMeasurer()
    // Keyed on title and titleStyle, so the text is measured again only when one of them changes.
    val textLayoutResult = remember(title, titleStyle) {
        textMeasurer.measure(
            text = AnnotatedString(title),
            style = titleStyle
        )
    }

    // Rounded border whose top edge leaves a gap for the title text.
    val drawWithBorder: ContentDrawScope.() -> Unit = remember(dashed, lineWidth, cornerRadius, lineColor, textLayoutResult) {
        {
            // Content is drawn before the path, so the border is painted on top of the icons.
            drawContent()
            // The dash pattern is 8px on and 8px off, in raw pixels, so its length does not scale
            // with density.
            val dashEffect = if (dashed) PathEffect.dashPathEffect(floatArrayOf(8f, 8f), 0f) else null
            val strokePx = lineWidth.toPx()
            val insetPx = cornerRadius.toPx()
            // The gap is the title width plus 24dp, which matches the Text's 12dp horizontal
            // padding on each side. For example, a 100px title at density 2 gives 100 + 48 =
            // 148px, so the gap spans 74px either side of the center.
            val textWidthPx = textLayoutResult.size.width + 24.dp.toPx()
            val w = size.width
            val h = size.height
            val center = w / 2f
            val textGap = textWidthPx / 2f
            // Offsetting the straight edges by half the stroke keeps the full stroke width inside
            // the drawing bounds.
            val y = strokePx / 2f
            val ri = insetPx
            val path = Path().apply {
                moveTo(ri, y)
                lineTo(center - textGap, y)
                // moveTo lifts the pen across the gap, so no line is drawn behind the title.
                moveTo(center + textGap, y)
                lineTo(w - ri, y)
                // With forceMoveTo false, each arcTo first draws a straight segment to the arc's
                // start. Each arc then sweeps 90 degrees clockwise, going around the top-right,
                // bottom-right, bottom-left and top-left corners in that order.
                arcTo(
                    rect = androidx.compose.ui.geometry.Rect(w - 2 * ri, 0f, w, 2 * ri),
                    startAngleDegrees = -90f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false
                )
                lineTo(w - y, h - ri)
                arcTo(
                    rect = androidx.compose.ui.geometry.Rect(w - 2 * ri, h - 2 * ri, w, h),
                    startAngleDegrees = 0f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false
                )
                lineTo(ri, h - y)
                arcTo(
                    rect = androidx.compose.ui.geometry.Rect(0f, h - 2 * ri, 2 * ri, h),
                    startAngleDegrees = 90f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false
                )
                lineTo(y, ri)
                arcTo(
                    rect = androidx.compose.ui.geometry.Rect(0f, 0f, 2 * ri, 2 * ri),
                    startAngleDegrees = 180f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false
                )
            }

            drawPath(
                path = path,
                color = lineColor,
                style = Stroke(width = strokePx, pathEffect = dashEffect)
            )
        }
    }

    Box(
        modifier = modifier
            .padding(top = paddingTop)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = paddingTop)
                .drawWithContent(drawWithBorder)
                .padding(16.dp)
                .padding(top = paddingTop),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives every item an equal share of the row width, so the icons spread
                // evenly whatever their number.
                socialMediaItems.forEach { item ->
                    val icon = painterResource(item.drawableRes)
                    // remember(item) keeps the same click lambda across recompositions for as long
                    // as the item is unchanged.
                    val onClick = remember(item) { { item.action() } }

                    Image(
                        painter = icon,
                        contentDescription = null,
                        modifier = Modifier
                            .size(itemSize)
                            .padding(itemPadding)
                            .weight(1f)
                            .clickable(onClick = onClick)
                    )
                }
            }
        }

        // The Text comes after the Column inside the Box, so it is drawn over the border, centered
        // in the gap left at the top.
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(horizontal = 12.dp),
            color = textColor,
            style = titleStyle
        )
    }
}

/**
 * Each action is remembered per Context, so the lambdas keep their identity across recompositions
 * while the Context stays the same.
 */
@Composable
private fun defaultSocialMediaItems() = run {
    val ctx = LocalContext.current
    listOf(
        SocialMediaItem(
            drawableRes = R.drawable.ic_facebook,
            action = remember(ctx) { { ctx.openSocialActivity(SocialMediaType.FACEBOOK) } }
        ),
        SocialMediaItem(
            drawableRes = R.drawable.ic_instagram,
            action = remember(ctx) { { ctx.openSocialActivity(SocialMediaType.INSTAGRAM) } }
        ),
        SocialMediaItem(
            drawableRes = R.drawable.ic_tiktok_logo,
            action = remember(ctx) { { ctx.openSocialActivity(SocialMediaType.TIK_TOK) } }
        )
    )
}
