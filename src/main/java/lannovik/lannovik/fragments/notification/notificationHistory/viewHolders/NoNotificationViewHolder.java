/*
 * Holds the placeholder row for an empty notification list; the message view is looked up once so
 * the adapter can set either the empty text or the error text.
 */
package lannovik.lannovik.fragments.notification.notificationHistory.viewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lannovik.lannovik.R;

public class NoNotificationViewHolder extends RecyclerView.ViewHolder {

    public TextView message;

    public NoNotificationViewHolder(View view) {
        super(view);

        message = view.findViewById(R.id.no_data_text_view);
    }
}
