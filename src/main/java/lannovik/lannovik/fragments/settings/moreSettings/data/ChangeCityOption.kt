/*
 * Data for one city option row: string resource ids, a selection flag and an id.
 */
package lannovik.lannovik.fragments.settings.moreSettings.data

data class ChangeCityOption(
    val title: Int,
    val subTitle: Int,
    var isSelected: Boolean,
    val id: Int
)
