/*
 * Backs the settings screen: it holds a SettingState flow that the profile collection started in
 * init fills with the user id, header and phone, and it exposes actions the UI calls directly.
 * Language helpers read the current Resources configuration, while setLanguage rewrites it and
 * recreates the activity when the held context is one. Widget pinning goes through
 * GlanceAppWidgetManager, with one shared in-progress flag so that only one pin request runs at a
 * time. The other actions hand off to intents, the session manager or the consent manager without
 * touching state.
 */
package lannovik.lannovik.aaaredesign.screens.settings

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.ShareCompat
import androidx.core.net.toUri
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.analitics.ConsentModeManager
import lannovik.lannovik.aaaredesign.appManagers.SessionManager
import lannovik.lannovik.aaaredesign.constants.enums.SocialMediaType
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.data.repository.PushNotificationRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl
import lannovik.lannovik.aaaredesign.models.LanguageItem
import lannovik.lannovik.aaaredesign.widget.TakeAndDriveWidget
import lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget.ActiveTicketsWidget
import lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget.ActiveTicketsWidgetReceiver
import lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget.TakeAndDriveWidgetReceiver
import lannovik.lannovik.utils.getCurrentLanguage
import lannovik.lannovik.utils.language

class SettingsViewModel(
    private val context: Context,
    private val appDataStore: AppDataStore,
    private val userRepositoryImpl: UserRepositoryImpl,
    private val sessionManager: SessionManager,
    private val pushNotificationRepositoryImpl: PushNotificationRepositoryImpl,
    private val consentModeManager: ConsentModeManager,
) : ViewModel() {
    /**
     * Private mutable state; every change goes through update with copy, so collectors of state
     * always receive a whole new SettingState.
     */
    private val _state = MutableStateFlow(SettingState())
    val state = _state.asStateFlow()
    /**
     * Counts taps toward the easter egg; only resetEEggState sets it back to zero.
     */
    private var egClicks = 0
    /**
     * Shared by requestWidgetsSelector and showWidgetPicker. It is set before launching and
     * cleared in their finally blocks, so a second tap while a pin request is pending is ignored.
     */
    private var isWidgetRequestInProgress = false

    init {
        // Starts collecting the profile as soon as the view model exists, so state fills without
        // the UI asking.
        getMainProfile()
    }

    fun openSocialActivity(socialType: SocialMediaType) {
        // Used as an expression, the when must cover every SocialMediaType constant, and each one
        // maps to a view intent for its page.
        val intent = when (socialType) {
            SocialMediaType.FACEBOOK -> Intent(
                Intent.ACTION_VIEW,
                "https://www.facebook.com/ridepass".toUri(),
            )

            SocialMediaType.INSTAGRAM -> Intent(
                Intent.ACTION_VIEW,
                "https://instagram.com/ridepass".toUri(),
            )

            SocialMediaType.TIK_TOK -> Intent(
                Intent.ACTION_VIEW,
                "https://www.tiktok.com/@ridepass".toUri(),
            )
        }
        try {
            // NEW_TASK is needed because the activity is started through the held context, which
            // may not be an Activity.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            // If no app handles the view intent, a second intent without an action is tried. If
            // that also finds nothing, a long toast with the generic error is shown instead of
            // crashing.
            try {
                val fallbackIntent = Intent()
                fallbackIntent.data = "https://www.facebook.com/ridepass".toUri()
                fallbackIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(fallbackIntent)
            } catch (_: ActivityNotFoundException) {
                Toast.makeText(
                    context, R.string.unexpected_error, Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    fun getMainProfile(): Job {
        // The collection runs for the view model's lifetime, so each later Success emission
        // refreshes state. Loading or error results leave state unchanged.
        return viewModelScope.launch {
            userRepositoryImpl.getMainProfileDataDetails(appDataStore.getCurrentUserProfileId())
                .collect { result ->
                    if (result is Resource.Success) {
                        val profile = result.data as UserProfileEntity?
                        val phone =
                            "${appDataStore.userPhonePrefix()} ${appDataStore.userPhone()}"
                        _state.update {
                            it.copy(
                                currentUserId = profile?.id ?: -1,
                                headerData = getHeaderValues(
                                    profile?.firstName ?: "",
                                    profile?.lastName ?: "",
                                    phone
                                ),
                                userPhone = phone
                            )
                        }
                    }
                }
        }
    }

    /**
     * Returns (hasName, title, subtitle). With both names non-empty, "X" and "Y" give (true, "X
     * Y", phone). If either name is empty, the phone becomes the title and the subtitle is null,
     * e.g. "X" with an empty last name gives (false, phone, null).
     */
    private fun getHeaderValues(
        firstName: String,
        lastName: String,
        phone: String
    ): Triple<Boolean, String, String?> {
        return if (firstName.isNotEmpty() && lastName.isNotEmpty()) {
            Triple(true, "$firstName $lastName", phone)
        } else {
            Triple(false, phone, null)
        }
    }

    fun getLanguageName(): LanguageItem {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getCurrentLanguage()
            // On API 24+ this uses the first locale of the configuration's list; older versions
            // read the single legacy locale.
            val language =
                language(context.resources.configuration.locales[0].language)
            // The topic update is fire-and-forget on viewModelScope, so every call of this getter
            // also re-syncs the push language topic.
            viewModelScope.launch {
                pushNotificationRepositoryImpl.updateLanguageTopic(language)
            }
            LanguageItem(
                context.resources.configuration.locales[0].language,
                context.resources.configuration.locales[0].displayLanguage
                    .replaceFirstChar { it.uppercaseChar() }
            )
        } else {
            val language =
                language(context.resources.configuration.locale.language)
            viewModelScope.launch {
                pushNotificationRepositoryImpl.updateLanguageTopic(language)
            }
            LanguageItem(
                context.resources.configuration.locale.language,
                context.resources.configuration.locale.displayLanguage
                    .replaceFirstChar { char -> char.uppercaseChar() }
            )
        }
    }

    fun getLanguageList(): List<LanguageItem> {
        // On API 24+ this takes every configured locale in list order; older versions expose only
        // one locale.
        val locales = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            (0 until context.resources.configuration.locales.size())
                .map { index -> context.resources.configuration.locales[index] }
        } else {
            listOf(context.resources.configuration.locale)
        }
        return locales.map { locale ->
            LanguageItem(
                code = locale.language,
                displayName = locale.displayLanguage
                    .replaceFirstChar {
                        // Capitalizes with the locale's own case rules rather than those of the
                        // default locale.
                        it.uppercase(locale)
                    }
            )
        }
    }

    @SuppressLint("InlinedApi")
    fun actionAppLocaleSettingIntent(context: Context): Intent {
        return Intent(Settings.ACTION_APP_LOCALE_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
        }
    }

    fun setLanguage(languageCode: String) {
        val locale = Locale(languageCode)
        // This changes the JVM default locale as well as the resources, so Locale-based formatting
        // also follows the new language.
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        // This changes the held context's resources in place. The recreate then rebuilds views
        // with the new strings and layout direction; a non-Activity context is not recreated.
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        if (context is Activity) {
            context.recreate()
        }
    }

    // The tenth tap on the app version reveals the easter egg.
    fun onAppVersionClicked() {
        // Only exactly the tenth tap sets the flag. Further taps do nothing until resetEEggState
        // zeroes the counter.
        egClicks++
        if (egClicks == 10) {
            _state.update { it.copy(showEasterEgg = true) }
        }
    }

    fun resetEEggState() {
        egClicks = 0
        _state.update { it.copy(showEasterEgg = false) }
    }

    fun signOut(): Job {
        // Returns the Job so callers can wait until the logout event has been emitted.
        return viewModelScope.launch { sessionManager.emitLogoutEvent(true) }
    }

    fun openPrivacySettings(activity: Activity) {
        consentModeManager.openSettingsPage(activity)
    }

    fun shareAppWithFriends(activity: Activity) {
        // Passed as the argument of the share_app_text string resource.
        val dynamicLink =
            "https://ridepass.example/apka?referrer=utm_source%3Dinvidebutton%26utm_medium%3Dappshare%26utm_term%3Dinvide%252Bbutton%26utm_campaign%3DShare%252Bwith%252Bfriends"
        // Opens the system chooser for plain text, launched from the given activity.
        ShareCompat.IntentBuilder(activity)
            .setText(
                context.getString(
                    R.string.share_app_text,
                    dynamicLink
                )
            )
            .setType("text/plain")
            .startChooser()
    }

    fun requestWidgetsSelector() {
        // Drops the call while another pin request is pending.
        if (isWidgetRequestInProgress) {
            return
        }
        isWidgetRequestInProgress = true

        viewModelScope.launch {
            try {
                val glanceAppWidgetManager = GlanceAppWidgetManager(context)
                // This path always asks to pin the active tickets widget, whatever widgets are
                // listed elsewhere.
                glanceAppWidgetManager.requestPinGlanceAppWidget(
                    ActiveTicketsWidgetReceiver::class.java,
                    ActiveTicketsWidget(),
                    null,
                    null,
                )
            } catch (_: IllegalStateException) {
                // An IllegalStateException ends the coroutine quietly; the finally block still
                // clears the flag.
                return@launch
            } finally {
                isWidgetRequestInProgress = false
            }
        }
    }

    /**
     * Builds new widget instances on each call and pairs each string-resource title with its
     * receiver class for showWidgetPicker.
     */
    fun getAvailableWidgetsList(): List<WidgetOption> {
        return listOf(
            WidgetOption(
                name = R.string.my_tickets,
                receiverClass = ActiveTicketsWidgetReceiver::class.java,
                widget = ActiveTicketsWidget()
            ),
            WidgetOption(
                name = R.string.your_favourites_departures,
                receiverClass = TakeAndDriveWidgetReceiver::class.java,
                widget = TakeAndDriveWidget()
            )
        )
    }

    fun showWidgetPicker(
        widgetOption: WidgetOption?,
        onWidgetSelected: () -> Unit = {}
    ) {
        // The callback runs even when nothing is requested. The caller is called back whether a
        // request is already pending, the option is null, or the pin finishes.
        if (isWidgetRequestInProgress || widgetOption == null) {
            onWidgetSelected()
            return
        }

        isWidgetRequestInProgress = true

        viewModelScope.launch {
            try {
                val glanceAppWidgetManager = GlanceAppWidgetManager(context)
                glanceAppWidgetManager.requestPinGlanceAppWidget(
                    widgetOption.receiverClass,
                    widgetOption.widget,
                    null,
                    null
                )
            } catch (_: IllegalStateException) {
                return@launch
            } finally {
                isWidgetRequestInProgress = false
                // Runs after the flag is cleared, also on the IllegalStateException path.
                onWidgetSelected()
            }
        }
    }

}
