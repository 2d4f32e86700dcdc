/*
 * Builds the city, zip code and street rows of the profile screen from caller-owned states, and
 * wires every row to open the same address edit step. A click writes to editData a pair of
 * MobileProfileEditDataStep.ADDRESS and a nested pair of a localized sheet title and
 * PassengerDataStep.ADDRESS, then sets showEditData to true. The class never writes the three
 * address states; it only reads them to show values.
 */
package lannovik.lannovik.aaaredesign.screens.settings.profile

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import kotlin.Pair

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerDataStep
import lannovik.lannovik.aaaredesign.components.views.clickableConectableItemsRows.ClickableActionItem
import lannovik.lannovik.aaaredesign.components.views.clickableConectableItemsRows.ClickableActionColumn
import lannovik.lannovik.aaaredesign.constants.enums.MobileProfileEditDataStep
import lannovik.lannovik.aaaredesign.utils.extensions.makeAsPostCode

/**
 * Profile address rows; each of them opens the address edit sheet.
 */
internal class ProfileScreenAddressItems(
    private val localContext: Context,
    private val city: MutableState<String>,
    private val zipCode: MutableState<String>,
    private val streetName: MutableState<String>,
    private val editData: MutableState<Pair<MobileProfileEditDataStep, Pair<String, Any?>>>,
    private val showEditData: MutableState<Boolean>,
) {

    /**
     * Because this is a LazyItemScope extension, it can only be called inside a lazy list item.
     * Reading city, zipCode and streetName here during composition makes the rows recompose when
     * any of them changes. The zip code is shown through makeAsPostCode, while the stored value is
     * left as is.
     */
    @Composable
    fun LazyItemScope.Content() {
        // All three onClick lambdas are identical, so clicking the zip code or street row opens
        // the same address step as the city row. No row-specific field is passed along. The title
        // is fetched with localContext.getString because stringResource is composable-only and
        // cannot run inside a click lambda. editData is set before showEditData, so the edit data
        // is already in place when the flag turns true.
        ClickableActionColumn(
            items = listOf(
                ClickableActionItem(
                    title = stringResource(R.string.cityTitle),
                    isTitleWithValue = true,
                    value = city.value,
                    onClick = {
                        editData.value = MobileProfileEditDataStep.ADDRESS to Pair(
                            localContext.getString(R.string.enterAddressTitle),
                            PassengerDataStep.ADDRESS
                        )
                        showEditData.value = true
                    }
                ),
                ClickableActionItem(
                    title = stringResource(R.string.zipCodeTitle),
                    isTitleWithValue = true,
                    value = zipCode.value.makeAsPostCode(),
                    onClick = {
                        editData.value = MobileProfileEditDataStep.ADDRESS to Pair(
                            localContext.getString(R.string.enterAddressTitle),
                            PassengerDataStep.ADDRESS
                        )
                        showEditData.value = true
                    }
                ),
                ClickableActionItem(
                    title = stringResource(R.string.streetNameTitle),
                    isTitleWithValue = true,
                    value = streetName.value,
                    onClick = {
                        editData.value = MobileProfileEditDataStep.ADDRESS to Pair(
                            localContext.getString(R.string.enterAddressTitle),
                            PassengerDataStep.ADDRESS
                        )
                        showEditData.value = true
                    }
                )
            )
        )
    }

}
