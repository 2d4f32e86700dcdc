/*
 * Carries only a BlockadeType, without Blockade's timing fields.
 */
package lannovik.lannovik.aaaredesign.appManagers

data class BlockadeFromCityAlerts(
    val blockadeType: BlockadeType,
)
