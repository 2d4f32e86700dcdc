/*
 * Immutable state snapshot; each change makes a new instance through the data class copy().
 */
package lannovik.lannovik.aaaredesign.screens.settings

/**
 * Defaults are false flags, empty strings, a user id of -1 and a null third header element.
 */
data class SettingState(
    val isLoading: Boolean = false,
    val headerData: Triple<Boolean, String, String?> = Triple(false, "", null),
    val userPhone: String = "",
    val currentUserId: Int = -1,
    val isUserReportSending: Boolean = false,
    val showEasterEgg: Boolean = false
)
