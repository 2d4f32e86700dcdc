/*
 * A text banner for connection problems and for other messages. Only setDisconnected and
 * setConnected change the connection flag. showWithMessage and hide change what is shown but leave
 * isConnected as it was, so the banner can be hidden while still reporting disconnected.
 */
package lannovik.lannovik.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import lannovik.lannovik.R;

public class NotificationLabel extends AppCompatTextView {

    private boolean isConnected = true;

    public NotificationLabel(Context context) {
        super(context);
    }

    public NotificationLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDisconnected() {
        isConnected = false;
        setVisibility(VISIBLE);
        setText(R.string.no_connection);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red));
    }

    public void setConnected() {
        isConnected = true;
        setVisibility(GONE);
    }

    /**
     * Uses the same red background as the disconnected state, but with the caller's text.
     */
    public void showWithMessage(String messageString) {
        setVisibility(VISIBLE);
        setText(messageString);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red));
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isConnected() {
        return isConnected;
    }

}
