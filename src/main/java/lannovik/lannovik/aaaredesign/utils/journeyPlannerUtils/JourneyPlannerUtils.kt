package lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils

import androidx.compose.ui.graphics.Color

object JourneyPlannerUtils {
    /**
     * Indexes above 4 and negative indexes reuse the first colour.
     */
    fun getColorForStep(index: Int) = when (index) {
        0 -> Color(0xFF3B7D50)
        1 -> Color(0xFF2196F3)
        2 -> Color(0xFFFF9800)
        3 -> Color(0xFF9C27B0)
        4 -> Color(0xFFE91E63)
        else -> Color(0xFF3B7D50)
    }

    fun getRouteColor(routeNumber: String): Color {
        // Reordering this list changes the colour of every route.
        val colors = listOf(
            Color(0xFF6366F1),
            Color(0xFF8B5CF6),
            Color(0xFFEC4899),
            Color(0xFFF43F5E),
            Color(0xFFF97316),
            Color(0xFF14B8A6),
            Color(0xFF06B6D4),
            Color(0xFF3B82F6),
            Color(0xFF10B981),
            Color(0xFF84CC16),
        )

        // Stały kolor dla danej linii: suma kodów znaków modulo liczba kolorów
        val index = routeNumber.sumOf { it.code } % colors.size
        // For example, "12" gives 49 + 50 = 99, and 99 % 10 = 9, the last colour. An empty string
        // gives 0, the first colour.
        return colors[index]
    }

}
