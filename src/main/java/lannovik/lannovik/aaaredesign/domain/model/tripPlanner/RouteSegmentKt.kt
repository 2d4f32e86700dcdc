/*
 * Maps trip modes to theme-aware colors and paints map marker images onto Android Canvas bitmaps,
 * returning each one as a Google Maps BitmapDescriptor. getColorForMode picks a light or dark
 * variant for each mode, and Color values like these are what createStopMarker (a ringed dot,
 * optionally split into two colors) and createRouteLabel (a badge with a white mode icon and label
 * text) take. createStartMarker and createEndMarker draw fixed green and red pins that share the
 * same geometry. Calls share no state: each allocates a fresh ARGB_8888 bitmap, and
 * BitmapDescriptorFactory needs the Maps SDK initialized first.
 */
@file:JvmName("RouteSegmentKt")

package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

import java.util.Locale

import lannovik.lannovik.R

/**
 * Checks the upper-cased mode against each TripMode mode string in order, and the first match
 * wins. Any casing of the input reaches the same branch, and a mode with no match gets gray
 * (0xFF9E9E9E dark, 0xFF757575 light).
 */
fun getColorForMode(mode: String, isDarkTheme: Boolean): Color {
    // Locale.ROOT keeps the uppercasing independent of the device locale, so a locale with special
    // casing rules cannot change which branch matches.
    val upperMode = mode.uppercase(Locale.ROOT)

    return when {
        upperMode == TripMode.WALK.mode -> if (isDarkTheme) Color(0xFF90CAF9) else Color(0xFF2196F3)
        upperMode == TripMode.TRAM.mode -> if (isDarkTheme) Color(0xFFFF8A80) else Color(0xFFF44336)
        upperMode == TripMode.BUS.mode -> if (isDarkTheme) Color(0xFFFFA726) else Color(0xFFFF9800)
        upperMode == TripMode.RAIL.mode -> if (isDarkTheme) Color(0xFF81C784) else Color(0xFF4CAF50)
        upperMode == TripMode.SUBWAY.mode -> if (isDarkTheme) Color(0xFFBA68C8) else Color(0xFF9C27B0)
        upperMode == TripMode.FERRY.mode -> if (isDarkTheme) Color(0xFF4DD0E1) else Color(0xFF00BCD4)
        upperMode == TripMode.AIRPLANE.mode -> if (isDarkTheme) Color(0xFF64B5F6) else Color(0xFF2196F3)
        upperMode == TripMode.CABLE_CAR.mode -> if (isDarkTheme) Color(0xFFFFD54F) else Color(0xFFFFC107)
        upperMode == TripMode.TROLLEYBUS.mode -> if (isDarkTheme) Color(0xFFAED581) else Color(0xFF8BC34A)
        else -> if (isDarkTheme) Color(0xFF9E9E9E) else Color(0xFF757575)
    }
}

