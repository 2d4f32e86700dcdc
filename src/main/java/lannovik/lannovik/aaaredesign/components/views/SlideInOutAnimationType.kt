/*
 * Chooses which transition SlideInOutAnimatedView plays between its two contents.
 */
package lannovik.lannovik.aaaredesign.components.views

enum class SlideInOutAnimationType() {
    SlideInVerticallyWithSlide, ScaleInWithShrinkOut
}
