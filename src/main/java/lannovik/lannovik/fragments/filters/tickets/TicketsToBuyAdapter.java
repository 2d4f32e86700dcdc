/*
 * A RecyclerView adapter that lists ticket types available to buy. It keeps its own list, which
 * updateItems replaces whole, and logs an analytics event for each non-empty update. Tapping a row
 * logs a purchase event and passes the ticket's ID to an optional listener.
 */
package lannovik.lannovik.fragments.filters.tickets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lannovik.lannovik.R;
import lannovik.lannovik.analitics.Analytics;
import lannovik.lannovik.fragments.tickets.adapters.viewHolders.TicketsToBuyViewHolder;
import lannovik.lannovik.model.TicketType;
import lannovik.lannovik.utils.extensions.TicketsExtensionsKt;

public class TicketsToBuyAdapter extends RecyclerView.Adapter<TicketsToBuyViewHolder> {

    /**
     * Never null; updateItems clears and refills this list instead of replacing it.
     */
    private List<TicketType> ticketTypes = new ArrayList<>();

    private TicketToBuyAdapterInteraction ticketToBuyAdapterInteraction;

    @Override
    public TicketsToBuyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ticket_to_buy_item, parent, false);
        return new TicketsToBuyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TicketsToBuyViewHolder holder, int position) {
        TicketType ticketType = ticketTypes.get(position);
        // The ticket type bound at this position is captured, so a tap reports that item's ID.
        holder.setUpView(ticketType, view -> {
            Analytics.buyOneTimeTicketEvent();
            ticketToBuySelected(ticketType.getId());
        });
    }

    public void updateItems(List<TicketType> ticketTypes) {
        // Item-list analytics are logged only for non-empty updates; an empty update still clears
        // the list and refreshes the view.
        if (!ticketTypes.isEmpty()) {
            Analytics.logViewItemList(TicketsExtensionsKt.toAnalyticsItems(ticketTypes));
        }
        this.ticketTypes.clear();
        this.ticketTypes.addAll(ticketTypes);
        notifyDataSetChanged();
    }

    private void ticketToBuySelected(int ticketId) {
        // With no listener set, a tap only logs the analytics event.
        if (ticketToBuyAdapterInteraction != null) {
            ticketToBuyAdapterInteraction.ticketToBuySelected(ticketId);
        }
    }

    @Override
    public int getItemCount() {
        return ticketTypes.size();
    }

    public void setTicketToBuyAdapterInteraction(TicketToBuyAdapterInteraction ticketToBuyAdapterInteraction) {
        this.ticketToBuyAdapterInteraction = ticketToBuyAdapterInteraction;
    }




    public interface TicketToBuyAdapterInteraction {

        void ticketToBuySelected(int ticketId);

    }
}
