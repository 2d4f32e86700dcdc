/*
 * A label and value row whose look can be set from XML attributes. The constructors that take
 * attributes inflate the row and then apply them; the context-only constructor skips setup and
 * keeps the layout defaults. The value text color toggles between red and the label's color, and
 * setShouldChangeColor only repaints when the flag actually changes.
 */
package lannovik.lannovik.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import lannovik.lannovik.R;

public class TicketDetailsRow extends LinearLayout {

    TextView label;
    TextView value;
    private ConstraintLayout rowBackground;

    private boolean shouldChangeColor = false;

    public TicketDetailsRow(Context context) {
        super(context);
        init(context);
    }

    public TicketDetailsRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setup(context, attrs);
    }

    public TicketDetailsRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setup(context, attrs);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.ticket_details_row, this, true);
        label = view.findViewById(R.id.label);
        value = view.findViewById(R.id.value);
        rowBackground = view.findViewById(R.id.container);
    }

    private void setup(Context context, AttributeSet attrs) {
        TypedArray arr = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.TicketDetailsRow, 0, 0);
        try {
            // Attributes are read by position in the styleable array: 2 is the label text, 1 the
            // bold-font flag, 0 the label start margin and 3 the background color.
            label.setText(arr.getString(2));

            boolean useBoldFont = arr.getBoolean(1, false);

            if (useBoldFont) {
                try {
                    label.setTypeface(
                            ResourcesCompat.getFont(context, R.font.roboto_medium));
                    value.setTypeface(
                            ResourcesCompat.getFont(context, R.font.roboto_medium));
                } catch (Resources.NotFoundException exception) {
                    // A missing font is recorded in Crashlytics, and the row keeps its default
                    // typeface instead of failing construction.
                    FirebaseCrashlytics.getInstance().recordException(exception);
                }
            }

            float labelTextStart = arr.getDimension(0, -1);

            // -1 marks an absent dimension. A present value replaces the label's layout params
            // with new ConstraintLayout params built from the old ones, then sets the start margin
            // truncated to whole pixels.
            if (labelTextStart != -1) {
                ViewGroup.MarginLayoutParams
                        params = new ConstraintLayout.LayoutParams(label.getLayoutParams());
                params.setMarginStart((int) labelTextStart);
                label.setLayoutParams(params);
            }

            int background = arr.getColor(3, -1);

            // -1 is also the int for opaque white (0xFFFFFFFF), so a white background attribute is
            // treated the same as none and the layout's own background stays.
            if (background != -1) {
                rowBackground.setBackgroundColor(background);
            }

        } finally {
            // Recycling in finally releases the TypedArray even when a setter above throws.
            arr.recycle();
        }
    }

    public void setValue(String text) {
        value.setText(text);
    }

    public void changeValueColor(boolean isRed) {
        // The label color is read on each call, so a value reset to normal takes whatever color
        // the label has at that moment.
        int defaultColor = label.getCurrentTextColor();
        value.setTextColor(
                isRed ? ContextCompat.getColor(value.getContext(), R.color.red) : defaultColor);
    }

    public boolean isShouldChangeColor() {
        return shouldChangeColor;
    }

    public void setShouldChangeColor(boolean shouldChangeColor) {
        // The flag starts false, so a first call with false does nothing. For example, true then
        // false paints the value red and then back to the label color.
        if (this.shouldChangeColor != shouldChangeColor) {
            changeValueColor(shouldChangeColor);
            this.shouldChangeColor = shouldChangeColor;
        }
    }

}
