/*
 * Wraps an inflated city label with a location icon. The child is inflated without a parent and
 * then added, so it gets default layout params from this RelativeLayout instead of those declared
 * on its root.
 */
package lannovik.lannovik.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lannovik.lannovik.R;

public class CityLabel extends RelativeLayout {

    private TextView cityLabel;
    private ImageView icon;

    public CityLabel(Context context) {
        super(context);
        init(context);
    }

    public CityLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CityLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View cityLabelView = View.inflate(context, R.layout.city_label, null);
        cityLabel = cityLabelView.findViewById(R.id.city_text_view);
        icon = cityLabelView.findViewById(R.id.location_image_view);
        this.addView(cityLabelView);
    }
    /**
     * Setting a name also makes the icon visible; nothing in this class hides it again.
     */
    public void setCityLabel(String cityName) {
        cityLabel.setText(cityName);
        icon.setVisibility(VISIBLE);
    }
}
