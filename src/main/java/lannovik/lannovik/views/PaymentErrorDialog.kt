/*
 * A dialog fragment that shows an error message passed in from the API. Unless hideExtra is
 * false-negated, it also shows a collapsible explanation whose link label is coloured, and it
 * offers a button that opens an email chooser filled with device and order details. onCreateDialog
 * sets up the window, and onCreateView inflates and wires the views. setErrorFrom chooses the mail
 * subject and is only read when the send button is tapped. A flag shared by all instances stops a
 * second dialog from showing until the current one is dismissed.
 */
package lannovik.lannovik.views

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import lannovik.lannovik.R
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.database.CityConfig
import lannovik.lannovik.utils.isPolishLanguage
import lannovik.lannovik.utils.isUkrainianLanguage
import lannovik.lannovik.utils.extensions.isVisible

class PaymentErrorDialog(
    private val apiMessageError: String? = "",
    private val orderId: String? = "",
    private val hideExtra: Boolean? = false
) :
    DialogFragment() {

    private lateinit var ok: Button
    private lateinit var apiMessage: TextView
    private lateinit var moreInfo: TextView
    private lateinit var sendMessage: Button
    private lateinit var ourMessage: TextView
    /**
     * Tracks whether the explanation is expanded; each tap on ourMessage flips it.
     */
    private var errorShown = false
    private lateinit var separator: View
    private var moreMessage: TextView? = null
    private var errorType: String = ""
    /**
     * With the default -1, neither case in getErrorFromMessage matches, so the subject stays an
     * empty string.
     */
    private var errorTypeId: Int = -1
    private var hideMoreInfo : Boolean = false

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance in the process: show
         * sets it and onDismiss clears it.
         */
        private var isShown = false
        const val UNKNOWN: String = "UNKNOWN"
        const val SUPPORT_EMAIL = "support@company.example"
        const val ENG_SPAN = "Read more"
        const val POL_SPAN = "Czytaj więcej"
        const val UA_SPAN = "Детальніше"
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because DialogFragment places the returned view in its dialog
        // itself.
        val view = inflater.inflate(R.layout.payment_error_dialog, container, false)

        initializeComponents(view)

        return view

    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Only blocks dismissal by touching outside the dialog; cancelling with back is governed
        // separately by the fragment's cancelable setting.
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.apply {
            setDimAmount(0.8f)
        }
        return dialog
    }


    private fun initializeComponents(view: View) {
        apiMessage = view.findViewById(R.id.api_error)
        ourMessage = view.findViewById(R.id.refund_text)
        moreInfo = view.findViewById(R.id.more_info)
        sendMessage = view.findViewById(R.id.button2)
        separator = view.findViewById(R.id.view3)
        ok = view.findViewById(R.id.button3)

        apiMessage.text = apiMessageError
        // The extra info starts hidden and is shown only from the ourMessage click handler set up
        // in prepareMessage.
        moreInfo.visibility = View.GONE
        ourMessage.isVisible(hideExtra == false) // visible only when equal to false, hidden when equal to null or true
        separator.isVisible(hideExtra == false)
        // The expand/collapse listener is attached only in this branch, so with extras hidden,
        // tapping the message does nothing.
        if(hideExtra == false) {
            prepareMessage()
        }
        sendMessage.setOnClickListener { prepareEmail(it.context) }
        ok.setOnClickListener { dismiss() }
    }


    fun setErrorFrom(errorTypeId: Int) {
        this.errorTypeId = errorTypeId
    }


    /**
     * Values other than 0 and 1 leave errorType unchanged, so it keeps its earlier value or the
     * empty default.
     */
    private fun getErrorFromMessage() {
        when (errorTypeId) {
            0 -> errorType = getString(R.string.top_up_error)
            1 -> errorType = getString(R.string.payment_ticket_error)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // While another instance is showing, the call is dropped silently and the tag is ignored.
        if (!isShown) {
            super.show(manager, tag)
            isShown = true
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cleared after the base dismissal, so a later dialog can be shown.
        isShown = false
    }


    private fun prepareMessage() {
        ourMessage.text = (context?.getString(R.string.error_msg_ext))

        val s: Spannable = SpannableString(ourMessage.text)
        // Chooses the link label for the current language; indexOf gives -1 when that label is not
        // in the resource text.
        val spanStart = when {
            isPolishLanguage() -> {
                s.indexOf(POL_SPAN)
            }
            isUkrainianLanguage() -> {
                s.indexOf(UA_SPAN)
            }
            else -> {
                s.indexOf(ENG_SPAN)
            }
        }
        // The colour runs from the label's start to the end of the text. For example, a
        // 40-character text with the label at index 31 colours indices 31 to 39.
        val spanEnd = ourMessage.text.length
        if (spanStart <= spanEnd) {
            try {
                for (i in spanStart..spanEnd) {
                    s.setSpan(
                        context?.let {
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    it,
                                    R.color.clickable_text_color
                                )
                            )
                        }, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

            } catch (e: IndexOutOfBoundsException) {
            }

        }
        ourMessage.text = s

        // animation
        val in_fromCenter = AnimationUtils.loadAnimation(context, R.anim.slide_up)

        ourMessage.setOnClickListener {
            errorShown = !errorShown
            // When expanded, the full message is shown without colouring. When collapsed, the
            // short text is rebuilt with the same span logic as above, because setting plain text
            // drops the earlier span.
            if (errorShown) {
                ourMessage.text = context?.getString(R.string.error_msg)
                moreInfo.visibility = View.VISIBLE
                moreInfo.startAnimation(in_fromCenter)

            } else {
                moreInfo.visibility = View.GONE
                moreInfo.startAnimation(in_fromCenter)
                ourMessage.text = context?.getString(R.string.error_msg_ext)

                val s1: Spannable = SpannableString(ourMessage.text)
                val spanStart1 = when {
                    isPolishLanguage() -> {
                        s1.indexOf(POL_SPAN)
                    }
                    isUkrainianLanguage() -> {
                        s1.indexOf(UA_SPAN)
                    }
                    else -> {
                        s1.indexOf(ENG_SPAN)
                    }
                }
                val spanEnd1 = ourMessage.text.length
                if (spanStart1 <= spanEnd1) {
                    for (i in spanStart1..spanEnd1) {
                        s1.setSpan(
                            context?.let {
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        it,
                                        R.color.clickable_text_color
                                    )
                                )
                            }, spanStart1, spanEnd1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                ourMessage.text = s1

            }

        }
    }

    private fun prepareEmail(context: Context) {
        // The subject is resolved when the button is tapped, so a setErrorFrom call made after the
        // view was created still takes effect.
        getErrorFromMessage()
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.type = "text/html"
        // Pairing ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle email
        // addresses.
        intent.data = Uri.parse("mailto:")
        val to = arrayOf(SUPPORT_EMAIL)
        intent.putExtra(Intent.EXTRA_EMAIL, to)
        intent.putExtra(Intent.EXTRA_SUBJECT, errorType)
        intent.putExtra(
            Intent.EXTRA_TEXT,
            emailHeader(context)
        )

        startActivity(Intent.createChooser(intent, getString(R.string.sent_email)))
    }


    private fun emailHeader(context: Context): String {
        // The arguments fill the placeholders of R.string.error_message in this order: phone, app
        // version text, city name, manufacturer, model, API name, order id, error type. Reordering
        // them would mislabel fields in the mail.
        val text = context.getString(
            R.string.error_message,
            UserCache.getInstance().getPhone(context),
            "4.8.4",
            CityConfig.getInstance(context).cityName,
            Build.MANUFACTURER,
            Build.MODEL,
            getApiName(),
            orderId,
            errorType
        )
        return text
    }


    /**
     * Uses reflection over the public static fields of Build.VERSION_CODES. It returns the name of
     * the first field whose int value equals the running SDK_INT, or UNKNOWN when none matches.
     */
    private fun getApiName(): String {
        var name: String? = UNKNOWN
        for (field in Build.VERSION_CODES::class.java.fields) {
            if (field.getInt(Build.VERSION_CODES::class) == Build.VERSION.SDK_INT) {
                name = field.name
                break
            }
        }
        return name ?: UNKNOWN
    }
}
