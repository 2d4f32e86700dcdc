/*
 * A frame that inflates its own title-and-back-button layout, then takes the title text and the
 * back action through setters.
 */
package lannovik.lannovik.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import lannovik.lannovik.databinding.ViewTitleTopbarBinding

/**
 * The top bar of full-screen dialogs: a title and a back button.
 */
class TitleTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached here, so the bindings used by the setters are ready right after
     * construction.
     */
    private val binding = ViewTitleTopbarBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTitle(title: String) {
        binding.titleToolbarTitle.text = title
    }

    /**
     * Each call replaces the earlier listener, so only the last callback runs.
     */
    fun setOnBackPressed(onBackPressed: () -> Unit) {
        binding.onBackButton.setOnClickListener { onBackPressed() }
    }
}
