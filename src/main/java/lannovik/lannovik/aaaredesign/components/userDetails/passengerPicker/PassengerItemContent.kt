package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity

/**
 * Renders one passenger row of a lazy list. The state holders are shared with the picker, so the
 * click handler can write the selection, the fill-in steps and the add-passenger flags back.
 */
class PassengerItemContent(
    private val items: List<UserProfileEntity>,
    private val personalDataNotRequired: Boolean,
    private val showJustLinkedAccounts: Boolean,
    private val requiredData: List<PickerRequiredPassengersData>,
    private val justNameAndSurnameRequired: Boolean,
    private val onPassengerSelected: (UserProfileEntity?) -> Unit,
    private val isEditModeDelegate: MutableState<Boolean>,
    private val showAskToFillDataInfoDelegate: MutableState<Boolean>,
    private val requiredStepsToFillDelegate: MutableState<List<PickerRequiredPassengersData>>,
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
        val item = items[index]
        // Reading the value here makes the row recompose when edit mode is toggled.
        val itemArgument1 = isEditModeDelegate.value
        // The delete icon shows when personal data is not required or only linked accounts are
        // listed. For example, false and true gives true.
        val showDeleteIcon = personalDataNotRequired || showJustLinkedAccounts
        val requiredDataArgument4 = requiredData
        val justNameAndSurnameArgument5 = justNameAndSurnameRequired
        val justAccountLinkArgument6 = showJustLinkedAccounts

        // The item is a key because the handler captures it. A row slot reused for another profile
        // gets a fresh handler instead of selecting the old one.
        val onSelectPassengerClick = remember(requiredData, item, onPassengerSelected) {
            return@remember PassengerSelectedHandler(
                requiredData = requiredData,
                item = item,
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

        PassengerItem(
            item = item,
            requiredData = requiredDataArgument4,
            showDetails = true,
            isEditModeLocal = itemArgument1,
            showDeleteIcon = showDeleteIcon,
            showJustNameAndSurname = justNameAndSurnameArgument5,
            justAccountLink = justAccountLinkArgument6,
            onSelectPassengerClick = onSelectPassengerClick,
            onEditPassengerClick = remember { {} }
        )
    }
}
