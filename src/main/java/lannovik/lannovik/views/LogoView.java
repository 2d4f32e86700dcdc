/*
 * Shows a logo image inside a square container and pulses it in and out while visible. Child views
 * are looked up in onFinishInflate, so the view must be inflated from XML with children carrying
 * those ids before setLogo, show or prepareForKatowiceLogo are called. show loads the image, makes
 * the view visible and starts a repeating scale animation; hide makes it gone and cancels the
 * animation. prepareForKatowiceLogo switches to a circular background, circle-cropped loading and
 * a shrinking pulse, and affects only later show calls.
 */
package lannovik.lannovik.views;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import lannovik.lannovik.R;

public class LogoView extends SquareLayout {

    public static final String SCALE_X = "scaleX";
    public static final String SCALE_Y = "scaleY";
    public static final long LOGO_ANIMATION_DURATION = 300;

    /**
     * Target scale factors: the pulse runs from the current scale to 0.8 when shrinking or to 1.2
     * when growing, then reverses back.
     */
    public static final float REDUCE = 0.8f;
    public static final float ENLARGE = 1.2f;
    private ImageView logo;
    private LogoView logoView;
    private ObjectAnimator scaleAnimator;
    private boolean shouldReduce = false;
    private boolean useCircleGlide = false;
    private Context context;

    public LogoView(Context context) {
        super(context);
        this.context = context;
    }

    public LogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        logo = findViewById(R.id.logo_image);
        logoView = findViewById(R.id.logo_background);
    }

    public void setLogo(Drawable logoDrawable) {
        logo.setImageDrawable(logoDrawable);
    }

    private void startAnimation() {
        PropertyValuesHolder holderX;
        PropertyValuesHolder holderY;

        if (shouldReduce) {
            holderX = PropertyValuesHolder.ofFloat(SCALE_X, REDUCE);
            holderY = PropertyValuesHolder.ofFloat(SCALE_Y, REDUCE);
        } else {
            holderX = PropertyValuesHolder.ofFloat(SCALE_X, ENLARGE);
            holderY = PropertyValuesHolder.ofFloat(SCALE_Y, ENLARGE);
        }

        // The animator is built only when none exists. Repeated show calls therefore neither
        // restart the pulse nor pick up a changed shouldReduce until hide clears it. Each leg
        // lasts 300 ms, and with REVERSE and INFINITE one full cycle takes 600 ms.
        if (scaleAnimator == null) {
            scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(logo, holderX, holderY);
            scaleAnimator.setDuration(LOGO_ANIMATION_DURATION);
            scaleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            scaleAnimator.setInterpolator(new LinearInterpolator());
            scaleAnimator.start();
        }
    }

    private void stopAnimation() {
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            scaleAnimator = null;
        }
    }

    public void hide() {
        this.setVisibility(GONE);
        stopAnimation();
    }

    public void show(int logoRes) {
        if (useCircleGlide) {
            Glide.with(context).load(logoRes).circleCrop().into(logo);
        } else {
            // Without the circle flag the drawable is set at once; the Glide path loads it
            // asynchronously, so the image may appear after the view becomes visible.
            logo.setImageDrawable(this.context.getResources().getDrawable(logoRes));
        }
        this.setVisibility(VISIBLE);
        startAnimation();
    }

    public void prepareForKatowiceLogo() {
        logoView.setBackground(ContextCompat.getDrawable(context, R.drawable.katowice_yellow_circle));
        logo.setPadding(0, 0, 0, 0);
        shouldReduce = true;
        useCircleGlide = true;
    }
}
