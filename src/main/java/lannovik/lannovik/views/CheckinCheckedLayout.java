/*
 * Shows a checked-in panel with a title naming a bus or ticket number and a changeable message
 * line below it; each constructor inflates the panel into this layout first, so both text views
 * exist before any setter runs.
 */
package lannovik.lannovik.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lannovik.lannovik.R;

public class CheckinCheckedLayout extends RelativeLayout {

    TextView title;
    TextView message;

    public CheckinCheckedLayout(Context context) {
        super(context);
        init(context);
    }

    public CheckinCheckedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CheckinCheckedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.checkin_checked_panel, this, true);
        title = view.findViewById(R.id.checkin_text);
        message = view.findViewById(R.id.press_to_change);
    }

    public void setBusNumber(String busNumber) {
        title.setText(buildTicketCheckedText(busNumber));
    }

    /**
     * INVISIBLE rather than GONE keeps the title's space, so hiding it does not shift the message.
     */
    public void showTitle(boolean visible) {
        title.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void changeText(String messageString) {
        message.setText(messageString);
    }

    /**
     * Joins two string resources around the number. For "12" the result is start + " 12 " +
     * ending. An empty number drops the leading space, giving start + " " + ending.
     */
    protected String buildTicketCheckedText(String ticketNumber) {
        return getContext().getString(R.string.checked_in_text)
                + (TextUtils.isEmpty(ticketNumber) ? "" : " ") + ticketNumber + " "
                + getContext().getString(R.string.checked_in_text_ending);
    }

}
