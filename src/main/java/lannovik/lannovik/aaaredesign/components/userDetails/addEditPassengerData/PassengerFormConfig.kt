/*
 * Groups the options that configure the passenger form. With no arguments it selects INDIVIDUAL
 * and adding a new entry, leaves every other flag false and sets no custom step flow.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData

import lannovik.lannovik.aaaredesign.constants.enums.DataTypePicketType

data class PassengerFormConfig(
    val selectedType: DataTypePicketType = DataTypePicketType.INDIVIDUAL,
    val isFilLacksMode: Boolean = false,
    val saveAfterFill: Boolean = false,
    val isEditMode: Boolean = false,
    val isSkipPossible: Boolean = false,
    val showSubTextIfNeeded: Boolean = false,
    val isAddingNew: Boolean = true,
    val isInvoiceData: Boolean = false,
    val isFullAddProcess: Boolean = false,
    val customStepFlow: List<PassengerDataStep>? = null,
    val justNameAndSurname: Boolean = false,
)
