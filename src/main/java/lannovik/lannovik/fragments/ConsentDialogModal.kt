/*
 * Shows a bottom-sheet consent dialog that the user cannot drag or cancel, so it closes only
 * through its accept or deny buttons. The subtitle combines a message string with a linked policy
 * label. The three buttons call an injected CMPManager, which must be supplied through
 * setCmpManager before the user taps. Analytics is switched on after a successful accept-all and
 * off after a successful reject-all. show() adds the fragment with a state-loss-tolerant commit
 * and reports any IllegalStateException to Crashlytics instead of rethrowing it.
 */
package lannovik.lannovik.fragments

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics

import net.norrorel.cm_sdk_android_v3.CMPManager

import lannovik.lannovik.R
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.databinding.ModalBottomSheetConsentDialogBinding
import lannovik.lannovik.utils.extensions.formatHtml
import lannovik.lannovik.utils.makeToLink

class ConsentDialogModal : BottomSheetDialogFragment() {

    private var _binding: ModalBottomSheetConsentDialogBinding? = null
    private var listener: ConsentDialogModalInterface? = null
    /**
     * Valid only once onCreateView has assigned _binding; any earlier access throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Stays null until setCmpManager is called; while it is null, the safe calls in initViews skip
     * every consent action.
     */
    private var cmpManager: CMPManager? = null
    companion object {
        const val TAG = "ConsentDialogModalBottomSheet"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ModalBottomSheetConsentDialogBinding.inflate(inflater, container, false)
        // Runs after inflate because initViews reads views through binding.
        initViews()
        return binding.root
    }

    fun setListener(listenerInterface: ConsentDialogModalInterface) {
        this.listener = listenerInterface
    }

    override fun onStart() {
        super.onStart()
        // By onStart the dialog exists, so the sheet container can be found. The sheet is forced
        // fully expanded and made non-draggable, and back or outside taps are ignored, so the
        // buttons are the only way out. Nothing is applied if the container is not found as a
        // FrameLayout.
        val dialog = dialog as BottomSheetDialog
        (dialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout)?.let {
            BottomSheetBehavior.from(it).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                isDraggable = false
            }
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
        }
    }

    interface ConsentDialogModalInterface {

    }

    private fun initViews() {
        // The policy label becomes a link and is passed as the format argument of the message
        // string; formatHtml then turns the markup into styled spans.
        val policyLink = getString(R.string.cmp_modal_message_police).makeToLink("https://app.example/polityka")
        binding.cmpSubtitle.text = getString(R.string.cmp_modal_message, policyLink).formatHtml()
        binding.cmpSubtitle.movementMethod = ScrollingMovementMethod()
        // LinkMovementMethod subclasses ScrollingMovementMethod, so the text still scrolls and its
        // link spans also respond to taps.
        binding.cmpSubtitle.movementMethod = LinkMovementMethod.getInstance()
        context?.let {
            // The link colour is set only while a context is available.
            binding.cmpSubtitle.setLinkTextColor(ContextCompat.getColor(it, R.color.app_orange))
        }
        binding.cmpMore.setOnClickListener {
            binding.progress.visibility = View.VISIBLE
            // The progress indicator is shown before forceOpen(true) opens the consent screen; the
            // callback passed here does nothing.
            cmpManager?.forceOpen(true) {

            }
        }
        binding.acceptAllButton.setOnClickListener {
            // dismiss() runs right away, without waiting for this callback; analytics is enabled
            // only if the result reports success.
            cmpManager?.acceptAll {
                if (it.isSuccess) {
                    Analytics.enableAnalytics(true)
                }
            }
            this.dismiss()
        }
        binding.denyButton.setOnClickListener {
            dismiss()
            // The sheet closes first, then the rejection is sent; analytics is disabled only on a
            // successful result.
            cmpManager?.rejectAll {
                if (it.isSuccess) {
                    Analytics.enableAnalytics(false)
                }
            }
        }
    }

    fun setCmpManager(cmpManager: CMPManager?) {
        this.cmpManager = cmpManager
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state. An IllegalStateException is wrapped in a Throwable with its message and recorded,
        // and the dialog is simply not shown.
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(Throwable("Showing consent manager exception ($e): ${e.message}"))
        }

    }

    override fun isCancelable(): Boolean {
        // Always false, to match the non-cancelable dialog set up in onStart.
        return false
    }
    override fun getTheme(): Int {
        return R.style.ConsentModeBottomSheetDialogTheme2
    }

}
