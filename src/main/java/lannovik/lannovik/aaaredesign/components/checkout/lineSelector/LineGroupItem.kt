/*
 * Pairs a title with plain and filled transport icons, each an Int.
 */
package lannovik.lannovik.aaaredesign.components.checkout.lineSelector

data class LineGroupItem(
    val title: Int,
    val transportIcon: Int,
    val transportIconFilled: Int
)
