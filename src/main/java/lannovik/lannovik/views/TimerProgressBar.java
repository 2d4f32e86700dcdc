/*
 * A progress bar driven by a single ObjectAnimator on its progress property, counted in
 * milliseconds for smooth movement. The horizontal mode fills from 0 up to the full time; the
 * circle mode drains from the remaining time down to 0 against a maximum of the total time. Both
 * build an animator only while none is stored, so resetAnimation must run before a second timer
 * can start. changeColor picks one of three drawables by how much time is left.
 */
package lannovik.lannovik.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

public class TimerProgressBar extends ProgressBar {

    public static final int INITIAL_VALUE = 0;
    private static final int MILLISECONDS_FACTOR = 1000;
    private static final String PROGRESS = "progress";
    private static final double MIDDLE_FACTOR = 0.5;
    private static final double END_FACTOR = 0.2;

    private ObjectAnimator animation;

    public TimerProgressBar(Context context) {
        super(context);
    }

    public TimerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHorizontalProgressBarAnimation(int timeInSeconds) {
        if (animation == null) {
            // Seconds become milliseconds: 30 gives a max and end value of 30000, animated over
            // 30000 ms. Inputs above about 2147483 seconds overflow int.
            int maxValue = timeInSeconds * MILLISECONDS_FACTOR;
            animation = ObjectAnimator.ofInt(this, PROGRESS, 0, maxValue);
            setMax(maxValue);
            setVisibility(VISIBLE);
            setAnimationProperties(timeInSeconds);
        }
    }

    public void setCircleProgressBarAnimation(int timeInSeconds, int currentTime) {
        if (animation == null) {
            // For a total of 60 and a current time of 45, the bar starts at 45000 of 60000 and
            // drains to 0 in 45 s. A negative current time builds the animator but never starts
            // it, which still blocks later calls until resetAnimation.
            int currentProgress = currentTime * MILLISECONDS_FACTOR;
            int targetProgress = 0;
            animation = ObjectAnimator.ofInt(this, PROGRESS, currentProgress, targetProgress);
            setAnimationProperties(currentTime);
            setProgress(currentProgress);
            setMax(timeInSeconds * MILLISECONDS_FACTOR);
            String debugInfo = "" + timeInSeconds + " currenttime:" + currentTime;
        }
    }

    private void setAnimationProperties(int timeInSeconds) {
        if (timeInSeconds < 0) {
            return;
        }
        animation.setDuration(timeInSeconds * MILLISECONDS_FACTOR);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();
    }

    public void resetAnimation() {
        // Only drops the reference; a running animator is not cancelled here.
        animation = null;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
        stopAnimation();
    }

    // Picks the progress drawable by which phase of the check-in time is left
    public void changeColor(long timeLeftInSeconds, int totalCheckinTime,
            int firstPhaseDrawableId, int secondPhaseDrawableId, int thirdPhaseDrawableId) {
        // For a total of 60 the thresholds are ceil(30)=30 and ceil(12)=12. With 45 left it takes
        // the first drawable, 30 the second and 12 the third; anything above 60 also falls to the
        // third.
        int mediumCheckinTime = (int) Math.ceil(totalCheckinTime * MIDDLE_FACTOR);
        int lowCheckinTime = (int) Math.ceil(totalCheckinTime * END_FACTOR);

        if (timeLeftInSeconds > mediumCheckinTime && timeLeftInSeconds <= totalCheckinTime) {
            setProgressDrawable(getContext().getResources().getDrawable(firstPhaseDrawableId));
        } else if (timeLeftInSeconds <= mediumCheckinTime && timeLeftInSeconds > lowCheckinTime) {
            setProgressDrawable(getContext().getResources().getDrawable(secondPhaseDrawableId));
        } else {
            setProgressDrawable(getContext().getResources().getDrawable(thirdPhaseDrawableId));
        }
    }

    private void stopAnimation() {
    }
}
