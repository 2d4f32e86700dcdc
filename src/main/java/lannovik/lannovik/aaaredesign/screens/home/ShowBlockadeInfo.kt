/*
 * Asks the activity view model's app blockade manager to show blockade information; it suspends.
 */
package lannovik.lannovik.aaaredesign.screens.home

import lannovik.lannovik.aaaredesign.LannovikActivityViewModel

internal suspend fun showBlockadeInfo(globalAppState: LannovikActivityViewModel) {
    val appBlockadeManager = globalAppState.appBlockadeManager
    appBlockadeManager.showBlockadeInfo()
}
