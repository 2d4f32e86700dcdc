package lannovik.lannovik.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import lannovik.lannovik.R;

/**
 * Root of circle_layout: the circle in the app bar that shows the time left on a ticket, a number
 * over its unit, tinted with the ticket's validity color.
 */
public class CircleView extends ConstraintLayout {

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCircleText(String number, String label) {
        TextView numberView = findViewById(R.id.circular_number_text_view);
        TextView labelView = findViewById(R.id.circular_label_text_view);
        numberView.setText(number);
        labelView.setText(label);
    }

    /**
     * colorResource is a color resource id, as the ticket view models give it.
     */
    public void setCircleColor(int colorResource) {
        setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorResource)));
    }
}
