package lannovik.lannovik.aaaredesign.screens.settings.companies

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikNavigationActions
import lannovik.lannovik.aaaredesign.components.containers.ScaffoldWithTopBar
import lannovik.lannovik.aaaredesign.components.modals.AddNewPassengerOrCompanyModal
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerDataStep
import lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker.AddPassengerItem
import lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker.InvoiceCompanyItem
import lannovik.lannovik.aaaredesign.constants.enums.DataTypePicketType
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Composable
fun CompaniesScreen(
    navHostController: NavHostController,
    model: CompaniesScreenViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED and resumes with the latest state.
    val companiesScreenUiState = model.uiState.collectAsStateWithLifecycle()

    var showAddCompanyModal by remember { mutableStateOf(false) }

    // This is null when there is no current back-stack entry, and then no reload is ever triggered
    // from profile settings.
    val savedStateHandle = navHostController.currentBackStackEntry?.savedStateHandle
    val lifecycle = LocalLifecycleOwner.current

    // Reload the list when the profile settings screen reports a change
    LaunchedEffect(savedStateHandle) {
        savedStateHandle?.let {
            // The observer is bound to the composition's lifecycle owner, so the reload runs only
            // while that owner is at least STARTED.
            it.getLiveData<Boolean>("profile_updated")
                .observe(lifecycle) { isUpdated ->
                    if (isUpdated == true) {
                        model.getCompaniesList()
                        // Clearing the flag makes each report trigger exactly one reload.
                        // Otherwise the stored true value would be delivered again to any later
                        // observer of this key.
                        it.remove<Boolean>("profile_updated")
                    }
                }
        }
    }

    ScaffoldWithTopBar(
        navHostController = navHostController,
        name = stringResource(R.string.settings_companies),
        bottomPadding = 32.dp,
        content = {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        top = TopAppBarDefaults.MediumAppBarCollapsedHeight + 16.dp
                    ), verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                item {
                    GeneralSettingsInfoCard()
                }
                // A null list and an empty list render the same way: only the info card, the add
                // button and the bottom spacer.
                if (companiesScreenUiState.value.companies != null) {
                    if (companiesScreenUiState.value.companies?.isNotEmpty() == true) {
                        items(companiesScreenUiState.value.companies!!) { company ->
                            InvoiceCompanyItem(
                                userInvoice = company,
                                isEditMode = true,
                                bgCardColor = LannovikTheme.colors.bgCard,
                                strokeColor = Color.Transparent,
                                onBadgeButtonClick = {
                                    LannovikNavigationActions(navHostController)
                                        .navigateToProfileSettings(
                                            isEditMode = true,
                                            isInvoiceCompany = true,
                                            id = it.id
                                        )
                                },
                                onItemClick = {
                                    LannovikNavigationActions(navHostController)
                                        .navigateToProfileSettings(
                                            isEditMode = true,
                                            isInvoiceCompany = true,
                                            id = company.id
                                        )
                                }
                            )
                        }
                    }
                }

                item {
                    AddPassengerItem(
                        bgAddItem = LannovikTheme.colors.brDivider.copy(alpha = 0.5f),
                        spacerSolidColor = LannovikTheme.colors.brDivider,
                        contentBoxColor = LannovikTheme.colors.brDivider,
                        name = stringResource(R.string.addCompany),
                        onClick = { showAddCompanyModal = true }
                    )
                }
                // This trailing gap keeps the add button clear of the scaffold's bottom edge.
                item {
                    Spacer(modifier = Modifier.height(32.dp))
                }
            }
        }
    )

    // The modal is in the composition only while the flag is true, so each opening starts from the
    // first step.
    if (showAddCompanyModal) {
        // Closing the modal also reloads the list, whether or not a company was added.
        AddNewPassengerOrCompanyModal(
            showModal = showAddCompanyModal,
            isEditItem = false,
            isAddMode = true,
            passengerInfo = null,
            dataTypePicketType = DataTypePicketType.COMPANY,
            isAddingNewContractor = false,
            passengerDataSteps = listOf(
                PassengerDataStep.COMPANY_NAME,
                PassengerDataStep.NIP,
                PassengerDataStep.EMAIL,
                PassengerDataStep.ADDRESS,
                PassengerDataStep.SUCCESS_ADD_NEW
            ),
            onCloseModal = {
                showAddCompanyModal = false
                model.getCompaniesList()
            },
            onSuccessAdd = { isSuccess ->
                if (isSuccess) {
                    // The list is refreshed and the modal closed only on success. A failed add
                    // leaves the modal open for another try.
                    model.getCompaniesList()
                    showAddCompanyModal = false
                }
            }
        )
    }
}
