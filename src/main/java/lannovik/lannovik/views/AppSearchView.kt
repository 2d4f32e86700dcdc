/*
 * Wraps an inflated search layout in a FrameLayout and publishes each edit of its text field
 * through an Rx subject. A text watcher emits the text and toggles a clear button; the clear
 * button emits an empty string and empties the field.
 */
package lannovik.lannovik.views

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import rx.subjects.PublishSubject
import lannovik.lannovik.databinding.ViewAppSearchBinding
import lannovik.lannovik.utils.Constants
import lannovik.lannovik.utils.extensions.isVisible

class AppSearchView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {
    /**
     * A PublishSubject replays nothing, so a subscriber sees only texts typed after it subscribes.
     */
    val searchedText: PublishSubject<String> = PublishSubject.create()
    private var binding: ViewAppSearchBinding = ViewAppSearchBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        binding.textView.onFocusChangeListener = OnFocusChangeListener { _, hasFocus: Boolean ->
            run {
                binding.contentView.isSelected = hasFocus
            }
        }
        // Caps input at MAX_CUSTOM_SIDE_NUMBER_LENGTH characters; the length check in
        // onTextChanged repeats this limit.
        binding.textView.filters = arrayOf(InputFilter.LengthFilter(Constants.MAX_CUSTOM_SIDE_NUMBER_LENGTH))
        binding.textView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                if (charSequence != null && charSequence.length <= Constants.MAX_CUSTOM_SIDE_NUMBER_LENGTH)
                    searchedText.onNext(charSequence.toString())
                // The clear button shows only when the field holds at least one character.
                binding.cleanButton.isVisible(!(charSequence == null || charSequence.isEmpty()))
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
        binding.cleanButton.setOnClickListener {
            _ ->
            run {
                searchedText.onNext("")
                // Setting null empties the field, which also runs onTextChanged and hides the
                // clear button.
                binding.textView.text = null
            }
        }
    }
}
