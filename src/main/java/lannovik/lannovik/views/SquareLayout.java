/*
 * A frame layout that measures its height under the same constraint as its width.
 */
package lannovik.lannovik.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame as high as it is wide (the logo circle).
 */
public class SquareLayout extends FrameLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec stands in for the height spec. An exact 200 px width gives an exact 200
        // px height, and an at-most width caps the height at the same limit.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
