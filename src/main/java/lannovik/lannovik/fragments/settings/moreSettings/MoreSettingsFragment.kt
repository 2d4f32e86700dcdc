/*
 * Runs a settings screen that ties notification switches, a city-change option list, home-screen
 * widget shortcuts, a language link and delete-account info to a presenter made in onCreate.
 * onCreateView inflates the layout and findViews binds every lateinit view, then fills static text
 * and click handlers and builds the city list. onResume logs the screen and asks the presenter to
 * resume. setUpSettings, the contract entry that receives a UserSettings, fills the switches with
 * listeners detached, wires the rows and the master switch, caches the settings and swaps the
 * progress bar for the content. Each switch change sends all three flags back through
 * presenter.updateUserSettings.
 */
package lannovik.lannovik.fragments.settings.moreSettings

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.text.intl.Locale
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import lannovik.lannovik.R
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.analitics.AppScreensNames
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.database.repository.PushTagsRepository
import lannovik.lannovik.fragments.settings.moreSettings.adapter.ChangeCityOptionsAdapter
import lannovik.lannovik.model.UserSettings
import lannovik.lannovik.repositories.CityRepository
import lannovik.lannovik.utils.isUsingSupportLauncher
import lannovik.lannovik.utils.language
import lannovik.lannovik.utils.extensions.isVisible
import lannovik.lannovik.views.AppDialog

/**
 * Acts as the View half of MoreSettingsContract, so the presenter reaches this fragment only
 * through the overridden contract methods below.
 */
class MoreSettingsFragment : Fragment(), MoreSettingsContract.View {

    /**
     * Built in onCreate, which runs before onCreateView, so initViews can already read appVersion
     * and phoneNumber from it.
     */
    private lateinit var presenter: MoreSettingsContract.Presenter

    private lateinit var changeLocalizationOptionsRv: RecyclerView
    private lateinit var turnOn: SwitchCompat
    /**
     * Assigned only in setUpSettings; setUpTurnOn reads it on Android N and later, so it must not
     * run before setUpSettings.
     */
    private lateinit var notificationManager: NotificationManager
    /**
     * Each of these three rows holds its own optionSwitch, optionTitle and optionDesc children,
     * found through the row rather than the root view.
     */
    private lateinit var singleTicketsExpirationReminder: View
    private lateinit var emailReceiving: View
    private lateinit var pushReceiving: View
    private lateinit var expirationReminder: SwitchCompat
    private lateinit var emailState: SwitchCompat
    private lateinit var pushState: SwitchCompat
    private lateinit var progressBar: ProgressBar
    private lateinit var fragmentView: ConstraintLayout
    private lateinit var appVersion: TextView
    private lateinit var changeCityAdapter: ChangeCityOptionsAdapter
    private lateinit var phoneNumber: TextView
    private lateinit var containerView: NestedScrollView
    private lateinit var changeLanguage: TextView
    private lateinit var favouriteStopWidget: TextView
    private lateinit var favouriteTicketsWidget: TextView
    private lateinit var activeTicketWidget: TextView
    private lateinit var widgetsListContainer: LinearLayoutCompat
    private lateinit var appWidgetsTitle: TextView
    private lateinit var deleteAccount: TextView
    private lateinit var changeCityToolTipIcon: ImageButton
    /**
     * Kept so that a tap while the dialog is already showing does not stack a second copy.
     */
    private var changeCityToolTipIconDialog: AppDialog? = null
    private var deleteAccountInfoDialog: AppDialog? = null

