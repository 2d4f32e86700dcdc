/*
 * A section header with an icon, a title and a right-hand text that can act as a button.
 * Constructors with attributes fill the title, icon and right text from XML; the context-only one
 * keeps the inflated defaults.
 */
package lannovik.lannovik.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lannovik.lannovik.R;

public class TicketRecyclerHeader extends RelativeLayout {

    public static final int INVALID_RESOURCE = -1;
    ImageView icon;
    TextView title;
    TextView rightTextView;
    LayoutInflater layoutInflater;

    public TicketRecyclerHeader(Context context) {
        super(context);
        init(context);
    }

    public TicketRecyclerHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setup(context, attrs);
    }

    public TicketRecyclerHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setup(context, attrs);
    }

    private void init(Context context) {
        layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.ticket_recycler_header, this, true);
        icon = view.findViewById(R.id.ticket_recycler_header_icon);
        title = view.findViewById(R.id.ticket_recycler_header_title);
        rightTextView = view.findViewById(R.id.ticket_recycler_right_text_view);

    }

    private void setup(Context context, AttributeSet attrs) {
        TypedArray arr = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.TicketRecyclerHeader, 0, 0);
        try {

            title.setText(arr.getString(2));

            // Index 0 is the icon resource. INVALID_RESOURCE (-1) is returned when the attribute
            // is absent, and in that case the layout's own icon stays.
            int resourceId = arr.getResourceId(0, INVALID_RESOURCE);

            if (resourceId != INVALID_RESOURCE) {
                icon.setImageResource(resourceId);
            }

            // Index 1 is the right text and index 2 the title; a missing attribute yields null,
            // which clears any text the layout set.
            rightTextView.setText(arr.getString(1));

        } finally {
            arr.recycle();
        }
    }

    public void setRightButtonOnClickListener(OnClickListener onClickListener) {
        // Only GONE is turned visible; a right view that is INVISIBLE stays invisible but still
        // gets the listener.
        if (rightTextView.getVisibility() == GONE) {
            rightTextView.setVisibility(VISIBLE);
        }
        rightTextView.setOnClickListener(onClickListener);
    }

}
