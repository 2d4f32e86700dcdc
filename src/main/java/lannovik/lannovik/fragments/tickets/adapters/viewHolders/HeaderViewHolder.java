/*
 * Binds a section header row: the constructor caches the title, the right-hand text button, the
 * icon and the top line, and setupView copies the header item's title, button text, icon resource
 * and click listener onto them.
 */
package lannovik.lannovik.fragments.tickets.adapters.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lannovik.lannovik.R;
import lannovik.lannovik.fragments.tickets.viewmodels.TicketListItem;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView title;
    private TextView rightButton;
    private ImageView icon;
    private View topLine;

    public HeaderViewHolder(View inflate) {
        super(inflate);
        title = inflate.findViewById(R.id.ticket_recycler_header_title);
        rightButton = inflate.findViewById(R.id.ticket_recycler_right_text_view);
        icon = inflate.findViewById(R.id.ticket_recycler_header_icon);
        topLine = inflate.findViewById(R.id.top_line);
    }

    public void setupView(TicketListItem item, boolean includeTopViewMargin) {
        // Only a HeaderItem is accepted; the cast throws for any other item type.
        TicketListItem.HeaderItem headerItem = (TicketListItem.HeaderItem) item;
        title.setText(headerItem.getHeaderTitle());
        rightButton.setText(headerItem.getHeaderRightButtonText());
        icon.setImageResource(headerItem.getHeaderIcon());
        rightButton.setOnClickListener(headerItem.headerRightButttonOnClickListener);
        // Despite its name, includeTopViewMargin only toggles the top line view, which GONE
        // removes from layout entirely rather than just hiding it.
        if (includeTopViewMargin) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
        }

    }
}
