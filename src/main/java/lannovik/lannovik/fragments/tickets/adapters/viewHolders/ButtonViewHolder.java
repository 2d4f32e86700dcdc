/*
 * Binds a button row of the ticket list: the constructor looks up the button and its shadow view
 * once, and setupView later fills in the button text, click listener and shadow visibility from a
 * ticket list item.
 */
package lannovik.lannovik.fragments.tickets.adapters.viewHolders;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import lannovik.lannovik.R;
import lannovik.lannovik.fragments.tickets.viewmodels.TicketListItem;

public class ButtonViewHolder extends RecyclerView.ViewHolder {

    private Button button;
    private View shadow;

    public ButtonViewHolder(View inflate) {
        super(inflate);
        button = inflate.findViewById(R.id.button);
        this.shadow = inflate.findViewById(R.id.shadow);
    }

    public void setupView(TicketListItem item, boolean shouldShowShadow, View.OnClickListener OnClickListener) {
        // The cast assumes only a ButtonItem arrives here; any other TicketListItem subtype throws
        // ClassCastException.
        TicketListItem.ButtonItem buttonItem = (TicketListItem.ButtonItem) item;
        button.setText(buttonItem.getButtonText());
        button.setOnClickListener(OnClickListener);

        this.shadow.setVisibility(shouldShowShadow ? View.VISIBLE : View.GONE);

    }
}
