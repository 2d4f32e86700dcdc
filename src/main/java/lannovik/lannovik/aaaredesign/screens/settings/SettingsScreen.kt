/*
 * Builds the settings screen: a header and a lazy list of profile, app, help, share, version and
 * sign-out sections, with modal selectors drawn over them. Theme comes from the activity-level
 * view model, and the rest of the screen state comes from the Hilt-provided SettingsViewModel.
 * Remembered booleans decide which modal is shown, and each modal clears its own flag when
 * dismissed. The language label is held in local state and read again when an activity started
 * through the result launcher returns.
 */
package lannovik.lannovik.aaaredesign.screens.settings

import androidx.activity.compose.LocalActivity
import androidx.activity.compose.PredictiveBackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import kotlinx.coroutines.CancellationException
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.LannovikActivityViewModel
import lannovik.lannovik.aaaredesign.components.easteregg.SimpleFallingIconsAnimation
import lannovik.lannovik.aaaredesign.components.modals.RadioButtonSelectorModal
import lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker.ContactFormPickerModal
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.heading2

@Composable
fun SettingsScreen(
    appStateManager: LannovikActivityViewModel,
    navController: NavHostController,
    settingsViewModel: SettingsViewModel = hiltViewModel(),
    navBarPadding: Dp = 0.dp,
) {
    // Theme is collected with plain collectAsState, so it keeps updating while the lifecycle is
    // stopped. Settings state is only collected while the lifecycle is at least STARTED.
    val themeState = appStateManager.currentTheme.collectAsState()
    val settingState = settingsViewModel.state.collectAsStateWithLifecycle()
    // These flags live in remember, not rememberSaveable, so a configuration change or leaving
    // composition resets every modal to hidden.
    val settingsStateThemPanelVisible = remember { mutableStateOf(false) }
    val settingsStateLanguagePanelVisible = remember { mutableStateOf(false) }

    val contactFormPickerVisible = remember { mutableStateOf(false) }

    val adaptersVisible = remember { mutableStateOf(false) }

    // remember has no key here, so the value is computed once and later recompositions do not read
    // the view model again; only the launcher callback refreshes it.
    var languageItem by remember { mutableStateOf(settingsViewModel.getLanguageName()) }
    val context = LocalContext.current

    // Refresh the shown language once the launched activity returns
    val launcher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
            languageItem = settingsViewModel.getLanguageName()
        }

    // This is null when the back stack has no current entry, and the nullable handle is passed on
    // as is.
    val savedStateHandle = navController.currentBackStackEntry?.savedStateHandle
    val owner = LocalLifecycleOwner.current

    // This cast throws if LocalUserState provides anything other than a LannovikActivityViewModel.
    val lannovikAppState = LocalUserState.current as LannovikActivityViewModel
    val activity = LocalActivity.current


    // Hands the back stack handle and lifecycle owner to the effect, along with a callback that
    // reloads the main profile through the view model.
    ProfileUpdatedEffect(savedStateHandle, owner) { settingsViewModel.getMainProfile() }


    // With enabled = false this handler never intercepts back, so system back behaves normally. If
    // enabled, it would pop only after the gesture flow completes; a cancelled gesture is caught
    // and the stack stays as it is.
    PredictiveBackHandler(enabled = false) { progress ->
        try {
            progress.collect { }
            navController.popBackStack()
        } catch (e: CancellationException) {
        }
    }

    // Header
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp)
            .padding(top = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // headerData is a Triple. For example, (true, "Anna", null) shows the title "Anna" above
        // an empty secondary line, while (false, "Anna", x) shows only the title.
        val headerData = settingState.value.headerData

        Spacer(Modifier.statusBarsPadding())

        if (headerData.first) {
            Text(
                text = headerData.second,
                color = LannovikTheme.colors.fgDefault,
                style = heading2,
            )
            Text(
                text = headerData.third ?: "",
                color = LannovikTheme.colors.fgSecondary70,
                style = body,
            )
        } else {
            Text(
                text = headerData.second,
                color = LannovikTheme.colors.fgDefault,
                style = heading2,
            )
        }


        // -------------------------------------------------------------------------------------------------------------------------------
        LazyColumn(
            modifier = Modifier.padding(top = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)) {

            item {
                // The section builder returns something callable with the LazyItemScope, so its
                // content is emitted by invoking it with this.
                ProfileSettingsItems(
                    navController,
                    settingState,
                    lannovikAppState,
                    appStateManager,
)(this)
            }

            // ----- Language
            item {
                // Receives the launcher so that returning from the started activity refreshes
                // languageItem. It also receives the widget and theme flags, so this section can
                // open those modals.
                AppSettingsItems(navController, languageItem, launcher, settingsViewModel, context, adaptersVisible, themeState, settingsStateThemPanelVisible)(this)
            }

            item {
                // activity comes from LocalActivity and may be null outside an activity host.
                SettingsHelpItems(activity, settingsViewModel, context, navController, contactFormPickerVisible )
            }


            item {
                SettingsShareItems(activity, settingsViewModel)
            }

            item {
                SettingsVersionItem(settingsViewModel, settingState)
            }


            item {
                // Passes the Dp as a raw Float count of dp, so 24.dp arrives as 24f.
                SettingsSignOutItem(navBarPadding.value, settingsViewModel)
            }


        }
    }


    // -------------------------------------------------------------------------------------------------------------------------------

    // -------------------------------------------------------------------------------------------------------------------------------
    if (settingsStateThemPanelVisible.value) {
        // Picking an entry calls setTheme, and the new value flows back through themeState to
        // update the selection. The modal stays open until it is dismissed, because onSelected
        // does not clear the flag.
        RadioButtonSelectorModal(
            title = stringResource(R.string.settings_them),
            items = LannovikTheme.AppTheme.entries.toList(),
            currentSelected = themeState.value,
            onSelected = { appStateManager.setTheme(it) },
            onDismiss = { settingsStateThemPanelVisible.value = false }
        )
    }

    if (settingsStateLanguagePanelVisible.value) {
        // Selection is applied by language code. languageItem is not updated here, so the
        // highlighted item stays unchanged until languageItem is recomputed.
        RadioButtonSelectorModal(
            title = stringResource(R.string.settings_language),
            items = settingsViewModel.getLanguageList().toList(),
            currentSelected = languageItem,
            onSelected = { settingsViewModel.setLanguage(it.code) },
            onDismiss = { settingsStateLanguagePanelVisible.value = false },
        )
    }

    if (adaptersVisible.value) {
        // currentSelected is null, so no widget appears preselected. The modal closes through the
        // callback given to showWidgetPicker rather than on selection itself.
        RadioButtonSelectorModal(
            title = stringResource(R.string.settings_widgets),
            items = settingsViewModel.getAvailableWidgetsList(),
            onSelected = { settingsViewModel.showWidgetPicker(it) { adaptersVisible.value = false } },
            onDismiss = { adaptersVisible.value = false },
            currentSelected = null
        )
    }
    if (contactFormPickerVisible.value) {
        ContactFormPickerModal { contactFormPickerVisible.value = false }
    }

    // -------------------------------------------------------------------------------------------------------------------------------

    if (settingState.value.showEasterEgg) {
        // The animation is shown while showEasterEgg is true; its finish callback resets that
        // state so it plays once per trigger.
        SimpleFallingIconsAnimation(onFinished = {settingsViewModel.resetEEggState()})
    }
}
