/*
 * A window that asks how the app should handle a change of city. It shows one of two layouts:
 * three option rows (automatic, manual, denied) or an OK/Cancel pair. The layout is inflated in
 * init, so every setter can be called straight after construction. The nested Builder forwards its
 * setters to one eagerly created dialog. A tap on an option row first records the matching
 * ChangeCityOptionType and then calls the caller's listener, so that listener can read the choice
 * through getUserSelectedScenario.
 */
package lannovik.lannovik.views

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import lannovik.lannovik.R
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.databinding.DialogLocalizationChangeBinding
import lannovik.lannovik.fragments.settings.moreSettings.data.ChangeCityOptionType
import lannovik.lannovik.utils.extensions.isVisible

class LocalizationChangedDialog(context: Context) : Dialog(context) {

    /**
     * Holds the option of the row the user last tapped. It stays ASK_BEFORE_CHANGE until a row
     * with a listener is tapped.
     */
    var selectedUserCase: ChangeCityOptionType = ChangeCityOptionType.ASK_BEFORE_CHANGE
    /**
     * Filled once in init before anything reads it, so the non-null getter below cannot fail after
     * construction.
     */
    private var _binding: DialogLocalizationChangeBinding? = null
    private val binding get() = _binding!!

    /**
     * The dialog is built as soon as the Builder is, and every setter returns the Builder through
     * apply so calls chain; create hands back that same instance rather than a copy.
     */
    class Builder(activity: Activity) {
        var dialog: LocalizationChangedDialog = LocalizationChangedDialog(activity)

        fun setMessage(message: String) = apply {
            dialog.setMessage(message)
        }

        fun setTitle(title: String) = apply {
            dialog.setTitle(title)
        }

        /**
         * This resolves the resource and fills the same layout title view as the String overload.
         */
        fun setTitle(titleId: Int) = apply {
            dialog.setTitle(dialog.context.getString(titleId))
        }

        fun setCancelText(text: String, onClick: View.OnClickListener) = apply {
            dialog.setCancelButton(text, onClick)
        }

        fun setOkText(text: String, onClick: View.OnClickListener) = apply {
            dialog.setOkButton(text, onClick)
        }

        fun setCancelable(cancelable: Boolean) = apply {
            dialog.setCancelable(cancelable)
        }


        fun setOnAutomaticClickListener(onClick: View.OnClickListener) = apply {
            dialog.setOnAutomaticClickListener(onClick)
        }

        fun setOnManualClickListener(onClick: View.OnClickListener) = apply {
            dialog.setOnManualClickListener(onClick)
        }

        fun setOnDeniedClickListener(onClick: View.OnClickListener) = apply {
            dialog.setOnDeniedClickListener(onClick)
        }

        /**
         * Reflects the option row the user tapped so far.
         */
        fun getUserSelectedScenario(): ChangeCityOptionType {
            return dialog.selectedUserCase
        }


        fun create() = dialog
    }

    init {
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)


        _binding = DialogLocalizationChangeBinding.inflate(LayoutInflater.from(context),
            null,
            false
        )
        this.setContentView(binding.root)
        // Starts non-cancelable; Builder.setCancelable can change this later because it calls the
        // same Dialog method after init.
        this.setCancelable(false)

        // Row visibility is decided once here from the cache value, so a later change to that
        // value does not affect an already built dialog.
        prepareChangeLocationOptions()
    }

    private fun prepareChangeLocationOptions() {
        val changeLocationInBackground = context.getString(R.string.localization_in_backgroud_title)
        binding.dialogAutomaticChange.setButtonText(title = changeLocationInBackground)
        binding.dialogAutomaticChange.setDescription(context.getString(R.string.localization_in_background_subtitle))

        binding.dialogManualChange.setButtonText(title = context.getString(R.string.localization_manual_title))
        binding.dialogManualChange.setDescription(context.getString(R.string.localization_manual_subtitle))
        binding.dialogDeniedChange.setButtonText(title = context.getString(R.string.localization_denied_change_title))
        binding.dialogDeniedChange.setDescription(context.getString(R.string.localization_denied_change_subtitle))
        // Example: a true result shows the three option rows and hides OK and Cancel; false does
        // the reverse, so only one set of controls is ever visible.
        val changeAppearFirstTime =
            UserCache.getInstance().isCitySuggestionChangeAppearFirstTime(context)

        binding.dialogAutomaticChange.isVisible(changeAppearFirstTime)
        binding.dialogDeniedChange.isVisible(changeAppearFirstTime)
        binding.dialogManualChange.isVisible(changeAppearFirstTime)
        binding.dialogOkButton.isVisible(!changeAppearFirstTime)
        binding.dialogCancelButton.isVisible(!changeAppearFirstTime)

    }


    private fun setCancelButton(text: String, onClick: View.OnClickListener) {
        binding.dialogCancelButton.apply {
            this.text = text
            this.setOnClickListener(onClick)
        }
    }


    /**
     * The selection is stored before the caller's listener runs, so getUserSelectedScenario
     * already returns AUTOMATIC inside that listener.
     */
    private fun setOnAutomaticClickListener(onClick: View.OnClickListener) {
        binding.dialogAutomaticChange.setOnClickListener {
            selectedUserCase = ChangeCityOptionType.AUTOMATIC
            onClick.onClick(it)
        }
    }

    private fun setOnManualClickListener(onClick: View.OnClickListener) {
        binding.dialogManualChange.setOnClickListener {
            // This is the same value as the default, so reading the selection cannot tell a manual
            // tap from no tap at all.
            selectedUserCase = ChangeCityOptionType.ASK_BEFORE_CHANGE
            onClick.onClick(it)
        }
    }

    private fun setOnDeniedClickListener(onClick: View.OnClickListener) {
        binding.dialogDeniedChange.setOnClickListener {
            selectedUserCase = ChangeCityOptionType.DENIED
            onClick.onClick(it)
        }
    }


    /**
     * Calling this again replaces both the label and the listener, because a view keeps only one
     * click listener.
     */
    private fun setOkButton(text: String, onClick: View.OnClickListener) {
        binding.dialogOkButton.apply {
            this.text = text
            this.setOnClickListener(onClick)
        }
    }

    private fun setMessage(message: String) {
        binding.dialogMessage.text = message
    }

    private fun setTitle(title: String) {
        binding.dialogTitle.text = title
    }
}
