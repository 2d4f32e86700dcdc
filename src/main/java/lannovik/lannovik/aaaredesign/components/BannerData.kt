/*
 * Holds a banner's title, description, highlighted fragments, button, link URL, optional icon
 * resource and colors; only title, description, buttonText and url have no default.
 */
package lannovik.lannovik.aaaredesign.components

import androidx.compose.ui.graphics.Color

data class BannerData(
    val title: String,
    val description: String,
    val highlightedTexts: List<String> = emptyList(),
    val hasButton: Boolean = true,
    val buttonText: String,
    val url: String,
    val icon: Int? = null,
    val backgroundColor: Color = Color(0xFFF5F5F5),
    val textColor: Color = Color.Black,
    val buttonColor: Color = Color.Blue
)
