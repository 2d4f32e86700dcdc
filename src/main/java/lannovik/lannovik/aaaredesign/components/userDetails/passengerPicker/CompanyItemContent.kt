/*
 * Renders one invoice-company row of a lazy list by its index. The item comes from the held list,
 * and the edit flag comes from shared Compose state. The click handler gets the MutableState
 * objects themselves rather than their current values, so any writes it makes land in the state
 * shared with the other picker rows.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity

/**
 * Every field is fixed at construction, so one instance can serve every index, and all rows it
 * renders share the same MutableState objects.
 */
class CompanyItemContent(
    private val items: List<InvoiceCompanyEntity>,
    private val requiredDataCompany: List<RequiredDataCompany>,
    private val onCompanySelected: (InvoiceCompanyEntity?) -> Unit,
    private val isEditModeDelegate: MutableState<Boolean>,
    private val requiredStepsToFillDelegate: MutableState<Any?>,
    private val showAddPassengerDelegate: MutableState<Boolean>,
    private val isFilLacksModeDelegate: MutableState<Boolean>,
    private val userSelectedInvoiceCompanyDelegate: MutableState<InvoiceCompanyEntity?>,
    private val userSelectedPassengerProfileDelegate: MutableState<UserProfileEntity?>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Throws IndexOutOfBoundsException when index is outside items, so the count given to the
        // list must equal items.size.
        val item = items[index]
        // Reading .value inside a composable subscribes this row, so it recomposes when edit mode
        // is switched.
        val isEditMode = isEditModeDelegate.value

        // The handler is rebuilt only when requiredDataCompany or onCompanySelected changes by
        // equality. Otherwise the same instance survives recomposition, which keeps onClick
        // stable.
        val onSelectCompanyClick = remember(requiredDataCompany, onCompanySelected) {
            return@remember PassengerCompanySelectionHandler(
                requiredDataCompany = requiredDataCompany,
                onCompanySelected = onCompanySelected,
                requiredStepsToFill = requiredStepsToFillDelegate,
                showAddPassenger = showAddPassengerDelegate,
                isFilLacksMode = isFilLacksModeDelegate,
                userSelectedInvoiceCompany = userSelectedInvoiceCompanyDelegate,
                userSelectedPassengerProfile = userSelectedPassengerProfileDelegate
            )
        }

        // onEditClick gets a remembered empty lambda, so the same instance is passed on every
        // recomposition.
        InvoiceCompanyItem(
            companyInvoiceData = item,
            requiredDataCompany = requiredDataCompany,
            showEdit = isEditMode,
            onClick = onSelectCompanyClick,
            onEditClick = remember { {} }
        )
    }
}
