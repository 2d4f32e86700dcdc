/*
 * Shows the settings list of the user's saved passengers and lets the user edit one or add a new
 * one. PassengersScreen reads the view model's uiState and lays out a scrolling column: a top
 * spacer, one row per passenger, an add tile and a bottom spacer. A local flag opens the
 * add-passenger modal. The list is reloaded through getPassengersList after a profile update is
 * reported, after the modal is dismissed and after a successful add.
 */
package lannovik.lannovik.aaaredesign.screens.settings.passengers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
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
import lannovik.lannovik.aaaredesign.screens.settings.ProfileUpdatedEffect
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikNavigationActions
import lannovik.lannovik.aaaredesign.components.containers.ScaffoldWithTopBar
import lannovik.lannovik.aaaredesign.components.modals.AddNewPassengerOrCompanyModal
import lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.PassengerDataStep
import lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker.AddPassengerItem
import lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker.PassengerItem
import lannovik.lannovik.aaaredesign.constants.enums.DataTypePicketType
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Composable
fun PassengersScreen(
    navHostController: NavHostController,
    model: PassengersScreenViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // updates that arrive while the screen is stopped show on return.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Because this uses remember, not rememberSaveable, the flag goes back to false if the
    // composition is recreated, so an open modal closes.
    var showAddPassengerModal by remember { mutableStateOf(false) }

    val savedStateHandle = navHostController.currentBackStackEntry?.savedStateHandle
    val lifecycleOwner = LocalLifecycleOwner.current
    // Reload the passengers once a profile screen reports an update. With no current entry there
    // is no handle, so nothing reloads.
    ProfileUpdatedEffect(savedStateHandle, lifecycleOwner) { model.getPassengersList() }

    val passengersScreenTitle = stringResource(R.string.settings_passengers)
    // The LazyColumn's top padding is the collapsed medium app bar height plus 16.dp, so the first
    // row starts below the top bar.
    ScaffoldWithTopBar(
        modifier = Modifier.padding(horizontal = 32.dp),
        navController = navHostController,
        title = passengersScreenTitle,
        showTitle = true,
        content = {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = TopAppBarDefaults.MediumAppBarCollapsedHeight + 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The title is only a spacer with the height of the status bar inset.
                item {
                    PassengersTitle()
                }
                // A null list and an empty list both show no passenger rows, so only the spacers
                // and the add tile appear.
                if (uiState.passengers != null) {
                    if (!uiState.passengers.isNullOrEmpty()) {
                        // Tapping the row and tapping its edit control both open profile settings
                        // in edit mode. onClick takes the id from the item passed to the callback,
                        // and onEditClick takes it from the row's item. Each tap builds a new
                        // LannovikNavigationActions.
                        items(uiState.passengers!!) { item ->
                            PassengerItem(
                                passengerData = item,
                                showPassengerDetails = true,
                                showEdit = true,
                                backgroundColor = LannovikTheme.colors.bgCard,
                                borderColor = Color.Transparent,
                                onClick = {
                                    LannovikNavigationActions(navHostController).navigateToProfileSettings(
                                        isEditPassenger = true,
                                        editedId = it.id
                                    )
                                },
                                onEditClick = {
                                    LannovikNavigationActions(navHostController).navigateToProfileSettings(
                                        isEditPassenger = true,
                                        editedId = item.id
                                    )
                                }
                            )
                        }
                    }
                }
                // The add tile is shown in every state. Its icon uses the divider color at half
                // alpha, and its text and border use the full color.
                item {
                    AddPassengerItem(
                        iconColor = LannovikTheme.colors.brDivider.copy(
                            alpha = 0.5f
                        ),
                        textColor = LannovikTheme.colors.brDivider,
                        borderColor = LannovikTheme.colors.brDivider,
                        onClick = {
                            showAddPassengerModal = true
                        },
                    )
                }
                item {
                    PassengersFooter()
                }
            }
        },
    )

    // The modal is composed after the scaffold, so it draws on top of the list.
    if (showAddPassengerModal) {
        // These steps run in order from name to address, then the success step. The list is
        // rebuilt on each recomposition while the modal is open.
        val dataSteps =
            listOf(
                PassengerDataStep.NAME,
                PassengerDataStep.PESEL,
                PassengerDataStep.EMAIL,
                PassengerDataStep.ADDRESS,
                PassengerDataStep.SUCCESS_ADD_NEW
            )

        // Dismissing always reloads the list and closes the modal, whatever happened in it.
        AddNewPassengerOrCompanyModal(
            isDismissDisabled = false,
            selectedType = DataTypePicketType.INDIVIDUAL,
            isEditMode = false,
            passengerId = null,
            customStepFlow = dataSteps,
            onDismiss = {
                model.getPassengersList()
                showAddPassengerModal = false
            },
            onAdded = { status ->
                if (status) {
                    // The reload and close run only when status is true. A false status leaves the
                    // modal open with no reload.
                    model.getPassengersList()
                    showAddPassengerModal = false
                }
            },
        )
    }
}

/**
 * This is typed as a LazyItemScope extension, so it can be called only inside an item block.
 */
private val PassengersTitle: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.statusBarsPadding())
}

/**
 * The footer is the status bar inset height plus 24.dp of bottom padding.
 */
private val PassengersFooter: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.statusBarsPadding().padding(bottom = 24.dp))
}
