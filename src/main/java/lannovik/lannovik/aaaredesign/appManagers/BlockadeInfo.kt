/*
 * Title, message and type that the blockade dialog shows for one blockade.
 */
package lannovik.lannovik.aaaredesign.appManagers

data class BlockadeInfo (
    val blockadeTitle: String,
    val blockadeMessage: String,
    val blockadeType: BlockadeType

        )
