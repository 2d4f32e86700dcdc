/*
 * Caches the views of one notification row so the adapter can set the title, message and overflow
 * button without repeated lookups. Read state is shown only through the background colour of the
 * container.
 */
package lannovik.lannovik.fragments.notification.notificationHistory.viewHolders;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import lannovik.lannovik.R;

public class NotificationViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public TextView content;
    public ImageButton moreOptions;
    public ConstraintLayout container;

    public NotificationViewHolder(View view) {
        super(view);

        title = view.findViewById(R.id.title);
        content = view.findViewById(R.id.message);
        moreOptions = view.findViewById(R.id.more_options);
        container = view.findViewById(R.id.container);
    }

    /**
     * The colour follows isRead: true gives white, false gives the unread colour, applied to the
     * container.
     */
    public void markAsUnread(Context context, boolean isRead) {
        container.setBackgroundColor(ContextCompat.getColor(context, isRead ? R.color.white : R.color.unread_message));
    }

}
