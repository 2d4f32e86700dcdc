/*
 * A frame that inflates its own title-and-description layout and sets the two texts through
 * setters called after construction.
 */
package lannovik.lannovik.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import lannovik.lannovik.databinding.ViewTextButtonWithDescriptionBinding

/**
 * A clickable option: a title over a description, with a separator line under them.
 */
class TextButtonWithDescription @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is attached to this frame during construction, so the setters work as soon as the
     * view exists.
     */
    private val binding = ViewTextButtonWithDescriptionBinding.inflate(LayoutInflater.from(context), this, true)

    fun setButtonText(title: String) {
        binding.textTitle.text = title
    }

    fun setDescription(description: String) {
        binding.textDescription.text = description
    }
}
