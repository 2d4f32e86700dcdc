/*
 * Shows a ticket's line number and its start and end stop names beside three icons, all inflated
 * through a view binding. init reads the icons, text size, tint and text colour once from
 * StartStopTicketCardDetails attributes. updateDetails then sets the texts. Depending on its
 * flags, it also recolours the text and icons and enlarges the icons. Icons and text size take
 * effect at construction, while colours apply only when updateDetails runs.
 */
package lannovik.lannovik.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import lannovik.lannovik.R
import lannovik.lannovik.databinding.ViewStartStopTicketDetailsBinding

class StartStopTicketCardDetails @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Attached to this layout at once, which is why the findViewById lookups initialised after it
     * can find the labels.
     */
    private val binding: ViewStartStopTicketDetailsBinding = ViewStartStopTicketDetailsBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    private val ticketLine: TextView = findViewById(R.id.ticket_line)
    private val ticketStartStop: TextView = findViewById(R.id.ticket_start)
    private val ticketEndStop: TextView = findViewById(R.id.ticket_end)
    /**
     * Set during init; it stays null only if reading attributes failed before that point, and then
     * updateDetails never recolours the icons.
     */
    private var tintColor: Int? = null
    /**
     * Zero means no colour was given and is handled like null.
     */
    private var textColor: Int? = null

    companion object {
        /**
         * In pixels, and assigned directly to the icons' layout params.
         */
        private const val BIG_IMAGE_SIZE = 60
    }

    init {
        try {
            // Attributes are fetched by index within the styleable, so these indices depend on its
            // declared order; any exception keeps the defaults.
            context.obtainStyledAttributes(attrs, R.styleable.StartStopTicketCardDetails, defStyleAttr, 0)
                .apply {
                    binding.pinStartImage.setImageDrawable(getDrawable(4))
                    binding.pinEndImage.setImageDrawable(getDrawable(0))
                    binding.lineImage.setImageDrawable(getDrawable(2))
                    // Only whether this is set matters later; bigText chooses the colour that is
                    // actually applied.
                    tintColor = getColor(8, -1)
                    // one text size attribute is shared by all three labels
                    ticketLine.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getDimension(7, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, context.resources.displayMetrics)))
                    // The fallback is 12 sp converted to pixels, e.g. 24 px at a font scale of 2;
                    // COMPLEX_UNIT_PX stops setTextSize from scaling it a second time.
                    ticketStartStop.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getDimension(7, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, context.resources.displayMetrics)))
                    ticketEndStop.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getDimension(7, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, context.resources.displayMetrics)))
                    textColor = this.getColor(6, 0)
                    recycle()
                }
        } catch (exception: Exception) {
        }
    }

    fun updateDetails(startName: String, endName: String, lineNumber: String, bigDetails: Boolean? = false, bigText: Boolean? = false) {
        ticketLine.text = lineNumber
        ticketStartStop.text = startName
        ticketEndStop.text = endName

        // The custom text colour applies only together with bigText; otherwise the layout's own
        // colours remain.
        if (bigText == true && textColor != null && textColor != 0) {
            ticketLine.setTextColor(textColor!!)
            ticketStartStop.setTextColor(textColor!!)
            ticketEndStop.setTextColor(textColor!!)
        }

        if (tintColor != null) {
            // White icons go with bigText; in every other case, null included, they use
            // text_color.
            if (bigText == true) {
                binding.pinStartImage.setColorFilter(ContextCompat.getColor(context, R.color.white))
                binding.pinEndImage.setColorFilter(ContextCompat.getColor(context, R.color.white))
                binding.lineImage.setColorFilter(ContextCompat.getColor(context, R.color.white))
            } else {
                binding.pinStartImage.setColorFilter(ContextCompat.getColor(context, R.color.text_color))
                binding.pinEndImage.setColorFilter(ContextCompat.getColor(context, R.color.text_color))
                binding.lineImage.setColorFilter(ContextCompat.getColor(context, R.color.text_color))
            }
        }

        // Enlarging is one-way: a later call with bigDetails false does not restore the original
        // sizes.
        if (bigDetails == true) {
            binding.pinStartImage.layoutParams.height = BIG_IMAGE_SIZE
            binding.pinStartImage.layoutParams.width = BIG_IMAGE_SIZE

            binding.pinEndImage.layoutParams.height = BIG_IMAGE_SIZE
            binding.pinEndImage.layoutParams.width = BIG_IMAGE_SIZE

            binding.lineImage.layoutParams.height = BIG_IMAGE_SIZE
            binding.lineImage.layoutParams.width = BIG_IMAGE_SIZE

            // Editing layout params in place does not trigger a layout pass on its own, so one is
            // requested.
            this.requestLayout()
        }
    }
}
