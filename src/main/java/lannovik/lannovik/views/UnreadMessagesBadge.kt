package lannovik.lannovik.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import lannovik.lannovik.databinding.ViewUnreadMessagesBadgeBinding

/**
 * The count of unread messages over the toolbar's notification icon; hidden while there are none.
 */
class UnreadMessagesBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewUnreadMessagesBadgeBinding.inflate(LayoutInflater.from(context), this, true)

    var unreadCount: Int = 0

    fun refreshView() {
        binding.badgeCount.text = unreadCount.toString()
        binding.root.visibility = if (unreadCount > 0) VISIBLE else GONE
    }
}