fun createStopMarker(
    context: Context,
    isDarkTheme: Boolean,
    color: Color? = null,
    secondColor: Color? = null,
): BitmapDescriptor {
    // The size is a fixed 38x38 pixels, not scaled by screen density.
    val bitmap = Bitmap.createBitmap(38, 38, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    val size = bitmap.width.toFloat()
    val padding = 3f
    val strokeWidth = 6f
    val centerX = size / 2f
    val centerY = size / 2f
    // Worked numbers: size 38 gives center 19 and radius 19 - 3 - 3 = 13. The 6px stroke, centered
    // on the radius, then spans 10 to 16 px from the center, which leaves 3px of padding to the
    // edge.
    val radius = centerX - padding - strokeWidth / 2

    // Draw white background circle
    val fillPaint = Paint().apply {
        this.color = android.graphics.Color.WHITE
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    // The white fill is drawn before any ring, so the stroke paints over its rim.
    canvas.drawCircle(centerX, centerY, radius, fillPaint)

    // The ring is split only when both colors are given. If only color is given, the ring uses
    // that one color. A secondColor without color is ignored, and the theme default is used.
    if (color != null && secondColor != null) {
        // Dual color: left semicircle for 'color', right semicircle for 'secondColor'
        val strokePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
        }
        // Left semicircle
        strokePaint.color = color.toArgb()
        // clipRect narrows the current clip, so each half needs its own save and restore. Without
        // the restore, the right-half clip would intersect the left-half clip and leave nothing to
        // draw.
        canvas.save()
        canvas.clipRect(0f, 0f, centerX, bitmap.height.toFloat())
        canvas.drawCircle(centerX, centerY, radius, strokePaint)
        canvas.restore()
        // Right semicircle
        strokePaint.color = secondColor.toArgb()
        canvas.save()
        canvas.clipRect(centerX, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        canvas.drawCircle(centerX, centerY, radius, strokePaint)
        canvas.restore()
    } else if (color != null) {
        // Single color
        val strokePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            this.color = color.toArgb()
            this.strokeWidth = strokeWidth
        }
        canvas.drawCircle(centerX, centerY, radius, strokePaint)
    } else {
        // Default theme color
        val strokePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            // The default ring is white on a dark theme and black on a light one.
            this.color = if (isDarkTheme) android.graphics.Color.WHITE else android.graphics.Color.BLACK
            this.strokeWidth = strokeWidth
        }
        canvas.drawCircle(centerX, centerY, radius, strokePaint)
    }

    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

fun createRouteLabel(
    context: Context,
    label: String,
    color: Color,
    mode: String,
): BitmapDescriptor {
    val textPaint = Paint().apply {
        textSize = 42f
        this.color = android.graphics.Color.WHITE
        textAlign = Paint.Align.LEFT
        isAntiAlias = true
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }

    val textBounds = Rect()
    // getTextBounds measures the ink box of the glyphs relative to the baseline, so top is
    // negative. An empty label yields a zero-sized rect.
    textPaint.getTextBounds(label, 0, label.length, textBounds)

    val iconSize = 48
    val iconPadding = 12
    val horizontalPadding = 20

    // Example: text 60px wide gives 48 + 12 + 60 + 40 = 160px total. An empty label gives a 100px
    // badge that holds only the icon.
    val totalWidth = iconSize + iconPadding + textBounds.width() + (horizontalPadding * 2)
    // At 42px text the glyph height is normally under 48, so height stays 48 and totalHeight
    // becomes 88.
    val height = maxOf(iconSize, textBounds.height())
    val verticalPadding = 20
    val totalHeight = height + (verticalPadding * 2)

    val bitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    val backgroundPaint = Paint().apply {
        this.color = color.toArgb()
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    val rect = RectF(0f, 0f, totalWidth.toFloat(), totalHeight.toFloat())
    val cornerRadius = 16f
    // The route color fills the whole rounded rect, then a 2px black border with alpha 80 of 255
    // is stroked on the same rect. Half of that stroke falls outside the bitmap and is cut off.
    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint)

    val borderPaint = Paint().apply {
        this.color = android.graphics.Color.argb(80, 0, 0, 0)
        style = Paint.Style.STROKE
        strokeWidth = 2f
        isAntiAlias = true
    }
    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint)

    // Kotlin's uppercase() without arguments is locale-invariant, the same as getColorForMode's
    // Locale.ROOT. TROLLEYBUS and every unlisted mode, such as walk or cable car, reuse the bus
    // icon.
    val iconResId = when (mode.uppercase()) {
        TripMode.BUS.mode -> R.drawable.ic_bus_icon
        TripMode.TRAM.mode -> R.drawable.ic_tram_icon
        TripMode.TROLLEYBUS.mode -> R.drawable.ic_bus_icon
        TripMode.RAIL.mode -> R.drawable.ic_train
        TripMode.SUBWAY.mode -> R.drawable.ic_subway
        TripMode.FERRY.mode -> R.drawable.ic_ferry
        TripMode.AIRPLANE.mode -> R.drawable.ic_plane
        else -> R.drawable.ic_bus_icon
    }

    // If getDrawable returns null, no icon is drawn, but its 48px slot stays reserved in the
    // width.
    val iconDrawable = ContextCompat.getDrawable(context, iconResId)
    iconDrawable?.let { drawable ->
        drawable.setTint(android.graphics.Color.WHITE)

        val iconLeft = horizontalPadding
        // The icon is centered vertically: with totalHeight 88, top = (88 - 48) / 2 = 20.
        val iconTop = (totalHeight - iconSize) / 2
        val iconRight = iconLeft + iconSize
        val iconBottom = iconTop + iconSize

        drawable.setBounds(iconLeft, iconTop, iconRight, iconBottom)
        drawable.draw(canvas)
    }

    // Text starts after the padding, icon and gap: 20 + 48 + 12 = 80.
    val textX = horizontalPadding + iconSize + iconPadding
    // drawText takes a baseline. Subtracting the bounds' negative center moves the glyphs' middle
    // to the bitmap's middle; for bounds -30..0 and height 88, textY = 44 + 15 = 59.
    val textY = totalHeight / 2f - textBounds.exactCenterY()
    canvas.drawText(label, textX.toFloat(), textY, textPaint)

    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

/**
 * Draws a 96x128 pin whose head is centered at (48, 40) over a stem. The head holds a dark inner
 * disc and a white "S".
 */
fun createStartMarker(context: Context): BitmapDescriptor {
    val size = 96
    val pinHeight = 128
    val bitmap = Bitmap.createBitmap(size, pinHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    val centerX = size / 2f
    val headSize = 80f
    val centerY = headSize / 2f

    // Green color - Material Design Green
    val greenColor = android.graphics.Color.parseColor("#4CAF50")
    val greenDarkColor = android.graphics.Color.parseColor("#2E7D32")

    // Draw pin stem (vertical line at bottom)
    val stemPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 4f
        this.color = greenColor
        // Shadow layers take effect here because the target is a plain bitmap Canvas, which
        // renders in software.
        setShadowLayer(4f, 0f, 2f, android.graphics.Color.argb(100, 0, 0, 0))
    }
    val stemTop = headSize // Start below the circle
    // 128 * 0.9375 = 120, so the stem runs from y 80 to 120 and leaves 8px below it.
    val stemBottom = pinHeight * 0.9375f
    canvas.drawLine(centerX, stemTop, centerX, stemBottom, stemPaint)

    // Draw pin head with shadow
    val circlePaint = Paint().apply {
        isAntiAlias = true
        color = greenColor
        style = Paint.Style.FILL
        setShadowLayer(6f, 0f, 3f, android.graphics.Color.argb(120, 0, 0, 0))
    }
    // The radius is 80 / 2.2 ≈ 36.4, so the head spans y ≈ 3.6 to 76.4, just above where the stem
    // starts.
    val pinRadius = headSize / 2.2f
    canvas.drawCircle(centerX, centerY, pinRadius, circlePaint)

    // Draw white border around pin head
    val borderPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = android.graphics.Color.WHITE
        strokeWidth = 4f
    }
    // The 4px stroke is centered on the same radius, so the white edge reaches about 38.4px from
    // the center.
    canvas.drawCircle(centerX, centerY, pinRadius, borderPaint)

    // Draw inner circle (darker green for depth)
    val innerCirclePaint = Paint().apply {
        isAntiAlias = true
        color = greenDarkColor
        style = Paint.Style.FILL
    }
    // Radius 80 / 3.5 ≈ 22.9 leaves a ring of the lighter green around the darker disc.
    val innerRadius = headSize / 3.5f
    canvas.drawCircle(centerX, centerY, innerRadius, innerCirclePaint)

    // Draw letter "S"
    val textPaint = Paint().apply {
        isAntiAlias = true
        color = android.graphics.Color.WHITE
        // 80 / 2.5 gives 32px text.
        textSize = headSize / 2.5f
        textAlign = Paint.Align.CENTER
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }

    val letter = "S"
    val textBounds = Rect()
    textPaint.getTextBounds(letter, 0, letter.length, textBounds)
    // This centers the letter vertically on the head with the same baseline offset that
    // createRouteLabel uses.
    val textY = centerY - textBounds.exactCenterY()
    canvas.drawText(letter, centerX, textY, textPaint)

    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

/**
 * Uses the same pin stem, head and border as createStartMarker, in red, with a white flag in place
 * of the inner disc and letter.
 */
fun createEndMarker(context: Context): BitmapDescriptor {
    val size = 96
    val pinHeight = 128
    val bitmap = Bitmap.createBitmap(size, pinHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    val centerX = size / 2f
    val headSize = 80f
    val centerY = headSize / 2f

    // Red color - Material Design Red
    val redColor = android.graphics.Color.parseColor("#F44336")

    // Draw pin stem (vertical line at bottom)
    val stemPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 4f
        this.color = redColor
        setShadowLayer(4f, 0f, 2f, android.graphics.Color.argb(100, 0, 0, 0))
    }
    val stemTop = headSize // Start below the circle
    val stemBottom = pinHeight * 0.9375f
    canvas.drawLine(centerX, stemTop, centerX, stemBottom, stemPaint)

    // Draw pin head with shadow
    val circlePaint = Paint().apply {
        isAntiAlias = true
        color = redColor
        style = Paint.Style.FILL
        setShadowLayer(6f, 0f, 3f, android.graphics.Color.argb(120, 0, 0, 0))
    }
    val pinRadius = headSize / 2.2f
    canvas.drawCircle(centerX, centerY, pinRadius, circlePaint)

    // Draw white border around pin head
    val borderPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = android.graphics.Color.WHITE
        strokeWidth = 4f
    }
    canvas.drawCircle(centerX, centerY, pinRadius, borderPaint)

    // Draw flag (triangle)
    val flagPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = android.graphics.Color.WHITE
    }
    // flagSize = 80 / 3.2 = 25, and every flag coordinate is a fraction of it around the head
    // center (48, 40).
    val flagSize = headSize / 3.2f

    // Flag pole
    val poleTop = centerY - (flagSize * 0.6f)
    val poleBottom = centerY + (flagSize * 0.6f)
    val poleLeft = centerX - (flagSize * 0.35f)
    canvas.drawRect(
        poleLeft,
        poleTop,
        centerX - (flagSize * 0.15f),
        poleBottom,
        flagPaint
    )

    // Flag triangle
    val flagPath = Path().apply {
        // The triangle starts at the pole's top right (44.25, 25), points out to (63, 35), and
        // returns to (44.25, 45).
        moveTo(centerX - (flagSize * 0.15f), poleTop)
        lineTo(centerX + (flagSize * 0.6f), centerY - (flagSize * 0.2f))
        lineTo(centerX - (flagSize * 0.15f), centerY + (flagSize * 0.2f))
        close()
    }
    canvas.drawPath(flagPath, flagPaint)

    return BitmapDescriptorFactory.fromBitmap(bitmap)
}
