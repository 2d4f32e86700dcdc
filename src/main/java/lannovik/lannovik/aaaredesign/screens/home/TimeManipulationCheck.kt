package lannovik.lannovik.aaaredesign.screens.home

import kotlinx.coroutines.CoroutineScope

// The time manipulation check is currently disabled and does nothing.
internal suspend fun CoroutineScope.checkIfTimeManipulated() {
}
