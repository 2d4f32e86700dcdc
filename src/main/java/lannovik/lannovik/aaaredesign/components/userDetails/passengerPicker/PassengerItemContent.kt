/*
 * Renders one passenger row of a lazy list by its index. Each row pairs its profile with a
 * PassengerProfileSelectionHandler. That handler gets the row's entity and the shared picker
 * MutableStates, including the adding-new-passenger flag. The edit flag is read from shared state
 * so that it drives recomposition. The handler is remembered, so clicks reach a stable instance.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity

/**
 * The MutableState fields are held for the instance's lifetime and shared by every row it renders.
 * A write made by one row's handler is therefore seen by all the others.
 */
class PassengerItemContent(
    private val items: List<UserProfileEntity>,
    private val personalDataNotRequired: Boolean,
    private val showJustLinkedAccounts: Boolean,
    private val requiredData: List<RequiredData>,
    private val justNameAndSurnameRequired: Boolean,
    private val onPassengerSelected: (UserProfileEntity?) -> Unit,
    private val isEditModeDelegate: MutableState<Boolean>,
    private val showAskToFillDataInfoDelegate: MutableState<UserProfileEntity?>,
    private val requiredStepsToFillDelegate: MutableState<Any?>,
    private val showAddPassengerDelegate: MutableState<Boolean>,
    private val isFilLacksModeDelegate: MutableState<Boolean>,
    private val isAddingNewPassengerDelegate: MutableState<Boolean>,
    private val userSelectedPassengerProfileDelegate: MutableState<UserProfileEntity?>,
    private val userSelectedInvoiceCompanyDelegate: MutableState<InvoiceCompanyEntity?>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Throws IndexOutOfBoundsException when index is outside items. The list count must match
        // items.size.
        val item = items[index]
        // Reading .value here makes the row recompose whenever edit mode changes.
        val isEditMode = isEditModeDelegate.value

        // Item is one of the keys. If this slot comes to show a different profile (by equality),
        // it gets a new handler rather than one still bound to the old entity.
        val onSelectPassengerClick = remember(requiredData, item, onPassengerSelected) {
            return@remember PassengerProfileSelectionHandler(
                requiredData = requiredData,
                entity = item,
                onPassengerSelected = onPassengerSelected,
                showAskToFillDataInfo = showAskToFillDataInfoDelegate,
                requiredStepsToFill = requiredStepsToFillDelegate,
                showAddPassenger = showAddPassengerDelegate,
                isFilLacksMode = isFilLacksModeDelegate,
                isAddingNewPassenger = isAddingNewPassengerDelegate,
                userSelectedPassengerProfile = userSelectedPassengerProfileDelegate,
                userSelectedInvoiceCompany = userSelectedInvoiceCompanyDelegate,
            )
        }

        // showPassengerDetails is always true here. onEditClick is a remembered empty lambda, so
        // the same instance is passed on each recomposition.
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
