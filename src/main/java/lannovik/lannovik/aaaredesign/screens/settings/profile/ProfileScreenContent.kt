/*
 * Renders the profile settings screen. While the profile is loading it shows only a full-screen
 * overlay; otherwise it shows a padded, spaced lazy list of five items in fixed order: header,
 * personal fields, address fields, remove button and footer. Each MutableState passed in is handed
 * unchanged to the item classes. Any value they write is therefore seen by whoever created these
 * states, and the personal and address sections write to the same editData and showEditData.
 */
package lannovik.lannovik.aaaredesign.screens.settings.profile

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.constants.enums.MobileProfileEditDataStep
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity

internal class ProfileScreenContent(
    private val isCompanyProfile: Boolean,
    private val localContext: Context,
    private val profileUiState: ProfileState,
    private val isEditPassenger: Boolean,
    private val companyName: MutableState<String>,
    private val editData: MutableState<Pair<MobileProfileEditDataStep, Pair<String, Any?>>>,
    private val showEditData: MutableState<Boolean>,
    private val name: MutableState<String>,
    private val surname: MutableState<String>,
    private val companyNip: MutableState<String>,
    private val pesel: MutableState<String>,
    private val dateOfBirth: MutableState<String>,
    private val email: MutableState<String>,
    private val city: MutableState<String>,
    private val zipCode: MutableState<String>,
    private val streetName: MutableState<String>,
    private val showRemovePassengerModal: MutableState<Boolean>,
    private val showRemoveAccountModal: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The loading flag is read from the state object held by this instance. The list is not
        // composed at all while it is true, so no item is built from half-loaded data.
        if (profileUiState.isLoading) {
            BusFullScreenOverlay(modifier = Modifier.fillMaxSize())
        } else {
            // The list-building lambda is cached and rebuilt only when one of these four keys
            // changes. Recompositions with equal keys hand LazyColumn the same content lambda. The
            // states passed to the items are not keys; writes to them reach the items through the
            // states themselves.
            val content = remember(isCompanyProfile, localContext, profileUiState, isEditPassenger) {
                { scope: LazyListScope -> addContent(scope) }
            }
            // The top padding equals the collapsed medium app bar height, so the first item starts
            // just below a collapsed bar. Items are 24 dp from each side and 16 dp apart.
            LazyColumn(
                modifier = Modifier
                    .padding(top = TopAppBarDefaults.MediumAppBarCollapsedHeight)
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                content = content
            )
        }
    }

    /**
     * Each section is its own lazy item, so the list composes a section only when it is near the
     * visible area. The order of the calls below is the order on screen.
     */
    private fun addContent(scope: LazyListScope) {
        scope.item {
            ProfileScreenHeaderItem()
        }

        scope.item {
            // The personal section is built fresh for each composition of this item and then drawn
            // by calling Content inside its own scope. It gets the loaded profile state as well as
            // the editable fields.
            with(
                ProfileScreenPersonalItems(
                    isCompanyProfile = isCompanyProfile,
                    localContext = localContext,
                    companyName = companyName,
                    editData = editData,
                    showEditData = showEditData,
                    name = name,
                    surname = surname,
                    companyNip = companyNip,
                    pesel = pesel,
                    dateOfBirth = dateOfBirth,
                    email = email,
                    profileUiState = profileUiState,
                )
            ) { Content() }
        }

        scope.item {
            with(
                ProfileScreenAddressItems(
                    localContext = localContext,
                    city = city,
                    editData = editData,
                    showEditData = showEditData,
                    zipCode = zipCode,
                    streetName = streetName,
                )
            ) { Content() }
        }

        // The item scope is passed on so the button can size itself to the list's width.
        scope.item {
            ProfileScreenRemoveButtonItem(
                isEditPassenger,
                isCompanyProfile,
                showRemovePassengerModal,
                showRemoveAccountModal
            ).invoke(this)
        }

        scope.item {
            ProfileScreenFooterItem()
        }
    }
}
