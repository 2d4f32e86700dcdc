/*
 * A button that draws an optional icon immediately left of its centered text instead of at the
 * left edge. The icon comes from index 0 of the CenteredIconButton styleable. When drawing, the
 * text is shifted right by half the icon width, and the icon is painted vertically centered just
 * before where the unshifted centered text begins. Measuring grows the height, when needed, to fit
 * the icon plus vertical padding.
 */
package lannovik.lannovik.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import lannovik.lannovik.R;

public class CenteredIconButton extends AppCompatButton {
    private Drawable leftDrawable;
    private Rect drawableBounds = new Rect();

    /**
     * A sentinel meaning the icon attribute is absent.
     */
    private static int INVALID_RESOURCE = -1;

    public CenteredIconButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    public CenteredIconButton(Context context) {
        this(context, null);
    }

    public CenteredIconButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
        setup(context, attrs);
    }

    private void setup(Context context, AttributeSet attrs) {
        TypedArray ta = context
                .getTheme()
                .obtainStyledAttributes(attrs, R.styleable.CenteredIconButton, 0, 0);
        try {
            int drawableResource = ta.getResourceId(0, INVALID_RESOURCE);
            if (drawableResource != INVALID_RESOURCE) {
                leftDrawable = ContextCompat.getDrawable(getContext(), drawableResource);
            }
        } finally {
            ta.recycle();
        }

        // Installing the icon as a compound drawable sets its bounds to its intrinsic size, which
        // the manual leftDrawable.draw in onDraw relies on.
        setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null,
                null, null);
    }

    public void clearCompoundDrawables() {
        leftDrawable = null;
        setCompoundDrawablesWithIntrinsicBounds(null, null,
                null, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (leftDrawable == null) {
            super.onDraw(canvas);
            return;
        }

        canvas.save();
        // Example: with a 24 px icon, a 200 px button and 100 px of text, the text shifts 12 px
        // right, horizontalPadding is 50 and the icon is painted at x 26 to 50.
        int spacePx = leftDrawable.getIntrinsicWidth() / 2;
        canvas.translate(spacePx, 0);
        super.onDraw(canvas);
        canvas.restore();

        canvas.save();
        int textWidth = (int) getPaint().measureText(getText().toString());
        final int horizontalPadding = (getWidth() - textWidth) / 2;

        canvas.translate(horizontalPadding - leftDrawable.getIntrinsicWidth(),
                ((getHeight() - leftDrawable.getIntrinsicHeight()) / 2));
        leftDrawable.draw(canvas);

        // Empties the compound slot so later framework draws do not also paint the icon at the
        // left edge; leftDrawable keeps the reference for the manual drawing.
        setCompoundDrawablesWithIntrinsicBounds(null, null,
                null, null);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (leftDrawable == null) {
            return;
        }
        // Example: a 32 px icon with 8 px top and bottom padding needs 48 px; the larger of that
        // and the measured height is kept, and the width is unchanged.
        int desiredHeight = leftDrawable.getIntrinsicHeight() +
                this.getPaddingTop() + this.getPaddingBottom();
        desiredHeight = Math.max(this.getMeasuredHeight(), desiredHeight);
        this.setMeasuredDimension(this.getMeasuredWidth(), desiredHeight);
    }

}
