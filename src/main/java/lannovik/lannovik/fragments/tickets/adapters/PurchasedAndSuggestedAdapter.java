/*
 * Extends the purchased tickets adapter with suggested tickets to buy, rendered in the same
 * RecyclerView. Only TYPE_SUGGESTED_TICKET is handled here; every other view type is delegated to
 * the base class for both creation and binding. A click on a suggested ticket logs an analytics
 * event and passes the ticket type id to the combined interaction listener.
 */
package lannovik.lannovik.fragments.tickets.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import lannovik.lannovik.R;
import lannovik.lannovik.analitics.Analytics;
import lannovik.lannovik.fragments.tickets.adapters.viewHolders.TicketsToBuyViewHolder;
import lannovik.lannovik.fragments.tickets.viewmodels.TicketListItem;

/**
 * Adapter for rendering purchased & suggested tickets both in single RecyclerView.
 *
 */

public class PurchasedAndSuggestedAdapter extends PurchasedTicketsAdapter {

    /**
     * Same object as the base class listener when it is set through
     * setPurchasedAndSuggestedTicketsAdapterInteraction; it stays null if only the base setter is
     * used, and suggested clicks are then dropped.
     */
    private PurchasedAndSuggestedTicketsAdapterInteraction purchasedAndSuggestedTicketsAdapterInteraction;

    public PurchasedAndSuggestedAdapter(Context context, boolean isMainView, boolean isHistoryTicketListView) {
        super(context, isMainView, isHistoryTicketListView);
    }

    public void setPurchasedAndSuggestedTicketsAdapterInteraction(PurchasedAndSuggestedTicketsAdapterInteraction purchasedTicketsAdapterInteraction) {
        // Setting both fields lets one listener receive both the base class callbacks and the
        // suggested ticket clicks.
        this.purchasedTicketsAdapterInteraction = purchasedTicketsAdapterInteraction;
        this.purchasedAndSuggestedTicketsAdapterInteraction = purchasedTicketsAdapterInteraction;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        View convertView;

        switch (viewType) {

            case TYPE_SUGGESTED_TICKET:

                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ticket_to_buy_item_vertical, viewGroup, false);

                // Each suggested card is 0.7 of the parent's current width and fills its height;
                // e.g. a 1000 px wide parent gives 700 px cards.
                convertView.setLayoutParams(new ViewGroup.LayoutParams((int) (viewGroup.getWidth() * VERTICAL_TICKET_WIDTH_PERCENT_IN_PHONES), ViewGroup.LayoutParams.MATCH_PARENT));

                viewHolder = new TicketsToBuyViewHolder(convertView);

                break;
            default:
                viewHolder = super.onCreateViewHolder(viewGroup, viewType);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        switch (viewHolder.getItemViewType()) {

            case TYPE_SUGGESTED_TICKET:

                TicketListItem.SuggestedTicketItem suggestedTicketListItem = (TicketListItem.SuggestedTicketItem) ticketList.get(position);

                TicketsToBuyViewHolder suggestedTicketsViewHolder = (TicketsToBuyViewHolder) viewHolder;

                // The item at this position must be a SuggestedTicketItem because its type was
                // TYPE_SUGGESTED_TICKET; the holder is also told whether a header sits directly
                // above it.
                suggestedTicketsViewHolder.setUpView(suggestedTicketListItem.getTicketType(), isPreviousItemHeader(position), isMainView, view -> {

                    Analytics.buyOneTimeTicketEvent();
                    ticketToBuySelected(suggestedTicketListItem.getTicketType().getId());
                });

                break;

            default:
                super.onBindViewHolder(viewHolder, position);
                break;
        }
    }

    private void ticketToBuySelected(int ticketId) {

        if (purchasedAndSuggestedTicketsAdapterInteraction != null)
            purchasedAndSuggestedTicketsAdapterInteraction.ticketToBuySelected(ticketId);
    }

    public interface PurchasedAndSuggestedTicketsAdapterInteraction extends PurchasedTicketsAdapterInteraction {

        void ticketToBuySelected(int ticketId);
    }
}
