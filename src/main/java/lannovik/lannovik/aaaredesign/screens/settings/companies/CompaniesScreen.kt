/*
 * Shows the user's invoice companies as a scrollable list of cards, followed by an add button and
 * a multi-step modal for adding a company. The data comes from the view model's state flow.
 * Tapping a card navigates to profile settings in company edit mode with that company's id. The
 * list is refreshed through getCompaniesList when the modal is dismissed, after a successful add,
 * and when ProfileUpdatedEffect fires. Whether the modal is visible is a local remembered flag
 * owned by this composable, not by the view model.
 */
package lannovik.lannovik.aaaredesign.screens.settings.companies

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import lannovik.lannovik.aaaredesign.screens.settings.ProfileUpdatedEffect
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikNavigationActions
import lannovik.lannovik.aaaredesign.components.containers.ScaffoldWithTopBar
import lannovik.lannovik.aaaredesign.components.modals.AddNewPassengerOrCompanyModal
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerDataStep
import lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker.AddPassengerItem
import lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker.InvoiceCompanyItem
import lannovik.lannovik.aaaredesign.constants.enums.DataTypePicketType
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * A lazy-list item as tall as the status bar inset; the companies list opens with it.
 */
private val StatusBarSpacer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.statusBarsPadding()) }
private val lambda2: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        Modifier
            .statusBarsPadding()
            .padding(bottom = 24.dp)
    )
}

/**
 * The view model defaults to hiltViewModel, which ties its lifetime to the nearest view model
 * store owner, so recomposition reuses it and its init load runs once per owner.
 */
@Composable
fun CompaniesScreen(
    navHostController: NavHostController,
    model: CompaniesScreenViewModel = hiltViewModel()
) {
    // This is held as a State and read through value inside the list builder, so a new companies
    // list or loading flag recomposes the list. Collection pauses while the lifecycle is below
    // started.
    val companiesScreenUiState = model.uiState.collectAsStateWithLifecycle()

    // This uses plain remember, not rememberSaveable, so the modal flag resets to closed after a
    // configuration change or process recreation.
    var showAddCompanyModal by remember { mutableStateOf(false) }

    // This is null when there is no current back stack entry, and it is passed to
    // ProfileUpdatedEffect as is.
    val savedStateHandle = navHostController.currentBackStackEntry?.savedStateHandle
    val lifecycle = LocalLifecycleOwner.current

    // Reload the list when the profile settings screen reports a change
    ProfileUpdatedEffect(savedStateHandle, lifecycle) { model.getCompaniesList() }

    // The list's top padding is the collapsed medium app bar height plus 16dp, so the first item
    // starts below the bar. The status bar spacer inside the list adds the inset on top of that.
    ScaffoldWithTopBar(
        modifier = Modifier.padding(bottom = 32.dp),
        navController = navHostController,
        title = stringResource(R.string.settings_companies),
        showTitle = true,
        content = {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        top = TopAppBarDefaults.MediumAppBarCollapsedHeight + 16.dp
                    ), verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                item {
                    StatusBarSpacer()
                }
                // A null list and an empty list render the same way: only the status bar spacer, the add
                // button and the bottom spacer.
                if (companiesScreenUiState.value.companies != null) {
                    if (companiesScreenUiState.value.companies?.isNotEmpty() == true) {
                        // Both callbacks open the same edit screen. The edit icon uses the id of
                        // the captured company, and the card click uses the id of the item that
                        // InvoiceCompanyItem passes back.
                        items(companiesScreenUiState.value.companies!!) { company ->
                            InvoiceCompanyItem(
                                companyInvoiceData = company,
                                showEdit = true,
                                backgroundColor = LannovikTheme.colors.bgCard,
                                borderColor = Color.Transparent,
                                onEditClick = {
                                    LannovikNavigationActions(navHostController)
                                        .navigateToProfileSettings(
                                            isEditPassenger = true,
                                            isCompanyProfile = true,
                                            editedId = company.id
                                        )
                                },
                                onClick = {
                                    LannovikNavigationActions(navHostController)
                                        .navigateToProfileSettings(
                                            isEditPassenger = true,
                                            isCompanyProfile = true,
                                            editedId = it.id
                                        )
                                }
                            )
                        }
                    }
                }

                // The add button is emitted whatever the list holds, so an empty or null list
                // still shows it.
                item {
                    AddPassengerItem(
                        iconColor = LannovikTheme.colors.brDivider.copy(alpha = 0.5f),
                        textColor = LannovikTheme.colors.brDivider,
                        borderColor = LannovikTheme.colors.brDivider,
                        text = stringResource(R.string.addCompany),
                        onClick = { showAddCompanyModal = true }
                    )
                }
                // This leaves 32dp of scrollable room after the add button, in addition to the
                // scaffold's own 32dp bottom padding.
                item {
                    Spacer(modifier = Modifier.height(32.dp))
                }
            }
        }
    )

    // While the flag is set, the modal is drawn outside the scaffold. Its custom step flow runs
    // company name, NIP, email and address before the success step.
    if (showAddCompanyModal) {
        // Dismissing always closes the modal and reloads the list, whether or not anything was
        // added.
        AddNewPassengerOrCompanyModal(
            isDismissDisabled = false,
            isEditMode = false,
            passengerId = null,
            selectedType = DataTypePicketType.COMPANY,
            isCompanyAdding = false,
            customStepFlow = listOf(
                PassengerDataStep.COMPANY_NAME,
                PassengerDataStep.NIP,
                PassengerDataStep.EMAIL,
                PassengerDataStep.ADDRESS,
                PassengerDataStep.SUCCESS_ADD_NEW
            ),
            onDismiss = {
                showAddCompanyModal = false
                model.getCompaniesList()
            },
            onAdded = { isSuccess ->
                if (isSuccess) {
                    // Only a successful add reloads and closes; on failure the modal stays open
                    // and the list is unchanged. getCompaniesList only launches a coroutine, so
                    // the flag is cleared without waiting for the reload.
                    model.getCompaniesList()
                    showAddCompanyModal = false
                }
            }
        )
    }
}
