/*
 * Delegates to the activity view model's blockade manager to show blockade info; callable only
 * from suspend code.
 */
package lannovik.lannovik.aaaredesign.screens.home

import lannovik.lannovik.aaaredesign.LannovikActivityViewModel

internal suspend fun showBlockade(globalAppState: LannovikActivityViewModel) {
    globalAppState.appBlockadeManager.showBlockadeInfo()
}
