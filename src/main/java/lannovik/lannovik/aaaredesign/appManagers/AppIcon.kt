/*
 * Pairs each launcher alias name with the remote season value that selects it.
 */
package lannovik.lannovik.aaaredesign.appManagers

enum class AppIcon(val alias: String?, val remoteValue: String) {
    DEFAULT("DefaultActivity", "NONE"),
    CHRISTMAS("MainActivityAliasChristmas", "WINTER")
}
