/*
 * Shows, hides and animates a floating button that jumps a NestedScrollView or RecyclerView to its
 * end. Scroll listeners decide whether the end is reached and call hideScrollButton or
 * showScrollButton, which fade alpha between 0 and 0.8 and stop or restart a repeating bounce. The
 * isVisible flag and the two animator fields are the shared state.
 */
package lannovik.lannovik.utils.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A manager class that controls visibility and animations of a scroll-to-bottom button
 * based on the scroll position of a scrollable view.
 */
class ScrollBottomViewManager(private val scrollBottomView: View, private val scrollableView: View) {
    /**
     * Starts true because the init block bounces the button at once; it flips only when a fade
     * finishes, not when it starts.
     */
    private var isVisible = true
    private var bounceAnimator: ObjectAnimator? = null
    private var fadeAnimator: ObjectAnimator? = null

    init {
        setupScrollListener()
        startBounceAnimation()
        scrollBottomView.setOnClickListener { scrollToBottom() }
    }

    private fun setupScrollListener() {
        if (scrollableView is NestedScrollView) {
            scrollableView.setOnScrollChangeListener { v: NestedScrollView, _, scrollY: Int, _, _ ->
                val contentHeight = v.getChildAt(0).height
                val scrollViewHeight = v.height
                val scrollPosition = scrollY
                // Lowest scroll position, e.g. 2000 px of content in an 800 px view gives 1200;
                // shorter content gives a negative range, so any scrollY counts as the bottom.
                val scrollRange = contentHeight - scrollViewHeight

                handleScroll(scrollPosition, scrollRange)
            }
        } else if (scrollableView is RecyclerView) {
            scrollableView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val layoutManager = recyclerView.layoutManager
                    // Other layout managers leave the button as it is. With no items the last
                    // visible position is NO_POSITION (-1), which is >= itemCount - 1 = -1, so the
                    // button hides.
                    if (layoutManager is LinearLayoutManager) {
                        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                        val totalItemCount = layoutManager.itemCount
                        if (lastVisibleItemPosition >= totalItemCount - 1) hideScrollButton()
                        else showScrollButton()
                    }
                }
            })
        }

        // Posted so it runs after layout, when heights are measured; it can only hide the button,
        // never show it.
        scrollableView.post { this.checkIfScrollable() }
    }

    // Helper method to handle scroll events
    private fun handleScroll(scrollY: Int, scrollRange: Int) {
        if (scrollY >= scrollRange) {
            // Scrolled to bottom
            hideScrollButton()
        } else {
            showScrollButton()
        }
    }

    private fun checkIfScrollable() {
        val isScrollable = when (scrollableView) {
            is NestedScrollView -> (scrollableView.getChildAt(0)?.height ?: 0) > scrollableView.height
            is RecyclerView -> scrollableView.canScrollVertically(1) || scrollableView.canScrollVertically(-1)
            else -> false
        }

        if (!isScrollable) {
            hideScrollButton()
        }
    }

    private fun startBounceAnimation() {
        bounceAnimator?.cancel()

        bounceAnimator = ObjectAnimator.ofFloat(scrollBottomView, "translationY", 0f, -20f, 0f).apply {
            duration = 1500
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART

            addListener(object : AnimatorListenerAdapter() {
                // Each repeat pauses the animator and resumes it 500 ms later on the view's
                // handler, so the button rests between bounces.
                override fun onAnimationRepeat(animation: Animator) {
                    animation.pause()
                    scrollBottomView.postDelayed({ animation.resume() }, 500) // 500ms pause between bounces
                }
            })
        }

        if (isVisible) {
            bounceAnimator?.start()
        }
    }

    private fun showScrollButton() {
        // Returns while isVisible is true, which includes the time a fade-out is still running.
        if (isVisible) return

        fadeAnimator?.cancel()
        fadeAnimator = ObjectAnimator.ofFloat(scrollBottomView, "alpha", 0f, 0.8f).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    scrollBottomView.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    isVisible = true
                    startBounceAnimation()
                }
            })
        }
        fadeAnimator?.start()
    }

    private fun hideScrollButton() {
        // While isVisible is false a running fade can only be a fade-in, so this goes on to
        // reverse it.
        if (!isVisible && fadeAnimator?.isRunning != true) return

        // Cancelling a running fade-in fires its onAnimationEnd, which sets isVisible and restarts
        // the bounce, so the bounce must be cancelled after this line.
        fadeAnimator?.cancel()

        // Stop bouncing animation
        bounceAnimator?.cancel()

        // Fade out
        fadeAnimator = ObjectAnimator.ofFloat(scrollBottomView, "alpha", 0.8f, 0f).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Until this runs, showScrollButton ignores calls because isVisible is still
                    // true.
                    scrollBottomView.visibility = View.GONE
                    isVisible = false
                }
            })
        }
        fadeAnimator?.start()
    }

    private fun scrollToBottom() {
        when (scrollableView) {
            is NestedScrollView -> scrollableView.smoothScrollTo(0, scrollableView.getChildAt(0).height)
            is RecyclerView -> scrollableView.adapter?.let {
                // Nothing happens without an adapter or with zero items, so position -1 is never
                // requested.
                if (it.itemCount > 0) scrollableView.smoothScrollToPosition(it.itemCount - 1)
            }
        }
    }

    /**
     * Clean up animations and resources to prevent memory leaks
     */
    fun destroy() {
        bounceAnimator?.cancel()
        fadeAnimator?.cancel()

        bounceAnimator = null
        fadeAnimator = null
    }
}
