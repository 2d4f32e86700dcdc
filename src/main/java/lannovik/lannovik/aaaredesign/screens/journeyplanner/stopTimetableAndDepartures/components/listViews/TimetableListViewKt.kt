package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.listViews

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.uiElements.TimetableHeader

internal object ComposableSingletonsTimetableListViewKt {
    /**
     * The Int argument is ignored, so every item shows the same TimetableHeader.
     */
    internal val lambda1: @Composable LazyItemScope.(Int) -> Unit = {
        TimetableHeader()
    }
}
