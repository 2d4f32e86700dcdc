/*
 * A view that paints diagonal stripes over its background color and scrolls them continuously. A
 * ValueAnimator whose values are never read runs forever only to call invalidate each frame; the
 * stripe position comes from the wall clock inside onDraw. Stripes are drawn by repeating one
 * cached parallelogram tile across an offscreen bitmap, which is then copied to the screen. Both
 * caches are dropped when the size changes. The animation runs while the view has a non-zero size
 * (after a size change, on attach, or on show) and stops on detach, at zero size, or on hide.
 */
package lannovik.lannovik.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import lannovik.lannovik.R;

public class AnimatedBar extends View {

    /**
     * One full tile shift per 1000 ms, which sets the scroll speed.
     */
    private static final long STRIPE_CYCLE_MS = 1000;

    private Paint tilePaint;
    /**
     * Tile built for the current height; rebuilt lazily after invalidateDrawCache.
     */
    private Bitmap classStripeTile;
    /**
     * Offscreen buffer the size of the view, wrapped by classProgressCanvas.
     */
    private Bitmap classProgressBitmap;
    private Canvas classProgressCanvas;
    private ValueAnimator progressAnimator;
    private Paint stripePaint;

    public AnimatedBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(attrs);
    }

    public AnimatedBar(Context context) {
        super(context);
        initialize(null);
    }

    public AnimatedBar(Context context, @Nullable AttributeSet attrs, int defaultStyleAttribute) {
        super(context, attrs, defaultStyleAttribute);
        initialize(attrs);
    }

    private void initialize(AttributeSet attrs) {
        tilePaint = new Paint();
        stripePaint = new Paint();
        stripePaint.setStyle(Paint.Style.FILL);
        stripePaint.setAntiAlias(true);

        // Reads indexes 0 (background) and 1 (stripes) of the AnimatedBorder styleable, with the
        // defaults app_orange and white_smoke. getResourceId means the attributes must be color
        // references, not literal colors.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AnimatedBorder);

        try {
            int backgroundColor = typedArray.getResourceId(0, R.color.app_orange);
            int stripeColor = typedArray.getResourceId(1, R.color.white_smoke);

            setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
            stripePaint.setColor(ContextCompat.getColor(getContext(), stripeColor));
        } finally {
            // Recycling in finally releases the TypedArray even if a color lookup throws.
            typedArray.recycle();
        }
    }

    private void stopAnimation() {
        if (progressAnimator != null) {
            // Listeners are removed before cancel so the cancelled animator makes no further
            // invalidate calls.
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
    }

    private void startProgressUpdateAnimation() {
        stopAnimation();
        // The 0-to-0 range is deliberate: the animator only serves as a per-frame ticker.
        progressAnimator = ValueAnimator.ofFloat(0, 0);
        progressAnimator.setDuration(STRIPE_CYCLE_MS);
        progressAnimator.setRepeatCount(ValueAnimator.INFINITE);
        progressAnimator.setRepeatMode(ValueAnimator.RESTART);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(animation -> invalidate());
        progressAnimator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The cached tile and offscreen bitmap depend on the size, so they must be rebuilt when it changes.
        if (w != oldw || h != oldh) {
            invalidateDrawCache();
        }
        // A zero width or height gives nothing to draw, so the ticker is stopped instead.
        if (h > 0 && w > 0) {
            startProgressUpdateAnimation();
        } else {
            stopAnimation();
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching stopped the ticker, so it is restarted on reattach if the view already has a
        // size.
        if (getWidth() > 0 && getHeight() > 0) {
            startProgressUpdateAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float canvasWidth = getWidth();
        float canvasHeight = getHeight();
        if (canvasWidth <= 0 || canvasHeight <= 0) {
            return;
        }

        // Created lazily at the current size; a size change nulls it so it is rebuilt at the new
        // dimensions.
        if (classProgressBitmap == null) {
            classProgressBitmap = Bitmap.createBitmap((int) canvasWidth, (int) canvasHeight, Bitmap.Config.ARGB_8888);
        }
        if (classProgressCanvas == null) {
            classProgressCanvas = new Canvas(classProgressBitmap);
        }
        // Cleared every frame because tiles are redrawn at a new offset; the view background shows
        // through the gaps.
        classProgressCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // Example: height 20, clock % 1000 = 250 gives modulus 0.25 and offset 2*20*0.75 = 30.
        // Drawing then starts at x = -30 and steps by the 40 px tile width. As time grows the
        // offset shrinks, so the stripes move right. At modulus 0 the offset is 40, exactly one
        // tile, so the cycle loops without a jump.
        float modulus = (System.currentTimeMillis() % STRIPE_CYCLE_MS) / (float) STRIPE_CYCLE_MS;
        float offset = 2.0f * canvasHeight * (1.0f - modulus);

        if (classStripeTile == null) {
            classStripeTile = createTile(canvasHeight, stripePaint);
        }
        // Starting left of zero by the offset and stepping by one tile width covers the whole
        // width with no gap.
        for (float x = 0 - offset; x < canvasWidth; x += classStripeTile.getWidth()) {
            classProgressCanvas.drawBitmap(classStripeTile, x, 0, tilePaint);
        }
        canvas.drawBitmap(classProgressBitmap, 0, 0, tilePaint);
    }

    /**
     * The tile is 2h wide and h tall. The path traces a 45-degree parallelogram (0,h) → (h,0) →
     * (2h,0) → (h,h), whose area is h*h, so stripe and gap are equal width. Fractional heights are
     * truncated by the int cast.
     */
    private static Bitmap createTile(float height, Paint paint) {
        int tileSize = (int) height;
        Bitmap bm = Bitmap.createBitmap(2 * tileSize, tileSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);

        Path path = new Path();
        path.reset();
        path.moveTo(0, height);
        path.lineTo((float) 0 + height, (float) 0);
        path.lineTo(2 * tileSize, 0);
        path.lineTo((float) 0 + height, height);

        canvas.drawPath(path, paint);
        return bm;
    }

    private void invalidateDrawCache() {
        classStripeTile = null;
        classProgressBitmap = null;
        classProgressCanvas = null;
    }

    public void hide() {
        // Needs the view to have layout params (added to a parent); collapses it to the no-height
        // dimension and stops the ticker.
        getLayoutParams().height = (int) getResources().getDimension(R.dimen.animated_border_no_height);
        requestLayout();
        stopAnimation();
    }

    public void show() {
        getLayoutParams().height = (int) getResources().getDimension(R.dimen.animated_border_height);
        requestLayout();
        startProgressUpdateAnimation();
    }
}
