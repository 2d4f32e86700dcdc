/*
 * Renders the same index-based passenger row as PassengerItemContent. The difference is that
 * clicks go to PassengerProfileSelectionWithoutAddHandler, which is given no adding-new-passenger
 * state. Edit mode is read from shared state, and one handler is remembered for each row.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity

/**
 * Takes only the required-data list, the callback and the shared states. It has none of the extra
 * flags of the fuller passenger row.
 */
class PassengerItemSimpleContent(
    private val items: List<UserProfileEntity>,
    private val requiredData: List<RequiredData>,
    private val onPassengerSelected: (UserProfileEntity?) -> Unit,
    private val isEditModeDelegate: MutableState<Boolean>,
    private val showAskToFillDataInfoDelegate: MutableState<UserProfileEntity?>,
    private val requiredStepsToFillDelegate: MutableState<Any?>,
    private val showAddPassengerDelegate: MutableState<Boolean>,
    private val isFilLacksModeDelegate: MutableState<Boolean>,
    private val userSelectedPassengerProfileDelegate: MutableState<UserProfileEntity?>,
    private val userSelectedInvoiceCompanyDelegate: MutableState<InvoiceCompanyEntity?>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Throws IndexOutOfBoundsException when index is outside items.
        val item = items[index]
        val isEditMode = isEditModeDelegate.value

        // Because item is a key, a slot reused for another profile rebuilds its handler. The
        // MutableStates are not keys, since the same objects are held for the instance's lifetime.
        val onSelectPassengerClick = remember(requiredData, item, onPassengerSelected) {
            return@remember PassengerProfileSelectionWithoutAddHandler(
                requiredData = requiredData,
                entity = item,
                onPassengerSelected = onPassengerSelected,
                showAskToFillDataInfo = showAskToFillDataInfoDelegate,
                requiredStepsToFill = requiredStepsToFillDelegate,
                showAddPassenger = showAddPassengerDelegate,
                isFilLacksMode = isFilLacksModeDelegate,
                userSelectedPassengerProfile = userSelectedPassengerProfileDelegate,
                userSelectedInvoiceCompany = userSelectedInvoiceCompanyDelegate,
            )
        }

        // Details are always shown. The remembered empty lambda keeps onEditClick the same
        // instance across recompositions.
        PassengerItem(
            passengerData = item,
            requiredData = requiredData,
            showPassengerDetails = true,
            showEdit = isEditMode,
            onClick = onSelectPassengerClick,
            onEditClick = remember { {} }
        )
    }
}
