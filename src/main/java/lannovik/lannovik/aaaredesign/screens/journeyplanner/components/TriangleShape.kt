/*
 * Provides a triangle with its apex at the bottom centre and its base along the top edge, for use
 * as a composable's shape.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal class TriangleShape : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        return Outline.Generic(
            Path().apply {
                // For a 20×10 size the points are (10,10), (0,0) and (20,0).
                moveTo(size.width / 2f, size.height)
                lineTo(0f, 0f)
                lineTo(size.width, 0f)
                close()
            },
        )
    }
}
