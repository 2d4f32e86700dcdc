/*
 * Lazy-list row with AddPassengerItem's default text whose click opens the add-passenger form in
 * new-entry mode.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun LazyItemScope.AddNewPassengerItem(
    isFilLacksMode: MutableState<Boolean>,
    isAddingNewPassenger: MutableState<Boolean>,
    showAddPassenger: MutableState<Boolean>
) {
    AddPassengerItem(
        onClick = {
            isFilLacksMode.value = false
            isAddingNewPassenger.value = true
            showAddPassenger.value = true
        }
    )
}