    /**
     * Opened from permissionSettingScreen; settings are reloaded here only when the returned
     * result is RESULT_OK.
     */
    private val onPermissionRequest =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                presenter.resume()
            }
        }

    /**
     * Runs for any result code: it clears the child fragment list and moves the push language
     * topic to the language of the current locale.
     */
    private val changeLanguageResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            childFragmentManager.fragments.clear()
            viewContext()?.let {
                PushTagsRepository.updateLanguageTopic(it, language(Locale.current.language))
            }
        }

    override fun onResume() {
        super.onResume()
        Analytics.logScreenName(
            AppScreensNames.SETTINGS.screenName,
            this::class.java.simpleName
        )
        // Coming back from any launched activity also lands here, so the presenter resumes again
        // at that point.
        presenter.resume()
    }

    override fun onPause() {
        super.onPause()
        presenter.pause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = MoreSettingsPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The views must be bound before anything reads the lateinit fields, so findViews runs
        // before the view is returned.
        val view = inflater.inflate(R.layout.fragment_notification_options, container, false)

        findViews(view)

        return view
    }

    /**
     * Order matters: every field is assigned before initViews and prepareRecycler use them.
     */
    private fun findViews(view: View) {
        changeLocalizationOptionsRv = view.findViewById(R.id.changeCityRv)
        turnOn = view.findViewById(R.id.turn_on)
        singleTicketsExpirationReminder = view.findViewById(R.id.singleTicketExpirationNotificationAllowed)
        emailReceiving = view.findViewById(R.id.emailReceivingAllowed)
        pushReceiving = view.findViewById(R.id.pushReceivingAllowed)
        // The id optionSwitch repeats in each row, so each lookup is scoped to its own row
        // container.
        expirationReminder = singleTicketsExpirationReminder.findViewById(R.id.optionSwitch)
        emailState = emailReceiving.findViewById(R.id.optionSwitch)
        pushState = pushReceiving.findViewById(R.id.optionSwitch)
        progressBar = view.findViewById(R.id.progress_bar)
        fragmentView = view.findViewById(R.id.constraintLayout)
        appVersion = view.findViewById(R.id.more_settings_my_data)
        phoneNumber = view.findViewById(R.id.more_settings_phone_number)
        containerView = view.findViewById(R.id.containerView)
        changeLanguage = view.findViewById(R.id.change_language)
        favouriteStopWidget = view.findViewById(R.id.favStops)
        favouriteTicketsWidget = view.findViewById(R.id.favouriteTickets)
        activeTicketWidget = view.findViewById(R.id.activeTicketWidget)
        widgetsListContainer = view.findViewById(R.id.availableWidgetsList)
        appWidgetsTitle = view.findViewById(R.id.appWidgets)
        deleteAccount = view.findViewById(R.id.more_settings_delete_account)
        changeCityToolTipIcon = view.findViewById(R.id.changeCityToolTipIcon)

        initViews()
        prepareRecycler()
    }

    private fun initViews() {
        appVersion.text = getString(R.string.app_version, presenter.appVersion)
        phoneNumber.text = getString(R.string.my_phone_number, presenter.phoneNumber)
        // The widget list needs Android O or later and a supporting launcher, while the title
        // needs only O. On API 30 with a launcher that lacks support, the title stays visible and
        // the list is hidden.
        widgetsListContainer.isVisible(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                context?.isUsingSupportLauncher() == true
            else false
        )
        appWidgetsTitle.isVisible(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        // Each shortcut passes its own view id, which lets one presenter method tell the three
        // widgets apart.
        favouriteTicketsWidget.setOnClickListener { presenter.setUpAppWidgetsPicker(it.id) }
        favouriteStopWidget.setOnClickListener { presenter.setUpAppWidgetsPicker(it.id) }
        activeTicketWidget.setOnClickListener { presenter.setUpAppWidgetsPicker(it.id) }
        deleteAccount.setOnClickListener { showDeleteAccountInfo() }
        changeCityToolTipIcon.setOnClickListener {
            // A dialog is built again only when none exists or the previous one is no longer
            // showing.
            if (changeCityToolTipIconDialog == null || changeCityToolTipIconDialog?.isShowing == false) {
                changeCityToolTipIconDialog = AppDialog.Builder(activity)
                    .setMessage(R.string.localization_settings_functionality_description)
                    .create()
                changeCityToolTipIconDialog?.setPositiveButton(R.string.confirm) {
                    changeCityToolTipIconDialog?.dismiss()
                }
                changeCityToolTipIconDialog?.show()
            }
        }

        // The per-app language screen is opened on Android 13 and later, and the package Uri
        // points it at this app. On older versions the entry is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context?.let { context ->
                changeLanguage.visibility = View.VISIBLE
                changeLanguage.setOnClickListener {
                    val intent = Intent(Settings.ACTION_APP_LOCALE_SETTINGS).apply {
                        data = Uri.fromParts("package", context.packageName, null)
                    }
                    changeLanguageResult.launch(intent)
                }
            }
        } else {
            changeLanguage.visibility = View.GONE
        }
    }

    private fun prepareRecycler() {
        // On selection, only the option whose id matches the tapped one is marked. With ids 1, 2
        // and 3, tapping 2 leaves only 2 selected. The id is then stored in UserCache and every
        // row is redrawn.
        changeCityAdapter = ChangeCityOptionsAdapter(presenter.getChangeCityOptions()) {
            presenter.getChangeCityOptions().forEach { option ->
                option.isSelected = it.id == option.id
            }
            UserCache.getInstance().setUserAutomaticCityChangeOption(viewContext(), it.id)
            changeCityAdapter.notifyDataSetChanged()
        }
        with(changeLocalizationOptionsRv) {
            layoutManager = LinearLayoutManager(this@MoreSettingsFragment.context)
            adapter = changeCityAdapter
        }
    }

    /**
     * Decides how the master switch reacts, depending on whether the system lets this app post
     * notifications.
     */
    private fun setUpTurnOn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (notificationManager.areNotificationsEnabled()) {
                // Clears any blocking touch listener set by an earlier call, so the switch toggles
                // normally again once notifications are allowed.
                turnOn.setOnTouchListener(null)
                turnOn.setOnCheckedChangeListener { _, isChecked ->
                    setTurnOn(isChecked)
                }
            } else {
                // Notifications are blocked by the system, so send the user to the app settings instead
                turnOn.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) permissionSettingScreen()
                    // Returning true consumes every touch, so the switch never toggles here; only
                    // a finger lift opens the settings screen.
                    true
                }
            }
        } else {
            turnOn.setOnCheckedChangeListener { _, isChecked -> setTurnOn(isChecked) }
        }
    }

    /**
     * Sends the new master flag with the current email and push states, then enables the two
     * sub-switches only while the master is on.
     */
    private fun setTurnOn(turnedOn: Boolean) {
        presenter.updateUserSettings(turnedOn, emailState.isChecked, pushState.isChecked)
        pushState.isEnabled = turnedOn
        emailState.isEnabled = turnedOn
    }

    private fun permissionSettingScreen() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // Opens the system detail page for this app's package, and its result returns through
        // onPermissionRequest.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.fromParts("package", context?.packageName, null)
        onPermissionRequest.launch(intent)
    }

    private fun prepareEmailAndPushInfo() {
        singleTicketsExpirationReminder.findViewById<TextView>(R.id.optionTitle).text =
            getText(R.string.settings_notification_3_min_title)
        singleTicketsExpirationReminder.findViewById<TextView>(R.id.optionDesc).text =
            getText(R.string.settings_notification_3_min_subtitle)
        emailReceiving.findViewById<TextView>(R.id.optionTitle).text =
            getString(R.string.settings_email_title)
        emailReceiving.findViewById<TextView>(R.id.optionDesc).text =
            getString(R.string.settings_email_desc)
        pushReceiving.findViewById<TextView>(R.id.optionTitle).text =
            getString(R.string.settings_push_title)
        pushReceiving.findViewById<TextView>(R.id.optionDesc).text =
            getString(R.string.settings_push_desc)

        // Exact-alarm permission exists from Android S. The switch only mirrors
        // canScheduleExactAlarms and cannot be tapped; a tap on the row opens the system screen
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            expirationReminder.isChecked = areAlarmsEnabled()
            singleTicketsExpirationReminder.findViewById<ConstraintLayout>(R.id.settingContainer)
                .setOnClickListener {
                    context?.startActivity(
                        Intent(
                            Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
                        ).setData(Uri.parse("package:${context?.packageName}"))
                    )
                }
            expirationReminder.isClickable = false
        } else {
            singleTicketsExpirationReminder.visibility = View.GONE
        }

        // Each listener sends its own new value and reads the other two switches as they currently
        // stand.
        emailState.setOnCheckedChangeListener { _, isChecked ->
            presenter.updateUserSettings(turnOn.isChecked, isChecked, pushState.isChecked)
        }
        pushState.setOnCheckedChangeListener { _, isChecked ->
            presenter.updateUserSettings(turnOn.isChecked, emailState.isChecked, isChecked)
        }
    }

    /**
     * Returns false when the fragment has no context or the alarm service is unavailable.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    private fun areAlarmsEnabled(): Boolean {
        val alarmManager = context?.let { context ->
            ContextCompat.getSystemService(context, AlarmManager::class.java)
        }
        return alarmManager?.canScheduleExactAlarms() ?: false
    }

    override fun viewContext(): Context? {
        return context
    }

    override fun setUpSettings(settings: UserSettings) {
        // Requires an attached fragment, because casting a null context result to the non-null
        // type throws.
        notificationManager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The listener is detached first so that setting isChecked below does not fire setTurnOn
        // and send an update; setUpTurnOn reattaches it.
        turnOn.setOnCheckedChangeListener(null)
        // A null flag turns the switch on. On N and later it is on only when the user accepted and
        // the system allows notifications, so accepted but blocked gives off.
        settings.isPushReceivingAccepted?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                turnOn.isChecked = it && notificationManager.areNotificationsEnabled()
            } else {
             turnOn.isChecked = it
            }
        } ?: kotlin.run { turnOn.isChecked = true }
        // A null flag leaves the switch in its current state.
        settings.isEmailTicketExpirationReceivingAccepted?.let {
            emailState.isChecked = it
        }
        settings.isPushTicketExpirationReceivingAccepted?.let {
            pushState.isChecked = it
        }
        prepareEmailAndPushInfo()
        setUpTurnOn()
        // Stores the received settings in the user cache.
        UserCache.getInstance().saveUserCategories(context, settings)
        // Ends loading by showing the scrollable content.
        showProgressBar(false)
    }

    override fun showError() {
        // A short red Snackbar anchored on the root layout.
        with(Snackbar.make(fragmentView, R.string.setting_update_failure, Snackbar.LENGTH_SHORT)) {
            view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.red))
            show()
        }
    }

    override fun showSuccess() {
        with(Snackbar.make(fragmentView, R.string.setting_update_success, Snackbar.LENGTH_SHORT)) {
            view.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.button_green
                )
            )
            show()
        }
    }

    override fun showProgressBar(visible: Boolean) {
        // The progress bar and the content are always shown in opposite states.
        progressBar.isVisible(visible)
        containerView.isVisible(!visible)
    }

    private fun showDeleteAccountInfo() {
        // Uses the same guard as the city tooltip so that a repeated tap cannot stack dialogs.
        if (deleteAccountInfoDialog == null || deleteAccountInfoDialog?.isShowing == false) {
            // Not cancelable, so only the two buttons close it.
            deleteAccountInfoDialog = AppDialog.Builder(requireActivity())
                .setMessage(R.string.more_settings_delete_account_info)
                .setCancelable(false)
                .showFullWidth()
                .create()
            deleteAccountInfoDialog?.setPositiveButton(R.string.contact_with_us) {
                // The contact form URL from CityRepository opens in whatever app handles
                // ACTION_VIEW, and the dialog is dismissed after the activity starts.
                val url = CityRepository.getContactFormUrl(requireContext())
                val contactIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(contactIntent)
                deleteAccountInfoDialog?.dismiss()
            }
            deleteAccountInfoDialog?.setTextJustified()
            deleteAccountInfoDialog?.setNegativeButton(R.string.cancel) {
                deleteAccountInfoDialog?.dismiss()
            }
            deleteAccountInfoDialog?.show()
        }
    }

    companion object {

        /**
         * Creates a fragment with no arguments; the presenter is attached later, in onCreate.
         */
        fun newInstance() =
            MoreSettingsFragment()
    }
}
