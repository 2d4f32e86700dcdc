package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

// Moves the bottom sheet to its partially expanded position.
@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun SheetState.expandStopTimetableBottomSheet() {
    // Suspends until the sheet settles, so call it from a coroutine.
    partialExpand()
}
