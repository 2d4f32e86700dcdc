/*
 * Link label and URL, where the URL defaults to a fixed site address.
 */
package lannovik.lannovik.aaaredesign.models

data class TextWithLink(
    val linkText: String,
    val url: String = "https://transit-tickets.example/"
)
