package lannovik.lannovik.utils.extensions

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import androidx.transition.TransitionManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import lannovik.lannovik.R

fun View.isVisible(visible: Boolean) {
    visibility = when {
        visible -> View.VISIBLE
        else -> View.GONE
    }
}

/**
 * true hides the view but keeps its layout space (INVISIBLE). In isVisible, false removes the
 * space (GONE).
 */
fun View.isInvisible(visible: Boolean) {
    visibility = when {
        visible -> View.INVISIBLE
        else -> View.VISIBLE
    }
}

fun View.isDisableOverlay(visible: Boolean) {
    if (visible) alpha =0.3F else alpha = 1F
}

fun BottomNavigationView.setBadge(menuIndex: Int, badge: Int) {
    val badgeView = getOrCreateBadgeView(menuIndex)
    badgeView?.let { badgeView ->
        val visibility = if (badge > 0) {
            badgeView.text = badge.toString()
            View.VISIBLE
        } else {
            View.GONE
        }
        badgeView.visibility = visibility
    }
}

/**
 * badgeId is the id of the menu item view. The badge layout is inflated into that item only on the
 * first call, and later calls reuse it. Returns null if no view has that id. (Not named
 * getOrCreateBadge: the navigation bar's own getOrCreateBadge, a BadgeDrawable, would be called.)
 */
private fun View.getOrCreateBadgeView(badgeId: Int): TextView? {
    val itemView: ViewGroup? = findViewById(badgeId)
    return itemView?.let { item ->
        var badgeView = item.findViewById<TextView>(R.id.menuItemBadge)
        if (badgeView == null) {
            LayoutInflater.from(item.context).inflate(R.layout.item_bottom_badge, item, true)
            badgeView = item.findViewById(R.id.menuItemBadge)
        }
        badgeView
    }
}

fun View.showAndHideWithAnimation(visible:Boolean) {
    // The parent must be a ViewGroup; the cast throws if it is null or of another type.
    TransitionManager.beginDelayedTransition(parent as ViewGroup)
    isVisible(visible)
}

fun View.hideAndShowWithAnimation(show:Boolean) {
    // true runs slideUp, which brings the view to its place, and false runs slideDown.
    if (show) {
        slideUp()
    } else {
        slideDown()
    }
}

fun View.slideUp() {
        // Starts one full height below its place and moves back to it over 500 ms. fillAfter keeps
        // the end state.
        val animation = TranslateAnimation(0F, 0F, this.height.toFloat(), 0F)
        animation.duration = 500
        animation.fillAfter = true
        this.startAnimation(animation)
}

fun View.slideDown() {
        // Moves the view one full height downward and holds it there. This is only a drawing
        // transform, so its layout bounds and touch area stay where they were.
        val animation = TranslateAnimation(0f, 0f, 0f, this.height.toFloat())
        animation.duration = 500
        animation.fillAfter = true
        this.startAnimation(animation)
}


fun ImageView.setTint(newColor: Int) {
    // SRC_ATOP colours only the drawable's non-transparent pixels and keeps its shape.
    ImageViewCompat.setImageTintMode(this, PorterDuff.Mode.SRC_ATOP)
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(newColor))
}
