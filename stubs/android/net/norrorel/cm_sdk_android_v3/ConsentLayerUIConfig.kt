/* Stand-in for the consent SDK (no registry serves it): how the consent layer would be shown. */
package net.norrorel.cm_sdk_android_v3

data class ConsentLayerUIConfig(
    val position: Position,
    val backgroundStyle: BackgroundStyle,
    val cornerRadius: Float = 0f,
    val useFullScreenForSecondLayer: Boolean = false,
    val customClosePosition: Boolean = false,
    val openSettingsIfRejectAvailable: Boolean = false
) {
    enum class Position { FULL_SCREEN }

    data class BackgroundStyle(val color: Int, val opacity: Float) {
        companion object {
            @JvmStatic
            fun dimmed(color: Int, opacity: Float) = BackgroundStyle(color, opacity)
        }
    }
}
