package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.google.maps.android.compose.CameraPositionState

import kotlinx.coroutines.CoroutineScope

import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.TimetableStopEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.toTimetableStop
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.items.FoundStopResultItem

/**
 * Indexes into items, the list fixed at construction, while stopsWithDistance is passed on as
 * State rather than as its value.
 */
class ItemContent(
    private val items: List<Pair<TimetableStopEntity, Float?>>,
    private val scope: CoroutineScope,
    private val cameraPositionState: CameraPositionState,
    private val stopsWithDistance: State<List<Pair<TimetableStopEntity, Float?>>>,
    private val listState: LazyListState,
    private val viewModel: StopTimetableAndDeparturesScreenViewModel,
    private val selectedStopId: MutableState<String?>,
    private val clusterRenderer: MutableState<ClusterRenderer?>,
    private val cameraLatOffset: Double
) {
    // Row of the found-stops list: the stop with its distance.
    val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val (stop, distance) = items[index]
        val timetableStop = stop.toTimetableStop()
        val isSelected: Boolean = selectedStopId.value == stop.stopId
        FoundStopResultItem(
            timetableStop,
            isSelected,
            distance,
            { selectStop(scope, selectedStopId, clusterRenderer, cameraPositionState, cameraLatOffset, stopsWithDistance, listState, stop.stopId, stop.toTimetableStop()) },
            { viewModel.onStopSelectedForDepartures(stop.stopId, stop.name) },
        )
    }
}
