/*
 * A selectable row showing a current-location label, a city name and a loading spinner. The
 * selected flag picks one of two color schemes. One is a white background with the default icon
 * and text colors; the other is a selection background with white icon and text. init applies the
 * unselected scheme. The spinner is shown by setCurrentLocationProgressBar and hidden when
 * setCityName supplies the name.
 */
package lannovik.lannovik.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import lannovik.lannovik.R;

public class CurrentLocationLabel extends RelativeLayout {

    private TextView currentLocationLabel;
    private TextView currentLocationTextView;

    private ImageView currentLocationImageView;

    private ProgressBar currentLocationProgressBar;
    /**
     * Kept apart from View's own selected state and read by setVisuals; it is false at
     * construction, so the row starts unselected.
     */
    private boolean isSelected = false;

    public CurrentLocationLabel(Context context) {
        super(context);
        init(context);
    }

    public CurrentLocationLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CurrentLocationLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.current_location_label, null);
        currentLocationLabel = view.findViewById(R.id.location_label);
        currentLocationTextView = view.findViewById(R.id.current_location_text_view);
        currentLocationImageView = view.findViewById(R.id.location_image_view);
        currentLocationProgressBar = view.findViewById(R.id.current_location_progress_bar);
        addView(view);
        setVisuals();
    }

    /**
     * Only forwards to the superclass, so clicks behave exactly as on a plain RelativeLayout.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }

    private void setVisuals() {
        if (isSelected) {
            setVisualsSelected();
        } else {
            setVisualsUnselected();
        }
    }

    private void setVisualsUnselected() {
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        currentLocationImageView.setColorFilter(ContextCompat
                .getColor(currentLocationImageView.getContext(),
                        R.color.location_icon_default_color));
        currentLocationLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
        currentLocationTextView
                .setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
    }

    private void setVisualsSelected() {
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.current_location_selection));
        currentLocationImageView
                .setColorFilter(ContextCompat
                        .getColor(currentLocationImageView.getContext(), R.color.white));
        currentLocationLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        currentLocationTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    /**
     * Stores the flag and repaints at once; it does not call the superclass, so the row's look
     * comes only from setVisuals.
     */
    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
        setVisuals();
    }

    public void setCurrentLocationProgressBar() {
        currentLocationProgressBar.setVisibility(VISIBLE);
    }

    /**
     * Hides the spinner before showing the name, so a spinner started by
     * setCurrentLocationProgressBar disappears once a result arrives; an empty name still hides
     * it.
     */
    public void setCityName(String cityName) {
        currentLocationProgressBar.setVisibility(GONE);
        currentLocationTextView.setText(cityName);
    }
}
