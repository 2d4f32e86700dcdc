/*
 * Holds one bottom navigation entry: title resource, icons, route and beta flag.
 */
package lannovik.lannovik.aaaredesign.models

data class BottomNavItem<T : Any>(
    val title: Int,
    var icon: Int,
    var inactiveIcon: Int,
    var screenRoute: T,
    val isBetaTab: Boolean = false,
)
