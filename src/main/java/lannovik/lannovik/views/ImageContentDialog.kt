/*
 * Shows a dialog with a city-specific sticker image and a text field for a number, which is sent
 * to the host through ImageContentDialogInterface. The city id in the arguments selects a
 * StickerCity entry, which supplies the image, the hint, the input length limit and an optional
 * message. The host context must implement the interface, since onAttach casts it. The host is
 * told through onDismissDialog whenever the dialog detaches.
 */
package lannovik.lannovik.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.transition.MaterialContainerTransform
import lannovik.lannovik.R
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.analitics.AppScreensNames
import lannovik.lannovik.databinding.DialogImageContainerBinding

class ImageContentDialog() : DialogFragment() {

    /**
     * The city id is kept in the arguments, so a dialog that the fragment manager recreates
     * (which uses the no-argument constructor) shows the same city.
     */
    constructor(cityId: Int) : this() {
        arguments = Bundle().apply { putInt("city_id", cityId) }
    }

    /**
     * requireArguments throws if no arguments were set, as with a bare no-argument construction. A
     * bundle without the key yields 0.
     */
    val cityId: Int get() = requireArguments().getInt("city_id")

    private var _binding: DialogImageContainerBinding? = null
    /**
     * Non-null only from onCreateView on; reading it earlier throws.
     */
    private val binding get() = _binding!!
    private var mListener: ImageContentDialogInterface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mlp = this
        // Uses a container transform for the shared element when the dialog returns.
        mlp.sharedElementReturnTransition = MaterialContainerTransform()
        setStyle(STYLE_NORMAL, R.style.DialogFragmentAnimation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogImageContainerBinding.inflate(inflater, container, false)
        initializeComponents()
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the interface fails here with a ClassCastException
            // carrying its own short message.
            mListener = context as ImageContentDialogInterface
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "ImageContentDialog mListener error"
            )
        }
    }

    override fun onResume() {
        super.onResume()
        Analytics.logScreenName(
            AppScreensNames.TICKET_ACTIVATION.screenName,
            ImageContentDialog::class.java.simpleName
        )
    }

    private fun initializeComponents() {
        // requestFeature must run before the window gets its content, and DialogFragment sets that
        // content after onCreateView returns.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.apply {
            okButton.setOnClickListener {
                // Empty input is ignored; only non-empty text is passed on, as a string.
                if (!typeSideNumber.text.isNullOrEmpty())
                    mListener?.onPositiveClicked(typeSideNumber.text.toString())
            }

            typeSideNumber.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Enables OK once at least one character is typed and disables it again when
                    // the field is emptied.
                    okButton.isEnabled = (s?.length ?: 0) >= 1
                }

                override fun afterTextChanged(s: Editable?) {}
            })
            // An id that matches no StickerCity falls back to UNDEFINED instead of failing.
            val city: StickerCity = StickerCity.values().firstOrNull { city ->
                city.id == cityId
            } ?: StickerCity.UNDEFINED

            prepareDialog(city)
        }

    }

    private fun prepareDialog(city: StickerCity) {
        binding.apply {
            containerImage.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    city.stickerId
                )
            )

            typeSideNumber.hint = getString(city.hintText)
            // Replaces any input filters from the layout with a single length cap taken from the
            // city.
            typeSideNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(city.maxInputLength))
            // Without a custom message, the message view keeps its layout text.
            city.customMessage?.let { message.text = getString(it) }
        }
    }

    override fun onDetach() {
        // Called before super on every detach, so the host is notified each time the dialog leaves
        // its context.
        mListener?.onDismissDialog()
        super.onDetach()
    }

    interface ImageContentDialogInterface {
        fun onPositiveClicked(cityStickerNumber: String)
        fun onDismissDialog()
    }
}
